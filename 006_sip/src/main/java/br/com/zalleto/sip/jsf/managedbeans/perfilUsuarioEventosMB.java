/*
 * The same detail-bean pattern as the entity version, applied to event permissions of the profile
 * held by cadastroPerfilUsuarioMB. The full event list comes from usuarioService for the entity
 * selected in the user session. The current selection is read from the service by profile code,
 * not from the profile object. Both lists load lazily. sincronizar turns the selected
 * PerfilEventosVo items into PermissoesPerfilEvento rows on the profile. clearState resets the
 * profile and selection but keeps the event list.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroUsuarioService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.PermissoesPerfilEvento;
import br.com.zalleto.sip.persistence.vo.PerfilEventosVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class perfilUsuarioEventosMB implements Serializable, CadastroPerfilUsuarioDetalheMB {

	private static final long serialVersionUID = 1L;

	// outros
	@EJB
	private CadastroUsuarioService usuarioService;

	// usuario
	private boolean acessarTodos = false;
	
	/**
	 * Read by getEventos to pick the entity whose events are listed.
	 */
	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB sipUserSessionMB;

	private PermissoesPerfilEvento permissoesPerfilEvento;

	private List<PerfilEventosVo> eventosSelecionados;
	private List<PerfilEventosVo> eventos;
	private PerfilUsuarios perfilUsuario;

	public void selecionarTodosCheckbox() {
		if (acessarTodos) {
			selecionarTodos();
		} else {
			limparSelecao();
		}
	}

	@Override
	public void clearState() {
		// eventos is kept, so the event list stays tied to the entity that was selected when it
		// was first loaded.
		eventosSelecionados = null;
		perfilUsuario = null;
	}

	@Override
	public void selecionarTodos() {
		// Calling getEventos loads the list if needed, which the following addAll on the field
		// depends on.
		eventosSelecionados = new ArrayList<>(getEventos().size());
		eventosSelecionados.addAll(eventos);
		if (!acessarTodos) {
			acessarTodos = true;
		}
	}

	@Override
	public void limparSelecao() {
		// An empty list, so a later sincronizar leaves the profile with no event permissions.
		eventosSelecionados = new ArrayList<>(0);
		if (acessarTodos) {
			acessarTodos = false;
		}
	}

	/**
	 * Replaces the profile's event permission list. Each new entry is keyed by the profile code,
	 * the item's entity code and its event code. eventosSelecionados must be non-null.
	 */
	@Override
	public void sincronizar() {
		getPerfilUsuario().setPermissoesPerfilEventosList(new ArrayList<>(eventosSelecionados.size()));

		for (PerfilEventosVo s : eventosSelecionados) {
			final PermissoesPerfilEvento e = new PermissoesPerfilEvento();
			// Sets the key parts through getPermissoesPerfilEventoPK(), relying on a new
			// PermissoesPerfilEvento already holding a key object.
			e.getPermissoesPerfilEventoPK().setPerfil(getPerfilUsuario().getCodigo());
			e.getPermissoesPerfilEventoPK().setEntidade(s.getEntidadeCodigo());
			e.getPermissoesPerfilEventoPK().setEvento(s.getCodigo());

			getPerfilUsuario().getPermissoesPerfilEventosList().add(e);
		}
	}

	public boolean isAcessarTodos() {
		return acessarTodos;
	}

	public void setAcessarTodos(boolean acessarTodos) {
		this.acessarTodos = acessarTodos;
	}

	public PermissoesPerfilEvento getPermissoesPerfilEvento() {
		return permissoesPerfilEvento;
	}

	public void setPermissoesPerfilEvento(PermissoesPerfilEvento permissoesPerfilEventos) {
		this.permissoesPerfilEvento = permissoesPerfilEventos;
	}

	/**
	 * Fetched from the master bean once and cached until clearState.
	 */
	private PerfilUsuarios getPerfilUsuario() {
		if (perfilUsuario == null) {
			CadastroPerfilUsuarioMB masterMB = UtilMB.getInstance()
					.findViewManagedBean("cadastroPerfilUsuarioMB");
			perfilUsuario = masterMB.getPerfilUsuario();
		}
		return perfilUsuario;
	}

	public List<PerfilEventosVo> getEventosSelecionados() {
		if (eventosSelecionados == null) {
			// The saved selection comes from the service by profile code. The flag is set by size
			// comparison alone: 3 saved items against 3 available events counts as all.
			eventosSelecionados = usuarioService.getPermissoesPerfilEventos(getPerfilUsuario().getCodigo());
			acessarTodos = eventosSelecionados.size() == getEventos().size();
		}
		return eventosSelecionados;
	}

	public void setEventosSelecionados(List<PerfilEventosVo> eventosSelecionados) {
		this.eventosSelecionados = eventosSelecionados;
	}

	public List<PerfilEventosVo> getEventos() {
		if (eventos == null) {
			// Loaded once per view for the session's currently selected entity. A later change of
			// entity is not picked up by this bean.
			eventos = usuarioService.getEventos(sipUserSessionMB.getEntidadeSelecionada().getCodigo());
		}
		return eventos;
	}

	public void setSipUserSessionMB(SipUserSessionMB sipUserSessionMB) {
		this.sipUserSessionMB = sipUserSessionMB;
	}

}
