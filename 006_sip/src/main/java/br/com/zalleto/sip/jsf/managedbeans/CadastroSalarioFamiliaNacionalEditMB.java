/*
 * Edit form for a national family-salary rate, paired with the view-scoped
 * salarioFamiliaNacionalGridMB. It takes the record from the view-scope attribute 'SALARIO'. In
 * create state, init replaces it with the value that
 * CadastroAliquotasService.carregarAliquotaComFaixaDe returns. Save hands the record to
 * salvarAliquota. After a successful save, or on cancel, the bean removes its own view-scope entry
 * and resets the grid's CRUD to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SalarioFamiliaNacional;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "salarioFamiliaNacionalEditMB")
public class CadastroSalarioFamiliaNacionalEditMB implements Serializable{

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "salarioFamiliaNacionalEditMB";
    
    private CadastroSalarioFamiliaNacionalGridMB gridMB;
    
    @EJB
    private CadastroAliquotasService aliquotaService;
    
    @ManagedProperty("#{viewScope['SALARIO']}")
    private SalarioFamiliaNacional salario;

    public CadastroSalarioFamiliaNacionalEditMB() {
    }
    
    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("salarioFamiliaNacionalGridMB");
        // The record goes to the service as injected, even when the view scope had no 'SALARIO'
        // entry and it is null. If the grid bean is missing, create state is assumed.
        if(isCreateState())
            prepareAliquota();        
    }  
    
    public void prepareAliquota(){
        salario = (SalarioFamiliaNacional) aliquotaService.carregarAliquotaComFaixaDe(salario);             
    }
    
    public void onCancel() {
        setRealState();
    }

    public void onSave() {
        try {
            aliquotaService.salvarAliquota(salario);
            UtilMB.getInstance().addSuccessCommitMsg();
            setRealState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void setRealState() {
        // Removing the entry makes the next reference to this bean name build a new instance,
        // which reads SALARIO again.
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
    }
    
    public boolean isCreateState(){
        if(gridMB != null)
            return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
        return true;
        
    }

    public SalarioFamiliaNacional getSalario() {
        return salario;
    }

    public void setSalario(SalarioFamiliaNacional salario) {
        this.salario = salario;
    }
}
