/*
 * Edits a TipoDocumento selected in the grid bean of the same view. That grid is found by name
 * during init and dereferenced at once, so it must exist. Save and cancel both clear this bean's
 * view-scope attribute and put the grid back in read state. On save this happens only after the
 * service call succeeds.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.TipoDocumento;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroTipoDocumentoEditMB.MB_NAME)
@ViewScoped
public class CadastroTipoDocumentoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "tipoDocumentoEditMB";
    private CadastroTipoDocumentoGridMB tipoDocGridMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @EJB
    private CadastroDocumentoService tipoDocumentoService;
    private TipoDocumento selectedItem;

    @PostConstruct
    private void init() {
        tipoDocGridMB = UtilMB.getInstance().findViewManagedBean(CadastroTipoDocumentoGridMB.MB_NAME);
        // Shares the grid's object by reference, so edits here also change the grid's selection.
        setSelectedItem(tipoDocGridMB.getSelectedItem());
    }

    public void onCancel() {
        ViewScopeUtils.removeAttribute(MB_NAME);
        tipoDocGridMB.getCrud().setReadState();
    }

    public void onSave() {
        try {
            // The create flag comes from the grid's state at the moment of saving.
            tipoDocumentoService.save(selectedItem, tipoDocGridMB.getCrud().isCreate());
            messages.addSuccessSave();
            ViewScopeUtils.removeAttribute(MB_NAME);
            tipoDocGridMB.getCrud().setReadState();
        } catch (Exception e) {
            // After any exception the view-scope attribute and grid state are left as they were,
            // so this bean keeps its data.
            messages.addError(e);
        }
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public TipoDocumento getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TipoDocumento tipodocumento) {
        this.selectedItem = tipodocumento;
    }
}
