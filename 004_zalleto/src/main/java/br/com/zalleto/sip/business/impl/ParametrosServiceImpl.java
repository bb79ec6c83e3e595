/*
 * Serves per-entidade reference data (cargos, divisões, vínculos, locais, jornadas and the like)
 * as entities or value objects for screens and web services, stores an entidade's email and SMS
 * sending settings, and sends test messages with them. Passwords are kept encrypted in the
 * database: getEntidadeSipWeb hands them out decrypted, and the two salvar methods and the two
 * test methods encrypt the clear text they receive. So a caller is expected to load settings
 * through getEntidadeSipWeb, edit them, and pass the clear passwords back. Most reads are marked
 * NOT_SUPPORTED and run outside a transaction. The write methods keep the container's default
 * transaction, so their changes to managed entities are flushed on commit. The only shared state
 * is the injected EntityManager and autocomplete service.
 */
package br.com.zalleto.sip.business.impl;

import static javax.ejb.TransactionAttributeType.NOT_SUPPORTED;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.business.util.exception.EntidadeNotFoundException;
import br.com.zalleto.sip.business.util.other.EmailUtils;
import br.com.zalleto.sip.business.util.other.SmsUtils;
import br.com.zalleto.sip.persistence.entity.AmbienteTrabalho;
import br.com.zalleto.sip.persistence.entity.AmbienteTrabalhoPK;
import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.AtividadeCargo;
import br.com.zalleto.sip.persistence.entity.CategoriaSefip;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.Diaria;
import br.com.zalleto.sip.persistence.entity.DuracaoFeriasFaixa;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeSipweb;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.Epi;
import br.com.zalleto.sip.persistence.entity.JornadaPK;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.LocalTrabalhoPK;
import br.com.zalleto.sip.persistence.entity.RetencaoDIRF;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivo;
import br.com.zalleto.sip.persistence.entity.Vinculo;
import br.com.zalleto.sipweb.vo.EventoTrctVo;
import br.com.zalleto.sipweb.vo.RubricaTrctVo;
import br.com.zalleto.sipweb.vo.VinculoVo;
import br.com.zalleto.sipweb.vo.ws.AmbienteTrabalhoMinWsVo;
import br.com.zalleto.sipweb.vo.ws.AmbienteTrabalhoWsVo;
import br.com.zalleto.sipweb.vo.ws.CargoCompletoWsVo;
import br.com.zalleto.sipweb.vo.ws.CargoWsVo;
import br.com.zalleto.sipweb.vo.ws.DivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.JornadaMinWsVo;
import br.com.zalleto.sipweb.vo.ws.JornadaWsVo;
import br.com.zalleto.sipweb.vo.ws.LocalTrabalhoMinWsVo;
import br.com.zalleto.sipweb.vo.ws.LocalTrabalhoWsVo;
import br.com.zalleto.sipweb.vo.ws.SubdivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.UnidadeWsVo;
import br.com.zalleto.util.criptografy.LoginCriptografyFactory;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.mail.HtmlEmail;

/**
 * A stateless session bean, so no per-caller data may live in fields; every call works only
 * through the two injected references.
 */
@Stateless
public class ParametrosServiceImpl implements ParametrosService {

    /**
     * A container-managed, transaction-scoped EntityManager for the sipwebPU unit. In
     * NOT_SUPPORTED methods, entities it loads are detached once the call returns.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Shared autocomplete lookup, used by the code-or-name search methods below.
     */
    @EJB
    private AutoCompleteService autoCompleteService;

    /**
     * A read with no transaction, sorted by name in the query. The same NOT_SUPPORTED pattern
     * repeats for the other pure lookups in this class.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<CategoriaSefip> getCategoriasSefip() {
        return em.createQuery("select c from CategoriaSefip c order by c.nome", CategoriaSefip.class).getResultList();
    }

    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<RetencaoDIRF> getCodigosRetencaoDirf() {
        return em.createQuery("SELECT r FROM RetencaoDIRF r order by r.nome", RetencaoDIRF.class).getResultList();
    }

    /**
     * Sends a fixed test SMS to the given number using the settings in the passed object. Unlike
     * testMail, the encrypted password is left on that object after the call.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public void testSms(EntidadeSipweb entidadeSipWeb, String numeroCelular) throws Exception {
        // The clear SMS password is turned into its encrypted form before SmsUtils uses the
        // settings object.
        String senhaCript = LoginCriptografyFactory.getNewLoginCriptografySipweb().getCriptoText(entidadeSipWeb.getSmsSenha());
        entidadeSipWeb.setSmsSenha(senhaCript);
        SmsUtils.getInstance().sendSms(entidadeSipWeb, numeroCelular, "Essa é uma mensagem de teste da configuração do Sipweb");
    }

    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public void testMail(EntidadeSipweb entidadeSipWeb) throws Exception {
        // EmailUtils decrypts the password, so the clear one from the form is encrypted for the
        // send and put back afterwards; the test message goes to the configured sender address.
        String senha = entidadeSipWeb.getSenhaEmail();
        entidadeSipWeb.setSenhaEmail(LoginCriptografyFactory.getNewLoginCriptografySipweb().getCriptoText(senha));
        try {
            HtmlEmail email = EmailUtils.getInstance().getHtmlEmail(entidadeSipWeb);
            email.setSubject("E-mail de teste da configuração do Sipweb");
            email.addTo(entidadeSipWeb.getEmail());
            email.setHtmlMsg("Essa é uma mensagem de teste da configuração do Sipweb");
            EmailUtils.getInstance().sendEmail(email);
        } finally {
            entidadeSipWeb.setSenhaEmail(senha);
        }
    }

    /**
     * Plain primary-key lookup. It returns null when no row matches and runs in the default
     * container transaction.
     */
    @Override
    public <T> T readItem(Class<T> entityClass, Object primaryKey) {
        return em.find(entityClass, primaryKey);
    }

    /**
     * merge copies the passed state onto a managed instance, inserting it when its key is new. The
     * managed copy is not returned, so the caller's object stays detached.
     */
    @Override
    public void save(Object entity) {
        em.merge(entity);
    }

    /**
     * Only the object's class and the given id select the row; the state of the passed object
     * itself is ignored. The row is reloaded inside this transaction so that remove gets a managed
     * instance.
     */
    @Override
    public void delete(Object entity, Object id) {
        em.remove(em.find(entity.getClass(), id));
    }

    /**
     * Lists an entidade's cargos that have no extinction date, projected straight into CargoWsVo
     * through a constructor expression.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<CargoWsVo> getCargoVoByEntidade(String entidadeId) {
        // The tabs before and after the extinction condition are the only whitespace separating it
        // from the preceding parameter name and ending the query.
        String jpql = new StringBuilder()
                .append("SELECT NEW ").append(CargoWsVo.class.getCanonicalName())
                .append("(c.cargoPK.codigo, c.nome, c.natureza, c.siprevAcumula, c.cbo) ")
                .append("FROM Cargo c ")
                .append("WHERE c.cargoPK.entidade = :entidadeId")
                .append("\tand c.extincao.data is null\t")
                .toString();
        try {
            return em.createQuery(jpql, CargoWsVo.class)
                    .setParameter("entidadeId", entidadeId)
                    .getResultList();
        } catch (Exception nre) {
            // Any failure while building or running the query yields null instead of an exception,
            // so callers must handle null as well as an empty list.
            return null;
        }
    }

    /**
     * Loads the entidade and replaces its stored email and SMS passwords with their decrypted
     * text. Because the method runs outside a transaction, the entity is detached on return and
     * the clear passwords are not written back.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public Entidade getEntidadeSipWeb(String entidadeCodigo) throws Exception {
        Entidade entidade = em.find(Entidade.class, entidadeCodigo);

        if (entidade != null) {
            if (entidade.getSipweb() != null) {
                // A null or blank password is left untouched, so getCleanText only ever receives a
                // non-blank value.
                if (StringUtils.isNotBlank(entidade.getSipweb().getSenhaEmail())) {
                    entidade.getSipweb().setSenhaEmail(LoginCriptografyFactory.getNewLoginCriptografySipweb().getCleanText(entidade.getSipweb().getSenhaEmail()));
                }
                if (StringUtils.isNotBlank(entidade.getSipweb().getSmsSenha())) {
                    entidade.getSipweb().setSmsSenha(LoginCriptografyFactory.getNewLoginCriptografySipweb().getCleanText(entidade.getSipweb().getSmsSenha()));
                }
            }
            return entidade;
        }
        // Reached only when find returned null, so an unknown code raises
        // EntidadeNotFoundException rather than returning null.
        throw new EntidadeNotFoundException(entidadeCodigo);
    }

    /**
     * Copies the email fields from the form object onto the managed entidade's settings. Since the
     * entidade is managed inside the default transaction, the changes are saved on commit without
     * an explicit merge.
     */
    @Override
    public void salvarEntidadeSipWebEmail(String entidadeCodigo, EntidadeSipweb entidadeSipWeb) throws EntidadeNotFoundException {
        Entidade entidade = em.find(Entidade.class, entidadeCodigo);

        if (entidade != null) {
            // An entidade with no settings yet gets a fresh settings object, so the setters below
            // always have a target.
            if (entidade.getSipweb() == null) {
                entidade.setSipweb(new EntidadeSipweb());
            }

            entidade.getSipweb().setEmail(entidadeSipWeb.getEmail());
            entidade.getSipweb().setEmailAutenticavel(entidadeSipWeb.getEmailAutenticavel());
            entidade.getSipweb().setEmailSecurityType(entidadeSipWeb.getEmailSecurityType());
            entidade.getSipweb().setEmailUsuario(entidadeSipWeb.getEmailUsuario());
            entidade.getSipweb().setSmtp(entidadeSipWeb.getSmtp());
            entidade.getSipweb().setPortaSmtp(entidadeSipWeb.getPortaSmtp());
            entidade.getSipweb().setUsaApiEnvio(entidadeSipWeb.getUsaApiEnvio());
            // The stored password is overwritten on every save with the encryption of the form's
            // value. The form must therefore carry the clear password, as supplied by
            // getEntidadeSipWeb.
            String senhaCript = LoginCriptografyFactory.getNewLoginCriptografySipweb().getCriptoText(entidadeSipWeb.getSenhaEmail());
            entidade.getSipweb().setSenhaEmail(senhaCript);
        } else {
            // An unknown entidade code raises an exception and changes nothing.
            throw new EntidadeNotFoundException(entidadeCodigo);
        }
    }

    /**
     * Same flow as the email save, but only the SMS host, port, user and password are copied. The
     * password is again encrypted from the clear form value.
     */
    @Override
    public void salvarEntidadeSipWebSms(String entidadeCodigo, EntidadeSipweb entidadeSipWeb) throws EntidadeNotFoundException {
        Entidade entidade = em.find(Entidade.class, entidadeCodigo);
        if (entidade != null) {
            if (entidade.getSipweb() == null) {
                entidade.setSipweb(new EntidadeSipweb());
            }
            entidade.getSipweb().setSmsHost(entidadeSipWeb.getSmsHost());
            entidade.getSipweb().setSmsPort(entidadeSipWeb.getSmsPort());
            entidade.getSipweb().setSmsUsuario(entidadeSipWeb.getSmsUsuario());
            String senhaCript = LoginCriptografyFactory.getNewLoginCriptografySipweb().getCriptoText(entidadeSipWeb.getSmsSenha());
            entidade.getSipweb().setSmsSenha(senhaCript);
        } else {
            throw new EntidadeNotFoundException(entidadeCodigo);
        }
    }

    /**
     * Builds the allowed agent-politician cargo classifications from the entidade type alone, with
     * no database access; each call returns a new mutable list.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<ClassificacaoCargoAgentePolitico> getTipoCargoWhereEntidade(EntidadeTipo entidadeTipo) {
        final List<ClassificacaoCargoAgentePolitico> tiposWhereEntidade;
        // equals is called on the constants, so a null type reaches the final branch. Example:
        // PREFEITURA gives 3 items, CAMARA gives 2, and any other value, null included, gives
        // DIRIGENTE and GESTOR.
        if (EntidadeTipo.PREFEITURA.equals(entidadeTipo)) {
            tiposWhereEntidade = new ArrayList<>(3);
            tiposWhereEntidade.add(ClassificacaoCargoAgentePolitico.PREFEITO);
            tiposWhereEntidade.add(ClassificacaoCargoAgentePolitico.VICE_PREFEITO);
            tiposWhereEntidade.add(ClassificacaoCargoAgentePolitico.SECRETARIO);
        } else if (EntidadeTipo.CAMARA.equals(entidadeTipo)) {
            tiposWhereEntidade = new ArrayList<>(2);
            tiposWhereEntidade.add(ClassificacaoCargoAgentePolitico.PRESIDENTE_CAMARA);
            tiposWhereEntidade.add(ClassificacaoCargoAgentePolitico.VEREADOR);
        } else {
            tiposWhereEntidade = new ArrayList<>(2);
            tiposWhereEntidade.add(ClassificacaoCargoAgentePolitico.DIRIGENTE);
            tiposWhereEntidade.add(ClassificacaoCargoAgentePolitico.GESTOR);
        }
        return tiposWhereEntidade;
    }

    /**
     * Every divisão of the entidade as code/name value objects. Failures are turned into null, as
     * in the cargo listing.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<DivisaoWsVo> getDivisaoVoByEntidade(String entidadeId) {
        String jpql = new StringBuilder()
                .append("SELECT NEW ").append(DivisaoWsVo.class.getCanonicalName())
                .append("(d.divisaoPK.codigo, d.nome) ")
                .append("FROM Divisao d ")
                .append("WHERE d.divisaoPK.entidade = :entidadeId")
                .toString();
        try {
            return em.createQuery(jpql, DivisaoWsVo.class)
                    .setParameter("entidadeId", entidadeId)
                    .getResultList();
        } catch (Exception nre) {
            return null;
        }
    }

    /**
     * Every subdivisão of the entidade as code/name value objects; null on any failure.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<SubdivisaoWsVo> getSubdivisaoVoByEntidade(String entidadeId) {
        String jpql = new StringBuilder()
                .append("SELECT NEW ").append(SubdivisaoWsVo.class.getCanonicalName())
                .append("(s.subdivisaoPK.codigo, s.nome) ")
                .append("FROM Subdivisao s ")
                .append("WHERE s.subdivisaoPK.entidade = :entidadeId")
                .toString();
        try {
            return em.createQuery(jpql, SubdivisaoWsVo.class)
                    .setParameter("entidadeId", entidadeId)
                    .getResultList();
        } catch (Exception nre) {
            return null;
        }
    }

    /**
     * Only unidades whose year equals the current date's year are listed, so the result changes at
     * each year boundary. The departamentoDespesa value serves as the code.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<UnidadeWsVo> getUnidadeVoByEntidade(String entidadeId) {
        String jpql = new StringBuilder()
                .append("SELECT NEW ").append(UnidadeWsVo.class.getCanonicalName())
                .append("(u.departamentoDespesa, u.nome) ")
                .append("FROM Unidade u ")
                .append("where u.entidade.codigo = :entidadeId ")
                .append("  and u.ano = YEAR(CURRENT_DATE)")
                .toString();
        try {
            return em.createQuery(jpql, UnidadeWsVo.class)
                    .setParameter("entidadeId", entidadeId)
                    .getResultList();
        } catch (Exception nre) {
            return null;
        }
    }

    /**
     * Every vínculo of the entidade with its tabela previdenciária; null on any failure.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<VinculoVo> getVinculoVoByEntidade(String entidadeCodigo) {
        String jpql = new StringBuilder()
                .append("SELECT NEW ").append(VinculoVo.class.getCanonicalName())
                .append("(v.vinculoPK.codigo,v.nome,v.tabelaPrevidenciaria) ")
                .append("FROM Vinculo v ")
                .append("WHERE v.vinculoPK.entidade = :entidadeCodigo")
                .toString();
        try {
            return em.createQuery(jpql, VinculoVo.class)
                    .setParameter("entidadeCodigo", entidadeCodigo)
                    .getResultList();
        } catch (Exception nre) {
            return null;
        }
    }

    /**
     * Full CodigoAfastamento entities of the entidade, matched through their sefipReduzidoPK key.
     * No match yields an empty list.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<CodigoAfastamento> getSefipReduzidoWhereEntidade(String entidadeId) {
        TypedQuery<CodigoAfastamento> query = em.createQuery("SELECT r FROM CodigoAfastamento r WHERE r.sefipReduzidoPK.entidade = :entidadeId", CodigoAfastamento.class);
        query.setParameter("entidadeId", entidadeId);
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<LocalTrabalho> getLocalTrabalhoWhereEntidade(String entidadeId) {
        TypedQuery<LocalTrabalho> query = em.createQuery("SELECT l FROM LocalTrabalho l where l.localTrabalhoPK.entidade = :entidadeId", LocalTrabalho.class);
        query.setParameter("entidadeId", entidadeId);
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<Salario> getSalarioWhereEntidade(String entidadeId) {
        TypedQuery<Salario> query = em.createQuery("SELECT s FROM Salario s where s.salarioPK.entidade = :entidadeId", Salario.class);
        query.setParameter("entidadeId", entidadeId);
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<Atividade> getAtividadeWhereEntidade(String entidadeId) {
        TypedQuery<Atividade> query = em.createQuery("SELECT a FROM Atividade a where a.atividadePK.entidade = :entidadeId", Atividade.class);
        query.setParameter("entidadeId", entidadeId);
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<Diaria> getDiariaWhereEntidade(String entidadeId) {
        TypedQuery<Diaria> query = em.createQuery("SELECT d FROM Diaria d where d.diariaPK.entidade = :entidadeId", Diaria.class);
        query.setParameter("entidadeId", entidadeId);
        return query.getResultList();
    }

    /**
     * Unlike its neighbours, this read has no NOT_SUPPORTED mark and so runs in the container's
     * default transaction.
     */
    @Override
    public List<TrabalhadorArquivo> getArquivoCadastroWhereEntidade(String entidadeId) {
        TypedQuery<TrabalhadorArquivo> query = em.createQuery("SELECT a FROM TrabalhadorArquivo a where a.trabalhadorArquivoPK.entidade = :entidadeId", TrabalhadorArquivo.class);
        query.setParameter("entidadeId", entidadeId);
        return query.getResultList();
    }

    /**
     * Delegates the code-or-name search for vínculos to the shared autocomplete service, passing
     * the entity class, the entidade and the typed text.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<Vinculo> getVinculosByCodigoNome(String entidadeId, String valor) {
        return autoCompleteService.getForAutocomplete(Vinculo.class, entidadeId, valor, 2);
    }

    /**
     * Lists every Epi with no entidade filter and no ordering.
     */
    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public List<Epi> getEpis() {
        TypedQuery<Epi> query = em.createQuery("SELECT e FROM Epi e", Epi.class);
        return query.getResultList();
    }

    /**
     * Same delegation as the vínculo search, for subdivisões.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<Subdivisao> getSubdivisaoByCodigoNome(String entidadeId, String valor) {
        return autoCompleteService.getForAutocomplete(Subdivisao.class, entidadeId, valor, 6);
    }

    /**
     * An untyped query whose raw list is returned as List<EventoTrctVo> through an unchecked
     * conversion. Each row is built from the evento code, evento name and rubrica code, ordered by
     * evento code.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<EventoTrctVo> getEventosTrctVo() {
        return em.createQuery("SELECT NEW br.com.zalleto.sipweb.vo.EventoTrctVo(ev.eventoPK.codigo, ev.nome, et.rubrica.codigo) "
                + "FROM EventoTrct et RIGHT JOIN et.evento ev ORDER BY ev.eventoPK.codigo").getResultList();
    }

    /**
     * Groups the flat evento/rubrica rows into one RubricaTrctVo per rubrica, each holding its
     * eventos.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<RubricaTrctVo> getRubricasTrctVo() {
        // Positions of the columns in each Object[] row, matching the select list order below.
        final int RUBRICA_CODIGO = 0,
                RUBRICA_NOME = 1,
                EVENTO_CODIGO = 2,
                EVENTO_NOME = 3;
        // The ORDER BY on rubrica code keeps each rubrica's rows consecutive, which the
        // single-pass grouping loop depends on.
        List<Object[]> resultList = em.createQuery("SELECT ru.codigo, ru.nomeRubrica, ev.eventoPK.codigo, ev.nome FROM EventoTrct et JOIN et.evento ev JOIN et.rubrica ru ORDER BY ru.codigo").getResultList();
        String rubricaAtual = null;
        // This placeholder is never returned. rubricaAtual starts as null, so the first row always
        // fails the equals test and replaces it.
        RubricaTrctVo rubrica = new RubricaTrctVo();
        List<RubricaTrctVo> rubricas = new ArrayList<>();
        for (Object[] result : resultList) {
            String rubricaProxima = (String) result[RUBRICA_CODIGO];
            // A new group starts whenever the code differs from the previous row's code. Example:
            // rows (A,E1), (A,E2), (B,E3) produce A with E1 and E2, then B with E3.
            if (!rubricaProxima.equals(rubricaAtual)) {
                rubrica = new RubricaTrctVo();
                rubrica.setCodigo(rubricaProxima);
                rubrica.setNome((String) result[RUBRICA_NOME]);
                rubricas.add(rubrica);
                rubricaAtual = rubricaProxima;
            }
            // Each evento is attached to the current group and carries that group's rubrica code.
            rubrica.addEventos(new EventoTrctVo((String) result[EVENTO_CODIGO], (String) result[EVENTO_NOME], rubrica.getCodigo()));
        }
        return rubricas;
    }

    /**
     * Férias duration ranges for one RAIS vínculo code, ordered by their item number.
     */
    @Override
    @TransactionAttribute(NOT_SUPPORTED)
    public List<DuracaoFeriasFaixa> getDuracoesFeriasFaixa(String vinculoRais) {
        TypedQuery<DuracaoFeriasFaixa> query = em.createQuery("SELECT d FROM DuracaoFeriasFaixa d WHERE d.pk.rais = :vinculoRais ORDER BY d.pk.item", DuracaoFeriasFaixa.class);
        query.setParameter("vinculoRais", vinculoRais);
        return query.getResultList();
    }

    /**
     * A single cargo with its hour fields and its atividades. It returns null when the cargo is
     * missing, duplicated, or the query fails.
     */
    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public CargoCompletoWsVo getCargoVoByCodigo(String entidade, String codigo) {
        // coalesce turns null hour and day fields into 0, so the CargoCompletoWsVo constructor
        // always receives numbers.
        String jpql = new StringBuilder()
                .append("SELECT NEW ").append(CargoCompletoWsVo.class.getCanonicalName())
                .append("(c.cargoPK.codigo, c.nome, c.natureza, c.siprevAcumula, c.cbo, coalesce(c.horasMes, 0) , coalesce(c.horasSemanal, 0) , coalesce(c.diasSemana, 0), coalesce(c.horasEfetivas, 0)) ")
                .append("FROM Cargo c ")
                .append("WHERE c.cargoPK.entidade = :entidadeId ")
                .append("  AND c.cargoPK.codigo = :codigo")
                .toString();
        try {
            // getSingleResult throws when zero or several rows match, and the outer catch turns
            // either case into null.
            CargoCompletoWsVo cargoCompletoWsVo = em.createQuery(jpql, CargoCompletoWsVo.class)
                    .setParameter("entidadeId", entidade)
                    .setParameter("codigo", codigo)
                    .getSingleResult();
            // Loading atividades has its own catch, so a failure there still returns the cargo.
            try {
                cargoCompletoWsVo.loadAtividades(em.createQuery(AtividadeCargo.QUERY_FIND_BY_CARGO, AtividadeCargo.class)
                        .setParameter("entidadeCodigo", entidade)
                        .setParameter("cargoCodigo", codigo)
                        .getResultList());
            } catch (Exception e) {
                // After a failed atividade load the cargo is returned with null atividades, not an
                // empty list.
                cargoCompletoWsVo.setAtividades(null);
            }

            return cargoCompletoWsVo;
        } catch (Exception nre) {
            return null;
        }
    }

    /**
     * One divisão by entidade and code; null when absent or on any error.
     */
    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public DivisaoWsVo getDivisaoVo(String entidade, String codigo) {
        String jpql = new StringBuilder()
                .append("SELECT NEW ").append(DivisaoWsVo.class.getCanonicalName())
                .append("(d.divisaoPK.codigo, d.nome) ")
                .append("FROM Divisao d ")
                .append("WHERE d.divisaoPK.entidade = :entidadeId ")
                .append("  and d.divisaoPK.codigo = :codigo")
                .toString();
        try {
            return em.createQuery(jpql, DivisaoWsVo.class)
                    .setParameter("entidadeId", entidade)
                    .setParameter("codigo", codigo)
                    .getSingleResult();
        } catch (Exception nre) {
            return null;
        }
    }

    /**
     * One subdivisão by entidade and code; null when absent or on any error.
     */
    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public SubdivisaoWsVo getSubdivisaoVo(String entidade, String codigo) {
        String jpql = new StringBuilder()
                .append("SELECT NEW ").append(SubdivisaoWsVo.class.getCanonicalName())
                .append("(s.subdivisaoPK.codigo, s.nome) ")
                .append("FROM Subdivisao s ")
                .append("WHERE s.subdivisaoPK.entidade = :entidadeId ")
                .append("  and s.subdivisaoPK.codigo = :codigo")
                .toString();
        try {
            return em.createQuery(jpql, SubdivisaoWsVo.class)
                    .setParameter("entidadeId", entidade)
                    .setParameter("codigo", codigo)
                    .getSingleResult();
        } catch (Exception nre) {
            return null;
        }
    }

    /**
     * The codigo argument is matched against departamentoDespesa, restricted to the current year's
     * unidades; null when absent or on any error.
     */
    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public UnidadeWsVo getUnidadeVo(String entidade, String codigo) {
        String jpql = new StringBuilder()
                .append("SELECT NEW ").append(UnidadeWsVo.class.getCanonicalName())
                .append("(u.departamentoDespesa, u.nome) ")
                .append("FROM Unidade u ")
                .append("where u.entidade.codigo = :entidadeId ")
                .append("  and u.departamentoDespesa = :depdespesa ")
                .append("  and u.ano = YEAR(CURRENT_DATE)")
                .toString();
        try {
            return em.createQuery(jpql, UnidadeWsVo.class)
                    .setParameter("entidadeId", entidade)
                    .setParameter("depdespesa", codigo)
                    .getSingleResult();
        } catch (Exception nre) {
            return null;
        }
    }

    /**
     * One vínculo by entidade and code; null when absent or on any error.
     */
    @TransactionAttribute(NOT_SUPPORTED)
    @Override
    public VinculoVo getVinculoVo(String entidade, String codigo) {
        String jpql = new StringBuilder()
                .append("SELECT NEW ").append(VinculoVo.class.getCanonicalName())
                .append("(v.vinculoPK.codigo,v.nome,v.tabelaPrevidenciaria) ")
                .append("FROM Vinculo v ")
                .append("WHERE v.vinculoPK.entidade = :entidadeCodigo ")
                .append("  and v.vinculoPK.codigo = :codigo")
                .toString();
        try {
            return em.createQuery(jpql, VinculoVo.class)
                    .setParameter("entidadeCodigo", entidade)
                    .setParameter("codigo", codigo)
                    .getSingleResult();
        } catch (Exception nre) {
            return null;
        }
    }

    /**
     * Lista de locais de trabalho da entidade informada para oferecer
     * consumo via WebServices
     * @param entidade - código da entidade
     * @return lista de locais de trabalho no formato LocalTrabalhoMinWsVo
     */
    @Override
    public List<LocalTrabalhoMinWsVo> getLocaisTrabalhoWsBy(String entidade) {
        // The query text comes from a constant on LocalTrabalho. getResultList gives an empty list
        // when nothing matches.
        try {
            TypedQuery<LocalTrabalhoMinWsVo> query = em.createQuery(LocalTrabalho.QUERY_FIND_BY_ENTIDADE_TO_WS, LocalTrabalhoMinWsVo.class);
            query.setParameter("entidade", entidade);
            return query.getResultList();
        } catch (NoResultException e) {
            // Returned only if the provider throws NoResultException.
            return null;
        } catch (Exception e) {
            // Any other exception is printed to standard error and rethrown unchanged to the
            // caller.
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Obtem local de trabalho identificado pela chave informada para oferecer
     * consumo através de WebServices
     * @param pk - chave primária do local de trabalho
     * @return - local de trabalho no formato LocalTrabalhoWsVo
     */
    @Override
    public LocalTrabalhoWsVo getLocalTrabalhoWsBy(LocalTrabalhoPK pk) {
        // The whole composite key is bound as one parameter. A missing local yields null, while
        // other errors are printed and rethrown.
        try {
            TypedQuery<LocalTrabalhoWsVo> query = em.createQuery(LocalTrabalho.QUERY_FIND_BY_PK_TO_WS, LocalTrabalhoWsVo.class);
            query.setParameter("pk", pk);
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Code/name jornadas of the entidade for web services, with the same error handling as the
     * locais listing.
     */
    @Override
    public List<JornadaMinWsVo> getJornadasWsBy(String entidade) {
        try {
            // The closing parenthesis of the constructor expression is enough to separate it from
            // FROM, even though no space precedes FROM.
            TypedQuery<JornadaMinWsVo> query = em.createQuery("SELECT "
                    + "new br.com.zalleto.sipweb.vo.ws.JornadaMinWsVo("
                    + "j.jornadaPK.codigo, j.nome)"
                    + "FROM Jornada j WHERE j.jornadaPK.entidade = :entidade ",
                    JornadaMinWsVo.class);
            query.setParameter("entidade", entidade);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * The JornadaWsVo constructor receives the whole Jornada entity; it is selected by comparing
     * the embedded key with the passed key.
     */
    @Override
    public JornadaWsVo getJornadaWsBy(JornadaPK pk) {
        try {
            TypedQuery<JornadaWsVo> query = em.createQuery("SELECT new br.com.zalleto.sipweb.vo.ws.JornadaWsVo(j) "
                    + "FROM Jornada j WHERE j.jornadaPK = :pk",
                    JornadaWsVo.class);
            query.setParameter("pk", pk);
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Ambientes de trabalho of the entidade, using a query constant from AmbienteTrabalho. Nothing
     * found gives an empty list; other errors are printed and rethrown.
     */
    @Override
    public List<AmbienteTrabalhoMinWsVo> getAmbientesTrabalhoBy(String entidade) {
        try {
            TypedQuery<AmbienteTrabalhoMinWsVo> query = em.createQuery(AmbienteTrabalho.QUERY_FIND_BY_ENTIDADE_TO_WS, AmbienteTrabalhoMinWsVo.class);
            query.setParameter("entidade", entidade);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * One ambiente by composite key. A missing ambiente yields null, and any other exception is
     * printed and rethrown.
     */
    @Override
    public AmbienteTrabalhoWsVo getAmbienteTrabalhoWsBy(AmbienteTrabalhoPK pk) {
        try {
            TypedQuery<AmbienteTrabalhoWsVo> query = em.createQuery(AmbienteTrabalho.QUERY_FIND_BY_PK_TO_WS, AmbienteTrabalhoWsVo.class);
            query.setParameter("pk", pk);
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
