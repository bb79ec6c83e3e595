/*
 * View-scoped JSF bean backing a grid of AliquotaPrevidenciaAposentado records. init builds a
 * FilterControllerEntity over that entity and hands it to an AliquotaUtil, which loads a default
 * year and month into the filter. onInsert creates a new record filled by that AliquotaUtil and
 * puts the Crud in create state. onEdit switches the Crud to update state. onRemove deletes the
 * selected record through CadastroAliquotasService and returns to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaAposentado;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroAliquotaPrevidenciaAposentadoGridMB.MB_NAME)
public class CadastroAliquotaPrevidenciaAposentadoGridMB implements Serializable {

	private static final long serialVersionUID = 751596475190698748L;

	public static final String MB_NAME = "aliquotaPrevidenciaAposentadoGridMB";

	private Crud crud = new Crud();
	private AliquotaUtil aliquotaUtil;

	private AliquotaPrevidenciaAposentado aliquota;

	private FilterControllerEntity<AliquotaPrevidenciaAposentado> filterController;

	@EJB
	private CadastroAliquotasService tabelaPrevidenciaService;
	
	@EJB
	private FilterService filterService;

	@PostConstruct
	private void init() {
		// A failure here is shown as a page error and not rethrown, which leaves filterController
		// and aliquotaUtil null; every action that uses them assumes init succeeded.
		try {
			filterController = new FilterControllerEntity(AliquotaPrevidenciaAposentado.class, filterService);
			aliquotaUtil = new AliquotaUtil(filterController);
			aliquotaUtil.carregarAnoMesPadrao();
		} catch (Exception ex) {
			UtilMB.getInstance().addMessageError(ex.getMessage(), null);
		}
	}

	public void onInsert() {
		aliquota = new AliquotaPrevidenciaAposentado();
		// AliquotaUtil fills the new record using the filter controller it was built with, so this
		// needs a successful init.
		aliquotaUtil.carregarAliquotaComAnoMes(aliquota);
		crud.setCreateState();
	}
	
	/**
	 * The 'ano' filter value is read as a list and its first element is cast to String. With no
	 * 'ano' filter, the current year from SIPDateUtil is returned through toString.
	 */
	public String getFilterValueAno(){
		FilterModel filterModel = filterController.getModelByName("ano");
		if (filterModel != null) {
			return (String) ((List) filterModel.getValue()).get(0);
		}
		return SIPDateUtil.getCurrentYear().toString();
	}
	
	/**
	 * The 'mes' filter holds a MesNomeEnum, whose getCodigo is returned. With no such filter, the
	 * current month from SIPDateUtil is used.
	 */
	public String getFilterValueMes(){
		FilterModel filterModel = filterController.getModelByName("mes");
		if (filterModel != null) {
			return ((MesNomeEnum)filterModel.getValue()).getCodigo();
		}
		return SIPDateUtil.getCurrentMonth();
	}

	public void onEdit() {
		crud.setUpdateState();
	}

	/**
	 * Read state is restored after both a successful and a failed delete, so the grid leaves form
	 * mode either way.
	 */
	public void onRemove() {
		try {
			tabelaPrevidenciaService.deletarAliquota(aliquota);
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception ex) {
			UtilMB.getInstance().addErrorDeleteMsg(ex);
		}
		crud.setReadState();
	}

	/**
	 * Drops the selection and reloads the default year and month into the filter.
	 */
	public void onClear() {
		aliquota = null;		
		aliquotaUtil.carregarAnoMesPadrao();		
	}

	public Crud getCrud() {
		return crud;
	}

	public FilterControllerEntity<AliquotaPrevidenciaAposentado> getFilterController() {
		return filterController;
	}

	public AliquotaPrevidenciaAposentado getAliquota() {
		return aliquota;
	}

	public void setAliquota(AliquotaPrevidenciaAposentado selectedItem) {
		this.aliquota = selectedItem;
	}

}
