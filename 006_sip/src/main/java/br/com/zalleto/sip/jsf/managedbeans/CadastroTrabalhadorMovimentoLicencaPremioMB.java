/*
 * Backs the grid and form for the movements of one premium-leave period. The period is taken
 * lazily from the trabalhadorLicencaPremioMB view bean, and its movements are loaded from
 * CadastroTrabalhadorService. onInsert prepares a new numbered movement. onSave and onRemove
 * update the in-memory list and the period and call the service, and onCancel returns the Crud
 * state to read. The gozo listeners derive the end date or the day count on selectedItem.
 * clearState drops the cached period, list and selection.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LicencaPremio;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimento;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimentoPK;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.Hibernate;
import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorMovimentoLicencaPremioMB")
@ViewScoped
public class CadastroTrabalhadorMovimentoLicencaPremioMB implements Serializable,
		CadastroTrabalhadorDetalheMB {

	private static final long serialVersionUID = 1L;
	@EJB
	private CadastroTrabalhadorService service;
	@ManagedProperty(value = "#{messages}")
	private MessagesMB messages;

	private Boolean renderedCancelaLicencaPremio = true;
	private LicencaPremioMovimento selectedItem;
	private Crud crud = new Crud();
	
	private LicencaPremio licencaPremio;
	private List<LicencaPremioMovimento> list;
	/**
	 * Every ReferenciaTipo constant, offered as the choices for the movement's reference type.
	 */
	private ReferenciaTipo[] tipoReferencia = ReferenciaTipo.values();

	/**
	 * New movements are tied to the current period, numbered after the highest existing item, and
	 * default to the FOLHA_MENSAL reference type, whose code is parsed as an int.
	 */
	public void onInsert() {
		selectedItem = new LicencaPremioMovimento(new LicencaPremioMovimentoPK());
		selectedItem.setLicencaPremio(getLicencaPremio());
		selectedItem.getLicencaPremioMovimentoPK().setItem(getNewItem());
		// An empty cancellation list, not null: merging a movement whose orphan-removal list is
		// null drops the stored one, and the worker's Salvar then fails.
		selectedItem.setCancelaLicencaPremioList(new ArrayList<>());
		selectedItem.setTipoReferencia(Integer.parseInt(ReferenciaTipo.FOLHA_MENSAL.getCodigo()));
		crud.setCreateState();
	}

	public void onEdit() {
		crud.setUpdateState();
	}

	/**
	 * Uses the list field directly, so getList must have run first. Items 2 and 5 give 6, and an
	 * empty list gives 1.
	 */
	private short getNewItem() {
		int i = 0;
		for (LicencaPremioMovimento item : list) {
			if (i < item.getLicencaPremioMovimentoPK().getItem()) {
				i = item.getLicencaPremioMovimentoPK().getItem();
			}
		}
		return (short) (i + 1);
	}

	public void onSave() {
		try {
			// A movement of another period than the one now listed is not added to this list; a new one
			// joins the list hung on its own period in this view, if any (an edited one is in it).
			if (getList().contains(selectedItem)) {
				getList().remove(selectedItem);
				getList().add(selectedItem);
			} else if (selectedItem.getLicencaPremioMovimentoPK().getLicencapremio() == getLicencaPremio().getLicencaPremioPK().getItem()) {
				getList().add(selectedItem);
			} else if (crud.isCreate() && selectedItem.getLicencaPremio().getMovimentoList() != null && Hibernate.isInitialized(selectedItem.getLicencaPremio().getMovimentoList())) {
				selectedItem.getLicencaPremio().getMovimentoList().add(selectedItem);
			}
			// The list changes above are made before this call, so a BusinessException leaves them
			// in place while the message is shown and the form stays open.
			service.saveLicencaPremioMovimento(selectedItem, crud.isCreate());
			onCancel();
		} catch (BusinessException e) {
			messages.addError(e);
		}
	}

	public void onCancel() {
		crud.setReadState();
		selectedItem = null;
	}

	/**
	 * The row leaves the list and the period's movimentoList before the service delete runs. Any
	 * exception is only printed to the stack trace, and no message is shown.
	 */
	public void onRemove() {
		try {
			getList().remove(getSelectedItem());
			getSelectedItem().setTrabalhador(null);
			getLicencaPremio().setMovimentoList(getList());
			service.deleteLicencaPremioMovimento(selectedItem.getLicencaPremioMovimentoPK());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getRowSelected(SelectEvent eventSelected) {
		selectedItem = (LicencaPremioMovimento) eventSelected.getObject();
	}

	/**
	 * The end date is the start date plus gozodias days, so both values must be set.
	 */
	public void loadGozoFim() {
		selectedItem.setGozoFim(DateUtils.addDays(selectedItem.getGozoInicio(),
				selectedItem.getGozodias()));
	}

	/**
	 * Recomputes gozodias from the two dates with SIPDateUtil.diff, narrowed to short, and only
	 * when both dates are set.
	 */
	public void loadGozoDias() {
		if ((selectedItem.getGozoInicio() != null && selectedItem.getGozoFim() != null)) {
			selectedItem.setGozodias(SIPDateUtil.diff(selectedItem.getGozoInicio(),
					selectedItem.getGozoFim()).shortValue());
		}
	}

	public void renderedCancela() {
		renderedCancelaLicencaPremio = true;
	}

	public Crud getCrudMB() {
		return crud;
	}

	public void setCrudMB(Crud crudMB) {
		this.crud = crudMB;
	}

	/**
	 * Taken once from the selected item of the trabalhadorLicencaPremioMB view bean and cached
	 * until clearState or setLicencaPremio.
	 */
	public LicencaPremio getLicencaPremio() {
		if (licencaPremio == null) {
			CadastroTrabalhadorLicencaPremioMB editMB = UtilMB
					.getInstance().findViewManagedBean("trabalhadorLicencaPremioMB");
			licencaPremio = editMB.getSelectedItem();
		}
		return licencaPremio;
	}

	public void setLicencaPremio(LicencaPremio licencaPremio) {
		this.licencaPremio = licencaPremio;
	}

	@Override
	public void clearState() {
		list = null;
		licencaPremio = null;
		selectedItem = null;
		crud.setReadState();
	}

	public LicencaPremioMovimento getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(LicencaPremioMovimento selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * Loaded lazily for the period's key and then kept in memory until clearState.
	 */
	public List<LicencaPremioMovimento> getList() {
		if (list == null) {
			list = service.getLicencasPremiosMovimentos(getLicencaPremio().getLicencaPremioPK(), false);
		}
		return list;
	}

	public void setList(List<LicencaPremioMovimento> list) {
		this.list = list;
	}

	public Crud getCrud() {
		return crud;
	}

	public void setCrud(Crud crud) {
		this.crud = crud;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public ReferenciaTipo[] getTipoReferencia() {
		return tipoReferencia;
	}

	public void setTipoReferencia(ReferenciaTipo[] tipoReferencia) {
		this.tipoReferencia = tipoReferencia;
	}

	public Boolean getRenderedCancelaLicencaPremio() {
		return renderedCancelaLicencaPremio;
	}

	public void setRenderedCancelaLicencaPremio(
			Boolean renderedCancelaLicencaPremio) {
		this.renderedCancelaLicencaPremio = renderedCancelaLicencaPremio;
	}

	
}
