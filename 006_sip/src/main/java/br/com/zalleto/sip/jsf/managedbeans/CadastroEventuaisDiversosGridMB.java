/*
 * Backs the list page for miscellaneous occasional entries. A filter controller lists Eventuais
 * for the session's selected entity, and a Crud object records whether the companion edit form is
 * creating, updating or only viewing. onInsert prepares a new entry with defaults that the edit
 * bean picks up, and onRemove deletes the selected entry through CadastroEventuaisService.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.TipoControleEventuaisDiversos;
import br.com.zalleto.sipweb.vo.ReferenciaSelecionada;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEventuaisDiversosGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroEventuaisService eventuaisService;
    @EJB
    private FilterService filterService;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;
    private FilterControllerEntity<Eventuais> filterController;
    private Eventuais selectedItem;
    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        try {
            // The filter is bound to the session entity's code, with "entidadeCodigo" given as the
            // parameter name. If building it fails, the message is shown and filterController
            // stays null.
            filterController = new FilterControllerEntity<Eventuais>(Eventuais.class, filterService, null, null,
                    new DefaultParam.Builder("entidade", sessionSip.getEntidadeSelecionada().getCodigo()).nameOfParameter("entidadeCodigo").build());
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // Create state is set first because the edit bean reads it on construction to decide
        // whether to reload the entry.
        crudMB.setCreateState();
        setSelectedItem(new Eventuais());
        selectedItem.setControle(TipoControleEventuaisDiversos.UNICO);
        selectedItem.setEntidade(sessionSip.getEntidadeSelecionada().getCodigo());
        selectedItem.setUsuario(sessionSip.getUsuarioSip());
        // The start defaults to the first day of the current month. The zeroed numeric fields give
        // the edit bean non-null values, although a quantity of 0 there yields an end date one
        // month before this start.
        selectedItem.setDataInicial(SIPDateUtil.getFirstDateOfMonth(new Date()));
        selectedItem.setReferenciaSelecionada(new ReferenciaSelecionada());
        selectedItem.setPercentual(0D);
        selectedItem.setQuantidadeHoras(0D);
        selectedItem.setQuantidade(0D);
        selectedItem.setValorUnitario(0D);
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onClear() {
        selectedItem = null;
    }

    public void onRemove() {
        // Read mode is restored only on success. After a failure the error is shown and the state
        // stays unchanged.
        try {
            eventuaisService.deleteEventuais(selectedItem.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
            crudMB.setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    public FilterControllerEntity<Eventuais> getFilterController() {
        return filterController;
    }

    public Eventuais getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Eventuais selectedItem) {
        this.selectedItem = selectedItem;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }
}
