/*
 * Lists the DiariaCargo records of the session's selected entity, whose code is injected from the
 * session bean. It owns the Crud state that the edit bean reads. onInsert creates the new
 * DiariaCargo here, already tied to the entity, before switching to create mode. onEdit only
 * switches to update mode. onRemove deletes the selected record by id.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.DiariaCargo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroRelacaoCargosDiariasGridMB.MB_NAME)
public class CadastroRelacaoCargosDiariasGridMB implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The edit bean looks this instance up by this name.
	 */
	public static final String MB_NAME = "relacaoCargosDiariasGridMB";

	private Crud crud = new Crud();
	private DiariaCargo diariaCargo;
	private FilterControllerEntity<DiariaCargo> filterController;
	
	@EJB
	private CadastroDiariaService service;
	@EJB
	private FilterService filterService;
	
	/**
	 * The value is injected before init runs, so both the filter and new records use the entity
	 * selected at view creation.
	 */
	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCodigo;

	@PostConstruct
	private void init() {
		try {
			filterController = new FilterControllerEntity<>(DiariaCargo.class, this.filterService, null, null,
					new DefaultParam.Builder("entidade", this.entidadeCodigo).build());
		} catch (Exception e) {
			// If construction fails, an error message is shown and filterController stays null.
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}

	public void onInsert() {
		this.diariaCargo = new DiariaCargo();
		// Setting the entity code on the new record means that, once saved, it passes this grid's
		// "entidade" filter.
		this.diariaCargo.setEntidade(this.entidadeCodigo);
		this.crud.setCreateState();
	}

	public void onEdit() {
		this.crud.setUpdateState();
	}

	public void onRemove() {

		try {
			// With no selection this throws a NullPointerException, which the catch turns into a
			// delete error message. Unlike the other grids, this method leaves the Crud state
			// unchanged.
			this.service.deleteDiariaCargo(diariaCargo.getId());
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorDeleteMsg(e);
		}
	}
	
	public void onClear() {
		this.diariaCargo = null;
	}

	public FilterControllerEntity<DiariaCargo> getFilterController() {
		return filterController;
	}

	public DiariaCargo getDiariaCargo() {
		return diariaCargo;
	}

	public void setDiariaCargo(DiariaCargo selectedItem) {
		this.diariaCargo = selectedItem;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}

	public Crud getCrud() {
		return crud;
	}
}
