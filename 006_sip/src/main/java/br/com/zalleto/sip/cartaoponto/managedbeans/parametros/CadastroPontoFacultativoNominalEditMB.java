/*
 * Backs the create and edit form for a PontoFacultativoNominal and takes the record and the Crud
 * state from the injected grid bean. Because of this, the grid's onInsert, or a selection followed
 * by onEdit, must run before this bean is built. The date the user picks is kept in data, and
 * onSelecionarData looks it up as a PontoFacultativo of the session's selected entity, then copies
 * its periods into the record. onSave requires that lookup to have found a match, saves through
 * CartaoDePontoService and returns the grid to read state. onCancel only returns the grid to read
 * state.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoFacultativoNominal;
import br.com.zalleto.sip.persistence.entity.PontoFacultativoPK;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;

@ViewScoped
@ManagedBean(name = "cadPontoFacultativoNominalEditMB")
public class CadastroPontoFacultativoNominalEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date data;

    @EJB
    private CartaoDePontoService service;

    @ManagedProperty("#{cadPontoFacultativoNominalGridMB}")
    private CadastroPontoFacultativoNominalGridMB gridMB;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private PontoFacultativoNominal pontoFacultativoNominal;

    /**
     * In create state the record gets the session's entity code. In edit state the stored date
     * seeds data, so onSelecionarData compares against it.
     */
    @PostConstruct
    private void init() {
        pontoFacultativoNominal = gridMB.getPontoFacultativoNominal();
        if (isCreateState()) {
            pontoFacultativoNominal.setEntidadeCodigo(entidadeCodigo);
        } else {
            data = pontoFacultativoNominal.getData();
        }
    }

    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    public void onCancel() {
        gridMB.getCrud().setReadState();
    }

    public void onSave() {
        // Refuses to save a record whose date matched no PontoFacultativo.
        if (pontoFacultativoNominal.getPontoFacultativo() == null) {
            messages.addError("Selecione uma data com um Ponto Facultativo válido");
            return;
        }
        try {
            service.save(pontoFacultativoNominal, isCreateState());
            messages.addSuccessSave();
            // Read state is set only after a successful save, so a BusinessException leaves the
            // form open with its message.
            gridMB.getCrud().setReadState();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void onSelecionarData() {
        // A lookup runs unless the record already has a PontoFacultativo and data falls on the
        // same day as the record's date. The null checks come first because isSameDay rejects null
        // dates. For example, with a stored date of 10 March, picking 10 March at 15:00 changes
        // nothing, while picking 11 March looks up the key made of the entity code and 11 March.
        if (pontoFacultativoNominal.getPontoFacultativo() == null || data == null || pontoFacultativoNominal.getData() == null
                || !DateUtils.isSameDay(data, pontoFacultativoNominal.getData())) {
            final PontoFacultativo pontoFacultativo = data == null ? null : service.getFetched(new PontoFacultativoPK(entidadeCodigo, data));
            pontoFacultativoNominal.setPontoFacultativo(pontoFacultativo);
            // With no match, both the link and the chosen date are cleared, so onSave will refuse
            // until a valid date is picked.
            if (pontoFacultativo == null) {
                data = null;
            } else {
                pontoFacultativoNominal.setPeriodoInicial(pontoFacultativo.getPeriodoInicial());
                pontoFacultativoNominal.setPeriodoFinal(pontoFacultativo.getPeriodoFinal());
            }
        }
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public PontoFacultativoNominal getPontoFacultativoNominal() {
        return pontoFacultativoNominal;
    }

    public void setPontoFacultativoNominal(PontoFacultativoNominal pontoFacultativo) {
        this.pontoFacultativoNominal = pontoFacultativo;
    }

    public void setGridMB(CadastroPontoFacultativoNominalGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }
}
