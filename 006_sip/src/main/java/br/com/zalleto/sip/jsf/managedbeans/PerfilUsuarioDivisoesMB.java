/*
 * Manages which divisions a user profile grants access to, as a detail bean of the profile
 * registration screen. The profile is taken lazily from the master view bean, the available
 * divisions come from the service for the selected entity, and the selection starts as the
 * divisions already in the profile's permission list. Select-all, clear and the acessarTodos flag
 * keep each other in step, and sincronizar writes the selection back onto the profile as new
 * permission entries.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroUsuarioService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.PermissoesPerfilDivisoes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class PerfilUsuarioDivisoesMB implements Serializable, CadastroPerfilUsuarioDetalheMB {

	private static final long serialVersionUID = 1L;

	@EJB
	private CadastroUsuarioService usuarioService;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB sipUserSessionMB;

	private boolean acessarTodos = false;
	private PerfilUsuarios perfilUsuario;
	private List<Divisao> divisoes;
	private List<Divisao> divisoesSelecionadas;

	/**
	 * Fetched from the master bean on first use and cached until clearState, so the detail edits
	 * the object the master's getter returned.
	 */
	private PerfilUsuarios getPerfilUsuario() {
		if(perfilUsuario == null) {
			CadastroPerfilUsuarioMB masterMB = UtilMB.getInstance().findViewManagedBean("cadastroPerfilUsuarioMB");
			this.perfilUsuario = masterMB.getPerfilUsuario();
		}
		return perfilUsuario;
	}

	public void selecionarTodosCheckbox() {
		if (acessarTodos) {
			selecionarTodos();
		} else {
			limparSelecao();
		}

	}

	@Override
	public void clearState() {
		// Nulling both fields makes the next access reload the profile from the master and rebuild
		// the selection from its permissions.
		this.perfilUsuario = null;
		this.divisoesSelecionadas = null;
	}

	@Override
	public void selecionarTodos() {
		// Copies from the divisoes field, so getDivisoes must have loaded it first.
		this.divisoesSelecionadas = new ArrayList<>(divisoes.size());
		this.divisoesSelecionadas.addAll(divisoes);
		if (!acessarTodos) {
			acessarTodos = true;
		}
	}

	@Override
	public void limparSelecao() {
		this.divisoesSelecionadas = new ArrayList<>(0);
		if (acessarTodos) {
			acessarTodos = false;
		}
	}

	@Override
	public void sincronizar() {
		// Replaces the profile's whole permission list, so unselected divisions are dropped; e.g.
		// 2 selected divisions yield a fresh list of exactly 2 entries. This call also loads
		// perfilUsuario, which the loop then reads directly.
		getPerfilUsuario().setPermissoesPerfilDivisoesList(new ArrayList<PermissoesPerfilDivisoes>(this.divisoesSelecionadas.size()));
		for (Divisao divisao : this.divisoesSelecionadas) {
			PermissoesPerfilDivisoes d = new PermissoesPerfilDivisoes();
			d.setDivisao(divisao);
			d.setPerfil(perfilUsuario);
			getPerfilUsuario().getPermissoesPerfilDivisoesList().add(d);
		}
	}

	public boolean isAcessarTodos() {
		return acessarTodos;
	}

	public void setAcessarTodos(boolean acessarTodos) {
		this.acessarTodos = acessarTodos;
	}

	public List<Divisao> getDivisoes() {
		if (divisoes == null) {
			divisoes = usuarioService.getDivisoes(this.sipUserSessionMB.getEntidadeSelecionada().getCodigo());
		}
		return divisoes;
	}

	public void setDivisoes(List<Divisao> divisoes) {
		this.divisoes = divisoes;
	}

	public void setSipUserSessionMB(SipUserSessionMB sipUserSessionMB) {
		this.sipUserSessionMB = sipUserSessionMB;
	}

	public List<Divisao> getDivisoesSelecionadas() {
		if (divisoesSelecionadas == null) {
			divisoesSelecionadas = new ArrayList<Divisao>(getPerfilUsuario().getPermissoesPerfilDivisoesList().size());
			for (PermissoesPerfilDivisoes d : getPerfilUsuario().getPermissoesPerfilDivisoesList()) {
				divisoesSelecionadas.add(d.getDivisao());
			}
		}
		return divisoesSelecionadas;
	}

	public void setDivisoesSelecionadas(List<Divisao> divisoesSelecionadas) {
		this.divisoesSelecionadas = divisoesSelecionadas;
	}
}
