/*
 * Request-scoped edit form for an Instrucao, so a new instance is built for each request. The
 * constructor caches the InstrucaoRais enum values for a choice list. init copies the current
 * record from the view-scoped "instrucaoGridMB" bean. onSave passes that record to the service
 * together with the create flag taken from the grid's Crud. Save and cancel both return the grid
 * to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroInstrucaoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@RequestScoped
@ManagedBean(name = "instrucaoEditMB")
public class CadastroInstrucaoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private CadastroInstrucaoGridMB gridMB;
    private final InstrucaoRais[] instrucaoRais;

    @EJB
    private CadastroInstrucaoService service;

    private Instrucao instrucao;

    /**
     * Enum values() returns a new array on each call, so it is read once here and the getter hands
     * back the same array for the bean's life.
     */
    public CadastroInstrucaoEditMB() {
        instrucaoRais = InstrucaoRais.values();
    }

    @PostConstruct
    private void init() {
        // Because the bean is request scoped, this runs on every request and always picks up the
        // grid's current record. The grid must exist, since the next line uses it without a check.
        gridMB = UtilMB.getInstance().findViewManagedBean("instrucaoGridMB");
        this.instrucao = gridMB.getInstrucao();
    }

    public void setReadState() {
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // The create flag travels with the record, so the service can tell a new Instrucao
            // from an existing one.
            service.saveInstrucao(this.instrucao, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception ex) {
            // On failure the grid's state is left as it is, keeping the form open.
            UtilMB.getInstance().addErrorCommitMsg(ex);
        }
    }

    /**
     * Returns true when no grid bean was found, so the form is then treated as creating.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
        }
        return true;
    }

    public InstrucaoRais[] getInstrucaoRais() {
        return instrucaoRais;
    }

    public Instrucao getInstrucao() {
        return instrucao;
    }

    public void setInstrucao(Instrucao instrucao) {
        this.instrucao = instrucao;
    }
    
}
