/*
 * Backs the edit form for a bank branch (Agencia) and works with the grid bean on the same view.
 * The branch comes in through the view-scope key AGENCIA. Whether this is an insert or an update
 * is read from the grid bean's Crud state rather than stored here. onSave passes the entity and
 * that mode to the service. Both saving and cancelling end in setReadState, which drops this
 * bean's view-scope entry and puts the grid back in read mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.jsf.converter.BancoConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Agencia;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroAgenciaBancariaEditMB.MB_NAME)
public class CadastroAgenciaBancariaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "agenciaBancariaEditMB";
    private CadastroAgenciaBancariaGridMB gridMB;
    private List<Banco> bancoList;
    private BancoConverter bancoConverter = new BancoConverter();

    /**
     * JSF sets this property before init runs, which is why init can already read the branch's
     * key.
     */
    @ManagedProperty(value = "#{viewScope['AGENCIA']}")
    private Agencia agencia;

    @EJB
    private CadastroContasBancariasService contasBancariasService;
    @EJB
    private CadastroEntidadeService entidadeService;

    @PostConstruct
    private void init() {

        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroAgenciaBancariaGridMB.MB_NAME);

        // For an existing branch only the bank code sits in the key, so the full Banco is loaded
        // and attached. For example, a key holding bank "001" is looked up by that code, so the
        // form shows a Banco object that bancoConverter can handle.
        if (!isCreateState() && agencia != null) {
            String bancoCodigo = agencia.getAgenciaPK().getBanco();
            Banco banco = contasBancariasService.getBancoByCodigo(bancoCodigo);
            agencia.setBanco(banco);
        }

    }

    // EVENTOS
    /**
     * cancelar edição
     */
    public void onCancel() {
        setReadState();
    }

    /**
     * salvar
     */
    public void onSave() {
        try {
            // saveAgencia receives true for an insert. setReadState runs only when no exception is
            // thrown, so a failed save keeps the form open with the commit error shown.
            contasBancariasService.saveAgencia(agencia, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * Modo visualização
     */
    public void setReadState() {

        ViewScopeUtils.removeAttribute(CadastroAgenciaBancariaEditMB.MB_NAME);
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }

    }

    /**
     * Inserção de registro está ativado?
     * 
     * @return
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
        }
        // With no grid bean there is no Crud state to read, so the bean treats itself as
        // inserting.
        return true;
    }

    // AUTOCOMPLETE
    public List<Banco> onBancoCompleteMethod(String value) {
        bancoList = entidadeService.getBancos(value);
        return bancoList;
    }

    // GETTERS/SETTERS
    public Agencia getAgencia() {
        return agencia;
    }

    public void setAgencia(Agencia agencia) {
        this.agencia = agencia;
    }

    public List<Banco> getBancoList() {
        return bancoList;
    }

    public BancoConverter getBancoConverter() {
        return bancoConverter;
    }

}
