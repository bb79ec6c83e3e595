/*
 * Lists OrdemExclusaoConvenio records through a generic filter controller. It holds the current
 * record and the Crud mode that the edit bean reads through MB_NAME. onInsert prepares a new
 * record for the session entity in create mode, and onEdit switches to update for the current
 * record. onRemove deletes the current record by its composite key, and onClear drops the
 * selection.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.OrdemExclusaoConvenio;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name=CadastroOrdemExclusaoConveniosGridMB.MB_NAME)
@ViewScoped
public class CadastroOrdemExclusaoConveniosGridMB implements Serializable{
	
	private static final long serialVersionUID=1L;
	
	public static final String MB_NAME = "ordemExclusaoConveniosGridMB";

	private FilterControllerEntity<OrdemExclusaoConvenio> filterController;
	private OrdemExclusaoConvenio ordemExclusaoConvenio;
	private Crud crud = new Crud();
	
	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCodigo;
	
	@EJB
	private CadastroParametroService parametrosService;
	@EJB
	private FilterService filterService;

	@PostConstruct
	private void init() {
		try {
			// Unlike the movement grid, no entity parameter is passed to the filter controller
			// here. If the constructor fails, a message is shown and filterController stays null.
			filterController = new FilterControllerEntity<>(OrdemExclusaoConvenio.class, filterService);
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}
		
	public void onInsert() {
		ordemExclusaoConvenio = new OrdemExclusaoConvenio();
		// Only the empresa part of the composite key is filled here, with the session entity code.
		// This relies on a new OrdemExclusaoConvenio already holding a key object.
		ordemExclusaoConvenio.getOrdemExclusaoConvenioPK().setEmpresa(entidadeCodigo);
		crud.setCreateState();
	}

	public void onEdit() {
		crud.setUpdateState();
	}
	
	public void onRemove() {
		try {
			// Deletes by the current record's key. Read mode is restored afterwards whether the
			// delete succeeded or failed, with the matching message.
			parametrosService.deleteOrdemExclusaoConvenio(ordemExclusaoConvenio.getOrdemExclusaoConvenioPK());
			UtilMB.getInstance().addSuccessDeleteMsg();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorDeleteMsg(e);
		}
		crud.setReadState();
	}

	public void onClear() {
		ordemExclusaoConvenio = null;
	}
	

	public OrdemExclusaoConvenio getOrdemExclusaoConvenio() {
		return ordemExclusaoConvenio;
	}

	public void setOrdemExclusaoConvenio(OrdemExclusaoConvenio ordemExclusaoConvenio) {
		this.ordemExclusaoConvenio = ordemExclusaoConvenio;
	}

	public FilterControllerEntity<OrdemExclusaoConvenio> getFilterController() {
		return filterController;
	}

	public Crud getCrud() {
		return crud;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}
}
