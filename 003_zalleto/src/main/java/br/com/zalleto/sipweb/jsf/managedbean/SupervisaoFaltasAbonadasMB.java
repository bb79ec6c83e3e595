/*
 * Backs a view-scoped page where a supervisor lists, filters and answers excused-absence requests
 * from the subdivisions and units they supervise. init loads those subdivisions and units for the
 * logged-in worker, hands the subdivisions to the converter, keeps the request context path and
 * writes an audit log entry. The page binds the filter fields, and onFiltrarSolicitacoes turns
 * them into subdivision and unit lists for the service query. Approve and reject set the statuses
 * and then share onSalvarSolicitacao, which stamps dates, records the responsible worker, saves
 * and then either logs or shows the business error.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoFaltaAbonada;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sipweb.api.SolicitacaoFaltaAbonadaService;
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
import javax.faces.context.FacesContext;

@ManagedBean
@ViewScoped
public class SupervisaoFaltasAbonadasMB {

    private Trabalhador trabalhadorFiltro;
    private Subdivisao subdivisaoFiltro;
    /**
     * Used only when the session entity is SMA; null or any value of zero or less means every
     * supervised unit.
     */
    private Integer codigoUnidadeFiltro;
    private Date periodoInicioFiltro;
    private Date periodoFimFiltro;
    /**
     * Starts as PENDENTE so the first query shows open requests, and onLimparFiltros puts it back
     * to the same value.
     */
    private SipwebSolicitacaoSituacao situacaoFiltro = SipwebSolicitacaoSituacao.PENDENTE;
    private List<Subdivisao> subdivisoes;
    private List<Unidade> unidades;
    private List<SipwebSolicitacaoFaltaAbonada> solicitacoes;
    /**
     * Receives the worker list from the latest autocomplete search, so each new search replaces
     * what it was given before.
     */
    private TrabalhadorConveter trabalhadorConverter = new TrabalhadorConveter();
    private SubdivisaoConverter subdivisaoConverter = new SubdivisaoConverter();
    /**
     * Request context path captured in init and passed to the service on every save, for example
     * "/sipweb".
     */
    private String webContext;

    @EJB
    private CadastroTrabalhadorService cadastroService;
    @EJB
    private SolicitacaoFaltaAbonadaService solicitacaoService;

    @ManagedProperty("#{sessionTrabalhadorMB}")
    private SessionTrabalhadorMB sessionTrabalhadorMB;
    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    @PostConstruct
    private void init() {
        // Read once per view, so every save from this view uses the same path.
        webContext = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath();
        // Supervised subdivisions are the default query scope, the scope of the autocomplete
        // search and the converter's source, so init must run before any of these.
        subdivisoes = cadastroService
                .getSubdivisoesSupervisionadas(sessionTrabalhadorMB.getTrabalhadorLogado().getTrabalhadorPK());
        subdivisaoConverter.setSubdivisoes(subdivisoes);
        unidades = cadastroService
                .getUnidadesSupervisionadas(sessionTrabalhadorMB.getTrabalhadorLogado().getTrabalhadorPK());
        sipwebLog
                .create(SipwebLogRecurso.SOLITACAO)
                .add("Visualização de Solicitações de Faltas Abonadas")
                .log();
    }

    /**
     * Supplies every status value for the status filter choice.
     */
    public SipwebSolicitacaoSituacao[] getSituacoes() {
        return SipwebSolicitacaoSituacao.values();
    }

    public List<Trabalhador> onCompleteTrabalhores(String nome) {
        // The name search is limited to the supervised subdivisions, so workers outside them never
        // appear as suggestions.
        List<Trabalhador> trabalhadoresFiltrados = cadastroService.getTrabalhadoresByNomeSubdivisao(nome, subdivisoes);
        trabalhadorConverter.setTrabalhadores(trabalhadoresFiltrados);
        return trabalhadoresFiltrados;
    }

    public void onFiltrarSolicitacoes() {
        List<Subdivisao> subdivisoesFiltro;
        // A chosen subdivision narrows the query to a one-element list; with none chosen, all
        // supervised subdivisions are sent.
        if (subdivisaoFiltro != null) {
            subdivisoesFiltro = new ArrayList<>();
            subdivisoesFiltro.add(subdivisaoFiltro);
        } else {
            subdivisoesFiltro = subdivisoes;
        }
        // Stays null when the entity is not SMA, so in that case the service receives no unit list
        // at all.
        List<Unidade> unidadesFiltro = null;
        if (sessionTrabalhadorMB.getEntidade().isSMA()) {
            // Example: code 12 sends a list holding only the loaded unit whose code is 12, while a
            // code of 0 or null sends every supervised unit.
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
     * Linear search of the supervised units by Integer equality on the code; returns null when no
     * loaded unit has that code.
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
     * Resets five filters but leaves the unit code and the current result list unchanged until the
     * next filter run.
     */
    public void onLimparFiltros() {
        trabalhadorFiltro = null;
        subdivisaoFiltro = null;
        periodoFimFiltro = null;
        periodoInicioFiltro = null;
        situacaoFiltro = SipwebSolicitacaoSituacao.PENDENTE;
    }

    /**
     * Only the supervisor status is set here, so onSalvarSolicitacao leaves the HR date and the HR
     * status untouched.
     */
    public void onAprovarSolicitacao(SipwebSolicitacaoFaltaAbonada solicitacao) throws CloneNotSupportedException {
        solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.APROVADA);
        onSalvarSolicitacao(solicitacao);
    }

    /**
     * Both statuses become REJEITADA, and because the supervisor status is no longer approved, the
     * save also stamps the HR response date.
     */
    public void onRejeitarSolicitacao(SipwebSolicitacaoFaltaAbonada solicitacao) throws CloneNotSupportedException {
        solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.REJEITADA);
        solicitacao.setSituacaoRh(SipwebSolicitacaoSituacao.REJEITADA);
        onSalvarSolicitacao(solicitacao);
    }

    /**
     * The supervisor response date is stamped with the current time. The HR response date is
     * stamped only on rejection, when the HR status is set as well. The responsible
     * worker is recorded by the registration number from the logged-in worker's key.
     */
    private void onSalvarSolicitacao(SipwebSolicitacaoFaltaAbonada solicitacao) throws CloneNotSupportedException {
        solicitacao.setDataRespostaResponsavel(new Date());
        // Reads the status the caller has just set, so approve and reject must set it before
        // delegating here.
        if (!solicitacao.getSituacaoResponsavel().isAprovado()) {
            solicitacao.setDataRespostaRh(new Date());
        }
        solicitacao.setResponsavelRegistro(sessionTrabalhadorMB.getTrabalhadorLogado().getTrabalhadorPK().getRegistro());
        // The success message and the audit entry come only after the save returns; a
        // BusinessException shows an error and writes no log, while other exceptions propagate.
        try {
            solicitacaoService.salvarSolicitacao(solicitacao, webContext);
            UtilMB.getInstance().addSuccessCommitMsg();
            sipwebLog
                    .create(SipwebLogRecurso.SOLITACAO)
                    .add("Avaliação de Solicitação da Falta Abonada")
                    .add("Protocolo", solicitacao.getProtocolo())
                    .add("Ação", solicitacao.getSituacaoResponsavel().isAprovado() ? "Aprovar" : "Rejeitar")
                    .log();
        } catch (BusinessException e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public Trabalhador getTrabalhadorFiltro() {
        return trabalhadorFiltro;
    }

    /**
     * Calls equals on the argument, so it must not be null.
     */
    public boolean isPendente(SipwebSolicitacaoSituacao situacao) {
        return situacao.equals(SipwebSolicitacaoSituacao.PENDENTE);
    }

    public void setTrabalhadorFiltro(Trabalhador trabalhadorFiltro) {
        this.trabalhadorFiltro = trabalhadorFiltro;
    }

    public TrabalhadorConveter getTrabalhadorConverter() {
        return trabalhadorConverter;
    }

    public Subdivisao getSubdivisaoFiltro() {
        return subdivisaoFiltro;
    }

    public void setSubdivisaoFiltro(Subdivisao subdivisaoFiltro) {
        this.subdivisaoFiltro = subdivisaoFiltro;
    }

    public List<Subdivisao> getSubdivisoes() {
        return subdivisoes;
    }

    public SubdivisaoConverter getSubdivisaoConverter() {
        return subdivisaoConverter;
    }

    public void setSessionTrabalhadorMB(SessionTrabalhadorMB sessionTrabalhadorMB) {
        this.sessionTrabalhadorMB = sessionTrabalhadorMB;
    }

    public SipwebSolicitacaoSituacao getSituacaoFiltro() {
        return situacaoFiltro;
    }

    public void setSituacaoFiltro(SipwebSolicitacaoSituacao situacaoFiltro) {
        this.situacaoFiltro = situacaoFiltro;
    }

    public List<SipwebSolicitacaoFaltaAbonada> getSolicitacoes() {
        return solicitacoes;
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
