/*
 * Backs a view-scoped form for Autonomo records: it creates, loads, saves, removes and searches
 * them through CadastroAutonomoService, and shows outcomes through MessagesMB. At start it fills
 * the choice lists for SEFIP occurrence types, DIRF retention codes, SEFIP categories and the
 * selected entity's agreements. The record being edited lives in autonomo, and renderedForms says
 * whether the form is open. The occurrence choice lives in ocorrencia, apart from the record, and
 * is copied into it on save. onCancel closes the form by clearing both the record and the result
 * list.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAutonomoService;
import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.Autonomo;
import br.com.zalleto.sip.persistence.entity.AutonomoPK;
import br.com.zalleto.sip.persistence.entity.CategoriaSefip;
import br.com.zalleto.sip.persistence.entity.CboOcupacao;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.RetencaoDIRF;
import br.com.zalleto.sip.persistence.entity.SefipTipoOcorrencia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.math.NumberUtils;

@ManagedBean
@ViewScoped
public class CadastroAutonomoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroAutonomoService autonomoService;

    @EJB
    private ParametrosService parametrosService;

    @EJB
    private CadastroContasBancariasService contasBancariasService;

    @EJB
    private CadastroCargoService cargoService;

    @EJB
    private CadastroEntidadeService entidadeService;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sipUserSessionMB;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * Record open in the form, or null when none is open; onFind searches by its key when it is
     * set and lists the whole entity otherwise.
     */
    private Autonomo autonomo;

    /**
     * Rows shown by the search; starts empty, is nulled by onCancel and is replaced by onFind or
     * onFindAutonomo.
     */
    private List<Autonomo> autonomosList = new ArrayList<>();

    private List<Convenio> convenioList;

    private List<CategoriaSefip> categoriaSefipList;

    private List<RetencaoDIRF> retencaoDirfList;

    private List<CboOcupacao> cboList;

    /**
     * True while a record is open; set by onAddAutonomo and onLoadAutonomosCompleto, cleared by
     * onCancel.
     */
    private Boolean renderedForms = false;

    private List<SefipTipoOcorrencia> sefipTipoOcorrenciaList = new ArrayList<>();

    /**
     * Occurrence chosen in the form; loaded from the record in onLoadAutonomosCompleto and forced
     * by onChangeOcorrencia.
     */
    private SefipTipoOcorrencia ocorrencia;

    /**
     * Runs after injection, so the services and sipUserSessionMB are already present; the session
     * must have a selected entity, because its code is read for the agreement lookup.
     */
    @PostConstruct
    private void init() {
        // Every SefipTipoOcorrencia constant is offered, in declaration order.
        setSefipTipoOcorrenciaList(Arrays.asList(SefipTipoOcorrencia.values()));
        retencaoDirfList = parametrosService.getCodigosRetencaoDirf();
        categoriaSefipList = parametrosService.getCategoriasSefip();
        convenioList = contasBancariasService.getConveniosByEntidade(sipUserSessionMB.getEntidadeSelecionada().getCodigo());
    }

    public void onSave() {
        try {
            // A null choice leaves the record's own occurrence unchanged, so clearing the field
            // does not erase a stored value.
            if (ocorrencia != null) {
                autonomo.setOcorrencia(ocorrencia);
            }
            autonomoService.saveAutonomo(autonomo);
            // The saved record is appended to the current result list, when one was searched, before
            // onCancel clears everything; onCancel sets autonomosList to null, so after a save the
            // list is reloaded by onFind or the autocomplete.
            if (autonomosList != null) {
                autonomosList.add(autonomo);
            }
            onCancel();
            messages.addSuccessSave();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * Deletes by primary key, then drops the same object from the shown list by equality; the form
     * and the selection are left as they were.
     */
    public void onRemove() {
        try {
            autonomoService.deleteAutonomo(autonomo.getAutonomoPK());
            autonomosList.remove(autonomo);
            messages.addSuccessRemove();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void onCancel() {
        setRenderedForms(false);
        autonomo = null;
        autonomosList = null;
    }

    /**
     * The new record's key is filled immediately: entity selected in the user session (where the movement page looks him up) and the next code for
     * that entity, so the form opens with a code already set.
     */
    public void onAddAutonomo() {
        setRenderedForms(true);
        autonomo = new Autonomo();
        autonomo.getAutonomoPK().setEntidade(sipUserSessionMB.getEntidadeSelecionada().getCodigo());
        autonomo.getAutonomoPK().setCodigo(autonomoService.getNextAutonomoCodigo(autonomo.getAutonomoPK().getEntidade()));
        // The numeric copy of the code is what the next code is counted from.
        autonomo.setCodigoInteiro(Integer.valueOf(autonomo.getAutonomoPK().getCodigo()));
    }

    /**
     * Only the key of the selected row is used; the full entity is fetched again and replaces it.
     * Any exception, such as having no row selected, produces the same prompt to pick a record.
     */
    public void onLoadAutonomosCompleto() {
        try {
            autonomo = autonomoService.getAutonomoFetched(autonomo.getAutonomoPK());
            setRenderedForms(true);
            setOcorrencia(autonomo.getOcorrencia());
        } catch (Exception e) {
            messages.addError("Usuário", "Selecione um registro para alterar.");
        }
    }

    /**
     * Text that NumberUtils accepts as a number, such as "123", is looked up as a code and wrapped
     * in a one-element list; any other text, such as "ped", is searched by name. The result is
     * also kept in cboList.
     */
    public List<CboOcupacao> onCboCompleteMethod(String value) {
        if (NumberUtils.isNumber(value)) {
            cboList = Arrays.asList(cargoService.findCboByCodigo(value));
        } else {
            cboList = cargoService.findCboByName(value);
        }

        return cboList;
    }

    public List<CboOcupacao> getCboList() {
        return cboList;
    }

    public void setCboList(List<CboOcupacao> cboList) {
        this.cboList = cboList;
    }

    public List<RetencaoDIRF> getRetencaoDirfList() {
        return retencaoDirfList;
    }

    /**
     * Autocomplete for records: passes null as the first criterion with the typed text as the
     * second, and keeps the result as the grid list too.
     */
    public List<Autonomo> onFindAutonomo(String codigoOrNome) {
        autonomosList = autonomoService.getAutonomosByCodigoNome(null, codigoOrNome);
        return autonomosList;
    }

    /**
     * With a record in hand, searches by its code and entity; with none, loads every record of the
     * selected entity, where new records are made and whose bank agreements the form offers.
     */
    public void onFind() {
        if (autonomo != null) {
            AutonomoPK pk = autonomo.getAutonomoPK();
            autonomosList = autonomoService.findAutonomo(pk.getCodigo(), pk.getEntidade());
        } else {
            autonomosList = autonomoService.getAllAutonomos(sipUserSessionMB.getEntidadeSelecionada().getCodigo());
        }
    }

    /**
     * When the MEI flag is on, the occurrence is forced to VINCULO_NAO_EXPOSICAO; turning it off
     * keeps whatever was chosen before.
     */
    public void onChangeOcorrencia() {
        if (autonomo.isMeiArtigo18bLc1282008()) {
            setOcorrencia(SefipTipoOcorrencia.VINCULO_NAO_EXPOSICAO);
        }
    }

    /**
     * Only adds an error message on an invalid CPF; it does not stop a later onSave.
     */
    public void validateCpf() {
        if (autonomoService.validateCpf(autonomo.getCpf()) == false) {
            messages.addError("CPF", "Inválido");
        }
    }

    public Autonomo getAutonomo() {
        return autonomo;
    }

    /**
     * Seeds the occupation list with the record's own occupation, so the autocomplete can show the
     * current value; a null record leaves cboList as it was.
     */
    public void setAutonomo(Autonomo autonomo) {
        this.autonomo = autonomo;
        if (autonomo != null) {
            cboList = Arrays.asList(autonomo.getCboOcupacao());
        }
    }

    public List<Convenio> getConvenioList() {
        return convenioList;
    }

    public List<Autonomo> getAutonomosList() {
        return autonomosList;
    }

    public List<CategoriaSefip> getCategoriaSefipList() {
        return categoriaSefipList;
    }

    public void setAutonomosList(List<Autonomo> autonomosList) {
        this.autonomosList = autonomosList;
    }

    public Boolean getRenderedForms() {
        return renderedForms;
    }

    public void setRenderedForms(Boolean renderedForms) {
        this.renderedForms = renderedForms;
    }

    public List<SefipTipoOcorrencia> getSefipTipoOcorrenciaList() {
        return sefipTipoOcorrenciaList;
    }

    public void setSefipTipoOcorrenciaList(List<SefipTipoOcorrencia> sefipTipoOcorrenciaList) {
        this.sefipTipoOcorrenciaList = sefipTipoOcorrenciaList;
    }

    public SefipTipoOcorrencia getOcorrencia() {
        return ocorrencia;
    }

    public void setOcorrencia(SefipTipoOcorrencia ocorrencia) {
        this.ocorrencia = ocorrencia;
    }

    public void setSipUserSessionMB(SipUserSessionMB sipUserSessionMB) {
        this.sipUserSessionMB = sipUserSessionMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
