/*
 * Backs a grid of PlanoCargo records for the entity selected in the user session. init builds a
 * filter controller restricted by that entity code. The insert, edit and remove actions move the
 * shared Crud object between the create, update and read states that the page reads through
 * getCrud. The page sets the current record in planoCargo through setPlanoCargo, or onInsert
 * replaces it with a fresh instance, and onRemove deletes whichever record it holds.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroPlanoCargoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.PlanoCargo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroPlanoCargoGridMB.MB_NAME)
public class CadastroPlanoCargoGridMB implements Serializable {

	private static final long serialVersionUID = -4158883851532352194L;

	public static final String MB_NAME = "planoCargoGridMB";

	// MANAGED BEANS
	@EJB
	private CadastroPlanoCargoService planoCargoService;
	@EJB
	private FilterService filterService;
	/**
	 * Injected before init runs, so the filter parameter built in init sees the session's current
	 * entity code.
	 */
	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCod;

	private Crud crud = new Crud();
	private PlanoCargo planoCargo;

	// PRIVATE FIELDS
	private FilterControllerEntity<PlanoCargo> filterController;

	@PostConstruct
	private void init() {
		try {
			// An exception here only shows an error message, and filterController then stays null
			// for the rest of the view.
			filterController = new FilterControllerEntity<>(PlanoCargo.class, filterService, null, null,
					new DefaultParam.Builder("entidadeCodigo", entidadeCod).build());
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}

	public void onInsert() {
		planoCargo = new PlanoCargo();

		crud.setCreateState();
	}

	public void onEdit() {
		crud.setUpdateState();
	}

	public void onRemove() {
		try {
			// Deletion goes by the id of the record currently held in planoCargo.
			planoCargoService.deletePlanoCargo(planoCargo.getId());
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (final Exception e) {
			UtilMB.getInstance().addErrorDeleteMsg(e);
		}
		// Sits outside the try, so the grid returns to read state after a successful remove and
		// after a failed one.
		crud.setReadState();

	}

	public void onClear() {
		this.planoCargo = null;
	}

	public FilterControllerEntity<PlanoCargo> getFilterController() {
		return filterController;
	}

	public Crud getCrud() {
		return crud;
	}

	public PlanoCargo getPlanoCargo() {
		return planoCargo;
	}

	public void setPlanoCargo(PlanoCargo selectedItem) {
		this.planoCargo = selectedItem;
	}

	public void setEntidadeCod(String entidadeCod) {
		this.entidadeCod = entidadeCod;
	}
}
