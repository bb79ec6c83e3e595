/*
 * Edit form for a ProcessoAdmJudicial record opened from the judicial-process grid bean. When the
 * bean is built it takes the grid's selected item as the record to edit, so the form and the grid
 * hold the same object. Save and cancel hand control back to the grid by removing this bean from
 * the view scope and putting the grid's Crud into read state. The two enum arrays feed selection
 * lists on the form, and messages reports the outcome of save.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroProcessoAdministrativoJudicialService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.IndicativoSuspensaoProcessoAdmJudicial;
import br.com.zalleto.sip.persistence.entity.ProcessoAdmJudicial;
import br.com.zalleto.sip.persistence.entity.TipoProcessoAdmJudicial;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroProcessoAdministrativoJudicialEditMB.MB_NAME)
public class CadastroProcessoAdministrativoJudicialEditMB implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String MB_NAME = "cadastroProcessoAdministrativoJudicialEditMB";
	
	// MANAGED PROPERTY
	private ProcessoAdmJudicial selectedItem;
	/**
	 * Injected before init runs, since init reads the grid's selected item.
	 */
	@ManagedProperty("#{" + CadastroProcessoAdministrativoJudicialGridMB.MB_NAME + "}")
	private CadastroProcessoAdministrativoJudicialGridMB gridMB;
	@ManagedProperty("#{messages}")
	private MessagesMB messages;
	// PRIVATE FIELDS
	
	private final IndicativoSuspensaoProcessoAdmJudicial[] indicativoSuspensaoProcessoAdmJudicialList = IndicativoSuspensaoProcessoAdmJudicial.values();
	private final TipoProcessoAdmJudicial[] tipoProcessoAdmJudicialList = TipoProcessoAdmJudicial.values();

	// MANAGED BEANS
	@EJB
	private CadastroProcessoAdministrativoJudicialService service;

	// METHODS
	@PostConstruct
	private void init() {
		try {
			// In create state this is the new, entity-stamped instance made by the grid's
			// onInsert. In update state it is the row the user picked.
			selectedItem = gridMB.getSelectedItem();
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}

	public void onCancel() {
		setReadState();
	}

	public void onSave() {
		try {
			// Read state and the success message follow only when save returns. On
			// BusinessException the form keeps its current state and the error is shown.
			service.save(selectedItem);
			setReadState();
			messages.addSuccessSave();
		} catch (BusinessException ex) {
			messages.addError(ex);
		}
	}

	public void setReadState() {
		// Drops this bean from the view scope so that the next form opening builds it again from
		// the grid's item.
		ViewScopeUtils.removeAttribute(MB_NAME);
		this.gridMB.getCrud().setReadState();

	}

	/**
	 * The answer comes from the grid's Crud, so create versus edit is decided by the last grid
	 * action, not by this bean.
	 */
	public boolean isCreateState() {
		return this.gridMB.getCrud().isCreate();
	}

	// PROPERTY AND PUSHMETHODS
	public ProcessoAdmJudicial getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(ProcessoAdmJudicial selectedItem) {
		this.selectedItem = selectedItem;
	}

	public void setGridMB(CadastroProcessoAdministrativoJudicialGridMB gridMB) {
		this.gridMB = gridMB;
	}
	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public TipoProcessoAdmJudicial[] getTipoProcessoAdmJudicialList() {
		return tipoProcessoAdmJudicialList;
	}

	public IndicativoSuspensaoProcessoAdmJudicial[] getIndicativoSuspensaoProcessoAdmJudicialList() {
		return indicativoSuspensaoProcessoAdmJudicialList;
	}
}
