/*
 * Request-scoped edit form for an Avaliacao record whose state is driven by the view-scoped
 * evaluation grid bean, which init finds by name. Save receives the record from the page as an
 * argument and persists it through the parameters service. On success it puts the grid's Crud back
 * into read state, and cancel does the same without saving. The worker autocomplete searches
 * workers of the session entity with the typed text.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Avaliacao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public class CadastroRegistroAvaliacaoEditMB implements Serializable{

	private static final long serialVersionUID = 1L;

	// MANAGED FIELDS
	// ****************************************************************************************************************/
	CadastroRegistroAvaliacaoGridMB cadastroRegistroAvaliacaoGridMB;

	// MANAGED BEANS
	// ***************************************************************************************************************/
	@EJB
	private ParametrosService parametros;
	@EJB
	private CadastroTrabalhadorService trabService;
	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCodigo;

	// METHODS
	// *******************************************************************************************************************/
	@PostConstruct
	private void init() {
		// The name must match the grid bean's default JSF name. If the lookup gives null,
		// setRealState skips the state change.
		cadastroRegistroAvaliacaoGridMB = (CadastroRegistroAvaliacaoGridMB) UtilMB.getInstance().findViewManagedBean("cadastroRegistroAvaliacaoGridMB");
	}

	public void setRealState() {
		if (cadastroRegistroAvaliacaoGridMB != null) {
			cadastroRegistroAvaliacaoGridMB.getCrudMB().setReadState();
		}
	}

	public void cancelEdit() {
		setRealState();
	}

	public void commit(Avaliacao selectedItem) {
		try {
			// Read state and the success message come only after a save that does not throw. A
			// failing save shows the commit error and leaves the grid state unchanged.
			parametros.save(selectedItem);
			UtilMB.getInstance().addSuccessCommitMsg();
			setRealState();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorCommitMsg(e);
		}
	}

	/**
	 * Worker lookup for the evaluator and the evaluated worker; the offered list is kept on the
	 * component, where the worker converter finds it on the next request.
	 */
	public List<Trabalhador> onTrabalhadorCompleteMethod(String arg) {
		// Passes the session entity code, the fixed situation "A" and the typed text to the
		// service unchanged.
		List<Trabalhador> trabalhadores = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCodigo, "A", arg);
		UtilMB.getInstance().setAttributeOnCurrentComponent("RESULT_LIST", trabalhadores);
		return trabalhadores;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}
}
