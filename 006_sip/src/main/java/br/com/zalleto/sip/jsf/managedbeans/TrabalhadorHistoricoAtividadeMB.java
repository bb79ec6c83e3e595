/*
 * Edits the activity history of the worker open in trabalhadorEditMB and keeps the worker's
 * current activity in step with the latest history entry. The list is loaded lazily from
 * CadastroHistoricoTrabalhadorService by the worker's key, and both the list and the worker stay
 * cached until clearState. onInsert prepares an entry numbered one above the highest item. onSave
 * validates it, adds it and hands the list back to the worker. onRemove deletes only the latest
 * entry and restores the activity saved before it.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorAtividade;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorAtividadePK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ViewScoped
@ManagedBean(name = TrabalhadorHistoricoAtividadeMB.MB_NAME)
public class TrabalhadorHistoricoAtividadeMB implements Serializable, CadastroTrabalhadorDetalheMB {

	private static final long serialVersionUID = 1L;

	public static final String MB_NAME = "trabalhadorHistoricoAtividadeMB";

	@EJB
	private CadastroHistoricoTrabalhadorService service;

	@EJB
	private CadastroTrabalhadorService trabalhadorService;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB sessionSip;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	private Crud crud = new Crud();

	private Trabalhador trabalhador;

	private HistoricoTrabalhadorAtividade selectedItem;

	private List<HistoricoTrabalhadorAtividade> list;

	private List<Atividade> atividadeList = new ArrayList<>();

	public void onEdit() {
		crud.setUpdateState();
	}

	public void onInsert() {
		// The new entry gets the next item number, the current time for both transfer and
		// inclusion, and the session user as its author.
		selectedItem = new HistoricoTrabalhadorAtividade(new HistoricoTrabalhadorAtividadePK());
		selectedItem.setTrabalhador(getTrabalhador());
		selectedItem.getHistoricoTrabalhadorAtividadePK().setItem(getNewItem());
		selectedItem.setDataHoraTransferencia(new Date());
		selectedItem.setDataHoraInclusao(new Date());
		selectedItem.setUsuarioInclusao(sessionSip.getUsuarioSip());
		crud.setCreateState();
	}

	/**
	 * Returns the highest item number plus one: items 1, 2 and 5 give 6, and an empty list gives
	 * 1. It reads the field directly, so getList must have loaded it first or the loop throws
	 * NullPointerException. Past 32767 the short cast wraps to a negative value.
	 */
	private short getNewItem() {
		int i = 0;
		for (HistoricoTrabalhadorAtividade item : list) {
			if (i < item.getHistoricoTrabalhadorAtividadePK().getItem()) {
				i = item.getHistoricoTrabalhadorAtividadePK().getItem();
			}
		}
		return (short) (i + 1);
	}

	public void onSave() {
		if (getSelectedItem().getTipoLegal() == null) {
			messages.addError("Usuário:", "Tipo de Documento é de preenchimento obrigatório.");
		} else {
			// A selected row already in the list is an edit; anything else is a new entry and is
			// appended.
			boolean novo = !getList().contains(selectedItem);
			if (novo) {
				getList().add(selectedItem);
			}
			getTrabalhador().setHistoricoAtividade(getList());
			// This runs after the item is added, so getNewItem()-1 is the new maximum. Only the
			// latest entry moves the worker's current activity, and for a new entry the old activity
			// is saved first so that onRemove can restore it.
			if (getSelectedItem().getHistoricoTrabalhadorAtividadePK().getItem() == getNewItem() - 1) {
				if (novo) {
					getSelectedItem().setAtividadeAnterior(getTrabalhador().getAtividade());
				}
				getTrabalhador().setAtividade(getSelectedItem().getAtividade());
			}
			// Only a successful save returns crud to read state; after the validation error crud
			// keeps its create or update state.
			onCancel();
		}
	}

	public void onCancel() {
		crud.setReadState();
	}

	public void onRemove() {
		// Verificando se é o último elemento da lista
		if (getSelectedItem().getHistoricoTrabalhadorAtividadePK().getItem() != getNewItem() - 1) {
			messages.addWarning("Validação", "Apenas o último item pode ser excluído");
		} else {
			// Example: with items 1 to 3, getNewItem gives 4, so only item 3 reaches this point.
			// The worker then goes back to the activity stored when that entry was saved as new.
			getTrabalhador().setAtividade(getSelectedItem().getAtividadeAnterior());
			// Removendo da lista e do trabalhador
			getList().remove(getSelectedItem());
			// The entry's back-reference to the worker is cleared as well as its place in the
			// list.
			getSelectedItem().setTrabalhador(null);
			getTrabalhador().setHistoricoAtividade(getList());
		}
	}

	public List<Atividade> onFindAtividade(String codigoOrNome) {
		// Searches activities only within the worker's entity, taken from its key, and keeps the
		// result for getAtividadeList.
		atividadeList = trabalhadorService.getAtividades(getTrabalhador().getTrabalhadorPK().getEntidade(), codigoOrNome);
		return atividadeList;
	}

	/**
	 * Handles a PrimeFaces row selection, storing the chosen history entry for onSave and
	 * onRemove.
	 */
	public void getRowSelected(SelectEvent eventSelected) {
		selectedItem = (HistoricoTrabalhadorAtividade) eventSelected.getObject();
	}

	public void clearState() {
		// Dropping the list and the worker makes the next getList or getTrabalhador call reload
		// them for whichever worker trabalhadorEditMB holds at that time.
		list = null;
		trabalhador = null;
		selectedItem = null;
		crud.setReadState();
	}

	public Crud getCrud() {
		return crud;
	}

	public void setCrud(Crud crud) {
		this.crud = crud;
	}

	public List<HistoricoTrabalhadorAtividade> getList() {
		if (list == null) {
			list = service.getHistoricoTrabalhadorAtividade(getTrabalhador().getTrabalhadorPK());
		}
		return list;
	}

	public void setList(List<HistoricoTrabalhadorAtividade> list) {
		this.list = list;
	}

	public Trabalhador getTrabalhador() {
		if (trabalhador == null) {
			// Obtendo a instância de trabalhadorEditMB
			CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
			// Efetuando a concessao das informacoes para trabalhador cache
			trabalhador = editMB.getSelectedItem();
		}
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	public HistoricoTrabalhadorAtividade getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(HistoricoTrabalhadorAtividade selectedItem) {
		this.selectedItem = selectedItem;
	}

	public void setSessionSip(SipUserSessionMB sessionSip) {
		this.sessionSip = sessionSip;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public List<Atividade> getAtividadeList() {
		return atividadeList;
	}

	public void setAtividadeList(List<Atividade> atividadeList) {
		this.atividadeList = atividadeList;
	}
}
