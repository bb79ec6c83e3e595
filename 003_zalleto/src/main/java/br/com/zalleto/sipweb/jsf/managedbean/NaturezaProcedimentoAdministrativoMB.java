/*
 * A JSF view-scoped bean for filtering, creating, editing and deleting
 * NaturezaProcedimentoAdministrativo records, all tied to the logged user's entity. init reads the
 * entity id once from the session user bean. onFiltrar fills the list by that id and the name
 * filter. The edit flag switches the page between the list and the form: onNovo and onEditar turn
 * it on, onCancelar and onSalvar turn it off. Saving and deleting both re-run onFiltrar, so the
 * list reflects the change before the success message is added.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.NaturezaProcedimentoAdministrativo;
import br.com.zalleto.sipweb.api.ProcedimentoAdministrativoService;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "naturezaPAD")
@ViewScoped
public class NaturezaProcedimentoAdministrativoMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private NaturezaProcedimentoAdministrativo natureza;
	/**
	 * Null until onFiltrar runs for the first time.
	 */
	private List<NaturezaProcedimentoAdministrativo> naturezas;

	/**
	 * Starts as a non-null empty value, so a filter run before any input never passes null to the
	 * service.
	 */
	private String nome = new String();
	private String entidadeId;
	private boolean edit = false;

	@EJB
	private ProcedimentoAdministrativoService procedimentoService;

	@ManagedProperty("#{sessionSipUserMB}")
	private SessionSipUserMB sessionSipUserMB;

	@PostConstruct
	private void init() {
		entidadeId = sessionSipUserMB.getUsuarioEntidade();
	}

	public void onFiltrar() {
		naturezas = procedimentoService.getNaturezas(entidadeId, nome);
	}

	public void onEditar() {
		edit = true;
	}

	public void onNovo() {
		natureza = new NaturezaProcedimentoAdministrativo();
		// New records get the session entity up front, so a save files them under the user's
		// entity and later filters find them.
		natureza.setEntidadeId(entidadeId);
		edit = true;
	}

	public void onCancelar() {
		natureza = null;
		edit = false;
	}

	public void onSalvar() {
		// natureza is not cleared after saving and stays as the current selection. Only onCancelar
		// resets it to null.
		procedimentoService.salvarNatureza(natureza);
		edit = false;
		onFiltrar();
		UtilMB.getInstance().addSuccessCommitMsg();
	}

	public void onExcluir() {
		// Unlike save, this leaves the edit flag and the selected natureza untouched.
		procedimentoService.excluirNatureza(natureza);
		onFiltrar();
		UtilMB.getInstance().addSuccessDeleteMsg();
	}

	public NaturezaProcedimentoAdministrativo getNatureza() {
		return natureza;
	}

	public void setNatureza(NaturezaProcedimentoAdministrativo natureza) {
		this.natureza = natureza;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public List<NaturezaProcedimentoAdministrativo> getNaturezas() {
		return naturezas;
	}

	public SessionSipUserMB getSessionSipUserMB() {
		return sessionSipUserMB;
	}

	public void setSessionSipUserMB(SessionSipUserMB sessionSipUserMB) {
		this.sessionSipUserMB = sessionSipUserMB;
	}

	public boolean isEdit() {
		return edit;
	}

}
