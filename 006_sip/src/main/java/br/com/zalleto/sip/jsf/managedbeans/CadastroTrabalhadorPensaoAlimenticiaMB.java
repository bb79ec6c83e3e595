/*
 * Edits the alimony beneficiaries of the worker held by the trabalhadorEditMB view bean. The list
 * is loaded once from CadastroTrabalhadorService. Inserts, saves and removals change only that
 * in-memory list and then put it back on the worker with setBeneficiariosPensaoList, without any
 * service call here. The evento, convenio and banco lookups feed autocomplete fields and keep
 * their last results in the matching list fields. setSelectedItem seeds those lists with the
 * chosen beneficiary's current values.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.BeneficiarioPensaoAlimenticia;
import br.com.zalleto.sip.persistence.entity.BeneficiarioPensaoAlimenticiaPK;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.Parentesco;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorContaFormaCredito;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorPensaoAlimenticiaMB")
@ViewScoped
public class CadastroTrabalhadorPensaoAlimenticiaMB implements Serializable,
		CadastroTrabalhadorDetalheMB {


	private static final long serialVersionUID = 1L;
	@EJB
	private CadastroTrabalhadorService service;
	@EJB
	private EventoService eventoService;
	@EJB
	private CadastroContasBancariasService contasBancariasService;
	
	private BeneficiarioPensaoAlimenticia selectedItem;
	private Crud crud = new Crud();
	private Trabalhador trabalhador;
	/**
	 * Every Parentesco and TrabalhadorContaFormaCredito constant, offered as choices in the form.
	 */
	private Parentesco[] parentesco = Parentesco.values();
	private TrabalhadorContaFormaCredito[] formaCredito = TrabalhadorContaFormaCredito.values();
	
	private List<BeneficiarioPensaoAlimenticia> list;
	/**
	 * Results of the most recent lookup, or the selected beneficiary's current values. They start
	 * empty.
	 */
	private List<Evento> eventoList = new ArrayList<Evento>();
	private List<Convenio> convenioList = new ArrayList<Convenio>();;
	private List<Banco> bancoList = new ArrayList<Banco>();
	

	/**
	 * A new beneficiary is tied to the worker and numbered after the highest item in the list. It
	 * is not put in the list until onSave.
	 */
	public void onInsert() {
		selectedItem = new BeneficiarioPensaoAlimenticia(
				new BeneficiarioPensaoAlimenticiaPK());
		selectedItem.setTrabalhador(getTrabalhador());
		selectedItem.getBeneficiarioPensaoAlimenticiaPK().setItem(getNewItem());
		crud.setCreateState();
	}

	public void onEdit() {
		crud.setUpdateState();
	}

	/**
	 * Reads the list field directly, so getList must have loaded it. Items 1 and 4 give 5, and an
	 * empty list gives 1.
	 */
	private short getNewItem() {
		int i = 0;
		for (BeneficiarioPensaoAlimenticia item : list) {
			if (i < item.getBeneficiarioPensaoAlimenticiaPK().getItem()) {
				i = item.getBeneficiarioPensaoAlimenticiaPK().getItem();
			}
		}
		return ((short) (i + 1));
	}

	/**
	 * An edited row already in the list is removed and added again, which moves it to the end. A
	 * new row is simply appended. Either way the whole list is handed back to the worker entity.
	 */
	public void onSave() {
		if (getList().contains(selectedItem)) {
			getList().remove(selectedItem);
			getList().add(selectedItem);
		} else {
			getList().add(selectedItem);
		}
		getTrabalhador().setBeneficiariosPensaoList(getList());
		onCancel();
	}

	/**
	 * Only returns to read state; unlike the two other movement beans, selectedItem is kept.
	 */
	public void onCancel() {
		crud.setReadState();
	}

	/**
	 * The removed beneficiary's link to the worker is cleared before the shortened list is put
	 * back on the worker.
	 */
	public void onRemove() {
		getList().remove(getSelectedItem());
		getSelectedItem().setTrabalhador(null);
		getTrabalhador().setBeneficiariosPensaoList(getList());
	}

	public void getRowSelected(SelectEvent eventSelected) {
		selectedItem = (BeneficiarioPensaoAlimenticia) eventSelected
				.getObject();
	}

	/**
	 * Evento and convenio lookups are limited to the entity in the worker's key, while the banco
	 * lookup searches by code or name alone.
	 */
	public List<Evento> onFindEvento(String codigoOrNome) {
		eventoList = eventoService.getEventoByCodigoNome(getTrabalhador()
				.getTrabalhadorPK().getEntidade(), codigoOrNome);
		return eventoList;
	}

	public List<Convenio> onFindConvenio(String codigoOrNome) {
		convenioList = contasBancariasService.getConvenioByCodigoNome(getTrabalhador()
				.getTrabalhadorPK().getEntidade(), codigoOrNome);
		return convenioList;
	}

	public List<Banco> onFindBanco(String codigoOrNome) {
		bancoList = contasBancariasService.getBancoByCodigoNome(codigoOrNome);
		return bancoList;
	}


	@Override
	public void clearState() {
		list = null;
		trabalhador = null;
		selectedItem = null;
		crud.setReadState();
	}

	/**
	 * Taken once from the selected item of the trabalhadorEditMB view bean and cached until
	 * clearState or setTrabalhador.
	 */
	public Trabalhador getTrabalhador() {
		if(trabalhador == null){
			CadastroTrabalhadorEditMB editMB = (CadastroTrabalhadorEditMB) UtilMB
					.getInstance()
					.findViewManagedBean("trabalhadorEditMB");
			trabalhador = editMB.getSelectedItem();
		}
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	public BeneficiarioPensaoAlimenticia getSelectedItem() {
		return selectedItem;
	}

	/**
	 * Fills the three lookup lists from the beneficiary's stored convenio, evento and banco, so
	 * the autocomplete fields can show the current values. A null selection leaves the lists
	 * unchanged.
	 */
	public void setSelectedItem(
			BeneficiarioPensaoAlimenticia selectedItem) {
		this.selectedItem = selectedItem;
		if(selectedItem != null){
			convenioList = Arrays.asList(selectedItem.getConvenios());
			eventoList = Arrays.asList(selectedItem.getEvento());
			bancoList = Arrays.asList(selectedItem.getOutroBanco());
		}
	}

	/**
	 * Loaded lazily by the worker's key and then edited in memory until clearState.
	 */
	public List<BeneficiarioPensaoAlimenticia> getList() {
		if (list == null) {
			list = service.getBeneficiarioPensaoAlimenticiaByTrabalhadorPk(getTrabalhador()
							.getTrabalhadorPK());
		}
		return list;
	}

	public void setList(List<BeneficiarioPensaoAlimenticia> list) {
		this.list = list;
	}

	public Crud getCrud() {
		return crud;
	}

	public void setCrud(Crud crud) {
		this.crud = crud;
	}

	public Parentesco[] getParentesco() {
		return parentesco;
	}

	public void setParentesco(Parentesco[] parentesco) {
		this.parentesco = parentesco;
	}

	public List<Evento> getEventoList() {
		return eventoList;
	}

	public void setEventoList(List<Evento> eventoList) {
		this.eventoList = eventoList;
	}

	public List<Convenio> getConvenioList() {
		return convenioList;
	}

	public void setConvenioList(List<Convenio> convenioList) {
		this.convenioList = convenioList;
	}

	public List<Banco> getBancoList() {
		return bancoList;
	}

	public void setBancoList(List<Banco> bancoList) {
		this.bancoList = bancoList;
	}

	public TrabalhadorContaFormaCredito[] getFormaCredito() {
		return formaCredito;
	}

	public void setFormaCredito(TrabalhadorContaFormaCredito[] formaCredito) {
		this.formaCredito = formaCredito;
	}

	
	
}
