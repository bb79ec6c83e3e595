/*
 * Backs the list of PontoEvento postings and its insert, edit, clear and remove actions. The
 * filter controller is built once per view from the logged-in user's code, the LANCAMENTO_EVENTO
 * saved-filter id and the selected entity's code. Crud holds the create, update or read state.
 * Crud and the selected pontoEvento are both read by LancamentoEventoEditMB in its own init to
 * decide whether it edits an existing posting.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.impl.cartaoponto.PontoEventoServiceImpl;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.PontoEvento;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class LancamentoEventoGridMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger(LancamentoEventoGridMB.class.getName());

	@ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
	private Integer codigoUsuarioLogado;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@EJB
	private FilterService filterService;
	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCod;

	@EJB
	private PontoEventoServiceImpl pontoEventoService;

	private FilterController<PontoEvento> controller;

	private PontoEvento pontoEvento;

	/**
	 * Shared with LancamentoEventoEditMB, which checks isUpdate and calls setReadState on it.
	 */
	private Crud crud = new Crud();

	@PostConstruct
	private void init() {
		try {
			// The entity code is passed as a default parameter named entidadeCodigo.
			controller = new FilterControllerEntity<>(PontoEvento.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.LANCAMENTO_EVENTO.getId(),
					new DefaultParam.Builder("entidadeCodigo", entidadeCod).build());
		} catch (Exception e) {
			// On failure the error is only shown and controller stays null.
			messages.addError(e);
		}
	}

	public void onInsert() {
		crud.setCreateState();
	}

	public void onEdit() {
		// Edit requires a selected posting; without one only an error message is added and the
		// crud state is unchanged.
		if (pontoEvento != null) {
			crud.setUpdateState();
		} else {
			messages.addErrorNoEntity();
		}
	}

	public void onClear() {
		// Only deselects; the crud state is left as it is.
		pontoEvento = null;
	}

	public void onRemove() {
		if (pontoEvento == null) {
			messages.addErrorNoEntity();
		} else {
			try {
				// Deletes by the posting's primary key; the selection itself is not cleared.
				pontoEventoService.delete(pontoEvento.getPontoEventoPK());
				messages.addSuccessSave();
			} catch (Exception e) {
				messages.addError("Ocorreu um erro ao tentar processar sua requisição.");
				logger.log(Level.SEVERE, e.getMessage());
			}
			// Reached after both a successful and a failed delete.
			crud.setReadState();
		}
	}

	/* *****************************************************************************************************************
	 * GETTERS E SETTERS
	 * ****************************************************************************************************************/

	public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
		this.codigoUsuarioLogado = codigoUsuarioLogado;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public FilterController<PontoEvento> getController() {
		return controller;
	}

	public PontoEvento getPontoEvento() {
		return pontoEvento;
	}

	public void setPontoEvento(PontoEvento pontoEvento) {
		this.pontoEvento = pontoEvento;
	}

	public Crud getCrud() {
		return crud;
	}

	public void setEntidadeCod(String entidadeCod) {
		this.entidadeCod = entidadeCod;
	}
}
