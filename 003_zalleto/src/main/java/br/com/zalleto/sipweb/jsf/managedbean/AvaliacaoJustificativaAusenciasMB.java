/*
 * Approves or rejects an absence justification from the "hash" and "acao" request parameters as
 * soon as the bean is built. With no scope annotation, JSF 2 treats it as request-scoped. In init,
 * "sim" approves and any other non-blank value rejects. The outcome is reported through the
 * message property for the page, not through UtilMB. Service exceptions are not caught, so they
 * leave init.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.persistence.entity.JustificarAusencia;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sipweb.impl.JustificarAusenciaServiceImpl;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;

import org.apache.commons.lang3.StringUtils;

@ManagedBean
public class AvaliacaoJustificativaAusenciasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private JustificarAusencia justificativa;
    /**
     * Text shown by the page: a success line naming the option, or an error when parameters are
     * missing.
     */
    private String message;

    @ManagedProperty(value = "#{param['hash']}")
    private String hash;

    @ManagedProperty(value = "#{param['acao']}")
    private String acao;

    /**
     * Injected as the implementation class rather than an interface.
     */
    @EJB
    private JustificarAusenciaServiceImpl service;

    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    @PostConstruct
    private void init() {
        // Both parameters must be non-blank; otherwise only the error text is set and nothing is
        // logged.
        if (StringUtils.isNotBlank(hash) && StringUtils.isNotBlank(acao)) {

            if ("sim".equals(acao)) {
                service.aprovarJustificativa(hash);
            } else {
                service.rejeitarSolicitacao(hash);
            }

            // The message embeds an HTML line break before the chosen option, for example "Opção:
            // Aprovar".
            setMessage("Avaliação realizada com sucesso<br/>Opção: " + getAcaoSelecionada());

            // Written only after the service call returns without throwing.
            sipwebLog.create(SipwebLogRecurso.AVALIACAO_SUPERVISOR)
                    .add("Avaliação de Justificativa de Ausência")
                    .add("Hash", hash)
                    .add("Ação", getAcaoSelecionada())
                    .log();
        } else {
            setMessage("Erro: As informações necessárias estão incompletas.");
        }

    }

    /**
     * Mirrors the branch in init: "sim" gives Aprovar, anything else Rejeitar.
     */
    private String getAcaoSelecionada() {
        return "sim".equals(acao) ? "Aprovar" : "Rejeitar";
    }

    public JustificarAusencia getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(JustificarAusencia justificativa) {
        this.justificativa = justificativa;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setAcao(String acao) {
        this.acao = acao;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
