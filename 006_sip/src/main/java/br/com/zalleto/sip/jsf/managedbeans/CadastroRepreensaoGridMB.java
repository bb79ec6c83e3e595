/*
 * Lists reprimands as RepreensaoFilterVo rows for the session's selected entity. It keeps the Crud
 * state and selected row that the edit bean reads. onInsert and onEdit only switch the state.
 * onRemove deletes by the selected row's codigo, then returns to read state whether or not the
 * delete worked.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroRepreensaoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.vo.RepreensaoFilterVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * With no name given, JSF names the bean cadastroRepreensaoGridMB, the name the edit bean looks
 * up.
 */
@ManagedBean
@ViewScoped
public class CadastroRepreensaoGridMB implements Serializable {

	private static final long serialVersionUID = 1L;
	@EJB
	private CadastroRepreensaoService service;
	/**
	 * This holds a filter view row, not the entity; the edit bean fetches the Repreensao by its
	 * codigo.
	 */
	private RepreensaoFilterVo selectedItem;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB sessionSip;
	@EJB
	private FilterService filterService;

	private FilterControllerEntity<RepreensaoFilterVo> filterController;
	/**
	 * The edit bean checks this for update mode and resets it to read state when it closes.
	 */
	private Crud crudMB = new Crud();

	@PostConstruct
	private void init() {
		try {
			// A construction failure only shows a message. The filter controller then stays null
			// for the rest of the view.
			// The query's entidadeRepreendido placeholder keeps the grid to the selected body.
			this.filterController = new FilterControllerEntity<RepreensaoFilterVo>(RepreensaoFilterVo.class, this.filterService, null, null,
					new DefaultParam.Builder("entidadeRepreendido", this.sessionSip.getEntidadeSelecionada().getCodigo()).build());
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}

	public void setCrudMB(Crud crudMB) {
		this.crudMB = crudMB;
	}

	public Crud getCrudMB() {
		return crudMB;
	}

	public void setSessionSip(SipUserSessionMB value) {
		this.sessionSip = value;
	}

	public RepreensaoFilterVo getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(RepreensaoFilterVo selectedItem) {
		this.selectedItem = selectedItem;
	}

	public void onInsert() {
		this.crudMB.setCreateState();
	}

	public void onEdit() {
		this.crudMB.setUpdateState();
	}

	public void onRemove() {
		try {
			// Any exception, including one raised when no row is selected, becomes a delete error
			// message; the read state below is set in either case.
			this.service.deleteRepreensao(this.selectedItem.getCodigo());
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorDeleteMsg(e);
		}
		this.crudMB.setReadState();
	}

	public FilterControllerEntity<RepreensaoFilterVo> getFilterController() {
		return filterController;
	}

	public void setFilterController(FilterControllerEntity<RepreensaoFilterVo> filterController) {
		this.filterController = filterController;
	}

	public void onClear() {
		this.selectedItem = null;
	}
}
