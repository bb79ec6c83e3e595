/*
 * Grid bean for the ProcessoAdmJudicial records of the session's selected entity. init wraps them
 * in a filter controller keyed by the entity code, and selectedItem holds the row the page picked.
 * Insert, edit and remove set the Crud state that the edit bean reads. Edit and remove refuse to
 * act and report an error when nothing is selected. The edit bean takes selectedItem from here
 * when it is built and returns the Crud to read state after save or cancel.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroProcessoAdministrativoJudicialService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.ProcessoAdmJudicial;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroProcessoAdministrativoJudicialGridMB.MB_NAME)
public class CadastroProcessoAdministrativoJudicialGridMB implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String MB_NAME = "cadastroProcessoAdministrativoJudicialGridMB";

	// MANAGED PROPERTY
	private Crud crud;
	private FilterControllerEntity<ProcessoAdmJudicial> controller;

	private ProcessoAdmJudicial selectedItem;

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCodigo;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	// MANAGED BEANS
	@EJB
	private CadastroProcessoAdministrativoJudicialService service;

	@EJB
	private FilterService filterService;

	// METHODS
	public CadastroProcessoAdministrativoJudicialGridMB() {
		// Created in the constructor, so it exists before injection and init, and also when init's
		// filter setup throws.
		this.crud = new Crud();
	}

	@PostConstruct
	private void init() {
		try {
			controller = new FilterControllerEntity<>(ProcessoAdmJudicial.class, filterService, null, null,
					new DefaultParam.Builder("entidadeCodigo", entidadeCodigo).build());
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}

	public void onInsert() {
		crud.setCreateState();
		// The new record is stamped with the session entity code, so it belongs to the same entity
		// the grid filters on.
		selectedItem = new ProcessoAdmJudicial();
		selectedItem.setEntidadeCodigo(entidadeCodigo);
	}

	public void onEdit() {
		if (selectedItem != null) {
			crud.setUpdateState();
		} else {
			messages.addErrorNoEntity();
		}
	}

	public void onRemove() {
		if (selectedItem != null) {
			try {
				// Removal does not touch the Crud state or clear selectedItem, whether it succeeds
				// or fails. Only BusinessException is caught here.
				service.delete(selectedItem);
				messages.addSuccessRemove();
			} catch (BusinessException ex) {
				messages.addError(ex);
			}
		} else {
			messages.addErrorNoEntity();
		}
	}

	public void onClear() {
		selectedItem = null;
	}

	// PROPERTY AND PUSHMETHODS
	
	public Crud getCrud() {
		return crud;
	}

	public FilterControllerEntity<ProcessoAdmJudicial> getController() {
		return controller;
	}

	public ProcessoAdmJudicial getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(ProcessoAdmJudicial selectedItem) {
		this.selectedItem = selectedItem;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}

}
