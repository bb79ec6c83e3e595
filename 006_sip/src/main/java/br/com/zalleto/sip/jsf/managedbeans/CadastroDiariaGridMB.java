/*
 * Backs the per diem list in view scope, holding the selected Diaria and the Crud whose state the
 * edit bean reads through getCrudMB. onInsert puts a new Diaria with an empty key in place before
 * switching to create. onEdit switches to update with the current selection, and onRemove deletes
 * the selection by its key. The filter controller is built for Diaria after injection; if building
 * it fails, only an error message is added.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Diaria;
import br.com.zalleto.sip.persistence.entity.DiariaPK;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroDiariaGridMB implements Serializable {

	private static final long serialVersionUID = 7107740984193384872L;
	@EJB
	private CadastroDiariaService diariaService;
	private Diaria selectedItem;
	@EJB
	private FilterService filterService;
	private FilterControllerEntity<Diaria> filterController;
	private Crud crudMB = new Crud();

	@PostConstruct
	private void init() {
		try {
			filterController = new FilterControllerEntity<>(Diaria.class, filterService);
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}

	public void onInsert() {
            selectedItem = new Diaria(new DiariaPK());
            crudMB.setCreateState();
        }

	public void onEdit() {
            crudMB.setUpdateState();
        }

	public void onRemove() {
		try {
			diariaService.deleteDiaria(selectedItem.getDiariaPK());
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorDeleteMsg(e);
		}
		// Sits after the try/catch, so the grid returns to read state whether or not the delete
		// succeeded.
		crudMB.setReadState();
	}

	public void onClear() {
	}

	public FilterControllerEntity<Diaria> getFilterController() {
		return filterController;
	}

	public Crud getCrudMB() {
		return crudMB;
	}

	public Diaria getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Diaria selectedItem) {
		this.selectedItem = selectedItem;
	}

}
