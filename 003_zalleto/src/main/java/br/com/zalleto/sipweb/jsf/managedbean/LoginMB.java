/*
 * Handles the web login form for workers. doLogin authenticates the user name and password
 * together with the client IP, stores the worker and their entity in the session bean, and logs
 * the login. It then redirects either to the forced password-change page or to the originally
 * requested page, and may shorten the session timeout. Failures become error messages instead of
 * propagating. getFerias looks up the logged worker's vacation period on each call.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.admin.SipWebParamsService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.FeriasService;
import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.omnifaces.util.Faces;

/**
 * Without a scope annotation, JSF manages this bean in request scope, so the form fields live only
 * for one request.
 */
@ManagedBean
public class LoginMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = Logger.getLogger(LoginMB.class.getName());

    private String usuarioWeb;
    private String password;
    private Ferias ferias;

    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    @ManagedProperty(value = "#{sessionTrabalhadorMB}")
    private SessionTrabalhadorMB sessionMB;
    @ManagedProperty(value = "#{appMB}")
    private AppMB appMB;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @EJB
    private CadastroEntidadeService entidadeService;
    @EJB
    private LoginService loginService;
    @EJB
    private FeriasService feriasService;
    @EJB
    private SipWebParamsService sipWebParamsService;
    @EJB
    private LogService logService;

    public void doLogin() {

        try {

            // Authentication comes first; if it throws, nothing is stored in the session and no
            // redirect is issued.
            Trabalhador t = loginService.autenticarSIPWebUser(usuarioWeb, password, getIP());
            EntidadeMinVo entidade = entidadeService.getEntidadeMinByCodigo(t.getTrabalhadorPK().getEntidade());
            sessionMB.setEntidade(entidade);
            sessionMB.setTrabalhadorLogado(t);
            sipwebLog
                    .create(SipwebLogRecurso.LOGIN)
                    .addAtBeginning("Autenticação no SIPWeb")
                    .log();

            // Set elsewhere when a protected page is requested before login; when it is null, the
            // user is sent to trabalhador/index.xhtml.
            String uri = (String) Faces.getSessionAttribute("URI_SOLICITADA");

            if (appMB.getParams().getObrigarAlteracaoSenhaPrimeiroAcesso() && sessionMB.isPrimeiroAcesso()) {
                // Both arguments are the same literal, so this always redirects to the
                // password-change page.
                Faces.redirect(StringUtils.defaultString("trabalhador/alterarAcessoobrigatorio.xhtml", "trabalhador/alterarAcessoobrigatorio.xhtml"));
            } else {
                Faces.redirect(StringUtils.defaultString(uri, "trabalhador/index.xhtml"));
            }

            // Applied after the redirect has been issued; the value is in minutes, so 30 becomes
            // 1800 seconds, and 0 or below leaves the container's timeout unchanged.
            int tempoLimiteSessao = sipWebParamsService.findTempoLimiteSessao();
            if (tempoLimiteSessao > 0) {
                HttpSession session = UtilMB.getInstance().getSession(false);
                session.setMaxInactiveInterval(tempoLimiteSessao * 60);
            }

        } catch (BusinessException e) {
            // The business message is shown to the user as it is.
            UtilMB.getInstance().addMessageError(e.getMessage());
        } catch (Exception e) {
            // Any other failure shows a generic message and is logged with its stack trace.
            UtilMB.getInstance().addMessageError("Ocorreu um erro no mecanismo de autenticação");
            logger.log(Level.SEVERE, e.toString(), e);
        }

    }

    private String getIP() {
        return UtilMB.getInstance().getIP();
    }

    public void setAppMB(AppMB appMB) {
        this.appMB = appMB;
    }

    public String getUsuarioWeb() {
        return usuarioWeb;
    }

    public void setUsuarioWeb(String usuarioWeb) {
        this.usuarioWeb = usuarioWeb;
    }

    public void setSessionMB(SessionTrabalhadorMB value) {
        this.sessionMB = value;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Ferias getFerias() {
        // Queried again on every getter call rather than cached, using the worker stored by
        // doLogin.
        ferias = (feriasService.getPeriodoAquisitivoFimForSipweb(sessionMB.getTrabalhadorLogado()));
        return ferias;
    }

    public void setFerias(Ferias ferias) {
        this.ferias = ferias;
    }
}
