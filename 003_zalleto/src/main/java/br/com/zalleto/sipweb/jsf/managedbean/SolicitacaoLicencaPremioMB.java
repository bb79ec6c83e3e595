/*
 * Lets the logged-in worker file a SolicitacaoLicencaPremio request and see the requests they
 * filed before. On construction it stores the request context path and loads the worker's request
 * history. When an application parameter enables it, it also loads the acquisition periods and
 * preselects one. Submitting fills the worker and the selected period into the shared form object,
 * saves it through the service, writes an audit entry, then resets the form and reloads the
 * history. Expanding a period row loads that period's movements into a single shared list.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimento;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoLicencaPremio;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.SolicitacaoLicencaPremioService;
import br.com.zalleto.sipweb.vo.SolicitacaoLicencaPremioPeriodoVo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.primefaces.event.ToggleEvent;

@ManagedBean
@ViewScoped
public class SolicitacaoLicencaPremioMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Form-bound entity. It is replaced by a new instance after a successful save and by onLimpar,
     * so views must read it through getSolicitacao rather than keep a reference.
     */
    private SipwebSolicitacaoLicencaPremio solicitacao = new SipwebSolicitacaoLicencaPremio();
    private List<SipwebSolicitacaoLicencaPremio> solicitacoes;
    private String webContext;
    /**
     * The session's logged-in worker. Its CPF keys the period lookup and its primary key keys the
     * history lookup.
     */
    @ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhador;
    @EJB
    private SolicitacaoLicencaPremioService solicitacaoService;
    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    @ManagedProperty(value = "#{appMB}")
    private AppMB appmb;
    private List<SolicitacaoLicencaPremioPeriodoVo> periodosAquisitivos;
    /**
     * Stays null when the period parameter is off or no period qualifies. Submission then sends a
     * null period id, and the audit entry leaves out the period line.
     */
    private SolicitacaoLicencaPremioPeriodoVo periodoAquisitivoSelecionado;
    private List<LicencaPremioMovimento> movimentosDeLicencasPremios;

    @PostConstruct
    private void init() {
        webContext = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath();
        loadSolicitacoes();
        // Periods load only under this flag, so getPeriodosAquisitivos returns null when it is
        // off.
        if (appmb.getParams().getSelecionarPeriodoAquisitivoNaSolicitacaoDeLicencaPremio()) {
            loadPeriodosAquisitivos();
        }
    }

    private void loadPeriodosAquisitivos() {
        periodosAquisitivos = solicitacaoService.getPeriodosAquisitivos(trabalhador.getDocumentosPessoais().getCpf());

        // Preselects the first period, in service order, that is overdue and not yet paid. For
        // example, with [overdue and paid, overdue and unpaid, not overdue] the second one is
        // chosen. With no match nothing is selected.
        for (SolicitacaoLicencaPremioPeriodoVo periodo : periodosAquisitivos) {
            if (periodo.getVencido() && !periodo.getPago()) {
                solicitacao.setPeriodoAquisitivoId(periodo.getLicencaPremioPK().getItem());
                setPeriodoAquisitivoSelecionado(periodo);
                break;
            }
        }
    }

    public void loadSolicitacoes() {
        solicitacoes = solicitacaoService.getSolicitacoes(trabalhador.getTrabalhadorPK());
    }

    public void solicitarLicencaPremio() {
        try {
            solicitacao.setTrabalhador(trabalhador);
            // The id is taken from the selected period at submit time. A choice the user made
            // after init replaces the preselected one; without the period parameter none is offered.
            solicitacao.setPeriodoAquisitivoId(periodoAquisitivoSelecionado == null ? null : periodoAquisitivoSelecionado.getLicencaPremioPK().getItem());
            // The service returns the saved entity, and it replaces the local one. That is why the
            // success message can show the protocol number the save assigned.
            solicitacao = solicitacaoService.salvarSolicitacao(solicitacao, webContext, appmb.getParams());
            UtilMB.getInstance().addSuccessCommitMsg("Solicitação de Licença Prêmio Registrada com Sucesso. Protocolo " + solicitacao.getProtocolo());
            // The log runs before the reset because writeSipwebLog reads the saved request and the
            // selected period. If any step here throws, the save has already happened, but the
            // form is not reset and the history is not reloaded.
            writeSipwebLog();
            // Only the request is reset. The selected period stays selected for the next
            // submission.
            solicitacao = new SipwebSolicitacaoLicencaPremio();
            loadSolicitacoes();
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    /**
     * Builds the audit entry. The period line joins the id to the selected period's start and end
     * dates in dd/MM/yyyy form. The start and end dates and the text are always added. The payment
     * month and abono days are added only when a reference is set.
     */
    private void writeSipwebLog() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        SipwebLogMB log = sipwebLog.create(SipwebLogRecurso.SOLITACAO)
                .add("Solicitação de Licença Prêmio");
        if (solicitacao.getPeriodoAquisitivoId() != null) {
            log.add("Período Aquisitivo", solicitacao.getPeriodoAquisitivoId() + " " + sdf.format(periodoAquisitivoSelecionado.getAquisitivoInicio())
                    + " - " + sdf.format(periodoAquisitivoSelecionado.getAquisitivoFim()));
        }
        log.add("Gozo Início", new SimpleDateFormat("dd/MM/yyyy")
                .format(solicitacao.getGozoInicio()))
                .add("Gozo Fim", new SimpleDateFormat("dd/MM/yyyy")
                        .format(solicitacao.getGozoFim()))
                .add("Observação", solicitacao.getTextoSolicitacao());
        if (solicitacao.getReferencia() != null) {
            log.add("Mês de Pagamento", solicitacao.getReferencia())
                .add("Dias de Abono", Integer.toString(solicitacao.getDiasAbono()));
        }
        log.log();
    }

    /**
     * Returns the current date until a start date is chosen, and that start date afterwards. For
     * example, once the start is set to the 10th, the 10th becomes the minimum.
     */
    public Date getMinDate() {
        if (solicitacao.getGozoInicio() == null) {
            return new Date();
        }
        return solicitacao.getGozoInicio();
    }

    /**
     * Clears only the form object. The selected period, the history and the loaded movements are
     * kept.
     */
    public void onLimpar() {
        solicitacao = new SipwebSolicitacaoLicencaPremio();
    }

    public SipwebSolicitacaoLicencaPremio getSolicitacao() {
        return solicitacao;
    }

    public void setSolicitacao(SipwebSolicitacaoLicencaPremio solicitacao) {
        this.solicitacao = solicitacao;
    }

    public List<SipwebSolicitacaoLicencaPremio> getSolicitacoes() {
        return solicitacoes;
    }

    public void setSolicitacoes(List<SipwebSolicitacaoLicencaPremio> historico) {
        this.solicitacoes = historico;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public void setAppmb(AppMB appmb) {
        this.appmb = appmb;
    }

    public List<SolicitacaoLicencaPremioPeriodoVo> getPeriodosAquisitivos() {
        return periodosAquisitivos;
    }

    public void setPeriodosAquisitivos(List<SolicitacaoLicencaPremioPeriodoVo> periodosAquisitivos) {
        this.periodosAquisitivos = periodosAquisitivos;
    }

    public SolicitacaoLicencaPremioPeriodoVo getPeriodoAquisitivoSelecionado() {
        return periodoAquisitivoSelecionado;
    }

    public void setPeriodoAquisitivoSelecionado(SolicitacaoLicencaPremioPeriodoVo periodoAquisitivoSelecionado) {
        this.periodoAquisitivoSelecionado = periodoAquisitivoSelecionado;
    }

    public List<LicencaPremioMovimento> getMovimentosDeLicencasPremios() {
        return movimentosDeLicencasPremios;
    }

    /**
     * The toggled row's data is cast to a period object, and that period's key fetches its
     * movements. Only one list is held, so each expansion replaces the previous row's movements.
     */
    public void onMovimentoRowToggle(ToggleEvent event) {
        SolicitacaoLicencaPremioPeriodoVo periodo = (SolicitacaoLicencaPremioPeriodoVo) event.getData();
        movimentosDeLicencasPremios = solicitacaoService.getMovimentosDeLicencasPremios(periodo.getLicencaPremioPK());
    }
}
