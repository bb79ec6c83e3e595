/*
 * View-scoped grid for Avaliacao records, filtered by the entity of the session's selected worker.
 * init builds a filter controller whose path runs through the key of trabalhador1 to its entity,
 * under the parameter name entidadeCodigo. selectedItem holds the row the page works on. Insert,
 * update and delete set the crudMB state that the request-scoped edit bean reads and resets. No
 * method here assigns items, so delete removes the record from that list only when something else
 * has set it.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Avaliacao;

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
public class CadastroRegistroAvaliacaoGridMB implements Serializable{

	private static final long serialVersionUID = -2366964941785811281L;

	// MANAGED FIELDS
	// *****************************************************************************************************************/
	private List<Avaliacao> items;
	@EJB
	private ParametrosService parametros;
	@EJB
	private FilterService filterService;
	private FilterControllerEntity<Avaliacao> filterController;
	private Avaliacao selectedItem;
	
	/**
	 * The whole session bean is injected, and init reads the selected entity's code from it. If no
	 * entity is selected, init falls into its catch and shows the error.
	 */
	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB sessionSip;
	
	/**
	 * Created in the constructor, so getCrudMB returns a usable object before init runs and even
	 * if init fails.
	 */
	private Crud crudMB;

	public CadastroRegistroAvaliacaoGridMB() {
		this.crudMB = new Crud();
	}
	
	
	public FilterControllerEntity<Avaliacao> getFilterController() {
		return filterController;
	}
	public void setFilterController(FilterControllerEntity<Avaliacao> filterController) {
		this.filterController = filterController;
	}

	// METHODS
	// *******************************************************************************************************************/
	public Crud getCrudMB() {
		return crudMB;
	}

	public void setCrudMB(Crud crudMB) {
		this.crudMB = crudMB;
	}

	@PostConstruct
	private void init() {
		try {
			filterController = new FilterControllerEntity<>(Avaliacao.class, filterService, null, null,
					new DefaultParam.Builder("trabalhador1.trabalhadorPK.entidade", sessionSip.getEntidadeSelecionada().getCodigo()).nameOfParameter("entidadeCodigo").build());
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}

	public void onClear() {
		this.selectedItem = null;
	}

	public void setSessionSip(SipUserSessionMB sessionSip) {
		this.sessionSip = sessionSip;
	}

	public List<Avaliacao> getItems() {
		return items;
	}

	// PROPERTY AND PUSHMETHODS
	// ****************************************************************************************************/

	public Avaliacao getSelectedItem() {
		return selectedItem;
	}
	
	public void setSelectedItem(Avaliacao selectedItem) {
		this.selectedItem = selectedItem;
	}

	

	public void onInsert() {
		// Replaces any held selection with a fresh record. The grid does not stamp this record
		// with the entity code.
		selectedItem = new Avaliacao();
		// A new evaluation starts with no points or penalties; both lists are required.
		selectedItem.setAvaliacaoPontoList(new ArrayList<>());
		selectedItem.setAvaliacaoPenalidadeList(new ArrayList<>());

		crudMB.setCreateState();
	}

	public void update() {
		crudMB.setUpdateState();
	}
	
	public void delete() {
		try {
			// Both the record and its codigo are passed to the service's delete.
			parametros.delete(selectedItem, selectedItem.getCodigo());
			// the list is only present once it has been loaded
			if (getItems() != null) {
				getItems().remove(selectedItem);
			}
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorDeleteMsg(e);
		}
		// Sits outside the try, so read state follows both a successful and a failed delete.
		crudMB.setReadState();
	}
	

}
