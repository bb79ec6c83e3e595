/*
 * Backs a supervisor's screen for reviewing licença prêmio requests. After injection, init loads
 * the subdivisions and units the logged-in worker supervises and hands the subdivisions to the
 * subdivision converter; these lists then bound every search and autocomplete.
 * onFiltrarSolicitacoes turns the filter fields into service arguments and stores the result in
 * solicitacoes, which the page reads. Approving and rejecting each set the responsible's situation
 * and then share onSalvarSolicitacao, which stamps the date and the responsible, saves, shows a
 * success message and writes an audit log entry.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoLicencaPremio;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sipweb.api.SolicitacaoLicencaPremioService;
import br.com.zalleto.sipweb.jsf.converter.SubdivisaoConverter;
import br.com.zalleto.sipweb.jsf.converter.TrabalhadorConveter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class SupervisaoLicencaPremioMB {

	private Trabalhador trabalhadorFiltro;
	private Subdivisao subdivisaoFiltro;
	private Integer codigoUnidadeFiltro;
	private Date periodoInicioFiltro;
	private Date periodoFimFiltro;
	/**
	 * Starts at PENDENTE, so the first search lists pending requests unless the user changes it;
	 * onLimparFiltros restores this same default.
	 */
	private SipwebSolicitacaoSituacao situacaoFiltro = SipwebSolicitacaoSituacao.PENDENTE;
	private List<Subdivisao> subdivisoes;
	private List<Unidade> unidades;
	private List<SipwebSolicitacaoLicencaPremio> solicitacoes;

	/**
	 * Each converter can only resolve objects from the list it was last given:
	 * onCompleteTrabalhores fills this one and init fills the subdivision converter.
	 */
	private TrabalhadorConveter trabalhadorConverter = new TrabalhadorConveter();
	private SubdivisaoConverter subdivisaoConverter = new SubdivisaoConverter();

	@EJB
	private CadastroTrabalhadorService cadastroService;
	@EJB
	private SolicitacaoLicencaPremioService solicitacaoService;
	@ManagedProperty(value = "#{sessionTrabalhadorMB}")
	private SessionTrabalhadorMB sessionTrabalhadorMB;
	@ManagedProperty(value = "#{sipwebLogMB}")
	private SipwebLogMB sipwebLog;

	@PostConstruct
	private void init() {
		// Runs after injection, so sessionTrabalhadorMB and cadastroService are already set; both
		// lookups key on the logged-in worker's primary key.
		subdivisoes = cadastroService.getSubdivisoesSupervisionadas(sessionTrabalhadorMB.getTrabalhadorLogado().getTrabalhadorPK());
		subdivisaoConverter.setSubdivisoes(subdivisoes);
		unidades = cadastroService.getUnidadesSupervisionadas(sessionTrabalhadorMB.getTrabalhadorLogado().getTrabalhadorPK());
		sipwebLog.create(SipwebLogRecurso.SOLITACAO).add("Visualização de Solicitações de Licença Prêmio").log();
	}

	public SipwebSolicitacaoSituacao[] getSituacoes() {
		return SipwebSolicitacaoSituacao.values();
	}

	/**
	 * Searches by name only inside the supervised subdivisions, then gives the same list to the
	 * converter so that a suggestion the user picks can be turned back into a Trabalhador on
	 * submit.
	 */
	public List<Trabalhador> onCompleteTrabalhores(String nome) {
		List<Trabalhador> trabalhadoresFiltrados = cadastroService.getTrabalhadoresByNomeSubdivisao(nome, subdivisoes);
		trabalhadorConverter.setTrabalhadores(trabalhadoresFiltrados);
		return trabalhadoresFiltrados;
	}

	public void onFiltrarSolicitacoes() {
		List<Subdivisao> subdivisoesFiltro = new ArrayList<>();

		// A chosen subdivision narrows the search to that one; otherwise the full supervised list
		// itself is passed, not a copy.
		if (subdivisaoFiltro != null) {
			subdivisoesFiltro.add(subdivisaoFiltro);
		} else {
			subdivisoesFiltro = subdivisoes;
		}

		// Stays null unless the session entity isSMA, so for any other entity the service receives
		// no unit list at all.
		List<Unidade> unidadesFiltro = null;
		if (sessionTrabalhadorMB.getEntidade().isSMA()) {
			// A null, zero or negative code means all supervised units; a code of 5, for example,
			// narrows the list to the single unit whose code equals 5.
			if (codigoUnidadeFiltro != null && codigoUnidadeFiltro > 0) {
				unidadesFiltro = new ArrayList<>();
				unidadesFiltro.add(getUnidadeFiltro());
			} else {
				unidadesFiltro = unidades;
			}
		}

		solicitacoes = solicitacaoService.getSolicitacoes(subdivisoesFiltro, unidadesFiltro,
														  trabalhadorFiltro, situacaoFiltro,
														  periodoInicioFiltro, periodoFimFiltro);
	}

	/**
	 * Linear scan of the supervised units comparing codes with equals; returns null when no unit
	 * has the selected code.
	 */
	private Unidade getUnidadeFiltro() {
		for (Unidade u : unidades) {
			if (u.getCodigo().equals(codigoUnidadeFiltro)) {
				return u;
			}
		}

		return null;
	}

	/**
	 * Empties the result list and resets the worker, subdivision and period filters to null and
	 * the situation to PENDENTE.
	 */
	public void onLimparFiltros() {
		solicitacoes = new ArrayList<>();
		trabalhadorFiltro = null;
		subdivisaoFiltro = null;
		periodoFimFiltro = null;
		periodoInicioFiltro = null;
		situacaoFiltro = SipwebSolicitacaoSituacao.PENDENTE;
	}

	/**
	 * The situation must be set before onSalvarSolicitacao runs, because that method both persists
	 * it and reads it back to choose the logged action.
	 */
	public void onAprovarSolicitacao(SipwebSolicitacaoLicencaPremio solicitacao) throws CloneNotSupportedException {
		solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.APROVADA);
		onSalvarSolicitacao(solicitacao);
	}

	public void onRejeitarSolicitacao(SipwebSolicitacaoLicencaPremio solicitacao) throws CloneNotSupportedException {
		solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.REJEITADA);
		onSalvarSolicitacao(solicitacao);
	}

	/**
	 * Date and responsible are stamped before the save so they are persisted with it; the success
	 * message and the log entry are only reached if the save does not throw. The logged Ação is
	 * "Aprovar" when the saved situation reports isAprovado and "Rejeitar" otherwise.
	 */
	private void onSalvarSolicitacao(SipwebSolicitacaoLicencaPremio solicitacao) throws CloneNotSupportedException {
		solicitacao.setDataRespostaResponsavel(new Date());
		solicitacao.setResponsavel(sessionTrabalhadorMB.getTrabalhadorLogado());
		solicitacaoService.salvarSolicitacaoResponsavel(solicitacao);
		UtilMB.getInstance().addSuccessCommitMsg();
		sipwebLog.create(SipwebLogRecurso.SOLITACAO).
				add("Avaliação de Solicitação de Licença Prêmio").
				add("Protocolo", solicitacao.getProtocolo()).
				add("Ação", solicitacao.getSituacaoResponsavel().isAprovado() ? "Aprovar" : "Rejeitar").
				log();
	}

	/**
	 * Calls equals on the argument, so a null situation throws NullPointerException.
	 */
	public boolean isPendente(SipwebSolicitacaoSituacao situacao) {
		return situacao.equals(SipwebSolicitacaoSituacao.PENDENTE);
	}

	public Trabalhador getTrabalhadorFiltro() {
		return trabalhadorFiltro;
	}

	public void setTrabalhadorFiltro(Trabalhador trabalhadorFiltro) {
		this.trabalhadorFiltro = trabalhadorFiltro;
	}

	public Subdivisao getSubdivisaoFiltro() {
		return subdivisaoFiltro;
	}

	public void setSubdivisaoFiltro(Subdivisao subdivisaoFiltro) {
		this.subdivisaoFiltro = subdivisaoFiltro;
	}

	public Date getPeriodoInicioFiltro() {
		return periodoInicioFiltro;
	}

	public void setPeriodoInicioFiltro(Date periodoInicioFiltro) {
		this.periodoInicioFiltro = periodoInicioFiltro;
	}

	public Date getPeriodoFimFiltro() {
		return periodoFimFiltro;
	}

	public void setPeriodoFimFiltro(Date periodoFimFiltro) {
		this.periodoFimFiltro = periodoFimFiltro;
	}

	public SipwebSolicitacaoSituacao getSituacaoFiltro() {
		return situacaoFiltro;
	}

	public void setSituacaoFiltro(SipwebSolicitacaoSituacao situacaoFiltro) {
		this.situacaoFiltro = situacaoFiltro;
	}

	public List<Subdivisao> getSubdivisoes() {
		return subdivisoes;
	}

	public TrabalhadorConveter getTrabalhadorConverter() {
		return trabalhadorConverter;
	}

	public SubdivisaoConverter getSubdivisaoConverter() {
		return subdivisaoConverter;
	}

	public void setSessionTrabalhadorMB(SessionTrabalhadorMB sessionTrabalhadorMB) {
		this.sessionTrabalhadorMB = sessionTrabalhadorMB;
	}

	public List<SipwebSolicitacaoLicencaPremio> getSolicitacoes() {
		return solicitacoes;
	}

	public void setSipwebLog(SipwebLogMB sipwebLog) {
		this.sipwebLog = sipwebLog;
	}

	public Integer getCodigoUnidadeFiltro() {
		return codigoUnidadeFiltro;
	}

	public void setCodigoUnidadeFiltro(Integer codigoUnidadeFiltro) {
		this.codigoUnidadeFiltro = codigoUnidadeFiltro;
	}

	public List<Unidade> getUnidades() {
		return unidades;
	}

	public void setUnidades(List<Unidade> unidades) {
		this.unidades = unidades;
	}
}
