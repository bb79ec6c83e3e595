/*
 * Backs the list view of AgendamentoDeJornadaVo rows. It builds a FilterController for them, keeps
 * the selected row, and owns the Crud that the edit bean reads and resets. onInsert and onEdit
 * switch the Crud to create or update state, and onEdit does so only when a row is selected.
 * onRemove deletes the selected row by id through the service. The edit bean reads getCrud and
 * getAgendamento in its own init, so the row must be selected before update state is entered.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.vo.cartaoponto.AgendamentoDeJornadaVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "ageJornadasGridMB")
public class AgendamentoDeJornadasGridMB implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared with AgendamentoDeJornadasEditMB, which checks isUpdate at init and sets read state
	 * after a save or cancel.
	 */
	private Crud crud = new Crud();
	private FilterController<AgendamentoDeJornadaVo> controller;
	/**
	 * Selected row, set by the view. Null means nothing is selected, and onEdit and onRemove
	 * report that as an error.
	 */
	private AgendamentoDeJornadaVo agendamento;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
	private Integer codigoUsuarioLogado;

	@EJB
	private FilterService filterService;

	@EJB
	private CartaoDePontoService pontoService;

	@PostConstruct
	private void init() {
		// Built in PostConstruct because filterService and codigoUsuarioLogado are injected only
		// after construction.
		controller = new FilterControllerEntity<>(
				AgendamentoDeJornadaVo.class,
				filterService,
				codigoUsuarioLogado,
				FiltroWebSaveLoadEnum.AGENDAMENTO_JORNADAS.getId());
	}

	public void onInsert() {
		// No entity is prepared here; the edit bean builds the new one itself in onCreate.
		crud.setCreateState();
	}

	public void onEdit() {
		if (agendamento == null) {
			messages.addErrorNoEntity();
		} else {
			crud.setUpdateState();
		}
	}

	public void onRemove() {
		if (agendamento != null) {
			// Deleting does not clear agendamento, so the removed row stays selected until onClear
			// or a new selection.
			pontoService.deleteAgendamento(agendamento.getId());
			messages.addSuccessRemove();
		} else {
			messages.addErrorNoEntity();
		}
	}

	public void onClear() {
		agendamento = null;
	}

	public Crud getCrud() {
		return crud;
	}

	public FilterController<AgendamentoDeJornadaVo> getController() {
		return controller;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public AgendamentoDeJornadaVo getAgendamento() {
		return agendamento;
	}

	public void setAgendamento(AgendamentoDeJornadaVo agendamento) {
		this.agendamento = agendamento;
	}

	public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
		this.codigoUsuarioLogado = codigoUsuarioLogado;
	}

}
