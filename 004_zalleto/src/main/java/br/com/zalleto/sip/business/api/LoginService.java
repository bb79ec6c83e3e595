/*
 * Declares the local EJB contract for sign-in and account handling: checking a SIP login and
 * password, authorizing a Usuario for the sipweb side, reading forms, profiles and permissions,
 * and creating, changing or removing web logins tied to Trabalhador records. Callers get an
 * implementation from the container and hold no state of their own here. Refusals arrive as
 * declared checked exceptions such as AcessoNegadoException, TrabalhadorAusenteException and
 * NewPasswordException, so each caller must catch or rethrow them.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.Sistema;
import br.com.zalleto.sip.business.util.exception.AcessoNegadoException;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.NewPasswordException;
import br.com.zalleto.sip.business.util.exception.SipwebUserException;
import br.com.zalleto.sip.business.util.exception.TrabalhadorAusenteException;
import br.com.zalleto.sip.business.util.exception.TrabalhadorNotFoundException;
import br.com.zalleto.sip.persistence.entity.Form;
import br.com.zalleto.sip.persistence.entity.PerfilPermissao;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.Tema;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.vo.NewSipwebUser;
import br.com.zalleto.sipweb.vo.NewSipwebUserRH;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface LoginService {

    /**
     * A rejected login is reported through the declared AcessoNegadoException, so callers handle
     * refusal in a catch block.
     */
    Usuario authenticateSipUser(String login, String password) throws AcessoNegadoException;

    /**
     * Returns a boxed Boolean and may also throw either declared exception, so callers must handle
     * both the flag and the two failure types.
     */
    Boolean authorizeSipUserSipweb(Usuario usuario, String senha) throws TrabalhadorAusenteException, AcessoNegadoException;

    Boolean authorizeMedicoPeritoSipweb(Usuario usuario) throws TrabalhadorAusenteException, AcessoNegadoException;

    List<Form> getPermissoes(Usuario sipuser);

    List<PerfilUsuarios> getPerfis(Usuario sipuser);

    /**
     * This and the next four methods declare plain Exception, so callers cannot tell failure kinds
     * apart without inspecting the thrown type.
     */
    void createNewUser(NewSipwebUserRH newSipwebUser) throws Exception;

    void changeLoginPassword(Trabalhador trabalhador, String oldPassword, String newPassword) throws Exception;

    void removeLogin(Trabalhador trabalhador) throws Exception;

    void alterarEmail(Trabalhador entity, String email) throws Exception;

    void reenviarSenha(NewSipwebUserRH entity) throws Exception;

    void saveUltimoAcesso(TrabalhadorPK trabalhadorPK, Date ultimoAcesso);

    Usuario getUsuario(String login);

    void salvarTema(int temaCd, Tema baseName);

    void setNovaSenhaWeb(NewSipwebUser vo) throws NewPasswordException;

    /**
     * The two declared exceptions let a caller separate a missing Trabalhador from a rejected user
     * setup.
     */
    void createSipwebUser(NewSipwebUser newSipwebUser) throws TrabalhadorNotFoundException, SipwebUserException;

    void alterarUsuarioWeb(TrabalhadorPK trabalhadorPK, String pin) throws Exception;

    void sendLoginByEmail(String email) throws Exception;

    Usuario getUsuarioTrabalhador(Integer trabalhador) throws BusinessException;

    void validaLoginAcessoFrequencia(String login) throws TrabalhadorAusenteException;

    boolean isTrabalhadorExistsByCPF(String codigoCpf);

    List<Form> getFormsSipweb();

    EntidadeMinVo getEntidade001();

    String getSipUserPassword(String cpf);

    List<PerfilPermissao> getPermissoesByUsuario(Usuario usuario);

    List<PerfilPermissao> getPermissoesByUsuarioSipweb(Usuario usuario);

    void changeUsuarioSenha(Usuario usuario, String newPassword) throws BusinessException;

    /**
     * Takes two login strings plus a password, returns the Trabalhador itself, and reports any
     * failure as BusinessException.
     */
    Trabalhador autenticarSIPWebUser(String login, String senha, String loginSIP) throws BusinessException;

    /**
     * Unlike authorizeSipUserSipweb, returns a primitive boolean and declares no checked
     * exception.
     */
    boolean authorizeSipUser(Usuario usuario, String password);

    Trabalhador getTrabalhadorBy(String codigoRegime, TrabalhadorSituacao situacao);

    Usuario getUsuarioSIP();

    /**
     * The Sistema argument, named sipweb, selects which system the super-user check applies to.
     */
    boolean checkSuperUserValidity(Usuario sipUser, Sistema sipweb);
}
