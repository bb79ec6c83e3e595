/*
 * Edit form for a municipal family-salary rate, paired with the view-scoped
 * salarioFamiliaMunicipalGridMB. The record comes from the view-scope attribute 'SALARIO' through
 * managed-property injection, which happens before init runs. In create state, init replaces it
 * with what carregarAliquotaComFaixaDe returns. Save passes it to salvarAliquota. A successful
 * save and a cancel both remove this bean's own view-scope entry and set the grid's CRUD back to
 * read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.api.AliquotaMunicipal;
import br.com.zalleto.sip.persistence.entity.SalarioFamiliaMunicipal;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "salarioFamiliaMunicipalEditMB")
public class CadastroSalarioFamiliaMunicipalEditMB implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Key under which this bean is stored in the view scope. setRealState removes it so that the
     * next reference builds a new instance from the current SALARIO attribute.
     */
    public static final String MB_NAME = "salarioFamiliaMunicipalEditMB";
    
    private CadastroSalarioFamiliaMunicipalGridMB gridMB;
    @EJB
    private CadastroAliquotasService aliquotasService;
    
    @ManagedProperty("#{viewScope['SALARIO']}")
    private SalarioFamiliaMunicipal salario;

    
    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("salarioFamiliaMunicipalGridMB");
        // The null check keeps prepareAliquota from running with no record. If the grid bean was
        // not found, isCreateState returns true.
        if(isCreateState() && salario != null)
            prepareAliquota();        
    }  
    
    public void prepareAliquota(){
        salario = (SalarioFamiliaMunicipal) aliquotasService.carregarAliquotaComFaixaDe((AliquotaMunicipal) salario);        
    }
    
    public void onCancel() {
        setRealState();
    }

    public void onSave() {
        try {
            aliquotasService.salvarAliquota((AliquotaMunicipal) salario);
            UtilMB.getInstance().addSuccessCommitMsg();
            setRealState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void setRealState() {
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

    public void setSalario(SalarioFamiliaMunicipal salario) {
        this.salario = salario;
    }

    public SalarioFamiliaMunicipal getSalario() {
        return salario;
    }
}
