/*
 * Processes a supervisor's approval or rejection of a premium-leave request when the
 * request-scoped bean is built. It reads the injected "hash" and "acao" request parameters. "sim"
 * approves, "nao" rejects, and blank or other values only queue an error. After a decision, a
 * success message is queued and then an audit entry is written. Exceptions from any of these steps
 * are wrapped in a BusinessException and shown.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoLicencaPremio;
import br.com.zalleto.sipweb.api.SolicitacaoLicencaPremioService;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

import org.apache.commons.lang3.StringUtils;

@ManagedBean
@RequestScoped
public class AvaliacaoLicencaPremioMB {

    /**
     * Request returned by the service; null if no decision was made or it threw.
     */
    private SipwebSolicitacaoLicencaPremio solicitacao;

    @ManagedProperty(value = "#{param['hash']}")
    private String hash;

    @ManagedProperty(value = "#{param['acao']}")
    private String acao;
    
    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    @EJB
    private SolicitacaoLicencaPremioService solicitacaoService;

    @PostConstruct
    private void init() {
        // Skips the service call when either parameter is blank or missing.
        if (StringUtils.isNotBlank(hash) && StringUtils.isNotBlank(acao)) {
            try {
                if ("sim".equals(acao)) {
                    solicitacao = solicitacaoService.aprovarSolicitacao(hash);
                } else if ("nao".equals(acao)) {
                    solicitacao = solicitacaoService.rejeitarSolicitacao(hash);
                } else {
                    UtilMB.getInstance().addErrorCommitMsg("As informações necessárias estão incompletas");
                    // Early return, so no success message and no log entry.
                    return;
                }
                
                // Queued before logging, so a failure in the log call adds an error message after
                // this one.
                UtilMB.getInstance().addSuccessCommitMsg("Avaliação realizada com sucesso");
                
                // Only "sim" or "nao" reach here, giving Aprovar or Rejeitar.
                sipwebLog.create(SipwebLogRecurso.AVALIACAO_SUPERVISOR)
                        .add("Avaliação de Licença Prêmio")
                        .add("Hash", hash)
                        .add("Ação", acao.equals("sim") ? "Aprovar" : "Rejeitar")
                        .log();
                
            } catch (Exception e) {
                // Any exception, including one from the log call, is reported through this
                // message.
                UtilMB.getInstance().addErrorCommitMsg(new BusinessException(e));
            }
        } else {
            UtilMB.getInstance().addErrorCommitMsg("As informações necessárias estão incompletas");
        }
    }

    public SipwebSolicitacaoLicencaPremio getSolicitacao() {
        return solicitacao;
    }

    public void setAcao(String acao) {
        this.acao = acao;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

}
