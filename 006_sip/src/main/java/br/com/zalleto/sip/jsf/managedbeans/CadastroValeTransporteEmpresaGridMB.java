/*
 * List page for company transit-voucher records: holds the search filter, the selected
 * ValeTransporteEmpresa and the Crud mode. The edit bean looks this bean up by MB_NAME and reads
 * or resets that mode. onInsert creates the new record with the next code from
 * CadastroValeTransporteService. onEdit only switches the mode, so it relies on the selection
 * already set by the table.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroValeTransporteService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.ValeTransporteEmpresa;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "valeTransporteEmpresaGridMB")
public class CadastroValeTransporteEmpresaGridMB implements Serializable{

	private static final long serialVersionUID = -4216703062026632658L;
	
	public static final String MB_NAME ="valeTransporteEmpresaGridMB";

	/**
	 * Created eagerly because the edit bean calls getCrud on it.
	 */
	private Crud crud = new Crud();
	private ValeTransporteEmpresa valeTransporteEmpresa;
	private FilterControllerEntity<ValeTransporteEmpresa> filterController;
	
	@EJB
	private CadastroValeTransporteService valeTransporteService;
	@EJB
	private FilterService filterService;
	
	@PostConstruct
	private void init(){
		try {
			// On failure, filterController stays null and the error is shown as a message.
			this.filterController = new FilterControllerEntity<>(ValeTransporteEmpresa.class, filterService);
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}
	
	public void onInsert() {
		// The code is fetched before create mode is set, so a service failure leaves the mode
		// unchanged.
		int nextCodigo = valeTransporteService.getNextValeTransporteEmpresaCodigo();
		this.valeTransporteEmpresa = new ValeTransporteEmpresa();
		this.valeTransporteEmpresa.setCodigo(nextCodigo);
		crud.setCreateState();
	}

	public void onRemove() {
		try {
			valeTransporteService.deleteValeTransporteEmpresa(valeTransporteEmpresa.getCodigo());
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorDeleteMsg(e);
		}
		// Runs whether or not the delete succeeded, so the page always returns to read mode.
		crud.setReadState();
	}

	/**
	 * Clears the selection only; the Crud mode is untouched.
	 */
	public void onClear(){
		this.valeTransporteEmpresa = null;
	}
	
	public void onEdit() {
		crud.setUpdateState();
	}

	public FilterControllerEntity<ValeTransporteEmpresa> getFilterController() {
		return filterController;
	}
	
	public Crud getCrud() {
		return crud;
	}

	public ValeTransporteEmpresa getValeTransporteEmpresa() {
		return valeTransporteEmpresa;
	}

	/**
	 * The table binds its selected row through this setter.
	 */
	public void setValeTransporteEmpresa(ValeTransporteEmpresa selectedItem) {
		this.valeTransporteEmpresa = selectedItem;
	}

}
