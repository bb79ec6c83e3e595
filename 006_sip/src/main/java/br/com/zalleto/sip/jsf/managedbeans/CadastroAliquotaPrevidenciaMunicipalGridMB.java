/*
 * View-scoped grid bean for AliquotaPrevidenciaMunicipal records, paired with the edit bean that
 * finds it by MB_NAME. init builds a FilterControllerEntity over the entity and an AliquotaUtil
 * that loads the default year and month into it. onInsert builds a new record keyed to the
 * session's selected entity, lets AliquotaUtil fill it, then sets create state. The edit bean
 * reads that state to decide whether to prepare the record. onEdit sets update state, and onRemove
 * deletes the selected record through CadastroAliquotasService.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaMunicipal;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroAliquotaPrevidenciaMunicipalGridMB.MB_NAME)
public class CadastroAliquotaPrevidenciaMunicipalGridMB implements Serializable {

	private static final long serialVersionUID = -1315435679516474051L;

	public static final String MB_NAME = "aliquotaPrevidenciaMunicipalGridMB";

	private AliquotaPrevidenciaMunicipal aliquota;

	private Crud crud = new Crud();
	private AliquotaUtil aliquotaUtil;

	private FilterControllerEntity<AliquotaPrevidenciaMunicipal> filterController;

	@EJB
	private CadastroAliquotasService tabelaPrevidenciaService;
	
	@EJB
	private FilterService filterService;

	/**
	 * Injected from the session bean's selected entity; JSF needs setEntidadeCodigo to inject it.
	 */
	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCodigo;

	@PostConstruct
	private void init() {
		// Errors are reported as a page message and not rethrown, leaving aliquotaUtil null if
		// construction failed.
		try {
			filterController = new FilterControllerEntity(AliquotaPrevidenciaMunicipal.class, filterService);
			aliquotaUtil = new AliquotaUtil(filterController);
			aliquotaUtil.carregarAnoMesPadrao();
		} catch (Exception ex) {
			UtilMB.getInstance().addMessageError(ex.getMessage(), null);
		}
	}

	public void onInsert() {
		aliquota = new AliquotaPrevidenciaMunicipal();
		// The key's entity comes from the session's selected entity code, so getPk must return a
		// non-null key on a freshly built record.
		aliquota.getPk().setEntidade(entidadeCodigo);
		aliquotaUtil.carregarAliquotaComAnoMes(aliquota);
		crud.setCreateState();
	}

	public void onEdit() {
		crud.setUpdateState();
	}

	/**
	 * The Crud state is not changed here; the outcome of the delete appears only as a message.
	 */
	public void onRemove() {
		try {
			tabelaPrevidenciaService.deletarAliquota(aliquota);
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception ex) {
			UtilMB.getInstance().addErrorDeleteMsg(ex);
		}
	}

	public void onClear() {
		aliquota = null;
		aliquotaUtil.carregarAnoMesPadrao();
	}

	public FilterControllerEntity<AliquotaPrevidenciaMunicipal> getFilterController() {
		return filterController;
	}

	public Crud getCrud() {
		return crud;
	}

	public AliquotaPrevidenciaMunicipal getAliquota() {
		return aliquota;
	}

	public void setAliquota(AliquotaPrevidenciaMunicipal selectedItem) {
		this.aliquota = selectedItem;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}

}
