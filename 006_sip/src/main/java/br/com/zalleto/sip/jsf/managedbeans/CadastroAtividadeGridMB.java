/*
 * View-scoped grid bean for Atividade records, looked up by its default JSF name
 * cadastroAtividadeGridMB from the edit bean. It keeps the selected Atividade and a Crud whose
 * state the edit bean reads. onInsert and create enter create state with a new item, onEdit enters
 * update state, and onRemove deletes by key and returns to read state. init builds the
 * FilterControllerEntity over Atividade and reports any failure as a page message.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.AtividadePK;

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
public class CadastroAtividadeGridMB implements Serializable {

	private static final long serialVersionUID = 7416291859151275702L;

	private List<Atividade> items;

	@EJB
	private CadastroParametroService parametros;
	@EJB
	private ParametrosService parametroService;
	@EJB
	private FilterService filterService;

	/**
	 * Starts as an empty Atividade rather than null; onClear later sets it to null.
	 */
	private Atividade selectedItem = new Atividade();

	private FilterControllerEntity<Atividade> filterController;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	private Crud crudMB = new Crud();

	/**
	 * @return the filterController
	 */
	public FilterControllerEntity<Atividade> getFilterController() {
		return filterController;
	}

	/**
	 * @param filterController
	 *            the filterController to set
	 */
	public void setFilterController(FilterControllerEntity<Atividade> filterController) {
		this.filterController = filterController;
	}

	/**
	 * @return the crudMB
	 */
	public Crud getCrudMB() {
		return crudMB;
	}

	/**
	 * @param crudMB
	 *            the crudMB to set
	 */
	public void setCrudMB(Crud crudMB) {
		this.crudMB = crudMB;
	}

	@PostConstruct
	private void init() {
		try {
			filterController = new FilterControllerEntity(Atividade.class, filterService);
		} catch (Exception ex) {
			UtilMB.getInstance().addMessageError(ex.getMessage(), null);
		}
	}

	public List<Atividade> getItems() {
		return items;
	}

	public Atividade getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Atividade selectedItem) {
		this.selectedItem = selectedItem;
	}

	public void onInsert() {
		selectedItem = new Atividade();
		// The new item gets a key and an empty EPI list. The edit bean needs both: it loads no
		// EPIs in create state, and its onSave writes the entity into the key.
		selectedItem.setAtividadePK(new AtividadePK());
		selectedItem.setEpis(new ArrayList<>());
		crudMB.setCreateState();
	}

	/**
	 * Starts create state with an Atividade that has no key and no EPI list, unlike onInsert.
	 */
	public void create() {
		crudMB.setCreateState();
		this.setSelectedItem(new Atividade());
	}

	public void onEdit() {
		crudMB.setUpdateState();
	}

	public void onRemove() {
		try {
			// With no selection, the NullPointerException from getAtividadePK is caught and shown
			// as a delete error; read state is restored either way.
			parametros.deleteAtividade(selectedItem.getAtividadePK());
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception ex) {
			UtilMB.getInstance().addErrorDeleteMsg(ex);
		}
		crudMB.setReadState();
	}

	public void onClear() {
		selectedItem = null;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

}
