/*
 * View-scoped edit form for an AliquotaPrevidenciaMunicipal that works with the grid bean found
 * under CadastroAliquotaPrevidenciaMunicipalGridMB.MB_NAME. The record is injected from the
 * view-scope attribute 'ALIQUOTA'. In create state, init passes the record through the service's
 * carregarAliquotaComFaixaDe before the form shows it. Saving or cancelling removes this bean from
 * the view scope and puts the grid's Crud back in read state, which ends the form cycle.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.api.AliquotaMunicipal;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaMunicipal;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroAliquotaPrevidenciaMunicipalEditMB.MB_NAME)
public class CadastroAliquotaPrevidenciaMunicipalEditMB implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String MB_NAME = "aliquotaPrevidenciaMunicipalEditMB";

	private CadastroAliquotaPrevidenciaMunicipalGridMB gridMB;

	@ManagedProperty("#{viewScope['ALIQUOTA']}")
	private AliquotaPrevidenciaMunicipal aliquota;

	@EJB
	private CadastroAliquotasService tabelaPrevidenciaService;

	@PostConstruct
	private void init() {
		gridMB = UtilMB.getInstance()
				.findViewManagedBean(CadastroAliquotaPrevidenciaMunicipalGridMB.MB_NAME);

		if (isCreateState()) {
			// Only a new record is prepared; in update state the injected record is shown as it
			// came.
			prepareAliquota();
		}
	}

	public void prepareAliquota() {
		aliquota = (AliquotaPrevidenciaMunicipal) tabelaPrevidenciaService
				.carregarAliquotaComFaixaDe((AliquotaMunicipal) aliquota);
	}

	public void setReadState() {
		// Removing this bean's view-scope entry keeps the next form open from reusing this
		// instance and its record.
		ViewScopeUtils.removeAttribute(MB_NAME);
		if (gridMB != null) {
			gridMB.getCrud().setReadState();
		}
	}

	public void onCancel() {
		setReadState();
	}

	public void onSave() {
		try {
			tabelaPrevidenciaService.salvarAliquota((AliquotaMunicipal) aliquota);
			UtilMB.getInstance().addSuccessCommitMsg();
			// Read state is set only after a successful save; on failure the form stays open with
			// the error message.
			setReadState();
		} catch (Exception ex) {
			UtilMB.getInstance().addErrorCommitMsg(ex);
		}
	}

	public boolean isCreateState() {
		// With no grid bean in the view, the form assumes create state.
		if (gridMB != null) {
			return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
		}
		return true;
	}

	public AliquotaPrevidenciaMunicipal getAliquota() {
		return aliquota;
	}

	public void setAliquota(AliquotaPrevidenciaMunicipal aliquota) {
		this.aliquota = aliquota;
	}

}
