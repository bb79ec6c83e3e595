/*
 * Edit form for a Convenio record, paired with the grid bean registered as
 * convenioBancarioEmpresaGridMB. The Convenio comes from the view-scope entry CONVENIO, and the
 * grid's Crud state tells the page whether it is creating. onSave stores the Convenio and, like
 * onCancel, returns the grid to read state. A Conta autocomplete limited to the session's entidade
 * supplies the choices, converted by a lazily built ContaConverter.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.jsf.converter.ContaConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Conta;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroConvenioBancarioEmpresaEditMB.MB_NAME)
@ViewScoped
public class CadastroConvenioBancarioEmpresaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Used both as this bean's JSF name and as the view-scope attribute removed in setRealState.
     */
    public static final String MB_NAME = "convenioBancarioEmpresaEditMB";
    
    private CadastroConvenioBancarioEmpresaGridMB gridMB;

    private List<Conta> contaList;
    
    private ContaConverter contaConverter;
    
    /**
     * Read from the view-scope map under CONVENIO when the bean is created.
     */
    @ManagedProperty("#{viewScope['CONVENIO']}")
    private Convenio convenio;
    
    /**
     * Needs the setter at the end of the class so JSF can inject it; it limits the Conta search to
     * the session's entidade.
     */
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;    
    
    @EJB
    private CadastroContasBancariasService contasBancariasService;

    @PostConstruct
    private void init(){
        // Looked up by the grid's MB_NAME. A null result is handled by setRealState and
        // isCreateState.
        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroConvenioBancarioEmpresaGridMB.MB_NAME);
    }
    
    public void onCancel(){
        setRealState();
    }

    /**
     * Keeps the result in contaList, which getContaList exposes to the page.
     */
    public List<Conta> onContaCompleteMethod(String texto) {
        contaList = contasBancariasService.getContaByNumeroOrBanco(entidadeCodigo, texto);
        return contaList;
    }
    
    /**
     * saveConvenio receives no create flag. On failure the error is shown and the grid state is
     * not reset.
     */
    public void onSave(){
        try {
            contasBancariasService.saveConvenio(convenio);
            UtilMB.getInstance().addSuccessCommitMsg();
            setRealState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }
    
    public void setRealState() {
        ViewScopeUtils.removeAttribute(CadastroConvenioBancarioEmpresaEditMB.MB_NAME);
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
    }
    
    /**
     * Reports create when the grid bean cannot be found.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
        }
        return true;
    }

    public Convenio getConvenio() {
        return convenio;
    }

    public void setConvenio(Convenio convenio) {
        this.convenio = convenio;
    }
    
    public List<Conta> getContaList() {
        return contaList;
    }

    /**
     * Created on first use and then reused for the life of the view.
     */
    public ContaConverter getContaConverter() {
        if(contaConverter == null){
            contaConverter = new ContaConverter();
        }
        return contaConverter;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }    
}
