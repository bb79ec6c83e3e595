/*
 * Request-scoped bean that either creates a web user or resends a password through LoginService.
 * In both cases it first records the client's IP on the form object. On success it replaces the
 * form object and adds an info message. Any exception is turned into a warning message that shows
 * the exception text.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sipweb.vo.NewSipwebUserRH;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public class NovoSipWebUserMB implements Serializable{

    private static final long serialVersionUID = -7967627684106852436L;
    
    private NewSipwebUserRH newSipwebUser = new NewSipwebUserRH();
    @ManagedProperty(value="#{sessionSipUserMB}")
    private SessionSipUserMB sessionSipUserMB;
    
    @EJB
    private LoginService loginejb;
    
    public void createNewSipwebUser() {
        try {
            
            // The IP is set before the service call so the service receives it along with the form
            // data.
            this.getNewSipwebUser().setIp(UtilMB.getInstance().getIP());
            
            this.loginejb.createNewUser(this.getNewSipwebUser());
            
            // A fresh object clears the form only after success; on failure the user's input stays
            // in place.
            newSipwebUser = new NewSipwebUserRH();
            UtilMB.getInstance().addMessageInfo("Novo usuário criado com sucesso, senha enviada no e-mail.");    
            
        } catch(Exception e) {
            UtilMB.getInstance().addMessageWarning(e.getMessage());
        }
    }
    
    public void reenviarSenha() {
        try {
            this.getNewSipwebUser().setIp(UtilMB.getInstance().getIP());
            this.loginejb.reenviarSenha(this.getNewSipwebUser());

            newSipwebUser = new NewSipwebUserRH();
            UtilMB.getInstance().addMessageInfo("Reenviar senha: Nova senha enviada no e-mail.");
        } catch (Exception e) {
            // The warning is prefixed so it is clear which action failed.
            UtilMB.getInstance().addMessageWarning("Reenviar senha: " + e.getMessage());
        }
    }
    
    public NewSipwebUserRH getNewSipwebUser() {
        return newSipwebUser;
    }
    public void setNewSipwebUser(NewSipwebUserRH newSipwebUser) {
        this.newSipwebUser = newSipwebUser;
    }
    public void setSessionSipUserMB(SessionSipUserMB sessionSipUserMB) {
        this.sessionSipUserMB = sessionSipUserMB;
    }
    
}
