/*
 * Edits a DiariaCargo and its list of DiariaCargoItem entries. The DiariaCargo object is injected
 * from the view scope attribute DIARIA_CARGO. In update mode its items are reloaded from the
 * service by the DiariaCargo id. Items are added and removed only in memory, through
 * itemSelecionado. onSave then persists the whole DiariaCargo, and success or cancel puts the grid
 * back in read state and removes this bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.DiariaCargo;
import br.com.zalleto.sip.persistence.entity.DiariaCargoItem;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroRelacaoCargosDiariasEditMB.MB_NAME)
public class CadastroRelacaoCargosDiariasEditMB implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * setReadState removes the bean under this name, so a new edit starts a new instance.
	 */
	public static final String MB_NAME = "relacaoCargosDiariaEditMB";
	
	private CadastroRelacaoCargosDiariasGridMB gridMB;
	private DiariaCargoItem itemSelecionado;
	
	@EJB
	private CadastroDiariaService service;
	
	/**
	 * The bean edits whatever object is stored under the DIARIA_CARGO view-scope key.
	 */
	@ManagedProperty("#{viewScope['DIARIA_CARGO']}")
	private DiariaCargo diariaCargo;
	
	@PostConstruct
	private void init(){
		 this.gridMB = (CadastroRelacaoCargosDiariasGridMB) UtilMB.getInstance().findViewManagedBean(CadastroRelacaoCargosDiariasGridMB.MB_NAME);
		 
		 if(!isCreateState()){
			 // In update mode the stored item list is replaced by the one loaded for this id.
			 List<DiariaCargoItem> itemList = service.getDiariaCargoItemByDiariaCargoId(diariaCargo.getId());
			 diariaCargo.setDiariaCargoItemList(itemList);
		 }
	}
	
	public void onSave() {
		try {
			service.saveDiariaCargo(diariaCargo);
			UtilMB.getInstance().addSuccessCommitMsg();
			// The form closes only after a successful save. On a BusinessException it stays open
			// with the user's changes.
			setReadState();
		} catch (BusinessException fe) {
			UtilMB.getInstance().addErrorCommitMsg(fe);
		}

	}

	public void onCancel() {
		setReadState();
	}
	
	public void onIncluirItem(){
		// A blank item serves as the working copy for the item form until it is added or
		// cancelled.
		itemSelecionado = new DiariaCargoItem();
	}
	
	public void onExcluirItem(){
		diariaCargo.removeDiariaCargoItem(itemSelecionado);
	}
	
	public void onAdicionarItem(){
		// A null result is taken to mean the cargo is already in the list; the item is not added
		// and a warning is shown.
		if (diariaCargo.addDiariaCargoItem(itemSelecionado) == null) {
			UtilMB.getInstance().addMessageWarning("Atenção", "Este cargo já está cadastrado");
		}
	}
	
	public void onCancelarItem(){
		itemSelecionado = null;
	}

	/**
	 * This puts the grid in read state first, then drops this bean from the view scope.
	 */
	public void setReadState() {
		if (this.gridMB != null) {
			this.gridMB.getCrud().setReadState();
		}
		ViewScopeUtils.removeAttribute(MB_NAME);
	}

	public boolean isCreateState() {
		if (this.gridMB != null) {
			return CrudState.CREATE.equals(this.gridMB.getCrud().getCrudState());
		} else {
			return true;
		}
	}

	public DiariaCargo getDiariaCargo() {
		return diariaCargo;
	}

	public void setDiariaCargo(DiariaCargo diariaCargo) {
		this.diariaCargo = diariaCargo;
	}

	 public DiariaCargoItem getItemSelecionado() {
		return itemSelecionado;
	}
	 
	 public void setItemSelecionado(DiariaCargoItem item) {
		itemSelecionado = item;
	}

}
