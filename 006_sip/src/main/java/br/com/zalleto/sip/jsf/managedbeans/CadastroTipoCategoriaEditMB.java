/*
 * Edits a SiopeTipoCategoria that was selected or created in the injected grid bean. On
 * construction it takes the grid's selected item. If that item has no code yet, it assigns the
 * next value from the GEN_SIOPE_TIPO_CATEGORIA generator, so the record has its key before it is
 * saved. Saving passes the grid's create flag to the service, ends the edit through the grid's
 * Crud and posts a success message. A BusinessException is shown as an error and leaves the state
 * unchanged.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroSiopeService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SiopeTipoCategoria;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroTipoCategoriaEditMB.MB_NAME)
public class CadastroTipoCategoriaEditMB implements Serializable{
    private static final long serialVersionUID = 1L;

    public final static String MB_NAME = "cadastroTipoCategoriaEditMB";
    private SiopeTipoCategoria selectedItem;
    /**
     * Injected through EL, so the grid bean of this view exists before init reads it.
     */
    @ManagedProperty("#{cadastroTipoCategoriaGridMB}")
    private CadastroTipoCategoriaGridMB gridMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @EJB
    private CadastroSiopeService service;
    @EJB
    private GenIdService genIdService;

    @PostConstruct
    private void init() {
        try {
            // The grid's object is shared by reference, so edits made here also change the grid's
            // selected item.
            selectedItem = gridMB.getSelectedItem();
            // Only a record without a code gets one; an existing code is kept.
            if (selectedItem.getCodigo() == null) {
                selectedItem.setCodigo(genIdService.getNext("GEN_SIOPE_TIPO_CATEGORIA").intValue());
            }
        } catch (Exception e) {
            // Any failure here, including a missing selected item, is reported as a page message.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onCancel(){
        setReadState();
    }

    public void onSave(){
        try{
            service.saveTipoCategoria(selectedItem,isCreateState());
            // Read state and the success message both follow only a successful save. Exceptions
            // other than BusinessException are not caught here.
            setReadState();
            messages.addSuccessSave();
        }catch(BusinessException e){
            messages.addError(e);
        }
    }

    public void setReadState(){
        // Clears the view-scope attribute stored under this edit bean's name, then ends the edit in the
        // grid.
        ViewScopeUtils.removeAttribute(CadastroTipoCategoriaEditMB.MB_NAME);
        gridMB.getCrud().setReadState();
    }

    /**
     * Reads the grid's state at call time, so it must run before setReadState changes it. onSave
     * evaluates it as an argument before that happens.
     */
    public boolean isCreateState(){
        return gridMB.getCrud().isCreate();
    }

    public SiopeTipoCategoria getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SiopeTipoCategoria selectedItem) {
        this.selectedItem = selectedItem;
    }

    public CadastroTipoCategoriaGridMB getGridMB() {
        return gridMB;
    }

    public void setGridMB(CadastroTipoCategoriaGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
    
}
