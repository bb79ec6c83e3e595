/*
 * Holds the list side of the cargo screen: the filter controller, the selected row, and the Crud
 * state that cargoEditMB reads to choose between creating and editing. onInsert and onEdit only
 * switch that state; onRemove deletes the selected cargo at once through CadastroCargoService by
 * its key.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.vo.CargoFilterVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cargoGridMB")
public class CadastroCargoGridMB implements Serializable {
    
    private static final long serialVersionUID = 1L;
    /**
     * Shared with cargoEditMB, which reads it to tell create from edit and sets it back to read
     * state after a save or cancel.
     */
    private Crud crud = new Crud();
    /**
     * Its key is what cargoEditMB loads when it opens in edit state.
     */
    private CargoFilterVo selectedItem;
    private FilterControllerEntity<CargoFilterVo> controller;
    @EJB
    private CadastroCargoService service;
    @EJB
    private FilterService filterService;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    
    @PostConstruct
    private void init() {
        try {
            // If building the filter controller fails, the error is printed and shown to the user,
            // and getController returns null.
            controller = new FilterControllerEntity<>(CargoFilterVo.class, filterService);
        } catch (Exception e) {
            e.printStackTrace();
            messages.addError(e);
        }
    }
    
    public void onInsert() {
        crud.setCreateState();
    }
    
    public void onEdit() {
        crud.setUpdateState();
    }
    
    public void onRemove() {
        // The selection is not cleared after the delete, so it still holds the removed cargo's
        // row.
        if (selectedItem != null) {
            service.delete(selectedItem.getPk());
            messages.addSuccessRemove();
        } else {
            messages.addErrorNoEntity();
        }
    }
    
    public void onClear() {
        selectedItem = null;
    }
    
    public CargoFilterVo getSelectedItem() {
        return selectedItem;
    }
    
    public void setSelectedItem(CargoFilterVo selectedItem) {
        this.selectedItem = selectedItem;
    }
    
    public FilterControllerEntity<CargoFilterVo> getController() {
        return controller;
    }
    
    public Crud getCrud() {
        return crud;
    }
    
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
    
    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
}
