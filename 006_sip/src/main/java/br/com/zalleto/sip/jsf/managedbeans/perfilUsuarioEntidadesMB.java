/*
 * A view-scoped detail bean that edits which entities a user profile grants, working on the
 * profile owned by cadastroPerfilUsuarioMB in the same view. The full entity list and the current
 * selection are loaded lazily on their first getter call. The selection is built from the
 * profile's PerfilPermissoesEntidade entries. Select-all and clear replace the selection and keep
 * acessarTodos in step. sincronizar writes the selection back into the profile. clearState drops
 * the cached profile and selection so the next read rebuilds them from the master bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.CadastroUsuarioService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.PerfilPermissoesEntidade;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class perfilUsuarioEntidadesMB implements Serializable, CadastroPerfilUsuarioDetalheMB {

    private static final long serialVersionUID = 1L;

    //outros
    @EJB
    private CadastroEntidadeService entidadeService;
    @EJB
    private CadastroUsuarioService usuarioService;
    //usuario
    private boolean acessarTodos = false;
    private List<Entidade> entidadesSelecionadas;
    private List<Entidade> entidades;
    private PerfilUsuarios perfilUsuario;

    /**
     * Fetched from the master bean once and cached until clearState.
     */
    private PerfilUsuarios getPerfilUsuario() {
        if (perfilUsuario == null) {
            CadastroPerfilUsuarioMB masterMB = UtilMB.getInstance().findViewManagedBean("cadastroPerfilUsuarioMB");
            perfilUsuario = masterMB.getPerfilUsuario();
        }
        return perfilUsuario;
    }

    /**
     * Not reset by clearState, so the full entity list is kept while the view lives.
     */
    public List<Entidade> getEntidades() {
        if (entidades == null) {
            entidades = entidadeService.getEntidadesSipWeb();
        }
        return entidades;
    }

    public List<Entidade> getEntidadesSelecionadas() {
        if (entidadesSelecionadas == null) {
            entidadesSelecionadas = new ArrayList<>(getPerfilUsuario().getPermissoesEntidade().size());
            for (PerfilPermissoesEntidade e : getPerfilUsuario().getPermissoesEntidade()) {
                entidadesSelecionadas.add(e.getEntidade());
            }
            // Compares sizes only. For example, 5 permissions against 5 entities sets the flag,
            // without checking that the elements match.
            acessarTodos = entidadesSelecionadas.size() == getEntidades().size();
        }
        return entidadesSelecionadas;
    }

    public void setEntidadesSelecionadas(List<Entidade> entidadesSelecionadas) {
        this.entidadesSelecionadas = entidadesSelecionadas;
    }

    public boolean isAcessarTodos() {
        return acessarTodos;
    }

    public void setAcessarTodos(boolean acessarTodos) {
        this.acessarTodos = acessarTodos;
    }

    /**
     * The form has already stored the checkbox value through setAcessarTodos; this applies it to
     * the selection.
     */
    public void selecionarTodosCheckbox() {
        if (acessarTodos) {
            selecionarTodos();
        } else {
            limparSelecao();
        }
    }

    @Override
    public void clearState() {
        perfilUsuario = null;
        entidadesSelecionadas = null;
    }

    /**
     * Reads the entidades field directly, so the full list must already have been loaded through
     * getEntidades.
     */
    @Override
    public void selecionarTodos() {
        entidadesSelecionadas = new ArrayList<>(entidades.size());
        entidadesSelecionadas.addAll(entidades);
        if (!acessarTodos) {
            acessarTodos = true;
        }
    }

    @Override
    public void limparSelecao() {
        // An empty list rather than null, so sincronizar afterwards removes every entity
        // permission.
        entidadesSelecionadas = new ArrayList<>(0);
        if (acessarTodos) {
            acessarTodos = false;
        }
    }

    /**
     * Replaces the profile's permission list with one new PerfilPermissoesEntidade per selected
     * entity, each linked back to the profile. entidadesSelecionadas must be non-null, meaning
     * loaded by its getter or set by the form.
     */
    @Override
    public void sincronizar() {
        getPerfilUsuario().setPermissoesEntidade(new ArrayList<>(entidadesSelecionadas.size()));

        for (Entidade entidade : entidadesSelecionadas) {
            final PerfilPermissoesEntidade e = new PerfilPermissoesEntidade();
            e.setEntidade(entidade);
            e.setPerfil(getPerfilUsuario());

            getPerfilUsuario().getPermissoesEntidade().add(e);
        }
    }
}
