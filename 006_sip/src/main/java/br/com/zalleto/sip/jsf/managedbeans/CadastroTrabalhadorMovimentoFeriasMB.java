/*
 * Backs the grid and form for the movements of one worker's vacation period. The worker comes
 * lazily from the trabalhadorEditMB view bean and the period from trabalhadorFeriasMB, and the
 * movement list is loaded from CadastroTrabalhadorService for that pair. onInsert, onEdit, onSave,
 * onCancel and onRemove move the Crud state between read, create and update, and keep the
 * in-memory list in step with the service. The validation and load methods are form listeners that
 * work on selectedItem, so a movement must be selected or being inserted. clearState drops every
 * cached value so the next read reloads it.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.FeriasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.FeriasMovimento;
import br.com.zalleto.sip.persistence.entity.FeriasMovimentoPK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;
import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorMovimentoFeriasMB")
@ViewScoped
public class CadastroTrabalhadorMovimentoFeriasMB implements Serializable,
		CadastroTrabalhadorDetalheMB {

	private static final long serialVersionUID = 1L;
	@EJB
	private CadastroTrabalhadorService service;
	@EJB
	private FeriasService feriasService;
	@ManagedProperty(value = "#{messages}")
	private MessagesMB messages;

	/**
	 * Absence counts shown in the form. They are zero until onInsert fills them from the service
	 * for the current period.
	 */
	private Double faltasJustificadas = 0d;
	private Double faltasAbonadas = 0d;
	private Double faltasInjustificadas = 0d;
	/**
	 * Set only by getDiasPagamentoRestanteForMovimento and zero until that listener runs.
	 */
	private Integer diasPagamentoRestante = 0;
	private Boolean renderedCancelaLicencaPremio = true;
	private FeriasMovimento selectedItem;
	private Crud crud = new Crud();
	
	private Ferias ferias;
	private List<FeriasMovimento> list;
	private Trabalhador trabalhador;

	/**
	 * Builds a blank movement tied to the current worker and period and numbered after the highest
	 * item in the list. It also loads the three absence counts for the period. calcularAvos is
	 * only switched on here, when the worker's vinculo vacation settings ask for it; otherwise the
	 * entity keeps its own default.
	 */
	public void onInsert() {
		selectedItem = new FeriasMovimento(new FeriasMovimentoPK());
		selectedItem.setTrabalhador(getTrabalhador());
		selectedItem.setFerias(getFerias());
		selectedItem.getFeriasMovimentoPK().setItem(getNewItem());
		setFaltasAbonadas(service.getFaltasAbonadasByTrabalhador(getFerias()));
		setFaltasJustificadas(service.getFaltasJustificadas(getFerias()));
		setFaltasInjustificadas(service.getFaltasInjustificadasByTrabalhador(getFerias()));
		if(getTrabalhador().getVinculo().getFerias().getCalcularAvosParaFerias()){
			selectedItem.setCalcularAvos(true);
		}
		crud.setCreateState();
	}

	public void onEdit() {
		crud.setUpdateState();
	}

	/**
	 * Reads the list field directly, so getList must already have loaded it. For items 1, 3 and 2
	 * the loop keeps 3 and returns 4; an empty list gives 1. The result is cast to short.
	 */
	private short getNewItem() {
		int i = 0;
		for (FeriasMovimento item : list) {
			if (i < item.getFeriasMovimentoPK().getItem()) {
				i = item.getFeriasMovimentoPK().getItem();
			}
		}
		return (short) (i + 1);
	}

	public void onSave() {
		try {
			// The checks run in order and only the first failure is reported. This first check
			// needs both gozo dates set, while the return-date checks apply only when a return
			// date is given.
			if(selectedItem.getGozoFim().before(selectedItem.getGozoInicio())){
				messages.addError("Usuário: ", "Data Final de Gozo menor que Data Inicial");	
			} else if(selectedItem.getDataRetorno()!=null && selectedItem.getDataRetorno().before(selectedItem.getGozoInicio())){
				messages.addError("Usuário: ", "Data do Retorno menor que Data Inicial");	
			} else if(selectedItem.getDataRetorno()!=null && selectedItem.getDataRetorno().before(selectedItem.getGozoFim())){
				messages.addError("Usuário: ", "Data do Retorno menor que Data Término");	
			} else if((selectedItem.getGozoInicio()!=null && selectedItem.getGozoFim()!=null) && feriasService.verificarDuplicidadeFeriasMovimento(selectedItem) != null){
				messages.addError("Usuário: ", "Período de gozo coincide com outro período de gozo do período aquisitivo");	
			} else{				
				service.saveFeriasMovimento(selectedItem, crud.isCreate());
				// Removing and adding again moves an edited row to the end of the list, so the
				// grid shows the object being saved. This relies on the entity's equals.
				// A movement of another period than the one now listed is not added to this list.
				if (getList().contains(selectedItem)) {
					getList().remove(selectedItem);
					getList().add(selectedItem);
				} else if (getFerias().getItem().equals(selectedItem.getFeriasMovimentoPK().getFerias())) {
					getList().add(selectedItem);
				}
				// The in-memory list changes only after the service call, so a BusinessException
				// leaves the grid as it was.
				onCancel();
			}
		} catch (BusinessException e) {
			// A business error becomes a message and onCancel is skipped, so the form stays open
			// with selectedItem as it was.
			messages.addError(e);
		}
	}

	
	/**
	 * Only a warning, and the save is not blocked. For example, 20 paid days plus 10 bonus days is
	 * exactly 30 and passes, while 21 plus 10 warns. Nothing is checked if either value is null.
	 */
	public void validaAbono() {
		if((selectedItem.getPagamentoDias() != null && selectedItem.getDiasAbono() != null) &&
				((selectedItem.getPagamentoDias() + selectedItem.getDiasAbono()) > 30) ){
			messages.addWarning("Usuário: ", "Soma de dias de pagamento e dias de abono pecuniário excede 30 dias.");
		}
	}

	/**
	 * Accepts only the two-digit strings 01 to 12, so "1" or "13" raises a warning. A null month
	 * is not checked.
	 */
	public void validaMes() {
		List<String> listMeses = new ArrayList<String>();
		listMeses.add("01");
		listMeses.add("02");
		listMeses.add("03");
		listMeses.add("04");
		listMeses.add("05");
		listMeses.add("06");
		listMeses.add("07");
		listMeses.add("08");
		listMeses.add("09");
		listMeses.add("10");
		listMeses.add("11");
		listMeses.add("12");
		
		if(selectedItem.getMesPagamento() != null && !listMeses.contains(selectedItem.getMesPagamento())){
			messages.addWarning("Usuário: ", "Mês de Pagamento Incorreto");
		}
		
	}
	
	/**
	 * Despite its name it returns nothing: it stores the remaining days and may warn. In create
	 * mode it takes the period's stored remainder. In update mode it subtracts the service's
	 * figure for this movement from the days of right: with 30 days of right and 10 from the
	 * service, the remainder is 20, and 25 paid days would warn.
	 */
	public void getDiasPagamentoRestanteForMovimento(){
		if(crud.isCreate()){
			diasPagamentoRestante = getFerias().getDiaspagtorestante().intValue();
		}else{
			diasPagamentoRestante = getFerias().getDiasDireito() - feriasService.getDiasPagamentoRestanteForMovimento(selectedItem);
		}

		// getPagamentoDias is unboxed here, so the paid days must be filled in before this
		// listener fires.
		if(selectedItem.getPagamentoDias() > diasPagamentoRestante){
			messages.addWarning("Usuário: ", "Dias de Pagamento Maior que Dias Restantes.");
		}
	}
	
	/**
	 * Ends the edit by going back to read state and dropping the selection.
	 */
	public void onCancel() {
		crud.setReadState();
		selectedItem = null;
	}

	/**
	 * The service delete comes first, so on any failure the list and the period keep the row and a
	 * generic error is shown. After success, the period's movimentoList is pointed at the updated
	 * list.
	 */
	public void onRemove() {
		try {
			service.deleteFeriasMovimento(selectedItem.getFeriasMovimentoPK());
			getList().remove(getSelectedItem());
			getFerias().setMovimentoList(getList());
		} catch (Exception e) {
			e.printStackTrace();
			messages.addError("Usuário: ", "Erro ao excluir movimento de férias");
		}

	}

	public void getRowSelected(SelectEvent eventSelected) {
		selectedItem = (FeriasMovimento) eventSelected.getObject();
	}

	/**
	 * The end date is the start date plus gozoDias days: a start on the 1st with 10 days gives the
	 * 11th. Both values must be set.
	 */
	public void loadGozoFim() {
		selectedItem.setGozoFim(DateUtils.addDays(selectedItem.getGozoInicio(),
				selectedItem.getGozoDias()));
	}

	/**
	 * Recomputes the day count from the two dates with SIPDateUtil.diff, truncated to int, and
	 * only when both dates are present.
	 */
	public void loadGozoDias() {
		if ((selectedItem.getGozoInicio() != null && selectedItem.getGozoFim() != null)) {
			selectedItem.setGozoDias(SIPDateUtil.diff(selectedItem.getGozoInicio(),
					selectedItem.getGozoFim()).intValue());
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
	 * Taken once from the selected item of the trabalhadorFeriasMB view bean and cached until
	 * clearState or setFerias.
	 */
	public Ferias getFerias() {
		if (ferias == null) {
			CadastroTrabalhadorFeriasMB feriasMB = UtilMB
					.getInstance().findViewManagedBean("trabalhadorFeriasMB");
			ferias = feriasMB.getSelectedItem();
		}
		return ferias;
	}

	public void setFerias(Ferias ferias) {
		this.ferias = ferias;
	}

	/**
	 * Clearing the caches makes getTrabalhador, getFerias and getList fetch fresh values on their
	 * next call.
	 */
	@Override
	public void clearState() {
		list = null;
		ferias = null;
		trabalhador = null;
		selectedItem = null;
		crud.setReadState();
	}

	public FeriasMovimento getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(FeriasMovimento selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * Loaded lazily by the worker's key and the period item, then kept and edited in memory until
	 * clearState.
	 */
	public List<FeriasMovimento> getList() {
		if (list == null) {
			list = service.getFeriasMovimento(getTrabalhador()
					.getTrabalhadorPK(), getFerias().getItem());
		}
		return list;
	}

	public void setList(List<FeriasMovimento> list) {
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

	public Boolean getRenderedCancelaLicencaPremio() {
		return renderedCancelaLicencaPremio;
	}

	public void setRenderedCancelaLicencaPremio(
			Boolean renderedCancelaLicencaPremio) {
		this.renderedCancelaLicencaPremio = renderedCancelaLicencaPremio;
	}

	/**
	 * Taken once from the selected item of the trabalhadorEditMB view bean and cached until
	 * clearState or setTrabalhador.
	 */
	public Trabalhador getTrabalhador() {
		if (trabalhador == null) {
			CadastroTrabalhadorEditMB editMB = UtilMB
					.getInstance().findViewManagedBean("trabalhadorEditMB");
			trabalhador = editMB.getSelectedItem();
		}
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public Double getFaltasJustificadas() {
		return faltasJustificadas;
	}

	public void setFaltasJustificadas(Double faltasJustificadas) {
		this.faltasJustificadas = faltasJustificadas;
	}

	public Double getFaltasAbonadas() {
		return faltasAbonadas;
	}

	public void setFaltasAbonadas(Double faltasAbonadas) {
		this.faltasAbonadas = faltasAbonadas;
	}

	public Double getFaltasInjustificadas() {
		return faltasInjustificadas;
	}

	public void setFaltasInjustificadas(Double faltasInjustificadas) {
		this.faltasInjustificadas = faltasInjustificadas;
	}

	public Integer getDiasPagamentoRestante() {
		return diasPagamentoRestante;
	}

	public void setDiasPagamentoRestante(Integer diasPagamentoRestante) {
		this.diasPagamentoRestante = diasPagamentoRestante;
	}
	
}
