/*
 * Applies a supervisor's approval or rejection of an extra-course request as soon as the
 * request-scoped bean is built, using the "hash" and "acao" request parameters. JSF injects both
 * parameters and the log bean through their setters before init runs. In init, "sim" approves,
 * "nao" rejects, and a blank or other value only queues an error message. After a decision the
 * action goes to the audit log and a success message is queued. Any exception from the service or
 * the log call is wrapped in a BusinessException and shown as an error.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoCursoExtra;
import br.com.zalleto.sipweb.api.SolicitacaoCursoExtraService;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

import org.apache.commons.lang3.StringUtils;

@ManagedBean
@RequestScoped
public class AvaliacaoCursoExtraMB {

    /**
     * Holds the request returned by the service; stays null when a parameter is missing, acao is
     * not recognised, or the service call throws.
     */
    private SipwebSolicitacaoCursoExtra cursoExtra;

    @ManagedProperty(value = "#{param['hash']}")
    private String hash;

    @ManagedProperty(value = "#{param['acao']}")
    private String acao;

    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    @EJB
    private SolicitacaoCursoExtraService solicitacaoService;

    @PostConstruct
    private void init() {

        // Both parameters must be non-blank; otherwise nothing is called and only the error
        // message in the else branch is queued.
        if (StringUtils.isNotBlank(hash) && StringUtils.isNotBlank(acao)) {
            try {
                if (acao.equals("sim")) {
                    cursoExtra = solicitacaoService.aprovarSolicitacao(hash);
                } else if (acao.equals("nao")) {
                    cursoExtra = solicitacaoService.rejeitarSolicitacao(hash);
                } else {
                    UtilMB.getInstance().addErrorCommitMsg("As informações necessárias estão incompletas");
                    // Returning here skips the log entry and the success message, so only real
                    // approvals or rejections are logged.
                    return;
                }
                
                // Runs only after the service call returns, so a failed decision is never logged;
                // acao can only be "sim" or "nao" here, giving "Aprovar" or "Rejeitar".
                sipwebLog.create(SipwebLogRecurso.AVALIACAO_SUPERVISOR)
                        .add("Avaliação de Curso Extra")
                        .add("Hash", hash)
                        .add("Ação", acao.equals("sim") ? "Aprovar" : "Rejeitar")
                        .log();
                
                UtilMB.getInstance().addSuccessCommitMsg("Avaliação realizada com sucesso");

            } catch (Exception e) {
                // Catches anything the service, the log or the message call throws.
                UtilMB.getInstance().addErrorCommitMsg(new BusinessException(e));
            }

        } else {
            UtilMB.getInstance().addErrorCommitMsg("As informações necessárias estão incompletas");
        }

    }

    public SipwebSolicitacaoCursoExtra getCursoExtra() {
        return cursoExtra;
    }

    public void setCursoExtra(SipwebSolicitacaoCursoExtra cursoExtra) {
        this.cursoExtra = cursoExtra;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getAcao() {
        return acao;
    }

    public void setAcao(String acao) {
        this.acao = acao;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

}
