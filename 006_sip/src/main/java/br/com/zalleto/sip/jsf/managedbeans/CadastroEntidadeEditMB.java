/*
 * View-scoped editor for one Entidade that works with the grid bean cadastroEntidadeGridMB, looked
 * up from the same view at construction. init reads the grid's Crud state to decide between
 * starting a new entity and loading an existing one. The grid must therefore already be in create
 * or update state, with a selected row for update, when this bean is first resolved. Saving or
 * cancelling calls ViewScopeUtils.removeAttribute for this bean and entidadeOutrosMB and puts the
 * grid back in read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "entidadeEditMB")
@ViewScoped
public class CadastroEntidadeEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private CadastroEntidadeGridMB gridMB;
    private final IdentificadorTipo[] identificadorTipos = IdentificadorTipo.values();
    private Entidade entidade;

    @EJB
    private CadastroEntidadeService entidadeService;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroEntidadeGridMB");
        // When no grid bean is found, isCreateState returns true, so the editor falls back to a
        // new entity.
        if (isCreateState()) {
            // The new entity is seeded with the UF from the address of the entity currently
            // selected in the user session.
            entidade = Entidade.newInstance(sessionSip.getEntidadeSelecionada().getEndereco().getUf());
        } else {
            // Reloads the complete entity by code and UF of the grid's selected row instead of
            // editing the lightweight row object shown in the grid.
            entidade = entidadeService.getEntidadeCompleta(gridMB.getSelectedItem().getCodigo(), gridMB.getSelectedItem().getEndereco().getUf());
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            entidadeService.saveEntidade(entidade);
            UtilMB.getInstance().addSuccessCommitMsg();
            // Reached only when saveEntidade did not throw; on failure the editor stays open with
            // its data so the user can retry.
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    @SuppressWarnings("static-access")
    public void setReadState() {
        ViewScopeUtils.removeAttribute("entidadeEditMB", "entidadeOutrosMB");
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
    }

    /**
     * Returns true by default when there is no grid bean, matching the fallback in init.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
        }
        return true;
    }

    // <editor-fold defaultstate="collapsed" desc="GETTERS & SETTERS">
    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public IdentificadorTipo[] getIdentificadorTipos() {
        return identificadorTipos;
    }

    // </editor-fold>
    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }
}
