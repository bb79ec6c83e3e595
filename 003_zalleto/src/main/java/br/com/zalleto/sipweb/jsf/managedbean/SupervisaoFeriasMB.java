/*
 * Backs a view-scoped page where a supervisor lists, filters and answers vacation requests from
 * the subdivisions and units they supervise. init loads those subdivisions and units for the
 * logged-in worker, gives the subdivisions to the converter and writes an audit log entry.
 * Autocomplete and filtering both switch on whether the session entity is SMA, picking unit-based
 * or subdivision-based scope. Approve and reject set the supervisor status and share
 * onSalvarSolicitacao, which stamps the date, records the logged-in worker and saves.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoFerias;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sipweb.api.SolicitacaoFeriasService;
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
public class SupervisaoFeriasMB {

    private Trabalhador trabalhadorFiltro;
    private Subdivisao subdivisaoFiltro;
    /**
     * Read only for SMA entities; null or any value of zero or less selects every supervised unit.
     */
    private Integer codigoUnidadeFiltro;
    private Date periodoInicioFiltro;
    private Date periodoFimFiltro;
    /**
     * Defaults to PENDENTE, and onLimparFiltros restores this same value.
     */
    private SipwebSolicitacaoSituacao situacaoFiltro = SipwebSolicitacaoSituacao.PENDENTE;
    private List<Subdivisao> subdivisoes;
    private List<Unidade> unidades;
    private List<SipwebSolicitacaoFerias> solicitacoes;
    /**
     * Its worker list is replaced on each autocomplete call with that call's results.
     */
    private TrabalhadorConveter trabalhadorConverter = new TrabalhadorConveter();
    private SubdivisaoConverter subdivisaoConverter = new SubdivisaoConverter();

    @EJB
    private CadastroTrabalhadorService cadastroService;
    @EJB
    private SolicitacaoFeriasService solicitacaoService;

    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    @ManagedProperty("#{sessionTrabalhadorMB}")
    private SessionTrabalhadorMB sessionTrabalhadorMB;

    @PostConstruct
    private void init() {
        // These lists set the default query scope and the autocomplete scope, so init must finish
        // before the page filters or searches.
        subdivisoes = cadastroService
                .getSubdivisoesSupervisionadas(sessionTrabalhadorMB.getTrabalhadorLogado().getTrabalhadorPK());
        subdivisaoConverter.setSubdivisoes(subdivisoes);
        unidades = cadastroService
                .getUnidadesSupervisionadas(sessionTrabalhadorMB.getTrabalhadorLogado().getTrabalhadorPK());
        sipwebLog
                .create(SipwebLogRecurso.SOLITACAO)
                .add("Visualização de Solicitações de Férias")
                .log();
    }

    public SipwebSolicitacaoSituacao[] getSituacoes() {
        return SipwebSolicitacaoSituacao.values();
    }

    public List<Trabalhador> onCompleteTrabalhores(String nome) {
        List<Trabalhador> trabalhadoresFiltrados = null;

        // SMA entities search names within the supervised units; all others search within the
        // supervised subdivisions.
        if (sessionTrabalhadorMB.getEntidade().isSMA()) {
            trabalhadoresFiltrados = cadastroService.getTrabalhadoresByNomeUnidade(nome, unidades);
        } else {
            trabalhadoresFiltrados = cadastroService.getTrabalhadoresByNomeSubdivisao(nome, subdivisoes);
        }
        trabalhadorConverter.setTrabalhadores(trabalhadoresFiltrados);
        return trabalhadoresFiltrados;
    }

    public void onFiltrarSolicitacoes() {
        List<Subdivisao> subdivisoesFiltro;
        // A selected subdivision becomes a one-element list; otherwise every supervised
        // subdivision is sent.
        if (subdivisaoFiltro != null) {
            subdivisoesFiltro = new ArrayList<>();
            subdivisoesFiltro.add(subdivisaoFiltro);
        } else {
            subdivisoesFiltro = subdivisoes;
        }
        // Left null for non-SMA entities, so the service then receives no unit restriction list.
        List<Unidade> unidadesFiltro = null;
        if (sessionTrabalhadorMB.getEntidade().isSMA()) {
            // Example: code 7 sends only the loaded unit whose code is 7, while null or 0 sends
            // all supervised units.
            if (codigoUnidadeFiltro != null && codigoUnidadeFiltro > 0) {
                unidadesFiltro = new ArrayList<>();
                unidadesFiltro.add(this.getUnidadeFiltro());
            } else {
                unidadesFiltro = unidades;
            }
        }

        solicitacoes = solicitacaoService.getSolicitacoes(subdivisoesFiltro, unidadesFiltro, trabalhadorFiltro, situacaoFiltro, periodoInicioFiltro, periodoFimFiltro);
    }

    /**
     * Walks the supervised units and matches the code with Integer equality; returns null if none
     * matches.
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
     * Clears the worker, subdivision and both dates, and restores PENDENTE, while the unit code
     * and the current results stay as they are.
     */
    public void onLimparFiltros() {
        trabalhadorFiltro = null;
        subdivisaoFiltro = null;
        periodoFimFiltro = null;
        periodoInicioFiltro = null;
        situacaoFiltro = SipwebSolicitacaoSituacao.PENDENTE;
    }

    public void onAprovarSolicitacao(SipwebSolicitacaoFerias solicitacao) throws CloneNotSupportedException {
        solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.APROVADA);
        onSalvarSolicitacao(solicitacao);
    }

    /**
     * Only the supervisor status changes; nothing in this method sets an HR status.
     */
    public void onRejeitarSolicitacao(SipwebSolicitacaoFerias solicitacao) throws CloneNotSupportedException {
        solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.REJEITADA);
        onSalvarSolicitacao(solicitacao);
    }

    /**
     * Has no catch, so any exception from the service propagates and skips both the success
     * message and the audit entry.
     */
    private void onSalvarSolicitacao(SipwebSolicitacaoFerias solicitacao) throws CloneNotSupportedException {
        solicitacao.setDataRespostaResponsavel(new Date());
        // Stores the logged-in worker object itself as the responsible party, not only its
        // registration number.
        solicitacao.setResponsavel(sessionTrabalhadorMB.getTrabalhadorLogado());
        solicitacaoService.salvarSolicitacaoResponsavel(solicitacao);
        UtilMB.getInstance().addSuccessCommitMsg();
        sipwebLog
                .create(SipwebLogRecurso.SOLITACAO)
                .add("Avaliação de Solicitação de Férias")
                .add("Protocolo", solicitacao.getProtocolo())
                .add("Ação", solicitacao.getSituacaoResponsavel().isAprovado() ? "Aprovar" : "Rejeitar")
                .log();
    }

    /**
     * The argument must not be null, because equals is called on it.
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

    public List<SipwebSolicitacaoFerias> getSolicitacoes() {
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
