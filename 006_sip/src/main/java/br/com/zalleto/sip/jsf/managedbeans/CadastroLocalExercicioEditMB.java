/*
 * Edit form for a SiopeLocalExercicio that gets the grid bean and the messages bean by injection.
 * init copies the grid's selected item. When the item's key has no codigo yet, init asks the
 * service to generate one and stores it as a string. onSave passes the item and the grid's create
 * flag to the service. Save and cancel clear this bean from the view and return the grid to read
 * state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroSiopeService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SiopeLocalExercicio;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroLocalExercicioEditMB.MB_NAME)
public class CadastroLocalExercicioEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "cadastroLocalExercicioEditMB";
    private SiopeLocalExercicio selectedItem;
    /**
     * Injected by EL before init; init and every state method use it without a null check.
     */
    @ManagedProperty("#{cadastroLocalExercicioGridMB}")
    private CadastroLocalExercicioGridMB gridMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @EJB
    private CadastroSiopeService service;

    @PostConstruct
    private void init() {
        try {
            this.selectedItem = this.gridMB.getSelectedItem();
            // For example, a new item whose key codigo is null gets the generated id's toString(),
            // so a generated 42 becomes "42"; an item that already has a codigo keeps it. Any
            // exception in this block, including one from a null selection, is shown as an error
            // message.
            if (selectedItem.getSiopeLocalExercicioPK().getCodigo() == null) {
                selectedItem.getSiopeLocalExercicioPK().setCodigo(this.service.gerarIdLocalExercicio().toString());
            }

        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // The state is reset before the success message is added. Only BusinessException is
            // caught here, so any other exception propagates to JSF.
            this.service.saveLocalExercicio(this.selectedItem, this.isCreateState());
            setReadState();
            messages.addSuccessSave();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void setReadState() {
        // Removes this edit bean's view attribute, so the next edit builds a new edit bean from
        // the grid's current selection.
        ViewScopeUtils.removeAttribute(MB_NAME);
        this.gridMB.getCrud().setReadState();
    }

    public boolean isCreateState() {
        // Reads create mode straight from the grid's Crud through isCreate.
        return this.gridMB.getCrud().isCreate();
    }

    public SiopeLocalExercicio getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SiopeLocalExercicio selectedItem) {
        this.selectedItem = selectedItem;
    }

    public CadastroLocalExercicioGridMB getGridMB() {
        return gridMB;
    }

    public void setGridMB(CadastroLocalExercicioGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
