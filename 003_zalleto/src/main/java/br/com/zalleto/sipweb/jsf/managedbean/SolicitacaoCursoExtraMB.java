/*
 * Backs a JSF view where the logged-in worker files extra-course requests and sees their own
 * earlier ones. On creation it records the request context path and loads that worker's history.
 * onSolicitar attaches the worker, passes the form object and path to the service, reports the
 * returned protocol, writes an audit entry, then resets the form and reloads the history. The form
 * object is shared by the view's inputs, getMinDate and onLimpar, so replacing it clears the form.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoCursoExtra;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.SolicitacaoCursoExtraService;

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

@ManagedBean
@ViewScoped
public class SolicitacaoCursoExtraMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Bound to the form fields; it starts empty and is swapped for a new instance after each
     * successful save or clear.
     */
    private SipwebSolicitacaoCursoExtra solicitacao = new SipwebSolicitacaoCursoExtra();
    private List<SipwebSolicitacaoCursoExtra> solicitacoes;

    private String webContext;

    @EJB
    private SolicitacaoCursoExtraService solicitacaoService;

    @ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhador;

    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    @PostConstruct
    private void init() {
        // The context path is kept because the service takes it on every save; it comes from the
        // current request, which is only available while JSF builds the bean.
        this.webContext = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath();
        loadSolicitacoes();
    }

    public void onSolicitar() throws CloneNotSupportedException {
        try {
            this.solicitacao.setTrabalhador(this.trabalhador);
            // The saved object returned by the service replaces the form object, and the protocol
            // is read from it on the next line.
            this.solicitacao = this.solicitacaoService.salvarSolicitacao(this.solicitacao, this.webContext);
            UtilMB.getInstance().addSuccessCommitMsg("Registrada com sucesso. Protocolo " + this.solicitacao.getProtocolo());
            // The audit entry is written only after a successful save; a BusinessException skips
            // to the catch and leaves the form filled so it can be corrected.
            sipwebLog.create(SipwebLogRecurso.SOLITACAO)
                    .add("Solicitação de Curso Extra")
                    .add("Curso", solicitacao.getNomeCurso())
                    .add("Instituição", solicitacao.getNomeInstituicao())
                    .add("Data de Início", new SimpleDateFormat("dd/MM/yyyy").format(solicitacao.getDataInicioCurso()))
                    .add("Data de Fim", new SimpleDateFormat("dd/MM/yyyy").format(solicitacao.getDataTerminoCurso()))
                    .add("Carga Horária", this.solicitacao.getCargaHoraria().toString())
                    .add("Motivo", solicitacao.getMotivo())
                    .log();
            this.solicitacao = new SipwebSolicitacaoCursoExtra();
            // Reloaded so the new request shows in the history table.
            this.loadSolicitacoes();
        } catch (BusinessException e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onLimpar() {
        this.solicitacao = new SipwebSolicitacaoCursoExtra();
    }

    public void loadSolicitacoes() {
        this.solicitacoes = this.solicitacaoService.getSolicitacoes(trabalhador.getTrabalhadorPK());
    }

    public SipwebSolicitacaoCursoExtra getSolicitacao() {
        return solicitacao;
    }

    public void setSolicitacao(SipwebSolicitacaoCursoExtra cursoExtra) {
        this.solicitacao = cursoExtra;
    }

    public List<SipwebSolicitacaoCursoExtra> getSolicitacoes() {
        return solicitacoes;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Builds the course span for one history row as "dd/MM/yyyy à dd/MM/yyyy", from the start and
     * end dates.
     */
    public String periodo(SipwebSolicitacaoCursoExtra s) {
        final StringBuilder sb = new StringBuilder();
        sb.append(new SimpleDateFormat("dd/MM/yyyy").format(s.getDataInicioCurso()));
        sb.append(" à ");
        sb.append(new SimpleDateFormat("dd/MM/yyyy").format(s.getDataTerminoCurso()));
        return sb.toString();
    }

    /**
     * Lower bound for a date picker: today while no start date is chosen, otherwise the chosen
     * start date.
     */
    public Date getMinDate() {
        if (this.solicitacao.getDataInicioCurso() == null) {
            return new Date();
        } else {
            return this.solicitacao.getDataInicioCurso();
        }
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

}
