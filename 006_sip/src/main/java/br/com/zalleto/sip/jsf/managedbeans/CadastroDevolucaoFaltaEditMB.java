/*
 * Backs the falta devolução edit form. JSF injects the item to edit from the view-scope attribute
 * DEVOLUCAOFALTA and the entity code from the user session. Unless the grid bean is in create
 * state, init reloads the item's Trabalhador by entity code and registro. An autocomplete method
 * lists workers of that entity by registro or name and the chosen situação. onSave persists the
 * item, then removes this bean from the view scope and sets the grid back to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.FaltaDevolucao;
import br.com.zalleto.sip.persistence.entity.FaltaTipo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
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
public class CadastroDevolucaoFaltaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroTrabalhadorService trabService;

    /**
     * The selected entity's code is read from the session bean; it limits the workers that the
     * autocomplete returns.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;
    /**
     * The item is read from the view scope under DEVOLUCAOFALTA, not taken from the grid bean's
     * selection.
     */
    @ManagedProperty("#{viewScope['DEVOLUCAOFALTA']}")
    private FaltaDevolucao selectedItem;

    private List<Trabalhador> trabalhadores;
    /**
     * The situação filter for the autocomplete starts as "A" until the page sets another value.
     */
    private String trabalhadorSituacao = "A";
    private CadastroDevolucaoFaltaGridMB gridMB;
    private final FaltaTipo[] faltaTipos = FaltaTipo.values();

    @PostConstruct
    private void init() {
        // The grid bean is looked up first because isCreateState, called just below, reads its
        // Crud state.
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroDevolucaoFaltaGridMB");
        // Fora da inclusão, recarrega o trabalhador do item a partir da entidade e do registro
        if (!this.isCreateState()) {
            String entidade = this.selectedItem.getEntidadeCodigo();
            String registro = this.selectedItem.getRegistro();
            TrabalhadorPK pk = new TrabalhadorPK(entidade, registro);
            Trabalhador trabalhador;
            try {
                trabalhador = this.trabService.getTrabalhadorByPk(pk);
            } catch (Exception e) {
                // A lookup failure keeps the item's current worker and shows the error instead of breaking the form.
                UtilMB.getInstance().addErrorCommitMsg(e);
                trabalhador = this.selectedItem.getTrabalhador();
            }
            // Either the reloaded worker or the one the item already had is written back, so the
            // item always ends init with the Trabalhador from one of the two paths.
            this.selectedItem.setTrabalhador(trabalhador);
        }
    }

    /**
     * Called with the typed text. It queries by entity code, situação and that text, and keeps the
     * result in trabalhadores as well as returning it.
     */
    public List<Trabalhador> onTrabalhadorCompleteMethod(String arg) {
        this.trabalhadores = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, arg);
        return trabalhadores;
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            trabService.saveFaltaDevolucao(selectedItem);
            UtilMB.getInstance().addSuccessCommitMsg();
            // The form closes only after a successful save; on failure it stays open with the
            // error shown.
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void setReadState() {
        // Only this bean is removed from the view scope; the grid bean stays, and its state is
        // reset below.
        ViewScopeUtils.removeAttribute("cadastroDevolucaoFaltaEditMB");
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }

    /**
     * Returns true when the grid's Crud is in CREATE state, and also when no grid bean is found,
     * so that case skips the worker reload in init.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(this.gridMB.getCrudMB().getCrudState());
        }
        return true;
    }

    /**
     * @param entidadeCod the entidadeCod to set
     */
    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    /**
     * @return the trabalhadores
     */
    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    /**
     * @return the trabalhadorSituacao
     */
    public String getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    /**
     * @param trabalhadorSituacao the trabalhadorSituacao to set
     */
    public void setTrabalhadorSituacao(String trabalhadorSituacao) {
        this.trabalhadorSituacao = trabalhadorSituacao;
    }

    /**
     * @return the faltaTipos
     */
    public FaltaTipo[] getFaltaTipos() {
        return faltaTipos;
    }

    /**
     * @return the selectedItem
     */
    public FaltaDevolucao getSelectedItem() {
        return selectedItem;
    }

    /**
     * @param selectedItem the selectedItem to set
     */
    public void setSelectedItem(FaltaDevolucao selectedItem) {
        this.selectedItem = selectedItem;
    }

}
