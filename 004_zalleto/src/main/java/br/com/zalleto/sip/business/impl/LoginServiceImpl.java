/*
 * Authenticates users and keeps their login data, with every read and write going through one
 * sipwebPU persistence context. SIP users are found by login and checked against the stored
 * password. Portal workers are found by web user name and checked against their stored web
 * password. Lookups return null, or throw a business exception, when nothing matches. Writes go
 * either through managed entities flushed at once or through bulk JPQL updates keyed by entidade
 * and registro. Flows that generate a password store it and then e-mail it, and a send failure is
 * rethrown as BusinessExceptionRollbackEJB.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.util.Sistema;
import br.com.zalleto.sip.business.util.exception.AcessoNegadoException;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.exception.NewPasswordException;
import br.com.zalleto.sip.business.util.exception.SipwebUserException;
import br.com.zalleto.sip.business.util.exception.TrabalhadorAusenteException;
import br.com.zalleto.sip.business.util.exception.TrabalhadorNotFoundException;
import br.com.zalleto.sip.business.util.other.TrabalhadorMedicoAdapter;
import br.com.zalleto.sip.integracao.apiEmailSms.EnviosService;
import br.com.zalleto.sip.persistence.entity.Entidade;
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
import br.com.zalleto.util.criptografy.LoginCriptografyFactory;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Implementação de {@link LoginService}. Usuários do SIP guardam a senha na forma TCF (a mesma do
 * cadastro de usuários) e são aceitos também na forma MD5, como no SipPasswordService; o login
 * web do trabalhador guarda a senha na forma Xor em dadosPessoais.senhaweb.
 */
@Stateless
public class LoginServiceImpl implements LoginService {

    /**
     * Web user names must be 3 to 60 characters of lowercase letters, digits, @, _ or -. For
     * example, "user-01" passes, "User" fails on the capital and "ab" fails on length.
     */
    private static final String USUARIO_WEB_PATTERN = "^[a-z0-9@_-]{3,60}$";

    /**
     * Every query, find, flush and bulk update of this bean runs through this context.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Source of the SIP user and of entidade 001, both passed straight through.
     */
    @EJB
    private CadastroEntidadeService entidadeService;
    /**
     * Sends the messages built by enviarEmail.
     */
    @EJB
    private EnviosService enviosService;

    //<editor-fold defaultstate="collapsed" desc="Usuário do SIP">
    @Override
    public Usuario authenticateSipUser(String login, String password) throws AcessoNegadoException {
        // getUsuario trims the login and compares it without case.
        Usuario usuario = getUsuario(login);
        // An unknown login, an account with ativo explicitly false, or a password matching neither
        // stored form all give the same AcessoNegadoException. A null ativo counts as active.
        if (usuario == null || Boolean.FALSE.equals(usuario.getAtivo()) || !isSenhaSip(password, usuario.getSenha())) {
            throw new AcessoNegadoException();
        }
        if (usuario.getTrabalhador() == null && usuario.getMedicoPerito() != null) {
            // O médico perito entra no portal no lugar de um trabalhador.
            em.detach(usuario);
            usuario.setTrabalhador(new TrabalhadorMedicoAdapter(usuario.getMedicoPerito()));
        }
        return usuario;
    }

    @Override
    public Usuario getUsuario(String login) {
        // The worker and the médico perito are fetched with the user, so authenticateSipUser can
        // test both without further loading.
        String jpql = "SELECT u FROM Usuario u LEFT JOIN FETCH u.trabalhador t LEFT JOIN FETCH u.medicoPerito m "
                + "WHERE UPPER(u.login) = UPPER(:login)";
        List<Usuario> usuarios = em.createQuery(jpql, Usuario.class)
                .setParameter("login", StringUtils.trim(login))
                .getResultList();
        // Because the match ignores case, several rows may come back; the first is used, and none
        // gives null.
        return usuarios.isEmpty() ? null : usuarios.get(0);
    }

    @Override
    public Usuario getUsuarioTrabalhador(Integer trabalhador) throws BusinessException {
        // The trabalhador argument is compared with u.codigo, the user's own key.
        String jpql = "SELECT u FROM Usuario u LEFT JOIN FETCH u.trabalhador t WHERE u.codigo = :codigo";
        List<Usuario> usuarios = em.createQuery(jpql, Usuario.class)
                .setParameter("codigo", trabalhador)
                .getResultList();
        // No row throws instead of returning null, unlike getUsuario.
        if (usuarios.isEmpty()) {
            throw new BusinessException("Usuário não encontrado");
        }
        return usuarios.get(0);
    }

    @Override
    public Usuario getUsuarioSIP() {
        // Delegated as is to the body registration service.
        return entidadeService.getUsuarioSip();
    }

    @Override
    public String getSipUserPassword(String cpf) {
        // The inner join keeps only users linked to a worker with this CPF. The first stored
        // password is returned, or null when there is none.
        String jpql = "SELECT u.senha FROM Usuario u JOIN u.trabalhador t WHERE t.documentosPessoais.cpf = :cpf";
        List<String> senhas = em.createQuery(jpql, String.class)
                .setParameter("cpf", cpf)
                .getResultList();
        return senhas.isEmpty() ? null : senhas.get(0);
    }

    @Override
    public void changeUsuarioSenha(Usuario usuario, String newPassword) throws BusinessException {
        // A blank password is refused before anything is loaded.
        if (StringUtils.isBlank(newPassword)) {
            throw new BusinessException("Informe a nova senha");
        }
        // The managed copy is loaded, so the transaction writes the change even when the caller's
        // instance is detached.
        Usuario gravado = em.find(Usuario.class, usuario.getCodigo());
        if (gravado == null) {
            throw new BusinessException("Usuário não encontrado");
        }
        // senhaHash gets the MD5 hex digest and senha gets the SIP form, which isSenhaSip compares
        // against.
        gravado.setSenhaHash(DigestUtils.md5Hex(newPassword));
        gravado.setSenha(LoginCriptografyFactory.getNewLoginCriptografySip().getCriptoText(newPassword));
        // The new values are copied back so the caller's instance matches what will be stored.
        usuario.setSenha(gravado.getSenha());
        usuario.setSenhaHash(gravado.getSenhaHash());
    }

    @Override
    public boolean checkSuperUserValidity(Usuario sipUser, Sistema sipweb) {
        // The user is reread from the database, so a super-user flag or deactivation changed since
        // login takes effect. A null user or an unknown codigo gives false.
        Usuario usuario = sipUser == null ? null : em.find(Usuario.class, sipUser.getCodigo());
        return usuario != null && usuario.isSuperUser() && !Boolean.FALSE.equals(usuario.getAtivo());
    }

    private boolean isSenhaSip(String senha, String senhaGravada) {
        // The typed password is accepted when either its MD5 form or its SIP form equals the
        // stored text. A null on either side gives false.
        return senha != null && senhaGravada != null
                && (senhaGravada.equals(LoginCriptografyFactory.getNewLoginCriptografyMD5().getCriptoText(senha))
                || senhaGravada.equals(LoginCriptografyFactory.getNewLoginCriptografySip().getCriptoText(senha)));
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Perfis e permissões">
    @Override
    public List<PerfilUsuarios> getPerfis(Usuario sipuser) {
        // The named query is filtered by the user's codigo, bound as usuarioId.
        return em.createQuery(PerfilUsuarios.FIND_BY_USUARIO, PerfilUsuarios.class)
                .setParameter("usuarioId", sipuser.getCodigo())
                .getResultList();
    }

    @Override
    public List<Form> getPermissoes(Usuario sipuser) {
        return em.createQuery(Form.QUERY_FIND_USERID, Form.class)
                .setParameter("id", sipuser.getCodigo())
                .getResultList();
    }

    @Override
    public List<Form> getFormsSipweb() {
        return em.createQuery(Form.FIND_FORM_SIPWEB, Form.class).getResultList();
    }

    @Override
    public List<PerfilPermissao> getPermissoesByUsuario(Usuario usuario) {
        // An empty condition keeps every permission of the user's profiles.
        return getPermissoesByUsuario(usuario, "");
    }

    @Override
    public List<PerfilPermissao> getPermissoesByUsuarioSipweb(Usuario usuario) {
        // The extra condition keeps only forms whose name starts with "sipweb.".
        return getPermissoesByUsuario(usuario, " AND f.nome LIKE 'sipweb.%'");
    }

    /**
     * condicao is appended verbatim after the WHERE, so it must begin with AND and may use the
     * alias f of the fetched form.
     */
    private List<PerfilPermissao> getPermissoesByUsuario(Usuario usuario, String condicao) {
        // Filtering on us = :usuario drops the rows of profiles that have no user, despite the
        // LEFT JOIN.
        String jpql = "SELECT pp FROM PerfilPermissao pp LEFT JOIN pp.perfil.usuarios us LEFT JOIN FETCH pp.form f "
                + "WHERE us = :usuario" + condicao;
        return em.createQuery(jpql, PerfilPermissao.class)
                .setParameter("usuario", usuario)
                .getResultList();
    }

    @Override
    public boolean authorizeSipUser(Usuario usuario, String password) {
        // O segundo argumento é o nome da página (sem .xhtml) que o usuário quer abrir.
        if (usuario.isSuperUser()) {
            // Super users skip the permission query.
            return true;
        }
        // Access is granted when at least one PerfilPermissao of the user matches the page name.
        return !em.createQuery(PerfilPermissao.FIND_BY_USUARIO_AND_PAGENAME, PerfilPermissao.class)
                .setParameter("usuario", usuario)
                .setParameter("pagename", password)
                .getResultList().isEmpty();
    }

    @Override
    public Boolean authorizeSipUserSipweb(Usuario usuario, String senha) throws TrabalhadorAusenteException, AcessoNegadoException {
        // O segundo argumento é o nome do recurso (Form.nome "sipweb.*") da página pedida.
        if (usuario == null || Boolean.FALSE.equals(usuario.getAtivo())) {
            // A missing or inactive user is refused before the super-user check, unlike in
            // authorizeSipUser.
            throw new AcessoNegadoException();
        }
        if (usuario.isSuperUser()) {
            return Boolean.TRUE;
        }
        if (usuario.getRegistro() == null) {
            // Any other user must have a registro before the forms are checked.
            throw new TrabalhadorAusenteException("O usuário não está vinculado a um trabalhador");
        }
        for (Form form : getPermissoes(usuario)) {
            // The match is exact and case-sensitive against the names of the forms allowed by
            // getPermissoes.
            if (form.getNome().equals(senha)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public Boolean authorizeMedicoPeritoSipweb(Usuario usuario) throws TrabalhadorAusenteException, AcessoNegadoException {
        if (usuario == null || Boolean.FALSE.equals(usuario.getAtivo())) {
            throw new AcessoNegadoException();
        }
        // The inner join counts the user only when a médico perito is linked and its perito flag
        // is true, so a user without one gives 0.
        String jpql = "SELECT COUNT(u) FROM Usuario u JOIN u.medicoPerito m WHERE u.codigo = :codigo AND m.perito = :perito";
        Long peritos = em.createQuery(jpql, Long.class)
                .setParameter("codigo", usuario.getCodigo())
                .setParameter("perito", Boolean.TRUE)
                .getSingleResult();
        return peritos > 0;
    }

    @Override
    public void validaLoginAcessoFrequencia(String login) throws TrabalhadorAusenteException {
        // This only confirms that the login exists and has a linked worker; it returns nothing on
        // success.
        Usuario usuario = getUsuario(login);
        if (usuario == null || usuario.getTrabalhador() == null) {
            throw new TrabalhadorAusenteException("O usuário não está vinculado a um trabalhador");
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Login web do trabalhador">
    @Override
    public Trabalhador autenticarSIPWebUser(String login, String senha, String loginSIP) throws BusinessException {
        if (StringUtils.isBlank(login) || StringUtils.isBlank(senha)) {
            throw new BusinessException("Informe o usuário e a senha");
        }
        // The typed password is converted once, then compared with each candidate's stored
        // senhaweb.
        String senhaCript = getCriptoSipweb(senha);
        // Several workers may share one web user name; the first whose password matches is
        // returned.
        List<Trabalhador> trabalhadores = em.createQuery(Trabalhador.FIND_BY_USUARIO_WEB, Trabalhador.class)
                .setParameter("usuarioWeb", login.trim())
                .getResultList();
        for (Trabalhador t : trabalhadores) {
            if (senhaCript.equals(t.getDadosPessoais().getSenhaweb())) {
                return t;
            }
        }
        // The same message is given for an unknown name and for a wrong password.
        throw new BusinessException("Usuário ou senha inválidos");
    }

    @Override
    public void createSipwebUser(NewSipwebUser newSipwebUser) throws TrabalhadorNotFoundException, SipwebUserException {
        TypedQuery<Trabalhador> query = em.createQuery(Trabalhador.QUERY_FIND_NEW_SIP_USER, Trabalhador.class);
        // setDados binds matricula, cpf, pis and birth date, which the named query must all name.
        setDados(query, newSipwebUser);
        List<Trabalhador> trabalhadores = query.getResultList();
        if (trabalhadores.isEmpty()) {
            throw new TrabalhadorNotFoundException(TrabalhadorNotFoundException.CONTATAR_RH);
        }
        Trabalhador trabalhador = trabalhadores.get(0);
        // Only the first match is used, and it is refused if it already has a web user.
        if (trabalhador.getDadosPessoais().getUsuarioWeb() != null) {
            throw new SipwebUserException(SipwebUserException.USUARIO_JA_CADASTRADO);
        }
        // The name's pattern and uniqueness are checked before any field changes.
        validarUsuarioWeb(trabalhador.getTrabalhadorPK(), newSipwebUser.getUsuarioWeb());
        try {
            trabalhador.getDadosPessoais().setUsuarioWeb(newSipwebUser.getUsuarioWeb());
            trabalhador.getDadosPessoais().setSenhaweb(getCriptoSipweb(newSipwebUser.getSenha()));
            // Flushing here makes a constraint failure surface inside this try, where it becomes
            // ERRO_EM_SALVAR, rather than at commit.
            em.flush();
        } catch (PersistenceException e) {
            throw new SipwebUserException(SipwebUserException.ERRO_EM_SALVAR);
        }
    }

    @Override
    public void setNovaSenhaWeb(NewSipwebUser vo) throws NewPasswordException {
        TypedQuery<Trabalhador> query = em.createQuery(Trabalhador.FIND_BY_DADOS, Trabalhador.class);
        setDados(query, vo);
        List<Trabalhador> trabalhadores = query.getResultList();
        // Exactly one worker must match the personal data; none and several throw different codes.
        if (trabalhadores.isEmpty()) {
            throw new NewPasswordException(NewPasswordException.USUARIO_NAO_ENCONTRADO);
        }
        if (trabalhadores.size() > 1) {
            throw new NewPasswordException(NewPasswordException.MAIS_DE_UM_USUARIO);
        }
        atualizarSenhaWeb(trabalhadores.get(0).getTrabalhadorPK(), vo.getSenha());
    }

    @Override
    public void changeLoginPassword(Trabalhador trabalhador, String oldPassword, String newPassword) throws Exception {
        // The stored password is read from the database, not from the passed entity.
        // getSingleResult throws when the key matches no row.
        String senhaGravada = em.createQuery("SELECT t.dadosPessoais.senhaweb FROM Trabalhador t "
                + "WHERE t.trabalhadorPK.entidade = :entidade AND t.trabalhadorPK.registro = :registro", String.class)
                .setParameter("entidade", trabalhador.getTrabalhadorPK().getEntidade())
                .setParameter("registro", trabalhador.getTrabalhadorPK().getRegistro())
                .getSingleResult();
        // The old password is verified before the new one is checked for blank.
        if (oldPassword == null || !getCriptoSipweb(oldPassword).equals(senhaGravada)) {
            throw new BusinessException("A senha atual não confere");
        }
        if (StringUtils.isBlank(newPassword)) {
            throw new BusinessException("Informe a nova senha");
        }
        atualizarSenhaWeb(trabalhador.getTrabalhadorPK(), newPassword);
    }

    @Override
    public void removeLogin(Trabalhador trabalhador) throws Exception {
        // This bulk update bypasses the persistence context, so Trabalhador instances already
        // loaded keep their old web user and password.
        em.createQuery("UPDATE " + Trabalhador.class.getName() + " t SET t.dadosPessoais.usuarioWeb = null, t.dadosPessoais.senhaweb = null "
                + "WHERE t.trabalhadorPK.entidade = :entidade AND t.trabalhadorPK.registro = :registro")
                .setParameter("entidade", trabalhador.getTrabalhadorPK().getEntidade())
                .setParameter("registro", trabalhador.getTrabalhadorPK().getRegistro())
                .executeUpdate();
    }

    @Override
    public void alterarEmail(Trabalhador entity, String email) throws Exception {
        String novoEmail = StringUtils.lowerCase(StringUtils.trimToNull(email));
        Trabalhador trabalhador = em.find(Trabalhador.class, entity.getTrabalhadorPK());
        trabalhador.getDadosPessoais().setEmail(novoEmail);
        // The caller's copy changes only after the flush succeeds.
        em.flush();
        entity.getDadosPessoais().setEmail(novoEmail);
    }

    @Override
    public void alterarUsuarioWeb(TrabalhadorPK trabalhadorPK, String pin) throws Exception {
        // The PIN goes through the same pattern and uniqueness checks as a new web user name.
        validarUsuarioWeb(trabalhadorPK, pin);
        try {
            em.find(Trabalhador.class, trabalhadorPK).getDadosPessoais().setUsuarioWeb(pin);
            em.flush();
        } catch (PersistenceException e) {
            // A save failure here gets its own code, distinct from the one used on creation.
            throw new SipwebUserException(SipwebUserException.ERRO_EM_SALVAR_USUARIO_WEB);
        }
    }

    @Override
    public void saveUltimoAcesso(TrabalhadorPK trabalhadorPK, Date ultimoAcesso) {
        // The last access is written as a bulk update, without loading the worker.
        em.createQuery("UPDATE " + Trabalhador.class.getName() + " t SET t.ultimoAcessoAoSipweb = :ultimoAcesso "
                + "WHERE t.trabalhadorPK.entidade = :entidade AND t.trabalhadorPK.registro = :registro")
                .setParameter("ultimoAcesso", ultimoAcesso)
                .setParameter("entidade", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .executeUpdate();
    }

    @Override
    public void sendLoginByEmail(String email) throws Exception {
        // The address is trimmed; each matching worker contributes one line to the message.
        List<Trabalhador> trabalhadores = em.createQuery(Trabalhador.FIND_BY_EMAIL, Trabalhador.class)
                .setParameter("email", StringUtils.trim(email))
                .getResultList();
        if (trabalhadores.isEmpty()) {
            throw new BusinessException("Não foi encontrado nenhum usuário com este e-mail");
        }
        StringBuilder corpo = new StringBuilder("<p>Seu(s) nome(s) de usuário para acesso ao portal:</p><ul>");
        for (Trabalhador t : trabalhadores) {
            // Each line reads matricula-contrato followed by that worker's web user name.
            corpo.append("<li>").append(t.getMatricula()).append("-").append(t.getContrato())
                    .append(": <b>").append(t.getDadosPessoais().getUsuarioWeb()).append("</b></li>");
        }
        corpo.append("</ul>");
        // The first worker's body supplies the mail settings used to send.
        enviarEmail(trabalhadores.get(0), email, "Recuperação de login", corpo.toString());
    }
    //</editor-fold>

    @Override
    public void createNewUser(NewSipwebUserRH newSipwebUser) throws Exception {
        // getTrabalhadorRH throws TrabalhadorNotFoundException when no worker matches.
        Trabalhador trabalhador = getTrabalhadorRH(newSipwebUser);
        if (trabalhador.getDadosPessoais().getUsuarioWeb() != null) {
            throw new SipwebUserException(SipwebUserException.USUARIO_JA_CADASTRADO);
        }
        validarUsuarioWeb(trabalhador.getTrabalhadorPK(), newSipwebUser.getUsuarioWeb());
        // The e-mail is normalized like in alterarEmail and is required here.
        String email = StringUtils.lowerCase(StringUtils.trimToNull(newSipwebUser.getEmail()));
        if (email == null) {
            throw new BusinessException("Informe o e-mail do trabalhador");
        }
        // The password is 8 random alphanumeric characters. Only its converted form is stored, and
        // the plain form goes only into the e-mail.
        String senha = RandomStringUtils.randomAlphanumeric(8);
        try {
            trabalhador.getDadosPessoais().setUsuarioWeb(newSipwebUser.getUsuarioWeb());
            trabalhador.getDadosPessoais().setSenhaweb(getCriptoSipweb(senha));
            trabalhador.getDadosPessoais().setEmail(email);
            em.flush();
        } catch (PersistenceException e) {
            throw new SipwebUserException(SipwebUserException.ERRO_EM_SALVAR);
        }
        // The e-mail is sent only after the flush has succeeded.
        enviarSenha(trabalhador, email, senha, newSipwebUser.getIp());
    }

    @Override
    public void reenviarSenha(NewSipwebUserRH entity) throws Exception {
        Trabalhador trabalhador = getTrabalhadorRH(entity);
        if (trabalhador.getDadosPessoais().getUsuarioWeb() == null) {
            throw new BusinessException("O trabalhador não possui usuário cadastrado");
        }
        // The e-mail given in the request wins; a blank one falls back to the worker's stored
        // address.
        String email = StringUtils.defaultIfBlank(entity.getEmail(), trabalhador.getDadosPessoais().getEmail());
        if (StringUtils.isBlank(email)) {
            throw new BusinessException("O trabalhador não possui e-mail cadastrado");
        }
        String senha = RandomStringUtils.randomAlphanumeric(8);
        // The old web password is replaced before the new one is sent.
        atualizarSenhaWeb(trabalhador.getTrabalhadorPK(), senha);
        enviarSenha(trabalhador, email.trim(), senha, entity.getIp());
    }

    @Override
    public void salvarTema(int temaCd, Tema baseName) {
        // The key is set before merge, so merge updates the Tema with codigo temaCd, or inserts it
        // when none exists.
        baseName.setCodigo(temaCd);
        em.merge(baseName);
    }

    @Override
    public boolean isTrabalhadorExistsByCPF(String codigoCpf) {
        return em.createQuery(Trabalhador.IS_TRABALHADOR_EXISTS_BY_CPF, Boolean.class)
                .setParameter("cpf", codigoCpf)
                .getSingleResult();
    }

    @Override
    public Trabalhador getTrabalhadorBy(String codigoRegime, TrabalhadorSituacao situacao) {
        // Newest admission first with one result gives the most recently admitted worker with that
        // registro and situation, or null.
        String jpql = "SELECT t FROM Trabalhador t WHERE t.trabalhadorPK.registro = :registro AND t.situacao = :situacao "
                + "ORDER BY t.dataAdmissao DESC";
        List<Trabalhador> trabalhadores = em.createQuery(jpql, Trabalhador.class)
                .setParameter("registro", codigoRegime)
                .setParameter("situacao", situacao.getCodigo())
                .setMaxResults(1)
                .getResultList();
        return trabalhadores.isEmpty() ? null : trabalhadores.get(0);
    }

    @Override
    public EntidadeMinVo getEntidade001() {
        return entidadeService.getEntidade001();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Privados">
    private void setDados(TypedQuery<Trabalhador> query, NewSipwebUser vo) {
        // Every query passed here must name all four parameters, or binding fails.
        query.setParameter("matricula", vo.getMatricula());
        query.setParameter("cpf", vo.getCpf());
        query.setParameter("pis", vo.getPis());
        // Binding as DATE compares only the day of the birth date, not its time.
        query.setParameter("dataNascimento", vo.getDatanascimento(), TemporalType.DATE);
    }

    private Trabalhador getTrabalhadorRH(NewSipwebUserRH vo) throws TrabalhadorNotFoundException {
        // Ordering by situacao and then newest admission, with one result, picks the lowest
        // situation code and, within it, the latest admission.
        String jpql = "SELECT t FROM Trabalhador t WHERE t.matricula = :matricula AND t.documentosPessoais.cpf = :cpf "
                + "ORDER BY t.situacao, t.dataAdmissao DESC";
        List<Trabalhador> trabalhadores = em.createQuery(jpql, Trabalhador.class)
                .setParameter("matricula", vo.getMatricula())
                .setParameter("cpf", vo.getCpf())
                .setMaxResults(1)
                .getResultList();
        if (trabalhadores.isEmpty()) {
            throw new TrabalhadorNotFoundException();
        }
        return trabalhadores.get(0);
    }

    private void enviarSenha(Trabalhador trabalhador, String email, String senha, String ip) throws BusinessException {
        // The message carries the web user name, the plain password and the address the request
        // came from.
        String corpo = "<p>Seus dados de acesso ao portal:</p>"
                + "<p>Usuário: <b>" + trabalhador.getDadosPessoais().getUsuarioWeb() + "</b><br/>"
                + "Senha: <b>" + senha + "</b></p>"
                + "<p>Solicitado a partir do endereço " + ip + ".</p>";
        enviarEmail(trabalhador, email, "Dados de acesso", corpo);
    }

    private void validarUsuarioWeb(TrabalhadorPK trabalhadorPK, String usuarioWeb) throws SipwebUserException {
        // Checking the pattern first rejects null and malformed names without a query.
        if (usuarioWeb == null || !usuarioWeb.matches(USUARIO_WEB_PATTERN)) {
            throw new SipwebUserException(SipwebUserException.USUARIO_WEB_INVALIDO);
        }
        // Any row the query returns for this key and name counts as the name being in use.
        boolean emUso = !em.createQuery(Trabalhador.FIND_BY_USUARIO_WEB_TO_VALIDATION, Trabalhador.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("usuarioWeb", usuarioWeb)
                .getResultList().isEmpty();
        if (emUso) {
            throw new SipwebUserException(SipwebUserException.NOME_USUARIO_JA_CADASTRADO);
        }
    }

    private void atualizarSenhaWeb(TrabalhadorPK trabalhadorPK, String senha) {
        // The named update stores the converted form, matched by entidade and registro.
        em.createQuery(Trabalhador.TrabalhadorSql.UPDATE_SENHAWEB_BY_PK)
                .setParameter("novaSenha", getCriptoSipweb(senha))
                .setParameter("entidade", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .executeUpdate();
    }

    private String getCriptoSipweb(String senha) {
        // This is the single conversion used to store and to compare every web password in this
        // bean.
        return LoginCriptografyFactory.getNewLoginCriptografySipweb().getCriptoText(senha);
    }

    private void enviarEmail(Trabalhador trabalhador, String email, String assunto, String corpo) throws BusinessException {
        try {
            Entidade entidade = em.find(Entidade.class, trabalhador.getTrabalhadorPK().getEntidade());
            // The worker's body must have sipweb mail settings; the BusinessException thrown
            // otherwise is also wrapped by the catch below.
            if (entidade == null || entidade.getSipweb() == null) {
                throw new BusinessException("O sistema não está devidamente configurado, não existe um e-mail de envio configurado. Por favor entre em contato com o RH.");
            }
            // The third argument is passed as null; the body's sipweb settings and identifier come
            // last.
            enviosService.enviarEmail(email, trabalhador.getNome(), null, assunto, corpo, entidade.getSipweb(), entidade.getIdentificador());
        } catch (Exception e) {
            // Sem o e-mail a senha gerada não chega ao trabalhador: desfaz a alteração.
            throw new BusinessExceptionRollbackEJB(e.getMessage());
        }
    }
    //</editor-fold>
}
