/*
 * Builds the RelacaoFichaCadastral report for the entity selected in the user session and leaves
 * it in the HTTP session for download. It uses no filter controller and no parameters object. Init
 * captures the selected entity, and onGerarRelatorio passes that entity to the service and stores
 * the returned bytes and a file name under session keys.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.RelacaoFichaCadastralService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relacaoFichaCadastralMB")
public class RelacaoFichaCadastralMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    private EntidadeMinVo entidade;

    @EJB
    private RelacaoFichaCadastralService service;

    @PostConstruct
    private void init() {
        try {
            // Read once per view. onGerarRelatorio uses this field rather than reading the session
            // again, and the view may replace it through setEntidade.
            entidade = userSession.getEntidadeSelecionada();
        } catch (Exception ex) {
            messages.addError(ex);
        }
    }

    public void onGerarRelatorio() {
        try {
            // Only BusinessException is caught. Other exceptions propagate, and in that case the
            // session keys are not written.
            byte[] bytes = service.getRelacaoFichaCadastral(entidade);

            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // The file name is stored under the "downloadReportName" key.
            session.setAttribute("downloadReportName", "relacao-ficha-cadastral");
        } catch (BusinessException ex) {
            messages.addError(ex);
        }
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
