/*
 * Manages users and access profiles as a stateless EJB, using one container-injected JPA
 * EntityManager for every read and write. Users and profiles are saved by looking up the primary
 * key with find, then calling persist or merge; saving an existing profile first bulk-deletes its
 * five kinds of permission rows. The read side loads one user or profile with its related lists
 * attached. It also lists screens, divisions, notification panels and events, some projected into
 * value objects, either in full or restricted to those holding permission rows for a given profile
 * code.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroUsuarioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Form;
import br.com.zalleto.sip.persistence.entity.PainelNotificacoes;
import br.com.zalleto.sip.persistence.entity.PerfilPermissao;
import br.com.zalleto.sip.persistence.entity.PerfilPermissoesEntidade;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.PermissoesPerfilDivisoes;
import br.com.zalleto.sip.persistence.entity.PermissoesPerfilEvento;
import br.com.zalleto.sip.persistence.entity.PermissoesPerfilNotificacoes;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.util.JPAUtil;
import br.com.zalleto.sip.persistence.vo.PerfilEventosVo;
import br.com.zalleto.sip.persistence.vo.PerfilPermissaoAndFormVo;
import br.com.zalleto.util.criptografy.LoginCriptografyFactory;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The bean comes from a container pool and is shared between calls, so its only field is the
 * EntityManager and no per-call data is kept on the instance.
 */
@Stateless
public class CadastroUsuarioServiceImpl implements CadastroUsuarioService {

    // Injeção de entity manager via anotação
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Looks the user up by primary key and removes it only when found, so an unknown or already
     * deleted code is silently ignored. A null code makes find throw IllegalArgumentException.
     */
    @Override
    public void deleteUsuario(Integer codigo) throws BusinessException {
        Usuario usuario = em.find(Usuario.class, codigo);

        if (usuario != null) {
            em.remove(usuario);
        }
    }

    /**
     * Validates the name, prepares password and email, then inserts or updates by key. An empty or
     * null name throws BusinessExceptionRollbackEJB before anything is written.
     */
    @Override
    public void saveUsuario(Usuario usuario) throws BusinessException {

        if (StringUtils.isEmpty(usuario.getNome())) {
            throw new BusinessExceptionRollbackEJB("Usuário sem definir se é trabalhador ou médico perito");
        }

        // Runs only when the password is flagged as changed. The MD5 hex of the plain text goes
        // into senhaHash, then the plain text is replaced by its encrypted form. The hash must be
        // taken before setSenha overwrites the plain value. A null password is treated as the
        // empty string in both steps.
        if (usuario.isSenhaAlterada()) {
            usuario.setSenhaHash(DigestUtils.md5Hex(StringUtils.defaultString(usuario.getSenha())));
            String senhaCript = LoginCriptografyFactory.getNewLoginCriptografySip().getCriptoText(StringUtils.defaultString(usuario.getSenha()));
            usuario.setSenha(senhaCript);
        }

        if (usuario.getEmail() != null) {
            String email = usuario.getEmail().trim();
            if (StringUtils.isNotBlank(email)) {
                usuario.setEmail(email.toLowerCase());
            }
        }

        // Insert-or-update is decided by a find on the key: a new user is persisted and an
        // existing one merged. getCodigo must not be null here, because find rejects a null key.
        if (em.find(Usuario.class, usuario.getCodigo()) == null) {
            em.persist(usuario);
        } else {
            em.merge(usuario);
        }
    }

    @Override
    public List<Usuario> getAllUsuarios() {

        // Lists only users with no representanteCodigo, ordered by ativo descending and then by
        // nome.
        TypedQuery<Usuario> query = em.createQuery("SELECT u FROM Usuario u where u.representanteCodigo is null ORDER BY u.ativo desc, u.nome asc", Usuario.class);
        try {
            return query.getResultList();
        } catch (Exception e) {
            // PersistenceException is unchecked, so callers get the failure without a throws
            // clause; the cause is kept.
            throw new PersistenceException("Erro ao listar usuários", e);
        }

    }

    @Override
    public Usuario getUsuarioCompleto(Integer codigo) {

        // The fetch joins load trabalhador and medicoPerito in the same select. LEFT keeps users
        // that have neither.
        String jpql = "SELECT u FROM Usuario u LEFT JOIN FETCH u.trabalhador t LEFT JOIN FETCH u.medicoPerito m WHERE u.codigo = :codigo";

        TypedQuery<Usuario> query = em.createQuery(jpql, Usuario.class);
        query.setParameter("codigo", codigo);

        try {
            Usuario user = query.getSingleResult();

            //carrega a lista de perfis; 
            List<PerfilUsuarios> listPerfilUsuario = getPerfilUsuariosByUsuario(codigo);
            // Profiles are loaded by a separate query, not a fetch join, and placed on the
            // returned user.
            user.setPerfilUsuariosList(listPerfilUsuario);

            return user;
        } catch (NoResultException e) {
            // An unknown code yields null instead of an exception.
            return null;
        }
    }

    @Override
    public List<PerfilUsuarios> getPerfilUsuariosByUsuario(Integer codigo) {

        // The condition on u in WHERE keeps only profiles whose usuarios collection holds this
        // user; no match gives an empty list.
        String jpql = "SELECT p FROM PerfilUsuarios p Left Join p.usuarios u where u.codigo = :codigo";
        TypedQuery<PerfilUsuarios> query = em.createQuery(jpql, PerfilUsuarios.class);
        query.setParameter("codigo", codigo);

        return query.getResultList();
    }

    @Override
    public List<PerfilUsuarios> getAllPerfilUsuario() {

        // Returns every profile without loading its permission lists. Failures are wrapped as in
        // getAllUsuarios.
        TypedQuery<PerfilUsuarios> query = em.createQuery("SELECT p FROM PerfilUsuarios p", PerfilUsuarios.class);
        try {
            return query.getResultList();
        } catch (Exception e) {
            throw new PersistenceException("Erro ao listar perfis de usuário", e);
        }
    }

    @Override
    public void savePerfilUsuario(PerfilUsuarios perfilUsuario) throws BusinessException {
        // A new profile is persisted as given. For an existing one, all its stored permission rows
        // are bulk-deleted before the merge, so after this call the only rows left are those the
        // merge itself writes.
        if (em.find(PerfilUsuarios.class, perfilUsuario.getCodigo()) == null) {
            em.persist(perfilUsuario);
        } else {
            limparPermissoesPerfil(perfilUsuario);
            em.merge(perfilUsuario);
        }
    }

    /**
     * Runs five bulk JPQL deletes, one per permission entity, each matched by the perfil
     * reference. Bulk deletes go straight to the database and skip the persistence context, so any
     * of these entities already loaded in this EntityManager are not updated by them.
     */
    private void limparPermissoesPerfil(PerfilUsuarios perfilUsuario) {
        em.createQuery(
                "delete from PerfilPermissao e where e.perfil = :perfil").
                setParameter("perfil", perfilUsuario).
                executeUpdate();
        em.createQuery(
                "delete from PerfilPermissoesEntidade e where e.perfil = :perfil").
                setParameter("perfil", perfilUsuario).
                executeUpdate();
        em.createQuery(
                "delete from PermissoesPerfilEvento e where e.perfil = :perfil").
                setParameter("perfil", perfilUsuario).
                executeUpdate();
        em.createQuery(
                "delete from PermissoesPerfilDivisoes e where e.perfil = :perfil").
                setParameter("perfil", perfilUsuario).
                executeUpdate();
        em.createQuery(
                "delete from PermissoesPerfilNotificacoes e where e.perfil = :perfil").
                setParameter("perfil", perfilUsuario).
                executeUpdate();
    }

    @Override
    public void deletePerfilUsuario(Integer codigo) throws BusinessException {

        // Same find-then-remove pattern as deleteUsuario; unknown codes are ignored. It does not
        // call limparPermissoesPerfil, so what happens to the profile's permission rows is left to
        // the entity mappings.
        PerfilUsuarios perfilUsuario = em.find(PerfilUsuarios.class, codigo);

        if (perfilUsuario != null) {
            em.remove(perfilUsuario);
        }
    }

    @Override
    public PerfilUsuarios getPerfilUsuarioCompleto(Integer codigo) {
        // Loads the profile, then fills five permission lists with one query each, six queries in
        // all. When the code is unknown, null is returned and none of the list queries run.
        String jpql = "SELECT p FROM PerfilUsuarios p WHERE p.codigo = :codigo";
        TypedQuery<PerfilUsuarios> query = em.createQuery(jpql, PerfilUsuarios.class);
        query.setParameter("codigo", codigo);

        try {
            PerfilUsuarios perfilUsuario = query.getSingleResult();
            //carrega a lista de permissoes de entidade;
            List<PerfilPermissoesEntidade> perfilPermissaoEntidadeList = getPerfilPermissaoEntidadeList(codigo);
            perfilUsuario.setPermissoesEntidade(perfilPermissaoEntidadeList);

            //carrega a lista de permissoes perfil;
            List<PerfilPermissao> perfilPermissaoList = getPerfilPermissaoList(perfilUsuario);
            perfilUsuario.setPermissoesPerfilList(perfilPermissaoList);

            //carrega a lista de permissoes de divisoes;
            List<PermissoesPerfilDivisoes> perfilPermissoesDivisaoList = getPerfilPermissaoDivisaoList(perfilUsuario);
            perfilUsuario.setPermissoesPerfilDivisoesList(perfilPermissoesDivisaoList);

            //carrega a lista de permissoes de notificacoes;
            List<PermissoesPerfilNotificacoes> perfilPermissoesNotificacoesList = getPerfilPermissaoNotificacoesList(perfilUsuario);
            perfilUsuario.setPermissoesPerfilNotificacoesList(perfilPermissoesNotificacoesList);

            //carrega a lista de permissoes de Eventos;
            List<PermissoesPerfilEvento> perfilPermissoesEventosList = getPerfilPermissaoEventosList(perfilUsuario);
            perfilUsuario.setPermissoesPerfilEventosList(perfilPermissoesEventosList);
            return perfilUsuario;
        } catch (NoResultException e) {
            return null;
        }
    }

    private List<PerfilPermissoesEntidade> getPerfilPermissaoEntidadeList(Integer codigo) {
        // Fetch-joins entidade and perfil so both can be read from each row without further
        // loading.
        String jpql = "SELECT p FROM PerfilPermissoesEntidade p LEFT JOIN FETCH p.entidade e LEFT JOIN FETCH p.perfil pf WHERE p.perfil.codigo = :pk";
        TypedQuery<PerfilPermissoesEntidade> query = em.createQuery(jpql, PerfilPermissoesEntidade.class);
        query.setParameter("pk", codigo);

        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    private List<PerfilPermissao> getPerfilPermissaoList(PerfilUsuarios perfilUsuario) {
        // Besides matching the profile, keeps only permissions whose form has no uf or the same uf
        // as the Entidade with code '001'. The subquery must yield at most one row for the
        // equality to work.
        String jpql = "SELECT p FROM PerfilPermissao p LEFT JOIN FETCH p.form f LEFT JOIN FETCH p.perfil pu WHERE pu.codigo = :pk AND ((f.uf = (select e.endereco.uf from Entidade e where e.codigo = '001') or (f.uf is null)))";
        TypedQuery<PerfilPermissao> query = em.createQuery(jpql, PerfilPermissao.class);
        query.setParameter("pk", perfilUsuario.getCodigo());

        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    private List<PermissoesPerfilDivisoes> getPerfilPermissaoDivisaoList(PerfilUsuarios perfilUsuario) {
        // Same pattern for divisions: fetch-joins divisao and perfil, filtered by the profile's
        // code.
        String jpql = "SELECT p FROM PermissoesPerfilDivisoes p LEFT JOIN FETCH p.divisao d LEFT JOIN FETCH p.perfil pu WHERE pu.codigo = :pk";
        TypedQuery<PermissoesPerfilDivisoes> query = em.createQuery(jpql, PermissoesPerfilDivisoes.class);
        query.setParameter("pk", perfilUsuario.getCodigo());

        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    private List<PermissoesPerfilEvento> getPerfilPermissaoEventosList(PerfilUsuarios perfilUsuario) {
        // Same pattern for events, fetching evento and perfil together.
        String jpql = "SELECT p FROM PermissoesPerfilEvento p LEFT JOIN FETCH p.evento e LEFT JOIN FETCH p.perfil pu WHERE pu.codigo = :pk";
        TypedQuery<PermissoesPerfilEvento> query = em.createQuery(jpql, PermissoesPerfilEvento.class);
        query.setParameter("pk", perfilUsuario.getCodigo());

        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }

    }

    private List<PermissoesPerfilNotificacoes> getPerfilPermissaoNotificacoesList(PerfilUsuarios perfilUsuario) {
        // Same pattern for notifications, fetching notificacao and perfil together.
        String jpql = "SELECT p FROM PermissoesPerfilNotificacoes p LEFT JOIN FETCH p.notificacao n LEFT JOIN FETCH p.perfil pu WHERE pu.codigo = :pk";
        TypedQuery<PermissoesPerfilNotificacoes> query = em.createQuery(jpql, PermissoesPerfilNotificacoes.class);
        query.setParameter("pk", perfilUsuario.getCodigo());

        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<PerfilPermissaoAndFormVo> getTelasCalculo() {
        // Projects visible forms of tipotela 'C' into PerfilPermissaoAndFormVo with only code and
        // caption, ordered by caption. Unlike the entrada and saida lists, no uf filter applies.
        String jpql = "SELECT NEW br.com.zalleto.sip.persistence.vo.PerfilPermissaoAndFormVo( "
                + "f.codigo, f.caption) "
                + "FROM Form f WHERE f.tipotela = 'C' and f.visivel = true "
                + "ORDER BY f.caption ";
        TypedQuery<PerfilPermissaoAndFormVo> query = em.createQuery(jpql, PerfilPermissaoAndFormVo.class);
        return query.getResultList();
    }

    @Override
    public List<PerfilPermissaoAndFormVo> getPermissoesPerfilTelasCalculo(Integer codigo) {
        // DISTINCT collapses identical projected rows. The WHERE condition on p.perfil.codigo
        // drops forms with no permission row for this profile, so despite the LEFT JOIN only forms
        // the profile holds come back, with its incluir, alterar and excluir flags.
        String jpql = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.PerfilPermissaoAndFormVo"
                + "(f.codigo, f.caption, p.incluir, p.alterar, p.excluir) "
                + "FROM Form f LEFT JOIN f.permissoesPerfilList p "
                + "WHERE f.tipotela = 'C' and f.visivel = true AND p.perfil.codigo = :pk "
                + "ORDER BY f.caption";
        TypedQuery<PerfilPermissaoAndFormVo> query = em.createQuery(jpql, PerfilPermissaoAndFormVo.class);
        query.setParameter("pk", codigo);
        return query.getResultList();
    }

    @Override
    public List<Form> getOutrasTelas(Integer codigo) {
        // Returns whole visible Form entities of tipotela 'O', ordered by caption, with no profile
        // filter.
        String jpql = "SELECT f FROM Form f "
                + "WHERE f.tipotela = 'O' and f.visivel = true "
                + "ORDER BY f.caption ";
        TypedQuery<Form> query = em.createQuery(jpql, Form.class);
        return query.getResultList();
    }

    @Override
    public List<Form> getPermissoesPerfilOutrasTelas(Integer codigo) {
        // Same filtering as the calculation variant but returning entities without DISTINCT, so a
        // form appears once for each matching permission row of the profile.
        String jpql = "SELECT f FROM Form f "
                + "LEFT JOIN f.permissoesPerfilList p "
                + "WHERE f.tipotela = 'O' and f.visivel = true AND p.perfil.codigo = :pk "
                + "ORDER BY f.caption";
        TypedQuery<Form> query = em.createQuery(jpql, Form.class);
        query.setParameter("pk", codigo);
        return query.getResultList();
    }

    @Override
    public List<Form> getTelasSipWeb(Integer codigo) {
        // Visible forms of tipotela 'W', ordered by caption, with no profile filter.
        String jpql = "SELECT f FROM Form f "
                + "WHERE f.tipotela = 'W' and f.visivel = true "
                + "ORDER BY f.caption ";
        TypedQuery<Form> query = em.createQuery(jpql, Form.class);
        return query.getResultList();
    }

    @Override
    public List<Form> getPermissoesPerfilSipWeb(Integer codigo) {
        // Forms of tipotela 'W' that have a permission row for the profile; repeated rows repeat
        // the form.
        String jpql = "SELECT f FROM Form f "
                + "LEFT JOIN f.permissoesPerfilList p "
                + "WHERE f.tipotela = 'W' and f.visivel = true AND p.perfil.codigo = :pk "
                + "ORDER BY f.caption";
        TypedQuery<Form> query = em.createQuery(jpql, Form.class);
        query.setParameter("pk", codigo);
        return query.getResultList();
    }

    @Override
    public List<Divisao> getDivisoes(String entidadeCodigo) {
        // Divisions use a composite key: this filters on its entidade part and orders by its
        // codigo part.
        String jpql = "SELECT d FROM Divisao d "
                + "WHERE d.divisaoPK.entidade = :entidadeCodigo "
                + "ORDER BY d.divisaoPK.codigo ";
        TypedQuery<Divisao> query = em.createQuery(jpql, Divisao.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        return query.getResultList();
    }

    @Override
    public List<Divisao> getPermissoesPerfilDivisoes(Integer codigo) {
        // Filters on the perfil part of the permission row's composite key, so only divisions
        // linked to this profile are returned.
        String jpql = "SELECT d FROM Divisao d "
                + "LEFT JOIN d.permissoesPerfilDivisaoList p "
                + "WHERE p.permissoesPerfilDivisoesPK.perfil = :perfil ORDER BY d.divisaoPK.codigo";
        TypedQuery<Divisao> query = em.createQuery(jpql, Divisao.class);
        query.setParameter("perfil", codigo);
        return query.getResultList();
    }

    @Override
    public List<PainelNotificacoes> getPermissoesPerfilPainelNotificacoes(Integer codigo) {
        // Only panels with a permission row for the profile remain, ordered by descricao.
        String jpql = "SELECT p FROM PainelNotificacoes p "
                + "LEFT JOIN p.form f "
                + "LEFT JOIN p.permissoesPerfilNotificacaoList pf "
                + "WHERE pf.permissoesPerfilNotificacoesPK.perfil = :perfil ORDER BY p.descricao";
        TypedQuery<PainelNotificacoes> query = em.createQuery(jpql, PainelNotificacoes.class);
        query.setParameter("perfil", codigo);
        return query.getResultList();
    }

    @Override
    public List<PainelNotificacoes> getPainelNotificacoes() {
        // Every panel in id order, with no profile filter.
        String jpql = "SELECT p FROM PainelNotificacoes p ORDER BY p.id";
        TypedQuery<PainelNotificacoes> query = em.createQuery(jpql, PainelNotificacoes.class);
        return query.getResultList();
    }

    @Override
    public List<PerfilEventosVo> getPermissoesPerfilEventos(Integer codigo) {
        // Projects the events the profile holds into code, entidade and name, ordered by event
        // code.
        String jpql = "SELECT NEW br.com.zalleto.sip.persistence.vo.PerfilEventosVo( "
                + "e.eventoPK.codigo, e.eventoPK.entidade, e.nome) "
                + "FROM Evento e "
                + "LEFT JOIN e.permissoesEventos p "
                + "WHERE p.permissoesPerfilEventoPK.perfil = :perfil ORDER BY e.eventoPK.codigo";
        TypedQuery<PerfilEventosVo> query = em.createQuery(jpql, PerfilEventosVo.class);
        query.setParameter("perfil", codigo);
        return query.getResultList();
    }

    @Override
    public List<PerfilEventosVo> getEventos(String entidadeCodigo) {

        // All events of one entity, ordered by event code.
        String jpql = "SELECT NEW br.com.zalleto.sip.persistence.vo.PerfilEventosVo("
                + "e.eventoPK.codigo, e.eventoPK.entidade, e.nome) "
                + "FROM Evento e WHERE e.eventoPK.entidade = :entidadeCodigo "
                + "ORDER BY e.eventoPK.codigo";
        TypedQuery<PerfilEventosVo> q = em.createQuery(jpql, PerfilEventosVo.class);
        q.setParameter("entidadeCodigo", entidadeCodigo);

        return q.getResultList();

    }

    /**
     * Builds the query without running it. The result class passed to createQuery makes it typed,
     * but it is returned as a raw Query, so callers receive a raw list. The trailing space on each
     * fragment keeps the tokens apart.
     */
    public Query buildQueryTelasEntrada() {

        StringBuilder sb = new StringBuilder();

        sb.append("SELECT NEW br.com.zalleto.sip.persistence.vo.PerfilPermissaoAndFormVo( ");
        sb.append("f.codigo, f.caption) ");
        sb.append("FROM Form f ");
        sb.append("WHERE f.tipotela = 'M' ");
        sb.append("and f.visivel = true ");
        sb.append("AND ((f.uf = (select e.endereco.uf from Entidade e where e.codigo = '001') or (f.uf is null))) ");
        sb.append("ORDER BY f.caption");

        Query query = em.createQuery(sb.toString(), PerfilPermissaoAndFormVo.class);

        return query;

    }

    @Override
    public List<PerfilPermissaoAndFormVo> getTelasEntrada() {
        Query query = buildQueryTelasEntrada();
        // The raw list is assigned to the typed return without a runtime check; the elements are
        // PerfilPermissaoAndFormVo because of the projection.
        return query.getResultList();
    }

    @Override
    public List<PerfilPermissaoAndFormVo> getPermissoesPerfilTelasEntrada(Integer codigo) {
        // Same shape as getPermissoesPerfilTelasCalculo for tipotela 'M'. Unlike
        // buildQueryTelasEntrada, no uf condition is applied, so a permitted form outside the uf
        // rule can still appear.
        String jpql = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.PerfilPermissaoAndFormVo"
                + "(f.codigo, f.caption, p.incluir, p.alterar, p.excluir) "
                + "FROM Form f LEFT JOIN f.permissoesPerfilList p "
                + "WHERE f.tipotela = 'M' and f.visivel = true AND p.perfil.codigo = :pk "
                + "ORDER BY f.caption";

        TypedQuery<PerfilPermissaoAndFormVo> query = em.createQuery(jpql, PerfilPermissaoAndFormVo.class);
        query.setParameter("pk", codigo);

        List<PerfilPermissaoAndFormVo> resultList = query.getResultList();

        return resultList;

    }

    @Override
    public List<PerfilPermissaoAndFormVo> getTelasSaida() {

        // Runs the query from buildQueryTelasSaida; the list is unchecked, as in getTelasEntrada.
        Query query = buildQueryTelasSaida();
        List<PerfilPermissaoAndFormVo> telasSaida = query.getResultList();

        return telasSaida;
    }

    @Override
    public List<PerfilPermissaoAndFormVo> getPermissoesPerfilTelasSaida(Integer codigo) {
        // Same as the entrada variant for tipotela 'R', again without the uf condition.
        String jpql = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.PerfilPermissaoAndFormVo"
                + "(f.codigo, f.caption, p.incluir, p.alterar, p.excluir) "
                + "FROM Form f LEFT JOIN f.permissoesPerfilList p "
                + "WHERE f.tipotela = 'R' and f.visivel = true AND p.perfil.codigo = :pk "
                + "ORDER BY f.caption";

        TypedQuery<PerfilPermissaoAndFormVo> query = em.createQuery(jpql, PerfilPermissaoAndFormVo.class);
        query.setParameter("pk", codigo);

        return query.getResultList();

    }

    /**
     * Same as buildQueryTelasEntrada for tipotela 'R'. The uf and visivel conditions appear in the
     * other order, which does not change the result.
     */
    public Query buildQueryTelasSaida() {

        StringBuilder sb = new StringBuilder();

        sb.append("SELECT NEW br.com.zalleto.sip.persistence.vo.PerfilPermissaoAndFormVo( ");
        sb.append("f.codigo, f.caption) ");
        sb.append("FROM Form f ");
        sb.append("WHERE f.tipotela = 'R' ");
        sb.append("AND ((f.uf = (select e.endereco.uf from Entidade e where e.codigo = '001') or (f.uf is null))) ");
        sb.append("and f.visivel = true ");
        sb.append("ORDER BY f.caption ");

        Query query = em.createQuery(sb.toString(), PerfilPermissaoAndFormVo.class);

        return query;

    }

    @Override
    public List<PerfilEventosVo> getPerfilEventosVoByCodigoNome(String entidadeCodigo, String valor) {

        // Search used for lookups. WHERE 1=1 lets every optional condition start with AND. A value
        // of one to three digits, e.g. "42", is matched exactly against the event code. Anything
        // else, e.g. "1234" or "folha", is matched with LIKE against the lowercased name. At most
        // ten rows are returned, ordered by name.
        StringBuilder sb = new StringBuilder();

        sb.append("SELECT NEW br.com.zalleto.sip.persistence.vo.PerfilEventosVo( ");
        sb.append("e.eventoPK.codigo, e.eventoPK.entidade, e.nome) FROM Evento e WHERE 1=1 ");
        // The entity filter is added only when entidadeCodigo is not blank; otherwise events of
        // every entity are searched.
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            sb.append("AND e.eventoPK.entidade = :entidadeCodigo ");
        }

        // isNumeric is false for null and for the empty string, so both go to the name branch.
        if (StringUtils.isNumeric(valor) && valor.length() <= 3) {
            sb.append("AND e.eventoPK.codigo = :codigo ");
        } else {
            sb.append("AND LOWER(e.nome) LIKE :nome ");
        }
        sb.append("ORDER BY e.nome");
        TypedQuery<PerfilEventosVo> query = em.createQuery(sb.toString(), PerfilEventosVo.class);

        // The same tests are repeated after createQuery so that only the parameters present in the
        // text are bound. Binding a name the query does not contain would throw
        // IllegalArgumentException.
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            query.setParameter("entidadeCodigo", entidadeCodigo);
        }

        if (StringUtils.isNumeric(valor) && valor.length() <= 3) {
            query.setParameter("codigo", valor);
        } else {
            // LOWER is applied only to the column, so matching is case-insensitive only if the
            // pattern from JPAUtil.parseLikeContains is lowercase.
            query.setParameter("nome", JPAUtil.parseLikeContains(valor));
        }

        query.setMaxResults(10);

        return query.getResultList();

    }

    @Override
    public List<PerfilEventosVo> getPerfilEventosVoByCodigo(String entidade, String codigo) {

        try {
            // Exact lookup on both parts of the event key. With no match, getResultList gives an
            // empty list.
            String jpql = "SELECT NEW br.com.zalleto.sip.persistence.vo.PerfilEventosVo(e.eventoPK.codigo, e.eventoPK.entidade, e.nome) FROM Evento e WHERE e.eventoPK.entidade = :entidadeCodigo AND e.eventoPK.codigo = :codigo ORDER BY e.eventoPK.codigo";

            TypedQuery<PerfilEventosVo> query = em.createQuery(jpql, PerfilEventosVo.class);
            query.setParameter("codigo", codigo);
            query.setParameter("entidadeCodigo", entidade);

            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }
}
