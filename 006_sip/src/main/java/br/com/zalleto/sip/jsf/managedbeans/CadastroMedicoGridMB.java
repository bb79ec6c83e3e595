/*
 * Backs the JSF list screen for Medico records, and lives as long as its view. After injection the
 * filter controller is built once and feeds the grid. selectedItem holds the row the user picked,
 * or a new blank Medico. The Crud object records whether the screen is reading, creating or
 * updating. Removal deletes by the selected row's code and then goes back to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Medico;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroMedicoGridMB.MB_NAME)
@ViewScoped
public class CadastroMedicoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "medicoGridMB";

    @EJB
    private CadastroParametroService parametrosService;
    @EJB
    private FilterService filterService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private Medico selectedItem;

    private FilterControllerEntity<Medico> filterController;
    private Crud crud = new Crud();

    /**
     * Runs after the EJBs and the messages bean are injected, so filterService and messages can be
     * used here. If it fails, filterController stays null and the exception is shown as an error
     * message.
     */
    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(Medico.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onRemove() {
        try {
            // With no row selected, getCodigo throws. That exception goes to the delete error
            // message just like a service failure.
            parametrosService.deleteMedico(selectedItem.getCodigo());
            messages.addSuccessRemove();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs on both success and failure, so after any removal attempt the grid leaves create or
        // update state.
        crud.setReadState();
    }

    public void onClear() {
        selectedItem = null;
    }

    public void onInsert() {
        selectedItem = new Medico();
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public FilterControllerEntity<Medico> getFilterController() {
        return filterController;
    }

    public Medico getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Medico medico) {
        this.selectedItem = medico;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
