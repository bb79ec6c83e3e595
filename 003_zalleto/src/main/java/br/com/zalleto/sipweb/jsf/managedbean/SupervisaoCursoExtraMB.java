/*
 * Lets a supervisor filter, approve and reject course-extra requests from workers in the
 * subdivisions they supervise. On construction it loads those subdivisions, gives them to the
 * subdivision converter and logs the visit. Worker autocomplete searches only inside those
 * subdivisions and refreshes the worker converter with the results. Filtering passes the
 * subdivision list, worker, status and date range to the service. Approving or rejecting sets the
 * status, stamps the response date and the supervisor's registration, saves, and logs the action
 * on success.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoCursoExtra;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.SolicitacaoCursoExtraService;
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
public class SupervisaoCursoExtraMB {

    private Trabalhador trabalhadorFiltro;
    private Subdivisao subdivisaoFiltro;
    private Date periodoInicioFiltro;
    private Date periodoFimFiltro;
    /**
     * Filtering starts from PENDENTE, and onLimparFiltros restores it.
     */
    private SipwebSolicitacaoSituacao situacaoFiltro = SipwebSolicitacaoSituacao.PENDENTE;
    private List<Subdivisao> subdivisoes;
    private List<SipwebSolicitacaoCursoExtra> solicitacoes;
    /**
     * The converters can resolve only the entries in the lists last handed to them. That is why
     * init and every autocomplete call refresh those lists.
     */
    private TrabalhadorConveter trabalhadorConverter = new TrabalhadorConveter();
    private SubdivisaoConverter subdivisaoConverter = new SubdivisaoConverter();
    private String webContext;
    @EJB
    private CadastroTrabalhadorService cadastroService;
    @EJB
    private SolicitacaoCursoExtraService solicitacaoService;
    @ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador responsavel;
    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    @PostConstruct
    private void init() {
        webContext = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath();
        // This list bounds both the autocomplete search and any filter without a subdivision
        // chosen.
        subdivisoes = cadastroService.getSubdivisoesSupervisionadas(responsavel.getTrabalhadorPK());
        subdivisaoConverter.setSubdivisoes(subdivisoes);
        sipwebLog.create(SipwebLogRecurso.SOLITACAO)
                .add("Visualização Solicitações de Curso Extra")
                .log();
    }

    public SipwebSolicitacaoSituacao[] getSituacoes() {
        return SipwebSolicitacaoSituacao.values();
    }

    /**
     * Each search replaces the worker converter's list, so only workers from the latest search can
     * be converted back from the form.
     */
    public List<Trabalhador> onCompleteTrabalhores(String nome) {
        List<Trabalhador> trabalhadoresFiltrados = cadastroService.getTrabalhadoresByNomeSubdivisao(nome, subdivisoes);
        trabalhadorConverter.setTrabalhadores(trabalhadoresFiltrados);
        return trabalhadoresFiltrados;
    }

    public void onFiltrarSolicitacoes() {
        // This local shadows the field. A chosen subdivision narrows the search to that one;
        // otherwise all supervised subdivisions are passed. For example, supervising A, B and C
        // with B chosen sends [B], and with none chosen sends [A, B, C].
        List<Subdivisao> subdivisoes = new ArrayList<>();

        if (subdivisaoFiltro != null) {
            subdivisoes.add(subdivisaoFiltro);
        } else {
            subdivisoes = this.subdivisoes;
        }

        // The results are set only here. Approving or rejecting does not reload them, so the list
        // keeps the changed rows until the next filter.
        solicitacoes = solicitacaoService.getSolicitacoes(
                subdivisoes,
                trabalhadorFiltro,
                situacaoFiltro,
                periodoInicioFiltro,
                periodoFimFiltro);
    }

    /**
     * Resets the filter fields but leaves the current results on screen.
     */
    public void onLimparFiltros() {
        trabalhadorFiltro = null;
        subdivisaoFiltro = null;
        periodoFimFiltro = null;
        periodoInicioFiltro = null;
        situacaoFiltro = SipwebSolicitacaoSituacao.PENDENTE;
    }

    public void onAprovarSolicitacao(SipwebSolicitacaoCursoExtra solicitacao) throws CloneNotSupportedException {
        solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.APROVADA);
        onSalvarSolicitacao(solicitacao);
    }

    public void onRejeitarSolicitacao(SipwebSolicitacaoCursoExtra solicitacao) throws CloneNotSupportedException {
        solicitacao.setSituacaoResponsavel(SipwebSolicitacaoSituacao.REJEITADA);
        onSalvarSolicitacao(solicitacao);
    }

    /**
     * The entity is changed before the save. If the save throws BusinessException, the in-memory
     * row keeps the new status, date and supervisor, and the error is shown. Other exceptions
     * propagate to the caller. The log is written only after a successful save.
     */
    private void onSalvarSolicitacao(SipwebSolicitacaoCursoExtra solicitacao) throws CloneNotSupportedException {
        solicitacao.setDataRespostaResponsavel(new Date());
        solicitacao.setResponsavelRegistro(responsavel.getTrabalhadorPK().getRegistro());
        try {
            solicitacaoService.salvarSolicitacao(solicitacao, webContext);
            UtilMB.getInstance().addSuccessCommitMsg();
            sipwebLog.create(SipwebLogRecurso.SOLITACAO)
                    .add("Avaliação de Solicitação de Curso Extra")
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
     * Compares with PENDENTE by equals; a row can test its own status with it.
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

    public Trabalhador getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(Trabalhador responsavel) {
        this.responsavel = responsavel;
    }

    public SipwebSolicitacaoSituacao getSituacaoFiltro() {
        return situacaoFiltro;
    }

    public void setSituacaoFiltro(SipwebSolicitacaoSituacao situacaoFiltro) {
        this.situacaoFiltro = situacaoFiltro;
    }

    public List<SipwebSolicitacaoCursoExtra> getSolicitacoes() {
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

}
