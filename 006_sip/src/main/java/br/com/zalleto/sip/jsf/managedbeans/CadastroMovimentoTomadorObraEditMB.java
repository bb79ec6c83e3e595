/*
 * Backs the edit form for a TomadorObraMovimento opened from the contractor-movement grid bean. On
 * creation it finds the grid bean by view-scope name. Outside create mode it loads the full
 * TomadorObra by the session entity code and the movement's contractor code and attaches it to the
 * item. onSave persists the item, and both save and cancel return to read mode by removing this
 * bean from view scope and switching the grid's Crud to read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTomadorObraService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.converter.TomadorObraConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.TomadorObra;
import br.com.zalleto.sip.persistence.entity.TomadorObraMovimento;
import br.com.zalleto.sip.persistence.entity.TomadorObraPK;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroMovimentoTomadorObraEditMB implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private CadastroTomadorObraService service;
	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCodigo;
	
	/**
	 * This field is injected from the MOVIMENTOTOMADOROBRA view-scope key before init runs. init
	 * uses it for the contractor lookup and then replaces it with the grid's selectedItem.
	 */
	@ManagedProperty("#{viewScope['MOVIMENTOTOMADOROBRA']}")
	private TomadorObraMovimento selectedItem;
	private List<TomadorObra> tomadores;
	private TomadorObraConverter tomadorConverter = new TomadorObraConverter();
	
	private CadastroMovimentoTomadorObraGridMB gridMb;

	@PostConstruct
	private void init() {
		try {
			gridMb = UtilMB.getInstance().findViewManagedBean(
					"cadastroMovimentoTomadorObraGridMB");
			
			//Setar o tomador do movimento
			if (!isCreateState()) {
				// The composite key is the session entity code plus the contractor code stored on
				// the movement.
				TomadorObraPK pk = new TomadorObraPK(entidadeCodigo, selectedItem.getTomadorObraCodigo());
				TomadorObra tomadorObra = service.getTomadorObraByPk(pk);
				selectedItem.setTomadorObra(tomadorObra);
			}
		} catch (BusinessException e) {
			UtilMB.getInstance().addErrorCommitMsg(e);
		}
		// This runs whether or not the lookup above failed.
		selectedItem = gridMb.getSelectedItem();
	}

	public void onCancel() {
		setReadState();
	}
	
	public void onSave() {
		try {	
			service.saveTomadorObraMovimento(selectedItem);
			UtilMB.getInstance().addSuccessCommitMsg();
			setReadState();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorCommitMsg(e);
		}
	}
	
	
	/**
	 * Autocomplete source for the contractor field. It searches the session entity's contractors
	 * by the typed text and keeps the result for getTomadores.
	 */
	public List<TomadorObra> onTomadorCompleteMethod(String arg) {
		this.tomadores = this.service.getTomadoresObras(entidadeCodigo, arg);
		return tomadores;
	}
	
	public void setReadState() {
		ViewScopeUtils.removeAttribute("cadastroMovimentoTomadorObraEditMB");
		if (gridMb != null) {
			gridMb.getCrudMB().setReadState();
		}
	}
	
	/**
	 * With no grid bean found, the form is treated as a new record.
	 */
	public boolean isCreateState() {		
		if (gridMb != null)
			return CrudState.CREATE.equals(gridMb.getCrudMB().getCrudState());
		return true;
	}

	public TomadorObraMovimento getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(TomadorObraMovimento selectedItem) {
		this.selectedItem = selectedItem;
	}

	public List<TomadorObra> getTomadores() {
		return tomadores;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}

	public TomadorObraConverter getTomadorConverter() {
		return tomadorConverter;
	}
	
}
