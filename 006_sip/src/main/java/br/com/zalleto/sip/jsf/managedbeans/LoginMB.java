/*
 * Handles the login page and the follow-up token check, using Apache Shiro for authentication and
 * OmniFaces for request data and redirects. It has no scope annotation, so JSF uses request scope
 * by default. init records the page the user was headed for and checks the database connection.
 * login authenticates, sends the user to that page and writes an audit entry. validarToken
 * compares the typed token with the one stored for the session user. previousUri is the state
 * these steps share.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.impl.InfrastructureService;
import br.com.zalleto.sip.business.util.exception.AcessoNegadoException;
import br.com.zalleto.sip.business.util.log.AuditEntity;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.converter.UpperCaseConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.firebirdsql.gds.GDSException;
import org.omnifaces.util.Faces;

@ManagedBean
public class LoginMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Static, so it is read once when the class is initialised, from the request context active at
     * that moment, and reused for every later instance.
     */
    private static final String HOME_PAGE = Faces.getRequestContextPath();

    private String username;
    private String password;
    private String previousUri;

    /**
     * Six input slots, one per token character field. validarToken joins them into a single
     * string.
     */
    private String[] tokenArray = new String[6];

    private UpperCaseConverter upperCaseConverter;

    @EJB
    private LoginService service;

    @EJB
    private LogService logService;

    @EJB
    private InfrastructureService infraService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @PostConstruct
    private void init() {
        // This holds the URI that was forwarded to the login page, including the query string.
        // When there is none (null), or it ends with "/", the target falls back to the context
        // path.
        previousUri = Faces.getForwardRequestURIWithQueryString();
        if (previousUri == null || previousUri.endsWith("/")) {
            previousUri = HOME_PAGE;
        }
        // Runs on every bean creation, before any credentials are checked.
        infraService.checkDatabaseConnection();

    }

    public void login() throws Exception {
        try {
            SecurityUtils.getSubject().login(new UsernamePasswordToken(username, password));
        } catch (Exception e) {
            // Only a root cause that is a GDSException, by type or by class name, and whose
            // message contains both "database" and "shutdown" is rethrown. Every other failure,
            // wrong credentials included, produces the same generic message and leaves the user on
            // the page.
            Throwable throwable = ExceptionUtils.getRootCause(e);
            if (throwable != null) {
                if (throwable instanceof GDSException || throwable.getClass().getName().contains("GDSException")) {
                    if (throwable.getMessage().contains("database") && throwable.getMessage().contains("shutdown")) {
                        throw e;
                    }
                }
            }
            messages.addError("Usuário ou senha incorreto(s)");
            return;
        }
        // Adds a page to targets without a known extension. Example: a context path "/ctx" becomes
        // "/ctx/index.xhtml", while "/ctx/page.jsf" is left unchanged.
        if (!previousUri.endsWith(".xhtml") && !previousUri.endsWith(".html") && !previousUri.endsWith(".jsf")) {
            previousUri += "/index.xhtml";
        }
        // The user is fetched before redirecting so that its codigo is available for the audit
        // entry that follows.
        Usuario usuario = service.getUsuario(username);
        Faces.redirect(previousUri);
        // Runs after the redirect call; an exception here propagates to the caller.
        logService.registerAuditEntityForLogin(AuditEntity.createLogin(usuario.getCodigo(), UtilMB.getInstance().getIP()));
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    private Usuario getUsuario() {
        return userSession.getUsuarioSip();
    }

    public void validarToken() {
        try {
            // StringUtils.join with no separator concatenates the slots, with null elements
            // becoming empty strings. Example: {"1","2","3","4","5","6"} gives "123456".
            String token = StringUtils.join(tokenArray);
            Usuario user = getUsuario();
            // A mismatch throws AcessoNegadoException only to reach the catch. The catch also
            // takes a null session user or a failed redirect, and all of them end in "Acesso
            // negado.".
            if (token.equals(user.getToken())) {
                Faces.redirect(previousUri);
                return;
            }
            throw new AcessoNegadoException();
        } catch (Exception e) {
            messages.addError("Acesso negado.");
        }
    }

    public String[] getTokenArray() {
        return tokenArray;
    }

    public void setTokenArray(String[] tokenArray) {
        this.tokenArray = tokenArray;
    }
}
