/*
 * Backs a JSF view for vacation requests. On creation it loads the worker's request history; when
 * the parameter for choosing an acquisition period is on, it also loads the periods and picks a
 * default. solicitarFerias validates the form against the app parameters and copies in the worker
 * and, if enabled, the selected period's code. It then saves through the service with the context
 * path and parameters, reports the protocol, writes an audit entry and resets the form. The
 * selected period is shared by saving, validation, the audit entry and loadPeriodoAquisitivoVO,
 * which maps a history entry back to its period.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.FeriasMovimento;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoFerias;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.SolicitacaoFeriasService;
import br.com.zalleto.sipweb.vo.SolicitacaoFeriasPeriodoVo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.apache.commons.lang3.StringUtils;
import org.primefaces.event.ToggleEvent;
import org.primefaces.model.Visibility;

@ManagedBean(name = "solicitacaoFeriasMB")
@ViewScoped
public class SolicitacaoFeriasMB implements Serializable {

    private static final Logger logger = Logger.getLogger(SolicitacaoFeriasMB.class.getName());
    private static final long serialVersionUID = 2293187926546025464L;

    private SipwebSolicitacaoFerias solicitacao = new SipwebSolicitacaoFerias();
    private List<SipwebSolicitacaoFerias> solicitacoes;

    private String webContext;

    @EJB
    private SolicitacaoFeriasService solicitacaoService;
    @ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhador;
    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    @ManagedProperty("#{appMB}")
    private AppMB appmb;

    // PERIODOS AQUISITIVOS DE FERIAS
    private List<SolicitacaoFeriasPeriodoVo> periodosAquisitivos;
    private SolicitacaoFeriasPeriodoVo periodoAquisitivoSelecionado;
    private List<FeriasMovimento> movimentosDeFerias;
    /**
     * Passed to the service when periods are loaded, so changing it takes effect on the next
     * loadPeriodosAquisitivos call.
     */
    private Boolean visualizarPeriodosPagos = Boolean.FALSE;

    @PostConstruct
    private void init() {
        this.webContext = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath();
        loadSolicitacoes();
        if (appmb.getParams().getSelecionarPeriodoAquisitivoNaSolicitacaoDeFerias()) {
            loadPeriodosAquisitivos();
        }
    }

    /**
     * Fetches the periods by CPF, the paid-period flag and the minimum-year parameter, then picks
     * a default. For example, periods A (not vencido) and B (vencido) select B and write B's code
     * into the form. If none is vencido, A is selected but the form's period code is left
     * unchanged.
     */
    public void loadPeriodosAquisitivos() {
        setPeriodosAquisitivos(
                solicitacaoService.getPeriodosAquisitivos(
                        trabalhador.getDocumentosPessoais().getCpf(),
                        visualizarPeriodosPagos,
                        appmb.getParams().getAnoMinimoParaExibirPeridosDeFerias()
                )
        );
        // Reset so a selection from an earlier load cannot survive a reload.
        periodoAquisitivoSelecionado = null;
        for (SolicitacaoFeriasPeriodoVo periodo : periodosAquisitivos) {
            if (periodo.getVencido()) {
                solicitacao.setPeriodoAquisitivoCodigo(periodo.getCodigo());
                periodoAquisitivoSelecionado = periodo;
                break;
            }
        }
        if (periodoAquisitivoSelecionado == null) {
            // An empty list leaves the selection null.
            if (periodosAquisitivos.iterator().hasNext()) {
                periodoAquisitivoSelecionado = periodosAquisitivos.iterator().next();
            }
        }
    }

    public void solicitarFerias() {
        try {
            // Validation runs before the form is touched or sent, so a rejected request is never
            // saved.
            validateSolicitacaoFerias();
            this.solicitacao.setTrabalhador(this.trabalhador);
            // When period selection is on, the selected period's code overrides whatever code the
            // form already held.
            if (appmb.getParams().getSelecionarPeriodoAquisitivoNaSolicitacaoDeFerias()) {
                this.solicitacao.setPeriodoAquisitivoCodigo(periodoAquisitivoSelecionado.getCodigo());
            }

            this.solicitacao = solicitacaoService.salvarSolicitacao(
                    this.solicitacao,
                    this.webContext,
                    this.appmb.getParams()
            );

            UtilMB.getInstance().addSuccessCommitMsg(
                    "Registrada com sucesso. Protocolo " + this.solicitacao.getProtocolo()
            );

            writeSipwebLog();

            this.solicitacao = new SipwebSolicitacaoFerias();
            this.loadSolicitacoes();

        } catch (BusinessException be) {
            // Business rule failures are logged and shown with their own message; any other
            // exception gets a generic message and a full stack trace in the log.
            logger.log(Level.SEVERE, be.getMessage());
            UtilMB.getInstance().addMessageError(be.getMessage());
        } catch (Exception e) {
            // Other failures get a generic message for the user, and the full stack trace goes to
            // the log.
            UtilMB.getInstance().addMessageError("Ocorreu um erro desconhecido, por favor entre em contato com o administrador do sistema.");
            logger.log(Level.SEVERE, e.toString(), e);
        }

    }

    /**
     * Builds the audit entry from the saved request. It must run before the form is replaced,
     * since it reads solicitacao.
     */
    private void writeSipwebLog() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        SipwebLogMB log = sipwebLog.create(SipwebLogRecurso.SOLITACAO).add("Solicitação de Férias");

        // The period line uses the selected period's dates next to the request's own period code.
        if (solicitacao.getPeriodoAquisitivoCodigo() != null) {

            log.add("Período Aquisitivo",
                    solicitacao.getPeriodoAquisitivoCodigo()
                    + " " + sdf.format(periodoAquisitivoSelecionado.getAquisitivoInicio())
                    + " - " + sdf.format(periodoAquisitivoSelecionado.getAquisitivoFim()));
        }

        log.add("Gozo Início", new SimpleDateFormat("dd/MM/yyyy").format(solicitacao.getGozoInicio()))
                .add("Gozo Fim", new SimpleDateFormat("dd/MM/yyyy").format(solicitacao.getGozoFim()))
                .add("Observação", solicitacao.getTextoSolicitacao());

        // Payment month and bonus days are logged only when a payment month was given.
        if (solicitacao.getMesPagamento() != null) {
            log.add("Mês de Pagamento", solicitacao.getMesPagamento())
                    .add("Dias de Abono", Integer.toString(solicitacao.getDiasAbono()));
        }

        log.log();
    }

    public Date getMinDate() {
        if (this.solicitacao.getGozoInicio() == null) {
            return new Date();
        } else {
            return this.solicitacao.getGozoInicio();
        }
    }

    /**
     * Points the form at the history entry itself, so edits made in the form change that same
     * object.
     */
    public void onSelectHistoricoToEdit(SipwebSolicitacaoFerias sipwebSolicitacaoFerias) {
        this.solicitacao = sipwebSolicitacaoFerias;
    }

    /**
     * Gives paid periods the CSS class "periodo-pago" and all others none.
     */
    public String getPeriodoAquisitivoStyleClass(Ferias value) {
        return value.getPago() ? "periodo-pago" : "";
    }

    public void onLimpar() {
        this.solicitacao = new SipwebSolicitacaoFerias();
    }

    public void loadSolicitacoes() {
        this.solicitacoes = this.solicitacaoService.getSolicitacoes(trabalhador);
    }

    public SipwebSolicitacaoFerias getSolicitacao() {
        return solicitacao;
    }

    public void setSolicitacao(SipwebSolicitacaoFerias solicitacao) {
        this.solicitacao = solicitacao;
    }

    public List<SipwebSolicitacaoFerias> getSolicitacoes() {
        return solicitacoes;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public List<SolicitacaoFeriasPeriodoVo> getPeriodosAquisitivos() {
        return this.periodosAquisitivos;
    }

    public void setPeriodosAquisitivos(List<SolicitacaoFeriasPeriodoVo> list) {
        this.periodosAquisitivos = list;
    }

    public void setAppmb(AppMB appmb) {
        this.appmb = appmb;
    }

    public SolicitacaoFeriasPeriodoVo getPeriodoAquisitivoSelecionado() {
        return periodoAquisitivoSelecionado;
    }

    public void setPeriodoAquisitivoSelecionado(SolicitacaoFeriasPeriodoVo periodoAquisitivoSelecionado) {
        this.periodoAquisitivoSelecionado = periodoAquisitivoSelecionado;
    }

    /**
     * Movements are fetched only when a row expands; collapsing keeps the last loaded list.
     */
    public void onMovimentoRowToggle(ToggleEvent event) {
        if (event.getVisibility() == Visibility.VISIBLE) {
            SolicitacaoFeriasPeriodoVo periodo = (SolicitacaoFeriasPeriodoVo) event.getData();
            movimentosDeFerias = solicitacaoService.getMovimentosDeFerias(periodo.getCodigo());
        }
    }

    public List<FeriasMovimento> getMovimentosDeFerias() {
        return movimentosDeFerias;
    }

    public Boolean getVisualizarPeriodosPagos() {
        return visualizarPeriodosPagos;
    }

    public void setVisualizarPeriodosPagos(Boolean visualizarPeriodosPagos) {
        this.visualizarPeriodosPagos = visualizarPeriodosPagos;
    }

    /**
     * Selects the period whose code equals the request's period code. When no period matches, the
     * earlier selection stays.
     */
    public void loadPeriodoAquisitivoVO(SipwebSolicitacaoFerias solicitacao) {

        if (solicitacao == null) {
            return;
        }

        for (SolicitacaoFeriasPeriodoVo periodoAquisitivo : periodosAquisitivos) {
            if (periodoAquisitivo.getCodigo() == solicitacao.getPeriodoAquisitivoCodigo().intValue()) {
                periodoAquisitivoSelecionado = periodoAquisitivo;
                break;
            }
        }

    }

    /**
     * These checks apply only when the payment-data parameter is on. They run in order and the
     * first failure is thrown.
     */
    private void validateSolicitacaoFerias() throws BusinessException {

        if (appmb.getParams().getInformarDadosDePagamentoNaSolicitacaoDeFerias() && solicitacao != null) {
            if (solicitacao.getGozoInicio() == null) {
                throw new BusinessException("Início do Gozo é obrigatório");
            }

            if (solicitacao.getGozoFim() == null) {
                throw new BusinessException("Término do Gozo é obrigatório");
            }

            // A request with zero vacation days is rejected, even when both dates are set.
            if (solicitacao.getDaysFerias() == 0) {
                throw new BusinessException("Dias de Gozo é obrigatório");
            }

            // The payment month is required unless the selected period is paid.
            if ((periodoAquisitivoSelecionado == null || !periodoAquisitivoSelecionado.getPago())
                    && StringUtils.isBlank(solicitacao.getMesPagamento())) {
                throw new BusinessException("Mês de Pagamento é Obrigatório");
            }
        }
    }
}
