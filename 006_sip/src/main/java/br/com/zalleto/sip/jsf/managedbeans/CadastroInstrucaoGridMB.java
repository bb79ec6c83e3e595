/*
 * View-scoped list bean for Instrucao records, registered as "instrucaoGridMB" and looked up under
 * that name by CadastroInstrucaoEditMB. It builds a filter controller without default parameters
 * and keeps the selected or new record in instrucao. It also moves its Crud between create and
 * update states for the edit form to read. onRemove deletes by codigo and reports the outcome as a
 * message.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroInstrucaoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Instrucao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "instrucaoGridMB")
public class CadastroInstrucaoGridMB implements Serializable {

    private static final long serialVersionUID = -4359046771569768514L;
    public static final String MB_NAME = "instrucaoGridMB";

    @EJB
    private CadastroInstrucaoService service;
    @EJB
    private FilterService filterService;

    private Instrucao instrucao;
    private Crud crud = new Crud();
    private FilterControllerEntity<Instrucao> filterController;

    @PostConstruct
    private void init() {
        try {
            // Built from only the entity class and the service. A failure shows the exception's
            // message and leaves filterController null.
            this.filterController = new FilterControllerEntity(Instrucao.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        this.instrucao = new Instrucao();
        this.crud.setCreateState();
    }

    public void onEdit() {
        this.crud.setUpdateState();
    }

    public void onRemove() {
        try {
            service.deleteInstrucao(instrucao.getCodigo());
            // The selection is cleared only after a successful delete; on failure it stays
            // selected. The Crud state is not changed by onRemove.
            instrucao = null;
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    public void onClear() {
        this.instrucao = null;
    }

    public FilterControllerEntity<Instrucao> getFilterController() {
        return this.filterController;
    }

    public Crud getCrud() {
        return crud;
    }

    public Instrucao getInstrucao() {
        return instrucao;
    }

    public void setInstrucao(Instrucao selectedItem) {
        this.instrucao = selectedItem;
    }

}
