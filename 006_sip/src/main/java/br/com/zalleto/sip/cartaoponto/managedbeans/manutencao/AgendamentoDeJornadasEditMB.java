/*
 * Holds the AgendamentoDeJornada being edited in a view and shares the grid bean's Crud state. On
 * construction it reloads the full entity only when the grid's Crud is in update state. Otherwise
 * the field stays null until onCreate builds one for the chosen Trabalhador and the year and month
 * held by sipExercicioMB. onSave and onCancel both return the grid to read state, and onSave does
 * so only after the service save succeeds. onChangeJornada finds one JornadaEventual in the loaded
 * entity and attaches the Jornada with its days.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessRuntimeException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipExercicioMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.AgendamentoDeJornada;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaEventual;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "ageJornadasEditMB")
public class AgendamentoDeJornadasEditMB implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until init finds update state or onCreate succeeds. onSave, onChangeJornada and
	 * findJornadaEventual all read it.
	 */
	private AgendamentoDeJornada agendamentoDeJornada = null;
	/**
	 * Set by the view before onCreate, which reads its TrabalhadorPK for the entity and
	 * registration arguments.
	 */
	private Trabalhador trabalhador;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{ageJornadasGridMB}")
	private AgendamentoDeJornadasGridMB gridMB;

	@ManagedProperty("#{sipExercicioMB}")
	private SipExercicioMB sipExercicioMB;

	@EJB
	private CartaoDePontoService service;

	@PostConstruct
	private void init() {
		// Needs gridMB already injected. In create state nothing is loaded here, so the view must
		// call onCreate before editing.
		if (gridMB.getCrud().isUpdate()) {
			Integer id = gridMB.getAgendamento().getId();
			// Reloads by id because the grid holds an AgendamentoDeJornadaVo, not the entity.
			agendamentoDeJornada = service.findAgendamentoDeJornada(id);
		}
	}

	public void onCreate() {
		try {
			// If the service throws BusinessRuntimeException, no assignment happens and the field
			// keeps its previous value.
			agendamentoDeJornada = service.createAgendamentoDeJornada(
				  trabalhador.getTrabalhadorPK().getEntidade(),
				  trabalhador.getTrabalhadorPK().getRegistro(),
				  sipExercicioMB.getAno(),
				  sipExercicioMB.getMes());
			
			// Attaches the same Trabalhador instance the view selected to the new entity.
			agendamentoDeJornada.setTrabalhador(trabalhador);

		} catch (BusinessRuntimeException e) {
			messages.addError(e);
		}
	}

	public void onSave() {
		try {
			service.save(agendamentoDeJornada);
			// Read state is set only after the save returns, so any exception leaves the Crud
			// unchanged and the form open with the error.
			gridMB.getCrud().setReadState();
			messages.addSuccessSave();
		} catch (Exception e) {
			messages.addError(e);
		}
	}

	public void onCancel() {
		// Only switches state; the edited entity is neither reverted nor reloaded.
		gridMB.getCrud().setReadState();
	}
	
	public void onChangeJornada(Integer jornadaEventualId) {
		JornadaEventual jornadaEventual = findJornadaEventual(jornadaEventualId);
		
		// Loads the Jornada with its days, keyed by the entry's entity code and Jornada code, and
		// replaces the one on the entry.
		Jornada jornada = service.getJornadaAndDias(jornadaEventual.getEntidadeCodigo(), jornadaEventual.getJornadaCodigo());
		jornadaEventual.setJornada(jornada);
	}

	/**
	 * Linear search using getId().equals, so each entry needs a non-null id. An id that matches no
	 * entry ends in IllegalArgumentException rather than a null return.
	 */
	private JornadaEventual findJornadaEventual(Integer jornadaEventualId) {
		for (JornadaEventual jornadaEventual : agendamentoDeJornada.getJornadaEventuais()) {
			if (jornadaEventual.getId().equals(jornadaEventualId)) {
				return jornadaEventual;
			}
		}
		
		throw new IllegalArgumentException("Jornada Eventual não encontrada pelo id " + jornadaEventualId);
	}
	
	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setGridMB(AgendamentoDeJornadasGridMB gridMB) {
		this.gridMB = gridMB;
	}

	public AgendamentoDeJornada getAgendamentoDeJornada() {
		return agendamentoDeJornada;
	}

	public void setAgendamentoDeJornada(
			AgendamentoDeJornada agendamentoDeJornada) {
		this.agendamentoDeJornada = agendamentoDeJornada;
	}

	public void setSipExercicioMB(SipExercicioMB sipExercicioMB) {
		this.sipExercicioMB = sipExercicioMB;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	/**
	 * Lets pages format a Date through SIPDateUtil as a bean method call.
	 */
	public String toString(Date data) {
		return SIPDateUtil.toString(data);
	}

}
