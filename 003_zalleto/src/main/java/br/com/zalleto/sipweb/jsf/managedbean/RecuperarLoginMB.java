/*
 * Sends a user's login to an email address. recoveryUserName passes the bound email to
 * LoginService, shows an info message, writes a LOGIN audit entry with the email and redirects to
 * the worker login page. The first step that throws skips the rest, and its localized message is
 * shown as an error.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;

import org.omnifaces.util.Faces;

@ManagedBean
public class RecuperarLoginMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Bound from the form and passed unchanged to both the service and the log entry.
     */
    private String email;
    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @EJB
    private LoginService loginService;

    /**
     * If sendLoginByEmail throws, no success message, log entry or redirect happens.
     */
    public void recoveryUserName() {
        try {
            loginService.sendLoginByEmail(email);
            messages.addInfo("Seu login foi enviado por e-mail");

            sipwebLog.create(SipwebLogRecurso.LOGIN)
                    .add("Recuperação de Login")
                    .add("E-mail", email)
                    .log();

            Faces.redirect("trabalhador/login/login.xhtml");
        } catch (Exception e) {
            messages.addError(e.getLocalizedMessage());
        }
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
