/*
 * Approves or rejects a vacation request when the request-scoped bean is created, based on the
 * "hash" and "acao" request parameters injected before init. "sim" approves, "nao" rejects, and
 * blank or other values only queue an error message. After a decision, the success message is
 * queued first and the audit entry is written after it. Any exception is wrapped in a
 * BusinessException and shown.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoFerias;
import br.com.zalleto.sipweb.api.SolicitacaoFeriasService;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

import org.apache.commons.lang3.StringUtils;

@ManagedBean
@RequestScoped
public class AvaliacaoFeriasMB {

    /**
     * Request returned by the service; null when no decision was made or the call threw.
     */
    private SipwebSolicitacaoFerias ferias;

    @ManagedProperty(value = "#{param['hash']}")
    private String hash;

    @ManagedProperty(value = "#{param['acao']}")
    private String acao;

    @EJB
    private SolicitacaoFeriasService solicitacaoService;
    
    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    @PostConstruct
    private void init() {
        // Without both parameters no service call or log entry happens.
        if (StringUtils.isNotBlank(hash) && StringUtils.isNotBlank(acao)) {
            try {
                // Constant-first equals, so a null acao would simply fail the test.
                if ("sim".equals(acao)) {
                    ferias = solicitacaoService.aprovarSolicitacao(hash);
                } else if ("nao".equals(acao)) {
                    ferias = solicitacaoService.rejeitarSolicitacao(hash);
                } else {
                    UtilMB.getInstance().addErrorCommitMsg("As informações necessárias estão incompletas");
                    // Returning skips the success message and the log entry.
                    return;
                }
                // Queued before the log call, so if logging throws, an error message is added
                // after this success message.
                UtilMB.getInstance().addSuccessCommitMsg("Avaliação realizada com sucesso");
                
                // Label maps "sim" to Aprovar and "nao" to Rejeitar, the only values that reach
                // this line.
                sipwebLog.create(SipwebLogRecurso.AVALIACAO_SUPERVISOR)
                        .add("Avaliação de Férias")
                        .add("Hash", hash)
                        .add("Ação", acao.equals("sim") ? "Aprovar" : "Rejeitar")
                        .log();
                
            } catch (Exception e) {
                UtilMB.getInstance().addErrorCommitMsg(new BusinessException(e));
            }
        } else {
            UtilMB.getInstance().addErrorCommitMsg("As informações necessárias estão incompletas");
        }
    }

    public SipwebSolicitacaoFerias getFerias() {
        return ferias;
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
