/*
 * Manages the people called up from a concurso's candidates. The concurso's code comes from
 * concursoEditMB. Insert and edit load that concurso's candidates to choose from. Save persists
 * through the service, with the create flag taken from this bean's Crud state. Remove deletes by
 * the convocado's candidate. The convocados getter reloads from the service on every call, so the
 * in-memory add and remove only last until the next read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.ConcursoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.ConcursoConvocado;
import br.com.zalleto.sip.persistence.entity.ConcursoInscrito;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ViewScoped
@ManagedBean(name = "concursoConvocadoMB")
public class CadastroConcursoConvocadosMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private ConcursoService concursoService;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    private Crud crudMB = new Crud();
    private ConcursoConvocado convocado;
    /**
     * Replaced by getConvocados on each access.
     */
    private List<ConcursoConvocado> convocados = new ArrayList<>();
    private List<ConcursoInscrito> inscritos = new ArrayList<>();
    private CadastroConcursoEditMB editMB;

    public void onCancel() {
        // Leaves an empty convocado rather than null, so bound fields always have an object.
        convocado = new ConcursoConvocado();
        getCrudMB().setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
        editMB = UtilMB.getInstance().findViewManagedBean("concursoEditMB");
        // Candidates of the edit bean's current concurso, offered for selection.
        inscritos = concursoService.getConcursoInscritos(editMB.getSelectedItem().getCodigo());
    }

    public void onInsert() {
        convocado = new ConcursoConvocado();
        editMB = UtilMB.getInstance().findViewManagedBean("concursoEditMB");
        inscritos = concursoService.getConcursoInscritos(editMB.getSelectedItem().getCodigo());
        crudMB.setCreateState();
    }

    public void onSave() {
        try {
            // The flag lets the service tell an insert from an update.
            concursoService.saveConcursoConvocado(convocado, isCreateState());
            convocados.add(convocado);
            messages.addSuccessSave();
        } catch (BusinessException e) {
            messages.addError(e);
        }
        // Runs after both success and BusinessException, so the form returns to read state either
        // way. Other exception types are not caught.
        onCancel();
    }

    public void onRemove() {
        try {
            // Deletion is keyed by the convocado's inscrito.
            concursoService.deleteConvocado(convocado.getInscrito());
            convocados.remove(convocado);
            onCancel();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void getRowSelected(SelectEvent eventSelected) {
        convocado = (ConcursoConvocado) eventSelected.getObject();
    }

    public boolean isCreateState() {
        return CrudState.CREATE.equals(crudMB.getCrudState());
    }

    // GETTERS AND SETTERS
    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public ConcursoConvocado getConvocado() {
        return convocado;
    }

    public void setConvocado(ConcursoConvocado convocado) {
        this.convocado = convocado;
    }

    public List<ConcursoConvocado> getConvocados() {
        // Each call looks up the edit bean and queries the service again.
        editMB = UtilMB.getInstance().findViewManagedBean("concursoEditMB");
        convocados = concursoService.getConvocados(editMB.getSelectedItem().getCodigo());
        return convocados;
    }

    public void setConvocados(List<ConcursoConvocado> convocados) {
        this.convocados = convocados;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<ConcursoInscrito> getInscritos() {
        return inscritos;
    }

    public void setInscritos(List<ConcursoInscrito> inscritos) {
        this.inscritos = inscritos;
    }

}
