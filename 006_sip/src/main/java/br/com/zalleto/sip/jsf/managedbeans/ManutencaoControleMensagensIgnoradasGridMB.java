/*
 * Backs a view-scoped grid of the logged-in user's ignored-message entries and lets the user
 * delete the selected one. A lazy data model, built once after injection, fetches the user's
 * entries through the service on every load and keys rows by each entry's item value. Removal
 * deletes by that same item value, posts a success or error message, returns the crud state to
 * read mode and clears the selection.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterLazyDataModel;
import br.com.zalleto.sip.business.api.ManutencaoControleMensagensIgnoradasService;
import br.com.zalleto.sip.business.api.UserSpace;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.MsgIgnorar;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortMeta;
import org.primefaces.model.SortOrder;

@ViewScoped
@ManagedBean(name = "manutencaoControleMensagensIgnoradasGridMB")
public class ManutencaoControleMensagensIgnoradasGridMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private Crud crud = new Crud();
	private MsgIgnorar selectedItem;
	private LazyDataModel<MsgIgnorar> msgIgnoradaList;
	@ManagedProperty("#{sipUserSessionMB}")
	private UserSpace userSpace;
	@ManagedProperty("#{messages}")
	private MessagesMB messages;
	@EJB
	private ManutencaoControleMensagensIgnoradasService msgIgnoradaService;

	@PostConstruct
	private void init() {

		msgIgnoradaList = new FilterLazyDataModel<MsgIgnorar>() {

			private static final long serialVersionUID = 1L;

			@Override
			public List<MsgIgnorar> load(int first, int pageSize, List<SortMeta> multiSortMeta, Map<String, Object> filters) {
				// Fetches the whole list for the current user on every call, whatever first,
				// pageSize, sort or filters say, and stores it in the inherited result field that
				// getRowData later scans.
				result = msgIgnoradaService.getMensagensIgnoradasByUser(userSpace.getUsuarioSip().getCodigo());
				setRowCount(result.size());
				return result;
			}

			// The single-sort overload behaves exactly like the multi-sort one, so either sort
			// mode yields the same full list.
			public List<MsgIgnorar> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
				result = msgIgnoradaService.getMensagensIgnoradasByUser(userSpace.getUsuarioSip().getCodigo());
				setRowCount(result.size());
				return result;
			}
			
			@Override
			public MsgIgnorar getRowData(String rowKey) {

				// Linear scan over the last loaded list; returns null when no row's item string
				// equals the key, e.g. after the entry was deleted and the list reloaded.
				for (MsgIgnorar msgIgnorada : result) {
					if (msgIgnorada.getItem().toString().equals(rowKey)) {
						return msgIgnorada;
					}
				}

				return null;
			}

			@Override
			public String getRowKey(MsgIgnorar object) {
				// Row keys must be unique per item toString, otherwise getRowData returns the
				// first match.
				return object.getItem().toString();
			}
		};
	}

	/**
	 * With no selection it only reports an error, yet both paths reset the crud state to read and
	 * clear the selection.
	 */
	public void onRemove() {
		if (selectedItem != null) {
			msgIgnoradaService.deleteMsgIgnorada(selectedItem.getItem());
			messages.addSuccessRemove();
		} else {
			messages.addErrorNoEntity();
		}
		crud.setReadState();
		onClear();
	}
	
	public void onEdit() {
		crud.setUpdateState();
	}
	
	public void onClear() {
		selectedItem = null;
	}
	
	public Crud getCrud() {
		return crud;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}
	
	public UserSpace getUserSpace() {
		return userSpace;
	}

	public void setUserSpace(UserSpace userSpace) {
		this.userSpace = userSpace;
	}

	public MsgIgnorar getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(MsgIgnorar selectedItem) {
		this.selectedItem = selectedItem;
	}

    public LazyDataModel<MsgIgnorar> getMsgIgnoradaList() {
    	return msgIgnoradaList;
	}

    public void setMsgIgnoradaList(FilterLazyDataModel<MsgIgnorar> msgIgnoradaList) {
		this.msgIgnoradaList = msgIgnoradaList;
	}

}
