/*
 * Lists TomadorObraMovimento records through a generic filter controller limited to the session
 * entity. It holds the selected row and the Crud mode that the edit bean reads. onInsert starts
 * create mode with a fresh item, onEdit switches to update for the selected row, and onRemove
 * deletes that row by code. The edit bean reaches this bean by its view-scope name, so
 * selectedItem and crudMB are the state they share.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTomadorObraService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.TomadorObraMovimento;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroMovimentoTomadorObraGridMB implements Serializable{
	
	private static final long serialVersionUID = 9043943145417143418L;
	
	@EJB
	private CadastroTomadorObraService tomadorObraService;
	
	@EJB
	private FilterService filterService;
	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCod;
	
	private FilterControllerEntity<TomadorObraMovimento> filterController;
	private TomadorObraMovimento selectedItem;
	private Crud crudMB = new Crud();
	
	@PostConstruct
	private void init() {
		try {
			// The DefaultParam binds the entidadeCodigo filter parameter to the injected session
			// entity code, which limits the listing to that entity. If the constructor fails, a
			// message is shown and filterController stays null.
			filterController = new FilterControllerEntity<>(TomadorObraMovimento.class, filterService, null, null,
					new DefaultParam.Builder("entidadeCodigo", entidadeCod).build());
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}
	
	public void onInsert() {
		selectedItem = new TomadorObraMovimento();
		crudMB.setCreateState();
	}
	
	public void onEdit() {
		crudMB.setUpdateState();
	}
	
	public void onRemove() {
		try {
			// This needs a selected row, because the delete uses that row's code.
			tomadorObraService.deleteTomadorObraMovimento(selectedItem.getCodigo());
			UtilMB.getInstance().addSuccessDeleteMsg();	
		} catch (Exception e) {
			UtilMB.getInstance().addErrorDeleteMsg(e);
		} 
		// Read mode is restored after a successful delete and after a failed one.
		crudMB.setReadState();
	}
	
	public void onClear() {
		selectedItem = null;
	}
	
	
	public TomadorObraMovimento getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(TomadorObraMovimento selectedItem) {
		this.selectedItem = selectedItem;
	}

	public FilterControllerEntity<TomadorObraMovimento> getFilterController() {
		return filterController;
	}

	public Crud getCrudMB() {
		return crudMB;
	}

	public void setEntidadeCod(String entidadeCod) {
		this.entidadeCod = entidadeCod;
	}
}
