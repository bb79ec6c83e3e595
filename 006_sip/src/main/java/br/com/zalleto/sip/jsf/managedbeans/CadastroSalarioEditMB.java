/*
 * Handles the edit form for a salary chosen in CadastroSalarioGridMB, which it finds in the
 * current view when it is created. The grid bean owns both the item being edited and the CRUD
 * state. This bean reads that state to choose between create and update, and after a save or a
 * cancel it sets the grid back to read state. The history of salary changes for the selected item
 * is fetched from CadastroSalarioService on first access and then kept.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroSalarioService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.util.CrudState;
import br.com.zalleto.sip.persistence.vo.HistoricoAlteracaoSalarioVo;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroSalarioEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroSalarioService salarioService;
    private CadastroSalarioGridMB cadastroSalarioGridMB;
    private List<HistoricoAlteracaoSalarioVo> historico;

    public CadastroSalarioEditMB() {
    }

    @PostConstruct
    private void init() {
        cadastroSalarioGridMB = UtilMB.getInstance().findViewManagedBean("cadastroSalarioGridMB");
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            Salario selectedItem = cadastroSalarioGridMB.getSelectedItem();
            // Create or update follows the grid's CRUD state. Any exception raised while saving,
            // including one from reading the grid, goes to the catch and is reported as a commit
            // error, and the CRUD state then stays as it was.
            if(isCreateState())
                salarioService.createSalario(selectedItem);
            else
                salarioService.updateSalario(selectedItem);
            
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void setReadState() {
        if (cadastroSalarioGridMB != null) {
            cadastroSalarioGridMB.getCrudMB().setReadState();
        }
    }
    
    public boolean isCreateState(){
        if(cadastroSalarioGridMB != null)
            return CrudState.CREATE.equals(cadastroSalarioGridMB.getCrudMB().getCrudState());
        return true;
    }

    public List<HistoricoAlteracaoSalarioVo> getHistorico() {
        // Loaded only on first access and kept for the life of the view. A later change of the
        // grid's selection does not reload it unless setHistorico resets it.
        if(historico == null)
            historico = salarioService.getHistoricoAlteracoesSalario(cadastroSalarioGridMB.getSelectedItem());
        return historico;
    }

    public void setHistorico(List<HistoricoAlteracaoSalarioVo> historico) {
        this.historico = historico;
    }

}
