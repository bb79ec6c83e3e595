/*
 * Lists the probation-period parameters (EstagioProbatorioParametro) of the session's selected
 * entity through a filter controller. It also keeps the Crud state and the selected row that the
 * edit bean works with. onInsert creates a new row already tied to the entity, and onEdit keeps
 * the row chosen in the grid. onRemove deletes through ParametrosService and returns to read
 * state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroEstagioProbatorioService;
import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioParametro;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroConfiguracaoEstagioProbatorioGridMB implements Serializable {

	private static final long serialVersionUID = 8730782300300192574L;

	private List<EstagioProbatorioParametro> items;

	@EJB
	private CadastroEstagioProbatorioService estagioProbatorioService;
	private EstagioProbatorioParametro selectedItem;

	@EJB
	private FilterService filterService;

	@EJB
	private ParametrosService parametrosService;

	private FilterControllerEntity<EstagioProbatorioParametro> filterController;

	private Crud crudMB = new Crud();

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	public Crud getCrudMB() {
		return crudMB;
	}

	/**
	 * The userSession managed property is injected before this method runs, which the entity
	 * lookup below depends on.
	 */
	@PostConstruct
	private void init() {
		try {
			// The entidadeCodigo default parameter restricts the listed rows to the session's
			// selected entity.
			filterController = new FilterControllerEntity<EstagioProbatorioParametro>(EstagioProbatorioParametro.class, filterService, null, null,
					new DefaultParam.Builder("entidadeCodigo", userSession.getEntidadeSelecionada().getCodigo()).build());
		} catch (Exception e) {
			// Only the exception's message text is shown, and filterController stays null.
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}

	public void setCrudMB(Crud crudMB) {
		this.crudMB = crudMB;
	}

	public List<EstagioProbatorioParametro> getItems() {
		if(items == null) {
		}
		return items;
	}

	public EstagioProbatorioParametro getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(EstagioProbatorioParametro selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * The state is set first, then the new row is bound to the session entity so a save stores it
	 * under that entity.
	 */
	public void onInsert() {
		crudMB.setCreateState();
		selectedItem = new EstagioProbatorioParametro();
		selectedItem.setEntidadeCodigo(userSession.getEntidadeSelecionada().getCodigo());

	}
	public void onEdit() {
		crudMB.setUpdateState();
	}
	
	/**
	 * Removes the selected parameter row by its code. A failure is shown as the error message. The
	 * grid returns to read state either way.
	 */
	public void onRemove() {
		try {
			// A null selection fails inside the try and is reported as a delete error rather than
			// escaping.
			parametrosService.delete(selectedItem, selectedItem.getCodigo());
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorDeleteMsg(e);
		}
		crudMB.setReadState();
	}
	public FilterControllerEntity<EstagioProbatorioParametro> getFilterController() {
		return filterController;
	}

	public void setFilterController(FilterControllerEntity<EstagioProbatorioParametro> filterController) {
		this.filterController = filterController;
	}


	public void onClear() {
		selectedItem = null;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

}
