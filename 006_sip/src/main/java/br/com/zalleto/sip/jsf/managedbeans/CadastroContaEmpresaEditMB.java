/*
 * Edit form for a Conta record that works with cadastroContaEmpresaGridMB in the same view. The
 * grid's Crud state decides whether saving inserts or updates, and cancelling or a successful save
 * sets that state back to read. The Conta comes from the view-scope entry CONTA, and outside
 * create state init loads its Agencia from the key parts of the Conta's PK. Two autocomplete
 * methods search Agencia and Banco records and keep the last result list.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.jsf.converter.AgenciaConverter;
import br.com.zalleto.sip.jsf.converter.BancoConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Agencia;
import br.com.zalleto.sip.persistence.entity.AgenciaPK;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.Conta;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroContaEmpresaEditMB implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    @EJB
    private CadastroContasBancariasService contasBancariasService;
    
    @EJB
    private CadastroEntidadeService service;

    private CadastroContaEmpresaGridMB cadastroContaEmpresa;
    private List <Agencia> agencias;
    private List<Banco> bancos;
    
    private AgenciaConverter agenciaConverter = new AgenciaConverter();
    private BancoConverter bancoConverter = new BancoConverter();
    
    /**
     * Injected before init runs; on create it becomes the entidade part of the new Conta's key.
     * JSF needs the public setter below to inject it.
     */
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    /**
     * Read from the view-scope map under the key CONTA when the bean is created.
     */
    @ManagedProperty(value = "#{viewScope['CONTA']}")
    private Conta selectedItem;

    @PostConstruct
    private void init() {

        // This is the default JSF name of CadastroContaEmpresaGridMB. A null result is tolerated
        // by setReadState and isCreateState.
        cadastroContaEmpresa = UtilMB.getInstance().
                findViewManagedBean("cadastroContaEmpresaGridMB");

        // Only an existing Conta needs its Agencia looked up. The AgenciaPK reuses banco and
        // entidade from the ContaPK and takes the ContaPK's agencia as its item. Example: a
        // ContaPK with banco B, entidade E and agencia 12 looks up the Agencia keyed (B, E, 12).
        if (!isCreateState() && selectedItem != null) {
            AgenciaPK pk = new AgenciaPK();
            pk.setBanco(selectedItem.getContaPK().getBanco());
            pk.setEntidade(selectedItem.getContaPK().getEntidade());
            pk.setItem(selectedItem.getContaPK().getAgencia());

            Agencia agencia = contasBancariasService.getAgenciaByPk(pk);

            selectedItem.setAgencia(agencia);

            // After the injected Conta receives its Agencia, the field is reassigned to the grid's
            // current selection.
            selectedItem = cadastroContaEmpresa.getSelectedItem();
        }
    }
    
    public void onCancel(){
        setReadState();
    }
    
    /**
     * In create state the PK's entidade is filled from the session before saving, and the same
     * flag is passed to saveConta so the service knows whether to insert. On failure the error is
     * shown and the Crud state is left as it was.
     */
    public void onSave(){
        try {
            
            if(isCreateState())
                selectedItem.getContaPK().setEntidade(entidadeCod);
            
            contasBancariasService.saveConta(selectedItem, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
            
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }
    
    /**
     * Removes the attribute named after this bean through ViewScopeUtils, then puts the grid back
     * in read state if the grid was found.
     */
    public void setReadState() {
        ViewScopeUtils.removeAttribute("cadastroContaEmpresaEditMB");
        if (cadastroContaEmpresa != null) {
            cadastroContaEmpresa.getCrudMB().setReadState();
        }
    }

    /**
     * Without a grid bean this reports create state, so onSave then treats the Conta as new and
     * sets its entidade.
     */
    public boolean isCreateState() {
        if (cadastroContaEmpresa != null) {
            return (CrudState.CREATE.equals(cadastroContaEmpresa.getCrudMB().getCrudState()));
        }
        return true;
    }
    
       
    /**
     * Searches Agencia records of the session's entidade using the typed text, and keeps the list
     * in agencias as well as returning it.
     */
    public List <Agencia> onAgenciaCompleteMethod(String texto) {
        
        agencias = contasBancariasService.getAgenciaByNumeroOrBanco(entidadeCod, texto);
        return agencias;
    }  
    
    
    /**
     * Searches Banco records by the typed text through the entity service, with no entidade
     * filter.
     */
    public List <Banco> onBancoCompleteMethod(String texto) {
       
        bancos = service.getBancos(texto);
        return bancos;
    }  

    public String getEntidadeCod() {
        return entidadeCod;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }   
    
    public Conta getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Conta selectedItem) {
        this.selectedItem = selectedItem;
    }

    public AgenciaConverter getAgenciaConverter() {
        return agenciaConverter;
    }

    public void setAgenciaConverter(AgenciaConverter agenciaConverter) {
        this.agenciaConverter = agenciaConverter;
    }

    public BancoConverter getBancoConverter() {
        return bancoConverter;
    }

    public void setBancoConverter(BancoConverter bancoConverter) {
        this.bancoConverter = bancoConverter;
    }

    public List<Agencia> getAgencias() {
        return agencias;
    }

    public void setAgencias(List<Agencia> agencias) {
        this.agencias = agencias;
    }

    public List<Banco> getBancos() {
        return bancos;
    }

    public void setBancos(List<Banco> bancos) {
        this.bancos = bancos;
    }    
    
    
}
