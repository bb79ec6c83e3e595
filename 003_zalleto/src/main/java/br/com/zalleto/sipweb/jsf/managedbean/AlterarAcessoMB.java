/*
 * Handles changes to the logged-in worker's own access data: removing the web login, and changing
 * the password, the web user name and the e-mail. Each action calls the login service with the
 * worker held by the session bean and shows a success or error message through UtilMB. On success
 * it also writes an ALTERAR_ACESSO entry to the application log. The bean is request-scoped, so
 * init pre-fills the user name and e-mail fields from the worker's personal data on every request,
 * and the password fields live only for the request that posts them.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.SipwebUserException;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

import org.apache.commons.lang3.StringUtils;
import org.omnifaces.util.Faces;

@ManagedBean(name = "alterarAcessoMB")
@RequestScoped
public class AlterarAcessoMB implements Serializable {

    private static final long serialVersionUID = 3086094722599678554L;
    private static final Logger LOGGER = Logger.getLogger(AlterarAcessoMB.class.getName());

    private String novoUsuario;
    private String novoEmail;
    private String senhaAtual;
    private String novaSenha;

    @EJB
    private LoginService loginService;

    @ManagedProperty(value = "#{sessionTrabalhadorMB}")
    private SessionTrabalhadorMB sessionMB;

    @ManagedProperty(value = "#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;

    /**
     * Application parameter read when the bean is created; together with the session's
     * first-access flag it decides whether a password change ends in a redirect.
     */
    @ManagedProperty(value = "#{appMB.params.obrigarAlteracaoSenhaPrimeiroAcesso}")
    private boolean obrigarAlteracaoSenha;

    @PostConstruct
    private void init() {
        // Personal data may be absent; then both fields stay null and the form starts empty.
        if (sessionMB.getTrabalhadorLogado().getDadosPessoais() != null) {
            this.novoEmail = sessionMB.getTrabalhadorLogado().getDadosPessoais().getEmail();
            this.novoUsuario = sessionMB.getTrabalhadorLogado().getDadosPessoais().getUsuarioWeb();
        }
    }

    public String removerAcesso() {
        try {
            loginService.removeLogin(sessionMB.getTrabalhadorLogado());
            UtilMB.getInstance().addSuccessCommitMsg("Dados de acesso removidos com sucesso");

            sipwebLog.create(SipwebLogRecurso.ALTERAR_ACESSO)
                    .add("Remoção do Acesso")
                    .log();

            // Removing access ends the session, and the navigation outcome comes from logout. Any
            // failure before this point, including one in logging, shows a single generic error
            // and returns null, which keeps the user on the page.
            return sessionMB.logout();
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError("Não foi possível remover os dados de acesso");
        }
        return null;
    }

    public void alterarSenha() {
        try {
            loginService.changeLoginPassword(sessionMB.getTrabalhadorLogado(), getSenhaAtual(), getNovaSenha());
            UtilMB.getInstance().addSuccessCommitMsg("Senha alterada com sucesso");

            sipwebLog.create(SipwebLogRecurso.ALTERAR_ACESSO)
                    .add("Alteração de Senha")
                    .log();

            // Applies only to the forced first-access change. Faces.redirect does not stop this
            // method, so the last-access date is saved and the first-access flag is cleared after
            // the redirect is issued. If either of those throws, the catch below reports it.
            if (sessionMB.isPrimeiroAcesso() && obrigarAlteracaoSenha) {
                Faces.redirect(StringUtils.defaultString("trabalhador/index.xhtml", "trabalhador/index.xhtml"));
                loginService.saveUltimoAcesso(sessionMB.getTrabalhadorLogado().getTrabalhadorPK(), sessionMB.getUltimoAcesso());
                sessionMB.setPrimeiroAcesso(Boolean.FALSE);
            }
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(new BusinessException(e));
            LOGGER.log(Level.SEVERE, e.getMessage());
        }
        // Runs after both success and failure, so the password fields and the e-mail are emptied
        // on every attempt.
        senhaAtual = null;
        novaSenha = null;
        novoEmail = null;
    }

    public void alterarUsuario() {
        try {
            // Takes the worker's primary key rather than the whole entity; the new name is logged
            // only after the service accepts it.
            loginService.alterarUsuarioWeb(sessionMB.getTrabalhadorLogado().getTrabalhadorPK(), novoUsuario);
            UtilMB.getInstance().addSuccessCommitMsg("Usuário alterado com sucesso");

            sipwebLog.create(SipwebLogRecurso.ALTERAR_ACESSO)
                    .add("Alteração do Nome de Acesso")
                    .add("Novo Usuário", novoUsuario)
                    .log();
        } catch (SipwebUserException sue) {
            // A SipwebUserException carries a message meant for the user, so it is shown as is.
            // Any other failure is wrapped in a BusinessException and logged at SEVERE.
            UtilMB.getInstance().addMessageError(sue.getMessage());
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(new BusinessException(e));
            LOGGER.log(Level.SEVERE, e.getMessage());
        }
    }

    public void alterarEmail() {
        try {
            loginService.alterarEmail(sessionMB.getTrabalhadorLogado(), novoEmail);
            UtilMB.getInstance().addSuccessCommitMsg("E-mail alterado com sucesso");
            sipwebLog.create(SipwebLogRecurso.ALTERAR_ACESSO)
                    .add("Alteração de E-mail")
                    .add("Novo E-mail", novoEmail)
                    .log();
        } catch (Exception e) {
            // An e-mail failure is only shown to the user; unlike the password and user-name
            // actions, it is not written to the server log.
            UtilMB.getInstance().addErrorCommitMsg(new BusinessException(e));
        }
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

    public String getNovoUsuario() {
        return this.novoUsuario;
    }

    public void setNovoUsuario(String novoEmail) {
        this.novoUsuario = novoEmail;
    }

    public String getNovoEmail() {
        return novoEmail;
    }

    public void setNovoEmail(String novoEmail) {
        this.novoEmail = novoEmail;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }
    
    public void setSessionMB(SessionTrabalhadorMB value) {
        this.sessionMB = value;
    }

    public void setObrigarAlteracaoSenha(boolean obrigarAlteracaoSenha) {
        this.obrigarAlteracaoSenha = obrigarAlteracaoSenha;
    }

}
