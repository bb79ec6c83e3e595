/*
 * Backs the event search grid. A FilterControllerEntity built in init over EventoFilterVo runs the
 * search, and the selected row is held in eventoFilterVo. onRemove deletes the selected event
 * through EventoService, after first deleting court-specific records chosen by the state of the
 * entity selected in the user session. The messages bean and the user session arrive as managed
 * properties through their setters, before init runs.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.vo.EventoFilterVo;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEventoGridMB implements Serializable {

	private static final long serialVersionUID = -4829961393649015639L;
	private EventoFilterVo eventoFilterVo;
	private List<Evento> eventos;
	private Crud crud = new Crud();
	private FilterControllerEntity<EventoFilterVo> filterController;

	@EJB
	private EventoService eventoService;
	
	@EJB
	private FilterService filterService;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	@PostConstruct
	private void init(){
		// If building the controller fails, the error is reported to the page and filterController
		// stays null.
		try {
			filterController = new FilterControllerEntity<>(
					EventoFilterVo.class,
					filterService);
		} catch (Exception e) {
			messages.addError(e);
		}
	}
	
	
	public void onInsert() {
		crud.setCreateState();
	}

	public void onEdit() {
		crud.setUpdateState();
	}

	public void onRemove() {
		// A BusinessException in this block skips the remaining steps and the success message; in
		// both outcomes the state returns to read.
		try {
			onDeleteTribunais();
			eventoService.deleteEvento(eventoFilterVo.getEventoPK());
			if (eventos != null) {
				eventos.remove(eventoFilterVo);
			}
			messages.addSuccessRemove();
		} catch (BusinessException e) {
			messages.addError(e);
		}
		crud.setReadState();
	}

	public void onDeleteTribunais() {
		// Only RO, PE and RN have their own delete, and any other state deletes nothing here.
		// Needs a selected entity that has an address with a state.
		if (userSession.getEntidadeSelecionada().getEndereco().getUf().isRO()) {
			eventoService.deleteTceRo(eventoFilterVo.getEventoPK().getEntidade(), eventoFilterVo.getEventoPK().getCodigo());
		} else if (userSession.getEntidadeSelecionada().getEndereco().getUf().isPE()) {
			eventoService.deleteTcePe(eventoFilterVo.getEventoPK().getEntidade(), eventoFilterVo.getEventoPK().getCodigo());
		} else if (userSession.getEntidadeSelecionada().getEndereco().getUf().isRN()) {
			eventoService.deleteTceRn(eventoFilterVo.getEventoPK().getEntidade(), eventoFilterVo.getEventoPK().getCodigo());
		}
	}

	public void onClear() {
		// Clears only the selection; the grid list and the crud state stay as they are.
		eventoFilterVo = null;
	}

	public FilterControllerEntity<EventoFilterVo> getFilterController() {
		return filterController;
	}

	public Crud getCrud() {
		return crud;
	}

	public void setCrud(Crud crud) {
		this.crud = crud;
	}

	public List<Evento> getEventos() {
		return eventos;
	}

	public EventoFilterVo getEventoFilterVo() {
		return eventoFilterVo;
	}

	public void setEventoFilterVo(EventoFilterVo eventoFilterVo) {
		this.eventoFilterVo = eventoFilterVo;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

}
