/*
 * Backs the edit form for one SIOPE category. At construction it takes the grid bean's selected
 * category and loads the category types for the form's choices. onSave sends the category to the
 * service with the grid's create flag. On success it returns to read mode and shows a success
 * message; a business error is shown and the form stays open. Read mode is set on the grid's crud,
 * which this bean shares through the injected grid.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroSiopeService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SiopeCategoria;
import br.com.zalleto.sip.persistence.entity.SiopeTipoCategoria;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name="cadastroCategoriaEditMB")
public class CadastroCategoriaEditMB implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    public static final String MB_NAME = "cadastroCategoriaEditMB";
    
    private SiopeCategoria selectedItem;
    /**
     * Loaded once when the bean is built; null if that load failed.
     */
    private List<SiopeTipoCategoria> tiposCategoria;
    
    @ManagedProperty("#{cadastroCategoriaGridMB}")
    private CadastroCategoriaGridMB gridMB;
    
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    
    @EJB
    private CadastroSiopeService service;
    
    @EJB
    private GenIdService genIdService;
    
    @PostConstruct
    private void init() {
        try {
            // The field holds the same object the grid holds, so form edits also show on the
            // grid's selection.
            selectedItem = gridMB.getSelectedItem();
            // Any failure here, including a missing grid, becomes a page error and can leave both
            // fields null.
            tiposCategoria = service.getTipoCategoriaSiope();
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);           
        }
    }
    
    public void onCancel() {
        setReadState();
    }
    
    public void onSave() {
        try {
            // Only BusinessException is caught; any other exception from the service propagates to
            // JSF.
            service.saveCategoria(selectedItem, isCreateState());
            setReadState();
            // Added after the reset, so the message is shown once the form has returned to read
            // mode.
            messages.addSuccessSave();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }
    
    /**
     * Removes this bean's view-scope entry, so the form is rebuilt with the current grid selection
     * the next time it is looked up.
     */
    public void setReadState() {
        ViewScopeUtils.removeAttribute(MB_NAME);
        gridMB.getCrud().setReadState();
    }
       
    public boolean isCreateState() {
        // Delegates to the grid's crud, so create mode is true only after the grid's onInsert.
        return gridMB.getCrud().isCreate();
    }

    public SiopeCategoria getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SiopeCategoria selectedItem) {
        this.selectedItem = selectedItem;
    }

    public CadastroCategoriaGridMB getGridMB() {
        return gridMB;
    }

    public void setGridMB(CadastroCategoriaGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<SiopeTipoCategoria> getTiposCategoria() {
        return tiposCategoria;
    }

    public void setTiposCategoria(List<SiopeTipoCategoria> tiposCategoria) {
        this.tiposCategoria = tiposCategoria;
    }
    
}
