/*
 * Manages the candidates (inscritos) of the contest open in concursoEditMB, with its own Crud
 * state. Rows come from getRowSelected or from onInsert. onSave and onRemove call the contest
 * service right away. The rows the page gets come from getInscritos, which queries the service by
 * the edited contest's code on every call. The local inscritos list that save and remove change is
 * not what that getter returns.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.ConcursoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.ConcursoInscrito;
import br.com.zalleto.sip.persistence.entity.ConcursoInscritoSituacao;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "concursoInscritosMB")
@ViewScoped
public class CadastroConcursoInscritosMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private ConcursoService concursoService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private Crud crudMB = new Crud();
    private ConcursoInscrito concursoInscrito;
    private List<ConcursoInscrito> inscritos = new ArrayList<>();
    private Sexo[] sexo = Sexo.values();
    private ConcursoInscritoSituacao[] situacao = ConcursoInscritoSituacao.values();

    private CadastroConcursoEditMB editMB;

    public void onCancel() {
        concursoInscrito = null;
        getCrudMB().setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    /**
     * A new candidate has no code here; assigning it is left to saveConcursoInscrito.
     */
    public void onInsert() {
        concursoInscrito = new ConcursoInscrito();
        crudMB.setCreateState();
    }

    public void onSave() {
        try {
            // The create/update flag comes from this bean's own Crud, not from the contest grid.
            concursoService.saveConcursoInscrito(concursoInscrito, isCreateState());
            // The saved candidate is appended to the local list in both create and update mode.
            inscritos.add(concursoInscrito);
            messages.addSuccessSave();
        } catch (BusinessException e) {
            messages.addError(e);
        }
        // Runs after a save that succeeded or failed with a BusinessException, so either way the
        // form closes and the selection is cleared; any other exception propagates and skips this.
        onCancel();
    }

    public void onRemove() {
        try {
            // On failure the selection and state are kept so the user sees the error with the row
            // still open.
            concursoService.deleteInscritos(concursoInscrito.getCodigo());
            inscritos.remove(concursoInscrito);
            onCancel();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public boolean isCreateState() {
        return CrudState.CREATE.equals(crudMB.getCrudState());
    }

    public void getRowSelected(SelectEvent eventSelected) {
        concursoInscrito = (ConcursoInscrito) eventSelected.getObject();
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public ConcursoInscrito getConcursoInscrito() {
        return concursoInscrito;
    }

    public void setConcursoInscrito(ConcursoInscrito concursoInscrito) {
        this.concursoInscrito = concursoInscrito;
    }

    public List<ConcursoInscrito> getInscritos() {
        // The edit bean is looked up on each call and must hold a contest, since its code is read
        // without a null check.
        editMB = UtilMB.getInstance().findViewManagedBean("concursoEditMB");
        // Each call to this getter runs a service query.
        return concursoService.getConcursoInscritos(editMB.getSelectedItem().getCodigo());
    }

    public void setInscritos(List<ConcursoInscrito> inscritos) {
        this.inscritos = inscritos;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Sexo[] getSexo() {
        return sexo;
    }

    public void setSexo(Sexo[] sexo) {
        this.sexo = sexo;
    }

    public ConcursoInscritoSituacao[] getSituacao() {
        return situacao;
    }

    public void setSituacao(ConcursoInscritoSituacao[] situacao) {
        this.situacao = situacao;
    }

}
