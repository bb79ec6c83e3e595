/*
 * Edit form for JornadaEventual that keeps no copy of the record. It reads the grid bean's current
 * entity on each access and uses the grid's Crud for its state. Saving hands that entity to
 * CartaoDePontoService and, on success, returns to read state with a success message. Any
 * exception becomes an error message and the form stays open.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.JornadaEventual;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadJornadaEventualEditMB")
public class CadastroJornadaEventualEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @ManagedProperty(value = "#{cadJornadaEventualGridMB}")
    private CadastroJornadaEventualGridMB gridMB;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @EJB
    private CartaoDePontoService service;

    /**
     * Cancelling only switches the state; the grid's entity, including any field changes made in
     * the form, is kept.
     */
    public void onCancel() {
        this.setReadState();
    }

    public void onSave() {
        try {
            this.service.save(getJornadaEventual());
            this.setReadState();
            this.messages.addSuccessSave();
        } catch (Exception e) {
            this.messages.addError(e);
        }
    }
    
    public void setReadState() {
        this.gridMB.getCrud().setReadState();
    }

    public boolean isCreateState() {
        return this.gridMB.getCrud().isCreate();
    }

    public JornadaEventual getJornadaEventual() {
        // The bean reads the grid's current entity on each access. It is null if no row was
        // selected, and onSave would then pass null to the service.
        return this.gridMB.getJornadaEventual();
    }

    public void setGridMB(CadastroJornadaEventualGridMB gridMB) {
        this.gridMB = gridMB;
    }   

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
