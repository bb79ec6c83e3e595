/*
 * Holds, for the whole session, the user's notification panel entries and a count of those flagged
 * for display. getNotificacoesAnimation turns that count into a style class string.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.impl.NotificacoesService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.PainelNotificacoes;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;

@ManagedBean
@SessionScoped
public class DashboardMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private NotificacoesService service;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    private List<PainelNotificacoes> notificacoes;

    private int notificacoesExibirSize;

    @PostConstruct
    private void init() throws BusinessException {
    }

    /**
     * Recounts from zero the entries whose exibir flag is true. Null entries and a null flag count
     * as not shown, so a null Boolean is never unboxed. notificacoes must be non-null when this
     * runs.
     */
    private void setupNotificacoesCountExibir() {
        notificacoesExibirSize = 0;

        for (PainelNotificacoes notificacao : notificacoes) {
            if (notificacao != null
                    && notificacao.getExibir() != null
                    && notificacao.getExibir()) {
                notificacoesExibirSize++;
            }
        }
    }

    /**
     * Yields the two classes only when at least one entry is counted, and an empty string
     * otherwise, so the markup can bind it without a condition.
     */
    public String getNotificacoesAnimation() {
        return getNotificacoesExibirSize() > 0
                ? "animated swing"
                : "";
    }

    public List<PainelNotificacoes> getNotificacoes() {
        return notificacoes;
    }

    public int getNotificacoesExibirSize() {
        return notificacoesExibirSize;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
