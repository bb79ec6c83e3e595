/*
 * Handles the current user's password change: the three password fields are bound from the form,
 * onSave asks the login service to change the session user's password to the new value, and the
 * outcome is reported through the messages bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean
public class PerfilMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String senhaAtual;
    private String novaSenha;
    private String novaSenhaConfirmacao;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSessionMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @EJB
    private LoginService loginService;

    public void onSave() {
        Usuario usuario = userSessionMB.getUsuarioSip();
        try {
            // Only novaSenha is passed to the service; a BusinessException from it becomes an
            // error message and the success message is skipped.
            loginService.changeUsuarioSenha(usuario, novaSenha);
            messages.addInfo("Sucesso", "Senha alterada com sucesso.");

        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * Resets all three fields to null so the form shows empty inputs; onSave does not call it.
     */
    public void cleanSenhas() {
        senhaAtual = null;
        novaSenha = null;
        novaSenhaConfirmacao = null;
    }

    public String getSenhaAtual() {
        return senhaAtual;
    }

    public void setSenhaAtual(String senhaAtual) {
        this.senhaAtual = senhaAtual;
    }

    public String getNovaSenha() {
        return novaSenha;
    }

    public void setNovaSenha(String novaSenha) {
        this.novaSenha = novaSenha;
    }

    public String getNovaSenhaConfirmacao() {
        return novaSenhaConfirmacao;
    }

    public void setNovaSenhaConfirmacao(String novaSenhaConfirmacao) {
        this.novaSenhaConfirmacao = novaSenhaConfirmacao;
    }

    public void setUserSessionMB(SipUserSessionMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
