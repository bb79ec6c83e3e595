/*
 * Creates a web user through LoginService, then writes a login-resource log entry recording the
 * matricula, CPF, birth date, PIS and login, and redirects to the login page. Without a scope
 * annotation, JSF gives the bean request scope. Any exception is shown as a warning with the
 * exception text.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sipweb.vo.NewSipwebUser;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;

import org.omnifaces.util.Faces;

@ManagedBean
public class NovoUsuarioSipwebMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @EJB
    private LoginService loginService;

    private NewSipwebUser newuser = new NewSipwebUser();

    public void createNewUser() {
        try {
            this.loginService.createSipwebUser(this.newuser);
            messages.addInfo("Usuário criado com sucesso");

            // Runs only after createSipwebUser has returned. Because the log and the redirect
            // share the try block, an exception there also ends up as a warning, and the birth
            // date is formatted as day/month/year.
            sipwebLog.createSemUsuario(SipwebLogRecurso.LOGIN)
                    .add("Criação de Usuário")
                    .add("Matrícula", newuser.getMatricula().toString())
                    .add("CPF", newuser.getCpf())
                    .add("Data de Nascimento", new SimpleDateFormat("dd/MM/yyyy").format(newuser.getDatanascimento()))
                    .add("PIS", newuser.getPis())
                    .add("Login", newuser.getUsuarioWeb())
                    .log();
            
            // The redirect path is relative to the current request's location.
            Faces.redirect("trabalhador/login/login.xhtml");
        } catch (Exception e) {
            this.messages.addWarning(e.getMessage());
        }
    }

    public NewSipwebUser getNewuser() {
        return newuser;
    }
    public void setNewuser(NewSipwebUser newuser) {
        this.newuser = newuser;
    }

    /**
     * Setter needed so that JSF can inject the managed property.
     */
    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
