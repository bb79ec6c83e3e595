/*
 * Edits one division for the session entity, sharing the selection and Crud state of the view bean
 * named 'cadastroDivisaoGridMB'. init takes the grid's selected item and, outside create state,
 * loads its responsible worker from the service. onSave creates or updates depending on the grid's
 * state; on success, setReadState removes this bean's view-scope entry and returns the grid to
 * read. The worker autocomplete searches by registration or name, restricted to the entity and to
 * the situation in trabalhadorSituacao.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.converter.TrabalhadorConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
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
public class CadastroDivisaoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Filled in the constructor with all IdentificadorTipo values, as the choices the form offers.
     */
    private IdentificadorTipo[] tipos;

    @EJB
    private CadastroLotacaoService lotacaoService;
    
    @EJB
    private CadastroTrabalhadorService trabService;
    
    private CadastroDivisaoGridMB gridMB;
    private List<Trabalhador> trabalhadores;
    private TrabalhadorConverter trabConverter = new TrabalhadorConverter();

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    private Divisao selectedItem;
    
    /**
     * Situation code sent with every worker search. It starts as "A" and can be changed through
     * its setter.
     */
    private String trabalhadorSituacao = "A";

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroDivisaoGridMB");
        selectedItem = gridMB.getSelectedItem();

        // The responsible worker is looked up by the division's key only outside create state and
        // only when an item is selected, and it is then set on that item.
        if (!isCreateState() && selectedItem != null) {
            // setando o responsavel 
            Trabalhador trab = lotacaoService.getDivisaoResponsavel(selectedItem.getDivisaoPK());
            selectedItem.setResponsavel(trab);

        }
    }

    public CadastroDivisaoEditMB() {
       this.tipos = IdentificadorTipo.values();
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            if (isCreateState()) {
                // Only a new division gets the entity code written into its key before creation.
                // An update leaves the existing key untouched.
                selectedItem.getDivisaoPK().setEntidade(entidadeCod);
                lotacaoService.createDivisao(selectedItem);
            } else {
                lotacaoService.updateDivisao(selectedItem);
            }

            UtilMB.getInstance().addSuccessCommitMsg();
            
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }
    

    public void setReadState() {
        // The name is the default managed-bean name of this class, so removing the entry discards
        // this bean and the next edit builds a fresh one that reads the grid's selection again.
        ViewScopeUtils.removeAttribute("cadastroDivisaoEditMB");
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }

    /**
     * Reads the grid's Crud state. With no grid bean it reports create state, so onSave would then
     * take the create path.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrudMB().getCrudState());
        }
        return true;
    }
    
    public List<Trabalhador> onTrabalhadorCompleteMethod(String arg) {
        // The result also replaces trabalhadores, which the getter exposes.
        trabalhadores = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, arg);
        return trabalhadores;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public void setTrabalhadores(List<Trabalhador> trabalhadores) {
        this.trabalhadores = trabalhadores;
    }

    public TrabalhadorConverter getTrabConverter() {
        return trabConverter;
    }

    public void setTrabConverter(TrabalhadorConverter trabConverter) {
        this.trabConverter = trabConverter;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    public Divisao getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Divisao selectedItem) {
        this.selectedItem = selectedItem;
    }

    public String getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    public void setTrabalhadorSituacao(String trabalhadorSituacao) {
        this.trabalhadorSituacao = trabalhadorSituacao;
    }

    public IdentificadorTipo[] getTipos() {
        return tipos;
    }

}
