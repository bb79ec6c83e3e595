/*
 * Drives the form that launches occurrences for the session's entity, either for one worker or
 * collectively. init loads the open monthly references into the converter, seeds parametros with
 * the entity code and the first reference, and sets the allowed date window from that reference.
 * limitarPeriodo recomputes the window from whichever reference parametros holds at the time.
 * onSave sends parametros to the launch service, and the returned messages decide between the edit
 * form and an inconsistencies view. The autocomplete finders query by entity code and keep their
 * last results in fields the view also reads.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.DivisaoService;
import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CalculatorService;
import br.com.zalleto.sip.business.impl.cartaoponto.LancamentoOcorrenciaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.converter.ReferenciaMinVoConverter;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.LancamentoMsgsVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.ParametrosLancamentoOcorrenciaVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean
public class LancamentoOcorrenciaEditMB implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(LancamentoOcorrenciaEditMB.class.getName());

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada}")
	private EntidadeMinVo entidadeSelecionada;

	@ManagedProperty("#{lancamentoOcorrenciaGridMB}")
	private LancamentoOcorrenciaGridMB gridMB;

	@EJB
	private CadastroReferenciaService cadastroReferenciaService;
	@EJB
	private CalculatorService service;
	@EJB
	private CadastroLotacaoService lotacaoService;
	@EJB
	private LancamentoOcorrenciaService lancamentoOcorrenciaService;
	@EJB
	private DivisaoService divisaoService;
	@EJB
	private TrabalhadorService trabalhadorService;

	private Date dataInicialLimite;
	private Date dataFinalLimite;
	private List<TipoOcorrencia> tiposOcorrencias;
	private ReferenciaMinVoConverter referenciaConverter = new ReferenciaMinVoConverter();
	private List<LocalTrabalho> locaisTrabalho = new ArrayList<>();

	/**
	 * Starts in EDIT; onSave moves it to INCONSISTENCIES when the launch returns any error
	 * message, and onVoltar or a clean save moves it back.
	 */
	private State state = State.EDIT;
	private ParametrosLancamentoOcorrenciaVO parametros;
	/**
	 * Messages from the last launch, null until the first onSave; getMsgsErro and getMsgsOk split
	 * this list by type.
	 */
	private List<LancamentoMsgsVo> mensagens;
	private List<Divisao> divisoes = new ArrayList<>();
	private List<Trabalhador> trabalhadores = new ArrayList<>();

	@PostConstruct
	public void init() {
		// Needs at least one open monthly reference for the entity, because get(0) on an empty
		// list throws IndexOutOfBoundsException and the bean cannot be built. Running init again,
		// as onSave does, reloads the references and rebuilds parametros from scratch.
		referenciaConverter.setReferencias(cadastroReferenciaService.getReferenciasMensaisAbertas(entidadeSelecionada.getCodigo()));

		parametros = new ParametrosLancamentoOcorrenciaVO.Builder()
				.withCodigoEntidade(entidadeSelecionada.getCodigo())
				.withReferenciaSelecionada(referenciaConverter.getReferencias().get(0))
				.build();

		limitarPeriodo();
	}

	public List<TipoOcorrencia> getPontoTipoAlteracaoByCodigoOrNome(String codigoOrNome) {
		tiposOcorrencias = service.getTipoOcorrenciaByCodigoOrNome(codigoOrNome);
		return tiposOcorrencias;
	}

	public void limitarPeriodo() {
		// Both limits come from the selected reference, so they only change when this is called
		// again after another reference is chosen.
		dataInicialLimite = parametros.getReferenciaSelecionada().getPrimeiroDiaFrequencia();
		dataFinalLimite = parametros.getReferenciaSelecionada().getUltimoDiaFrequencia();
	}

	public void onSave() {
		// Nothing happens until onNovoIndividual or onNovoColetivo has set the registration type;
		// a save attempted before that adds no message at all.
		if (this.parametros.getTipoCadastro() != null) {
			try {
				mensagens = lancamentoOcorrenciaService.lancar(parametros);

				if (hasErroBy(mensagens)) {
					state = State.INCONSISTENCIES;
				} else {
					state = State.EDIT;
					messages.addSuccessSave();
					// Once launched, init replaces parametros with fresh defaults, so the
					// registration type and form input are cleared while mensagens is kept for
					// display. A refused launch keeps them, to be corrected and saved again.
					this.init();
				}
			} catch (BusinessException e) {
				// Business rule failures show their own message as a warning and leave state and
				// parametros unchanged for correction; any other exception shows a generic error
				// and logs only its message.
				messages.addWarning(e.getMessage());
			} catch (Exception e) {
				messages.addError("Não foi possivel processar sua requisição. Entre em contato com o administrador do sistema.");
				logger.log(Level.SEVERE, e.getMessage());
			}
		}
	}

	public void onCancel() {
		setReadState();
	}
	
	public void onVoltar() {
		state = State.EDIT;
	}

	public void setReadState() {
		// Removing the bean from view scope discards this form's state, so the next lookup of
		// lancamentoOcorrenciaEditMB builds a fresh instance through init; the grid bean is then
		// put back into read mode.
		ViewScopeUtils.removeAttribute("lancamentoOcorrenciaEditMB");
		if (gridMB != null) {
			gridMB.getCrud().setReadState();
		}
	}

	public void onNovoIndividual() {
		this.parametros.setTipoCadastro(ParametrosLancamentoOcorrenciaVO.TipoCadastro.INDIVIDUAL);
	}

	public void onNovoColetivo() {
		this.parametros.setTipoCadastro(ParametrosLancamentoOcorrenciaVO.TipoCadastro.COLETIVO);
	}

	public List<LocalTrabalho> onFindLocalTrabalho(String codigoOrNome) {
		// Each finder overwrites its list field with the latest query result, so the field holds
		// the matches for the most recent search text.
		locaisTrabalho = lotacaoService.getLocalTrabalhoByCodigoNome(entidadeSelecionada.getCodigo(), codigoOrNome);
		return locaisTrabalho;
	}

	public List<Divisao> onFindDivisao(String codigoOrNome) {
		divisoes = divisaoService.getDivisaoByCodigoNome(entidadeSelecionada.getCodigo(), codigoOrNome);
		return divisoes;
	}

	public List<Trabalhador> onFindTrabalhador(String registroOrNome) {
		trabalhadores = trabalhadorService.findByRegistroNome(entidadeSelecionada.getCodigo(), registroOrNome);
		return trabalhadores;
	}
	
	/**
	 * Returns TRUE at the first ERRO message and FALSE for null or empty input; for the types OK,
	 * ERRO, OK it stops at the second element.
	 */
	public Boolean hasErroBy(List<LancamentoMsgsVo> mensagens) {
		if (mensagens != null && mensagens.size() > 0) {
			for (LancamentoMsgsVo mensagem : mensagens) {
				if (mensagem.getTipo() == LancamentoMsgsVo.Tipo.ERRO) {
					return Boolean.TRUE;
				}
			}
		}
		return Boolean.FALSE;
	}
	
	public List<LancamentoMsgsVo> getMsgsErro() {
		// Returns null, not an empty list, when there are no messages, and an empty list when
		// messages exist but none is ERRO. Any message whose type is neither ERRO nor OK appears
		// in neither this list nor getMsgsOk.
		if (mensagens != null && mensagens.size() > 0) {
			List<LancamentoMsgsVo> msgsErros = new ArrayList<>();
			for (LancamentoMsgsVo msg : mensagens) {
				if (msg.getTipo() == LancamentoMsgsVo.Tipo.ERRO) {
					msgsErros.add(msg);
				}
			}
			return msgsErros;
		}
		return null;
	}
	
	public List<LancamentoMsgsVo> getMsgsOk() {
		if (mensagens != null && mensagens.size() > 0) {
			List<LancamentoMsgsVo> msgsOk = new ArrayList<>();
			for (LancamentoMsgsVo msg : mensagens) {
				if (msg.getTipo() == LancamentoMsgsVo.Tipo.OK) {
					msgsOk.add(msg);
				}
			}
			return msgsOk;
		}
		return null;
	}

	public List<Divisao> getDivisoes() {
		return divisoes;
	}

	public List<Trabalhador> getTrabalhadores() {
		return trabalhadores;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setEntidadeSelecionada(EntidadeMinVo entidadeSelecionada) {
		this.entidadeSelecionada = entidadeSelecionada;
	}

	public void setGridMB(LancamentoOcorrenciaGridMB gridMB) {
		this.gridMB = gridMB;
	}

	public void setDataInicialLimite(Date dataInicialLimite) {
		this.dataInicialLimite = dataInicialLimite;
	}

	public Date getDataInicialLimite() {
		return dataInicialLimite;
	}

	public void setDataFinalLimite(Date dataFinalLimite) {
		this.dataFinalLimite = dataFinalLimite;
	}

	public Date getDataFinalLimite() {
		return dataFinalLimite;
	}

	public List<TipoOcorrencia> getTiposOcorrencias() {
		return tiposOcorrencias;
	}

	public ReferenciaMinVoConverter getReferenciaConverter() {
		return referenciaConverter;
	}

	public List<LocalTrabalho> getLocaisTrabalho() {
		return locaisTrabalho;
	}

	public State getState() {
		return state;
	}

	public ParametrosLancamentoOcorrenciaVO getParametros() {
		return parametros;
	}

	public List<LancamentoMsgsVo> getMensagens() {
		return mensagens;
	}

	/**
	 * Mode of the form: EDIT while parameters are entered, INCONSISTENCIES after a launch that
	 * returned errors; the is methods let the view test it.
	 */
	public static enum State {

		EDIT, INCONSISTENCIES;

		public boolean isEdit() {
			return this == EDIT;
		}

		public boolean isInconsistencies() {
			return this == INCONSISTENCIES;
		}
	}
}
