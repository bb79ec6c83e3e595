/*
 * View-scoped grid for the EstagioProbatorioProva records of the session entity. init builds a
 * filter controller keyed by the entity code, and prova holds the current record, which the
 * request-scoped edit bean copies on each request. Insert creates a prova stamped with the entity
 * code and enters create state, and edit enters update state. Remove deletes by the record's
 * codigo and returns to read state only on success. Errors, including a failed filter setup, are
 * reported through the injected messages bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroEstagioProbatorioService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioProva;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroProvaEstagioProbatorioGridMB.MB_NAME)
public class CadastroProvaEstagioProbatorioGridMB implements Serializable {

	private static final long serialVersionUID = 1183887932894565884L;

	public static final String MB_NAME = "cadastroProvaEstagioProbatorioGridMB";

	// MANAGED PROPRTY
	private Crud crud;
	private EstagioProbatorioProva prova;

	private FilterControllerEntity<EstagioProbatorioProva> filterController;

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCodigo;

	// MANAGED BEANS
	@ManagedProperty("#{messages}")
	private MessagesMB messages;
	
	@EJB
	private CadastroEstagioProbatorioService estagioProbatorioService;

	@EJB
	private FilterService filterService;

	public CadastroProvaEstagioProbatorioGridMB() {
		// Built in the constructor, so getCrud returns an object even before init runs.
		this.crud = new Crud();
	}

	@PostConstruct
	private void init() {
		try {
			filterController = new FilterControllerEntity<>(EstagioProbatorioProva.class, filterService, null, null,
					new DefaultParam.Builder("entidadeCodigo", entidadeCodigo).build());
		} catch (Exception e) {
			// Uses the messages bean, which is injected before init runs. A failure here leaves
			// filterController null.
			messages.addError(e);
		}
	}

	// PUBLIC METHODS
	public void onInsert() {
		prova = new EstagioProbatorioProva();
		prova.setEntidadeCodigo(entidadeCodigo);
		this.crud.setCreateState();
	}

	public void onEdit() {
		this.crud.setUpdateState();
	}

	public void onRemove() {
		try {
			// Deletion goes by the codigo of the held prova.
			estagioProbatorioService.deleteEstagioProbatorioProva(prova.getCodigo());
			messages.addSuccessRemove();
			// Placed inside the try, so a failed delete leaves the Crud in its current state.
			this.crud.setReadState();
		} catch (Exception e) {
			messages.addError(e);
		}
	}

	public void onClear() {
		prova = null;
	}

	// GETS AND SETS MANAGED PROPERTY
	public FilterControllerEntity<EstagioProbatorioProva> getFilterController() {
		return filterController;
	}

	public Crud getCrud() {
		return crud;
	}

	public EstagioProbatorioProva getProva() {
		return prova;
	}

	public void setProva(EstagioProbatorioProva selectedItem) {
		this.prova = selectedItem;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}
	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

}
