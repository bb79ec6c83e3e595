/*
 * Manages cargo rows inside the concurso held by the concursoEditMB bean of the same view. Insert
 * creates a cargo with an identifier from the service and the session entity's code. Save only
 * adds it to the edit bean's concurso in memory. Remove deletes it through the service at once and
 * then drops it from that concurso. Rows become current through getRowSelected.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.ConcursoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.ConcursoCargo;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "concursoCargoMB")
@ViewScoped
public class CadastroConcursoCargoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private ConcursoService concursoService;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    private ConcursoCargo concursoCargo;
    private CadastroConcursoEditMB editMB;
    private Crud crudMB = new Crud();

    public void onCancel() {
        // Clears the current cargo and returns to read state. Save and a successful remove both
        // finish here.
        concursoCargo = null;
        getCrudMB().setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onInsert() {
        concursoCargo = new ConcursoCargo();
        // The code is obtained from the service before the cargo exists anywhere else.
        concursoCargo.setCodigo(concursoService.getIdForCargo());
        concursoCargo.setEntidadeCodigo(userSession.getEntidadeSelecionada().getCodigo());
        crudMB.setCreateState();
    }

    public void onSave() {
        editMB = UtilMB.getInstance().findViewManagedBean("concursoEditMB");
        // No service call happens here. The cargo only joins the edit bean's concurso.
        editMB.getSelectedItem().addCargo(concursoCargo);
        onCancel();
    }

    public void onRemove() {
        editMB = UtilMB.getInstance().findViewManagedBean("concursoEditMB");
        try {
            // The service delete runs first. If it throws, the in-memory removal and the reset are
            // skipped, and the cargo stays selected.
            concursoService.deleteCargo(concursoCargo.getCodigo());
            editMB.getSelectedItem().removeCargo(concursoCargo);
            onCancel();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Despite its name, this is a row-selection listener that makes the clicked cargo current.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        concursoCargo = (ConcursoCargo) eventSelected.getObject();
    }

    // GETTERS AND SETTERS
    public ConcursoCargo getConcursoCargo() {
        return concursoCargo;
    }

    public void setConcursoCargo(ConcursoCargo concursoCargo) {
        this.concursoCargo = concursoCargo;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
