/*
 * Resets a web user's password from the identity data bound into NewSipwebUser, but only when the
 * application parameters allow password recovery. On success it shows an info message, records a
 * LOGIN audit entry with matrícula, CPF, birth date and PIS, and redirects to the worker login
 * page. On any exception it shows the exception message instead. The appMB, sipwebLog and messages
 * beans arrive through their setters.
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
public class RecuperarSenhaSipwebMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Created up front so form fields can bind into it before any action runs.
     */
    private NewSipwebUser newuser = new NewSipwebUser();

    @EJB
    private LoginService loginService;

    @ManagedProperty(value = "#{appMB}")
    private AppMB appMB;
    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    public void recoveryPassword() {
        // When the flag is false, only a warning is added and the service is never called.
        if (appMB.getParams().getPermitirRecuperarSenha()) {
            try {
                loginService.setNovaSenhaWeb(newuser);
                messages.addInfo("Nova senha alterada com sucesso");

                sipwebLog.create(SipwebLogRecurso.LOGIN)
                        .add("Recuperação de Senha")
                        .add("Matrícula", newuser.getMatricula().toString())
                        .add("CPF", newuser.getCpf())
                        .add("Data de Nascimento", new SimpleDateFormat("dd/MM/yyyy").format(newuser.getDatanascimento()))
                        .add("PIS", newuser.getPis())
                        .log();

                Faces.redirect("trabalhador/login/login.xhtml");

            } catch (Exception e) {
                // This catch also covers failures in the log and redirect steps that run after the
                // service call.
                messages.addError(e.getMessage());
            }
        } else {
            messages.addWarning("Serviço de recuperação de senha desabilitado");
        }
    }

    public NewSipwebUser getNewuser() {
        return newuser;
    }

    public void setNewuser(NewSipwebUser newuser) {
        this.newuser = newuser;
    }

    public void setAppMB(AppMB appMB) {
        this.appMB = appMB;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
