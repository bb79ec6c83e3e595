/*
 * Edits one Falta and limits which events it may use. Init loads the grid's Falta by id and the
 * selected entity code, unless isCreateState holds; in that case it makes a new Falta bound to
 * that entity. Init then computes the allowed event keys. onSave requires days or launch hours,
 * derives whichever is missing, saves through eventuaisService, and then leaves edit mode. Leaving
 * edit mode removes this bean from the view scope and puts the grid's Crud in read state.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.sip.business.admin.SipWebParamsService;
import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.impl.PerfilUsuarioService;
import br.com.zalleto.sip.business.impl.PermissoesPerfilEventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.PermissoesPerfilEventoPK;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroLancamentoFaltaEditMB implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private CadastroEventuaisService eventuaisService;

	@EJB
	private PermissoesPerfilEventoService permissoesPerfilEventoService;

	@EJB
	private PerfilUsuarioService perfilUsuarioService;

	@EJB
	private EventoService eventoService;

	@EJB
	private SipWebParamsService sipWebParamsService;

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCodigo;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{cadastroLancamentoFaltaGridMB}")
	private CadastroLancamentoFaltaGridMB gridMB;

	private Falta falta;

	/**
	 * Stays null if the profile-restricted branch gets null permission keys on the first
	 * computation.
	 */
	private List<EventoPK> eventosPkList;

	@PostConstruct
	private void init() {
		// isCreateState is true when no grid bean is injected, so without a grid a new Falta is
		// always created.
		if (!isCreateState()) {
			falta = eventuaisService.getFaltaFetched(gridMB.getFalta().getId(), entidadeCodigo);
		} else {
			falta = new Falta();
			falta.setEntidadeCodigo(entidadeCodigo);
		}
		definirEventosPermitidos();
	}

	public void definirEventosPermitidos() {
		// Users for whom isUsuarioSIP holds, or any user when the parameter does not restrict to
		// profile events, get every event of the four classifications. Other users get only events
		// permitted for their profiles.
		if (userSession.getUsuarioSip().isUsuarioSIP() || !sipWebParamsService.permitirApenasEventosDoPerfilNoLancamentoDeFaltas()) {
			eventosPkList = eventoService.getListBy(userSession.getEntidadeSelecionada().getCodigo(), getEventoClassificacaoSearch());
		} else {
			List<Integer> codigosPerfilUsuarios = new ArrayList<>();
			// Collects the code of every profile of the logged user to look up their event
			// permissions.
			for (PerfilUsuarios perfilUsuario : perfilUsuarioService.getListBy(userSession.getUsuarioSip().getCodigo())) {
				codigosPerfilUsuarios.add(perfilUsuario.getCodigo());
			}
			List<PermissoesPerfilEventoPK> pksPermissoes = permissoesPerfilEventoService.getListPksBy(userSession.getEntidadeSelecionada().getCodigo(), codigosPerfilUsuarios);
			// When no permission keys come back, eventosPkList keeps its previous value.
			if (pksPermissoes != null) {
				eventosPkList = eventoService.getListBy(userSession.getEntidadeSelecionada().getCodigo(), pksPermissoes, getEventoClassificacaoSearch());
			}
		}
	}

	public void onCancel() {
		setReadState();
	}

	public void onSave() {
		// At least one of days or launch hours must be filled; otherwise only a message is added
		// and nothing is saved.
		if (falta.getDias() == null && falta.getHorasLancamento() == null) {
			messages.addError("Informe a quantidade de dias ou horas.");
		} else {
			try {
				// Days missing: they are computed from the Falta. If both are filled, neither is
				// recomputed.
				if (falta.getDias() == null) {
					setDiasAndQuantidadeHoras();
					// Still null only when calculaDias threw, and the message is already added, so
					// it returns before saving and keeps the form open.
					if (falta.getDias() == null) {
						return;
					}
				} else if (falta.getHorasLancamento() == null) {
					// Hours missing: quantity and launch hours are both derived from days and the
					// worker's effective hours.
					setQuantidadeAndLancamentoHoras();
				}
				// The create flag comes from the Crud state, and the logged user's code is passed
				// along. Any exception keeps the form open with its message.
				eventuaisService.saveFalta(falta, isCreateState(), Boolean.TRUE, userSession.getUsuarioSip().getCodigo(), Boolean.FALSE);
				messages.addSuccessSave();
				setReadState();
			} catch (Exception e) {
				messages.addError(e);
			}
		}
	}

	public void setReadState() {
		// Removing the bean by its default managed-bean name makes the next edit create a fresh
		// instance, so init runs again.
		ViewScopeUtils.removeAttribute("cadastroLancamentoFaltaEditMB");
		if (gridMB != null) {
			gridMB.getCrud().setReadState();
		}
	}

	public boolean isCreateState() {
		if (gridMB != null) {
			// Compares with CrudState.CREATE.equals, so a null Crud state counts as not create.
			return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
		}

		return true;
	}

	public void onLoadMesAndAno() {
		eventuaisService.setMesAnoFrequencia(falta);
	}

	public void setQuantidadeAndLancamentoHoras() {
		getFalta().setQuantidadeHoras(calculaQuantidadeHoras());
		// Needs the Falta's Trabalhador with non-null horasEfetivas, because doubleValue is called
		// on it.
		getFalta().setHorasLancamento(SIPUtil.diasToHoras(getFalta().getDias(), getFalta().getTrabalhador().getHorasEfetivas().doubleValue()));
	}

	/**
	 * A BusinessException here only adds a message and leaves days null, so onSave stops without
	 * saving.
	 */
	public void setDiasAndQuantidadeHoras() {
		try {
			double dias = eventuaisService.calculaDias(falta);
			// The result is rounded through SIPNumberUtil before being stored back as a double.
			BigDecimal diasRounded = SIPNumberUtil.round(BigDecimal.valueOf(dias));
			falta.setDias(diasRounded.doubleValue());
		} catch (BusinessException e) {
			messages.addError(e);
		}
	}

	private Double calculaQuantidadeHoras() {
		// Uses the same inputs as diasToHoras, which are days and the worker's effective hours,
		// but through the service.
		return eventuaisService.getQuantidadeHorasFromDiaAndHorasEfetivas(getFalta().getDias(), getFalta().getTrabalhador().getHorasEfetivas().doubleValue());
	}

	public List<String> getEventoClassificacaoSearch() {
		// The four falta classifications, used as the event filter in both branches of
		// definirEventosPermitidos.
		return Arrays.asList(
				EventoClassificacao.FALTA_ABONADA.getId(),
				EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO.getId(),
				EventoClassificacao.FALTA_INJUSTIFICADA.getId(),
				EventoClassificacao.FALTA_JUSTIFICADA.getId());
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setGridMB(CadastroLancamentoFaltaGridMB gridMB) {
		this.gridMB = gridMB;
	}

	public Falta getFalta() {
		return falta;
	}

	public void setFalta(Falta falta) {
		this.falta = falta;
	}

	public List<EventoPK> getEventosPkList() {
		return eventosPkList;
	}

}
