/*
 * View-scoped grid bean for TrabalhadorArquivo records, registered under JSF's default name
 * cadastroArquivoFichaTrabalhadorGridMB, which the edit bean uses to look it up. It holds the
 * selected item and a Crud whose state the edit bean reads to choose between creating and
 * updating. init builds the FilterControllerEntity over the entity. onInsert and create start a
 * new item in create state, onEdit switches to update, and onRemove deletes the selected item's
 * key through CadastroLotacaoService.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivoPK;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroArquivoFichaTrabalhadorGridMB implements Serializable {

	private static final long serialVersionUID = 6993014418607754973L;

	private List<TrabalhadorArquivo> items;

	@EJB
	private CadastroLotacaoService lotacaoService;
	@EJB
	private FilterService filterService;

	private FilterControllerEntity<TrabalhadorArquivo> filterController;

	private TrabalhadorArquivo selectedItem;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	private Crud crudMB = new Crud();

	/**
	 * @return the filterController
	 */
	public FilterControllerEntity<TrabalhadorArquivo> getFilterController() {
		return filterController;
	}

	/**
	 * @param filterController
	 *            the filterController to set
	 */
	public void setFilterController(FilterControllerEntity<TrabalhadorArquivo> filterController) {
		this.filterController = filterController;
	}

	/**
	 * @return the crudMB
	 */
	public Crud getCrudMB() {
		return crudMB;
	}

	@PostConstruct
	private void init() {
		try {
			// A failure is shown as a page message and leaves filterController null.
			filterController = new FilterControllerEntity(TrabalhadorArquivo.class, filterService);
		} catch (Exception ex) {
			UtilMB.getInstance().addMessageError(ex.getMessage(), null);
		}
	}

	/**
	 * @param crudMB
	 *            the crudMB to set
	 */
	public void setCrudMB(Crud crudMB) {
		this.crudMB = crudMB;
	}

	public List<TrabalhadorArquivo> getItems() {
		return items;
	}

	public TrabalhadorArquivo getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(TrabalhadorArquivo selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * Unlike create, this also gives the new item an empty TrabalhadorArquivoPK. In create state
	 * the edit bean replaces this item with its own initialized one.
	 */
	public void onInsert() {
		crudMB.setCreateState();
		this.setSelectedItem(new TrabalhadorArquivo());
		selectedItem.setTrabalhadorArquivoPK(new TrabalhadorArquivoPK());
	}

	/**
	 * Sets create state and a fresh TrabalhadorArquivo without a key.
	 */
	public void create() {
		crudMB.setCreateState();
		this.setSelectedItem(new TrabalhadorArquivo());
	}

	public void onEdit() {
		crudMB.setUpdateState();
	}

	/**
	 * Only the key is passed to the delete. With no selection, getTrabalhadorArquivoPK throws
	 * NullPointerException, which the catch turns into a delete error message; read state is
	 * restored either way.
	 */
	public void onRemove() {
		try {

			lotacaoService.deleteTrabalhadorArquivo(selectedItem.getTrabalhadorArquivoPK());
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception ex) {
			UtilMB.getInstance().addErrorDeleteMsg(ex);
		}
		crudMB.setReadState();
	}

	/**
	 * Clears the selection only; the Crud state is unchanged.
	 */
	public void onClear() {
		selectedItem = null;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

}
