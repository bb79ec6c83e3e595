/*
 * Backs the grid of launched occurrences and the actions run on the selected row: removal,
 * replication, and switching the Crud into create or update mode. The edit form bean returns this
 * grid to read mode through getCrud, so both beans work on this one Crud. Replication failures
 * reported by the service are held in exceptions while state is INCONSISTENCIES, until
 * finalizarExceptions clears them.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.impl.cartaoponto.LancamentoOcorrenciaService;
import br.com.zalleto.sip.business.impl.cartaoponto.PontoOcorrenciaService;
import br.com.zalleto.sip.business.util.exception.LancamentoFaltaException;
import br.com.zalleto.sip.business.util.exception.LancamentoFaltaExceptionList;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.enums.geral.TipoReplicacao;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoTipoOcorrenciaVO;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class LancamentoOcorrenciaGridMB implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(LancamentoOcorrenciaGridMB.class.getName());

	@ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
	private Integer codigoUsuarioLogado;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@EJB
	private FilterService filterService;
	@EJB
	private PontoOcorrenciaService pontoOcorrenciaService;
	@EJB
	private LancamentoOcorrenciaService lancamentoOcorrenciaService;

	private FilterController<PontoTipoOcorrenciaVO> controller;
	private PontoTipoOcorrenciaVO pontoTipoOcorrencia;
	private Crud crud = new Crud();

	private State state;
	private List<LancamentoFaltaException> exceptions;

	@PostConstruct
	private void init() {
		try {
			state = State.GRID_EDIT;
			// messages is injected before this runs, so a failure building the filter controller
			// is reported on the page instead of breaking bean creation; state is set first so the
			// grid mode is defined even then.
			controller = new FilterControllerEntity(PontoTipoOcorrenciaVO.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.LANCAMENTO_OCORRENCIAS.getId());
		} catch (Exception e) {
			messages.addError(e);
		}
	}

	public void onInsert() {
		// Only switches the mode and keeps the current selection; the edit form bean seeds its own
		// parameters in its init.
		crud.setCreateState();
	}

	public void onEdit() {
		if (pontoTipoOcorrencia != null) {
			crud.setUpdateState();
		} else {
			messages.addErrorNoEntity();
		}
	}

	public void onClear() {
		this.pontoTipoOcorrencia = null;
	}

	public void onRemove() {
		try {
			pontoOcorrenciaService.delete(this.pontoTipoOcorrencia.getId());
			messages.addSuccessSave();
		} catch (Exception e) {
			messages.addError(e);
			logger.log(Level.SEVERE, e.getMessage());
		}
		// Runs after the try, so crud returns to read mode whether the delete succeeded or failed.
		crud.setReadState();
	}

	public void replicarPor(String tipo) {
		try {
			if (pontoTipoOcorrencia != null) {
				// tipo must be the exact name of a TipoReplicacao constant, since valueOf is
				// case-sensitive and its IllegalArgumentException is not caught here. A
				// LancamentoFaltaExceptionList skips the success message and switches the page to
				// the list of failures.
				lancamentoOcorrenciaService.replicar(pontoTipoOcorrencia, TipoReplicacao.valueOf(tipo));
				messages.addSuccessSave();
			} else {
				messages.addWarning("Selecione alguma falta");
			}
		} catch (LancamentoFaltaExceptionList exceptionList) {
			exceptions = exceptionList.getExceptions();
			state = State.INCONSISTENCIES;
		}
	}
	
	public void finalizarExceptions() {
		// Drops the listed failures and returns to the grid, ending the INCONSISTENCIES view.
		exceptions = null;
		state = State.GRID_EDIT;
	}

	public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
		this.codigoUsuarioLogado = codigoUsuarioLogado;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public FilterController<PontoTipoOcorrenciaVO> getController() {
		return controller;
	}

	public PontoTipoOcorrenciaVO getPontoTipoOcorrencia() {
		return pontoTipoOcorrencia;
	}

	public void setPontoTipoOcorrencia(PontoTipoOcorrenciaVO pontoTipoOcorrencia) {
		this.pontoTipoOcorrencia = pontoTipoOcorrencia;
	}

	public Crud getCrud() {
		return crud;
	}

	public State getState() {
		return state;
	}

	public List<LancamentoFaltaException> getExceptions() {
		return exceptions;
	}

	/**
	 * GRID_EDIT is the normal mode; after construction, INCONSISTENCIES is entered only by a
	 * replication failure list and left only through finalizarExceptions.
	 */
	public static enum State {
		GRID_EDIT, INCONSISTENCIES;

		public boolean isGridEdit() {
			return this == GRID_EDIT;
		}

		public boolean isInconsistencies() {
			return this == INCONSISTENCIES;
		}
	}
}
