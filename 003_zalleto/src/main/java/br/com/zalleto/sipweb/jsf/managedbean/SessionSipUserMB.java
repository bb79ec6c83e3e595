/*
 * Holds the session's authenticated SIP user and handles login and logout. login authenticates the
 * username and password through LoginService and stores the user and their permissions. Through
 * setConnectedUser, it also puts the user in a session attribute and passes the worker to
 * SessionTrabalhadorMB. It then applies the configured session timeout, logs in the Shiro subject
 * and redirects to the URI saved in the session or to the default index. The greeting, entity-code
 * and medical-examiner getters read the connected user, so they need a successful login first.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.admin.SipWebParamsService;
import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.util.exception.AcessoNegadoException;
import br.com.zalleto.sip.business.util.other.TrabalhadorMedicoAdapter;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipSecurityProfileMB;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.PerfilPermissao;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.omnifaces.util.Faces;

/**
 * ManagedBean disponível para todas as telas
 */
@ManagedBean
@SessionScoped
public class SessionSipUserMB implements Serializable {

    private static final long serialVersionUID = 3397614737725290880L;

    /**
     * Session attribute key exposed as a constant; this class does not read it.
     */
    public static final String USER_PERMISSOES_PASTAS_ATTR = "USER_PERMISSOES_PASTAS";

    private Usuario connectedUser;
    private String password;
    private String username;

    @EJB
    private LoginService loginejb;
    @EJB
    private SipWebParamsService sipWebParamsService;
    @EJB
    private LogService logService;

    @ManagedProperty("#{sessionTrabalhadorMB}")
    private SessionTrabalhadorMB sessionTrabalhadorMB;
    @ManagedProperty("#{sipSecurityProfileMB}")
    private SipSecurityProfileMB securityProfile;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * Filled lazily by getConnectedUserEntidade.
     */
    private EntidadeMinVo entidade001;

    public SessionSipUserMB() {
    }

    public EntidadeMinVo getConnectedUserEntidade() {
        // Fetched on the first call and reused afterwards; a null result is not cached, so the
        // service is asked again on the next call.
        if (entidade001 == null) {
            entidade001 = loginejb.getEntidade001();
        }
        return entidade001;
    }

    private SessionTrabalhadorMB getSessionTrabalhadorMB() {
        return sessionTrabalhadorMB;
    }

    public void setSessionTrabalhadorMB(SessionTrabalhadorMB sessionTrabalhadorMB) {
        this.sessionTrabalhadorMB = sessionTrabalhadorMB;
    }

    public Medico getMedicoPerito() {
        // Returns the medico only when the worker is a TrabalhadorMedicoAdapter; any other worker,
        // including null, yields null.
        if (connectedUser.getTrabalhador() instanceof TrabalhadorMedicoAdapter) {
            return ((TrabalhadorMedicoAdapter) connectedUser.getTrabalhador()).getMedico();
        } else {
            return null;
        }
    }


    public void login() {
        try {
            Usuario usuario = loginejb.authenticateSipUser(username, password);
            if (usuario != null) {
                // Publishes the user to the session and to the worker bean before permissions are
                // loaded.
                setConnectedUser(usuario);

                List<PerfilPermissao> permissoes = loginejb.getPermissoesByUsuarioSipweb(usuario);
                Faces.setSessionAttribute("PERMISSOES", permissoes);

                // The URI stored earlier in the session, if any; null or empty falls back to the
                // sipweb index page.
                String uri = (String) Faces.getSessionAttribute("URI_SOLICITADA");
                if (StringUtils.isEmpty(uri)) {
                    uri = "/sipweb/index.xhtml";
                }
                // A URI ending in a slash gets index.xhtml appended; for example, /sipweb/ becomes
                // /sipweb/index.xhtml.
                if (uri.endsWith("/")) {
                    uri += "index.xhtml";
                }

                int tempoLimiteSessao = sipWebParamsService.findTempoLimiteSessao();
                // The parameter is in minutes; for example, 30 becomes 1800 seconds. Zero or a
                // negative value leaves the container's timeout unchanged.
                if (tempoLimiteSessao > 0) {
                    HttpSession session = UtilMB.getInstance().getSession(false);
                    session.setMaxInactiveInterval(tempoLimiteSessao * 60);
                }

                // Shiro authenticates the same credentials. If it throws, the catch shows an error
                // and no redirect happens.
                SecurityUtils.getSubject().login(new UsernamePasswordToken(username, password));
                Faces.redirect(uri);
            } else {
                // A null user without an exception gets the generic access-denied message.
                UtilMB.getInstance().addAccessDeniedMessage();
            }
        } catch (Exception e) {
            // Only AcessoNegadoException messages are shown as they are; any other exception shows
            // only its class name.
            if( e instanceof AcessoNegadoException){
                UtilMB.getInstance().addMessageError(e.getMessage());
            }else{
                UtilMB.getInstance().addMessageError("Erro: " + e.getClass().getName());
            }
        }
    }

    public String logout() {
        HttpSession session = UtilMB.getInstance().getSession(false);
        if (session != null) {
            // Invalidating the session discards this session-scoped bean and every session
            // attribute.
            session.invalidate();
        }
        // faces-redirect makes JSF send a redirect instead of a server-side forward.
        return "/index?faces-redirect=true";
    }

    public Usuario getConnectedUser() {
        return connectedUser;
    }

    public void setConnectedUser(Usuario connectedUser) {
        // connectedUser must be non-null: it is also stored under the CONNECTED_USER session
        // attribute, and its trabalhador is passed to SessionTrabalhadorMB.
        this.connectedUser = connectedUser;
        Faces.setSessionAttribute("CONNECTED_USER", connectedUser);
        getSessionTrabalhadorMB().setTrabalhadorLogado(connectedUser.getTrabalhador());
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGreeting() {
        if (getConnectedUser().getTrabalhador() != null) {
            // Appends the worker's getLetraSexo value to "Bem Vind"; without a worker, the fixed
            // "Bem Vindo(a)" is returned.
            return "Bem Vind" + getConnectedUser().getTrabalhador().getLetraSexo();
        } else {
            return "Bem Vindo(a)";
        }
    }

    public String getUsuarioEntidade() {
        // Needs a connected user whose trabalhador and its primary key are non-null.
        return connectedUser.getTrabalhador().getTrabalhadorPK().getEntidade();
    }

    public void setSecurityProfile(SipSecurityProfileMB securityProfile) {
        this.securityProfile = securityProfile;
    }

    public MessagesMB getMessages() {
        return messages;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
