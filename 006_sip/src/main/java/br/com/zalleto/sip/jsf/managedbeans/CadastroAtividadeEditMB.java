/*
 * View-scoped edit form for an Atividade and its list of Epi entries, paired with
 * cadastroAtividadeGridMB, whose Crud state decides between create and update. The item is
 * injected from the view-scope attribute 'ATIVIDADE'. When editing, init replaces its EPIs with
 * those loaded from CadastroParametroService for its key. The EPI autocomplete fills epiList
 * through onEpiCompleteMethod, and onAdd and onDelete change the item's EPI list in memory only.
 * onSave sends the whole item to createAtividade or updateAtividade, then returns the grid to read
 * state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.jsf.converter.EpiConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.Epi;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroAtividadeEditMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private CadastroAtividadeGridMB cadastroAtividadeGridMB;

	@EJB
	private CadastroParametroService parametros;

	@ManagedProperty("#{viewScope['ATIVIDADE']}")
	private Atividade selectedItem;

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCod;

	/**
	 * Holds the EPI picked in the autocomplete until onAdd moves it into the item's list.
	 */
	private Epi epi = new Epi();
	private List<Epi> epiList = new ArrayList<>();
	private EpiConverter epiConverter = new EpiConverter();

	@PostConstruct
	private void init() {
		cadastroAtividadeGridMB = UtilMB.getInstance()
				.findViewManagedBean("cadastroAtividadeGridMB");

		// EPIs are reloaded only for an existing item, and a null result becomes an empty list so
		// onAdd and onDelete have a list to work on. New items rely on the grid's onInsert, which
		// sets an empty list.
		if (!isCreateState() && selectedItem != null) {
			List<Epi> episAtividade = parametros.getEpisByAtividade(selectedItem.getAtividadePK());
			if (episAtividade == null) {
				episAtividade = new ArrayList<>();
			}
			selectedItem.setEpis(episAtividade);
		}
	}

	public void setReadState() {
		// This bean has no MB_NAME, so its view-scope entry is named by string; removing it keeps
		// the next form open from reusing this instance.
		ViewScopeUtils.removeAttribute("cadastroAtividadeEditMB");
		if (cadastroAtividadeGridMB != null) {
			cadastroAtividadeGridMB.getCrudMB().setReadState();
		}
	}

	public void onCancel() {
		setReadState();
	}

	public void onSave() {
		try {
			if (isCreateState()) {
				// The session's entity is written into the key only on create; updates keep the
				// key the item was loaded with.
				selectedItem.getAtividadePK().setEntidade(entidadeCod);
				parametros.createAtividade(selectedItem);
			} else {
				parametros.updateAtividade(selectedItem);
			}

			UtilMB.getInstance().addSuccessCommitMsg();
			setReadState();
		} catch (Exception ex) {
			UtilMB.getInstance().addErrorCommitMsg(ex);
		}
	}

	public boolean isCreateState() {
		// Reads the grid's CRUD state without touching the view scope; called from init and onSave too.
		if (cadastroAtividadeGridMB != null) {
			return CrudState.CREATE.equals(cadastroAtividadeGridMB.getCrudMB().getCrudState());
		}
		return true;
	}

	/**
	 * List.remove drops only the first element equal to e, so the result depends on Epi's equals.
	 */
	public void onDelete(Epi e) {
		selectedItem.getEpis().remove(e);
	}

	/**
	 * Each call replaces epiList with the service's matches for the query and returns that same
	 * list to the autocomplete.
	 */
	public List<Epi> onEpiCompleteMethod(String query) {
		this.epiList = parametros.getEpiByCodigoNome(query);
		return epiList;
	}

	/**
	 * Adds the chosen EPI and clears the field; an add with no EPI chosen does nothing.
	 */
	public void onAdd() {
		if (this.epi != null) {
			selectedItem.getEpis().add(this.epi);
		}
		this.epi = null;
	}

	public Epi getEpi() {
		return epi;
	}

	public void setEpi(Epi epi) {
		this.epi = epi;
	}

	public List<Epi> getEpiList() {
		return epiList;
	}

	public void setEpiList(List<Epi> epiList) {
		this.epiList = epiList;
	}

	public EpiConverter getEpiConverter() {
		return epiConverter;
	}

	public Atividade getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Atividade selectedItem) {
		this.selectedItem = selectedItem;
	}

	public void setEntidadeCod(String entidadeCod) {
		this.entidadeCod = entidadeCod;
	}

}
