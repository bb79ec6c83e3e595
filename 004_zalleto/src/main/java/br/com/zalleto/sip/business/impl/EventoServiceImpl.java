/*
 * Serves as a stateless EJB that reads and writes payroll event records (Evento) and their linked
 * rows through one injected JPA EntityManager. Lookups are built as JPQL, often assembled clause
 * by clause, and autocomplete-style searches are capped at 10 rows. Batch operations choose
 * workers with a FilterEntity whose $P{...} placeholders go to FilterUtils. They then add, update
 * or re-point fixed-event rows (EventoFixo) for those workers. Reads run without a container
 * transaction because of the class default; every method that writes declares REQUIRED.
 * getEventoCompleto fills the event's court-specific record (tcePe, tceRo or tceRn), and
 * saveTceRo, saveTcePe and saveTceRn later read that record's code back from the event.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Adicltemposervico;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.ClassificacaoInformeRendimentosEvento;
import br.com.zalleto.sip.persistence.entity.ClassificacaoTceMt;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoDespesaMedica;
import br.com.zalleto.sip.persistence.entity.EventoFixo;
import br.com.zalleto.sip.persistence.entity.EventoFixoPK;
import br.com.zalleto.sip.persistence.entity.EventoFixoParametro;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.EventoPerdeAvoBenefFaltas;
import br.com.zalleto.sip.persistence.entity.EventoPerdeAvoBeneficio;
import br.com.zalleto.sip.persistence.entity.EventoPerdeAvoBeneficioCausas;
import br.com.zalleto.sip.persistence.entity.EventoTCESP;
import br.com.zalleto.sip.persistence.entity.EventoTCESPPK;
import br.com.zalleto.sip.persistence.entity.EventoVinculo;
import br.com.zalleto.sip.persistence.entity.EventosAlteracoes;
import br.com.zalleto.sip.persistence.entity.EventosAritimetica;
import br.com.zalleto.sip.persistence.entity.EventosDespMedicaIdades;
import br.com.zalleto.sip.persistence.entity.EventosExclusao;
import br.com.zalleto.sip.persistence.entity.EventosGatilho;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.PermissoesPerfilEventoPK;
import br.com.zalleto.sip.persistence.entity.SipFiltroCondicao;
import br.com.zalleto.sip.persistence.entity.SipmsEvento;
import br.com.zalleto.sip.persistence.entity.SipmtEvento;
import br.com.zalleto.sip.persistence.entity.SippeEvento;
import br.com.zalleto.sip.persistence.entity.SipprEvento;
import br.com.zalleto.sip.persistence.entity.SiprnEvento;
import br.com.zalleto.sip.persistence.entity.SiproEvento;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.entity.VinculoPK;
import br.com.zalleto.sip.persistence.util.JPAUtil;
import br.com.zalleto.sipweb.vo.ws.FaltaEventoWsVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * The class-level NOT_SUPPORTED attribute makes finders run outside a container transaction. JPA
 * bulk UPDATE and DELETE need an active transaction, so each writing method overrides this with
 * REQUIRED and joins the caller's transaction or starts its own.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class EventoServiceImpl implements EventoService {

    /**
     * Every query, find, persist, merge and bulk statement in the class goes through this context
     * of the "sipwebPU" unit, so entities loaded in one call of a transaction stay managed for
     * later calls in it.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Used only to delegate the generic Evento and TipoDocumentoLegal code-or-name lookups.
     */
    @EJB
    private AutoCompleteService autoCompleteService;
    /**
     * Gives values from named database generators, used here for the age-range codes and for the
     * codes of fixed-event parameter records.
     */
    @EJB
    private GenIdService genIdService;
    /**
     * Gives the profiles of a user, whose codes limit getEventoByPerm to events allowed to those
     * profiles.
     */
    @EJB
    private LoginService loginService;

    /**
     * Takes the highest code of the event's entidade and adds one. Ordering by LENGTH descending
     * first makes digit codes sort numerically: for codes "9", "10" and "100", plain descending
     * string order would put "9" first, but length order puts "100" first and the result is "101".
     */
    @Override
    public String getEventoNextItem(Evento evento) {
        List<String> codigos = em.createQuery("SELECT e.eventoPK.codigo FROM Evento e where e.eventoPK.entidade = :entidadeCodigo ORDER BY LENGTH(e.eventoPK.codigo) DESC, e.eventoPK.codigo DESC", String.class)
                .setParameter("entidadeCodigo", evento.getEventoPK().getEntidade())
                .setMaxResults(1)
                .getResultList();
        // An entidade with no events starts from "0", so its first code is "1".
        String nextItem = codigos.isEmpty() ? "0" : codigos.get(0);
        // parseInt throws NumberFormatException when the top-ranked code is not all digits, and
        // the error reaches the caller.
        Integer codigo = Integer.parseInt(nextItem) + 1;
        return codigo.toString();
    }

    /**
     * The create flag selects insert or update. Both paths first require a non-null event with a
     * key whose entidade and codigo are both non-blank. Any of these failures throws before the
     * EntityManager is touched.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveEvento(Evento evento, boolean create) throws PrimaryKeyInUseException,
            NullPrimaryKeyException, NullEntityException, BusinessException {
        if (evento == null) {
            throw new NullEntityException();
        } else if (evento.getEventoPK() == null || StringUtils.isBlank(evento.getEventoPK().getEntidade()) || StringUtils.isBlank(evento.getEventoPK().getCodigo())) {
            throw new NullPrimaryKeyException();
        }

        if (create) {
            if (evento.getEventoPK().getCodigo() == null) {
                evento.getEventoPK().setCodigo(getEventoNextItem(evento));
            } else {
                // On create the key is looked up first, so a duplicate raises
                // PrimaryKeyInUseException with the field label "código" instead of failing later
                // at flush with a persistence error.
                Evento buscado = em.find(Evento.class, evento.getEventoPK());
                if (buscado != null) {
                    throw new PrimaryKeyInUseException("código");
                }
                em.persist(evento);
            }
        } else {
            // On update, merge copies the detached state onto the managed instance. If no row has
            // that key, JPA merge inserts a new one instead of failing.
            em.merge(evento);
        }

    }

    /**
     * Both arguments and the number 6 go to AutoCompleteService as they are, and the matching
     * rules are left to that service.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Evento> getEventoByCodigoNome(String entidadeCodigo, String valor) {
        return autoCompleteService.getForAutocomplete(Evento.class, entidadeCodigo, valor, 6);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Evento> getEventoByCodigoNomeForFalta(String entidadeCodigo, String valor) {
        // The query starts with "WHERE 1=1" so each optional filter after it can begin with AND,
        // whichever filters are present.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT e FROM Evento e WHERE 1=1 ");

        // One to three digits search by code prefix: "12" matches codes "12", "120" and "125". Any
        // other non-blank text matches the start of the name, ignoring case, so "fal" matches
        // "Falta". isDigits is false for null and for "", so those fall to the blank check and add
        // no filter.
        if (NumberUtils.isDigits(valor) && valor.length() <= 3) {
            sb.append("AND e.eventoPK.codigo LIKE :valor||'%' ");
        } else if (StringUtils.isNotBlank(valor)) {
            sb.append("AND LOWER(e.nome) LIKE LOWER(:valor||'%') ");
        }
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            sb.append("AND e.eventoPK.entidade = :entidade ");
        }
        // Only these five classificacao values are listed, and code '951' is always excluded,
        // whatever the search text.
        sb.append("AND e.classificacao IN ('05','06','07','18','23') ");
        sb.append("AND e.eventoPK.codigo <> '951' ");
        sb.append("ORDER BY e.nome");

        TypedQuery<Evento> query = em.createQuery(sb.toString(), Evento.class);
        // Parameters are bound under the same conditions that added their clauses. JPA throws
        // IllegalArgumentException when a parameter name is set that the query does not contain.
        // Any clause added with a parameter must keep these checks in step.
        if (StringUtils.isNotBlank(valor)) {
            query.setParameter("valor", valor);
        }
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            query.setParameter("entidade", entidadeCodigo);
        }
        // Results are ordered by name and capped at ten rows.
        query.setMaxResults(10);
        return query.getResultList();
    }

    /**
     * Rejects a null key or a blank part with NullPrimaryKeyException. Otherwise it loads the row
     * and removes it, and a key with no row raises EntityNotFoundException instead of passing
     * silently.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteEvento(EventoPK pk) throws EntityNotFoundException,
            NullPrimaryKeyException, BusinessException {
        if (pk == null || StringUtils.isBlank(pk.getEntidade()) || StringUtils.isBlank(pk.getCodigo())) {
            throw new NullPrimaryKeyException();
        }
        Evento evento = em.find(Evento.class, pk);
        if (evento != null) {
            em.remove(evento);
        } else {
            throw new EntityNotFoundException();
        }
    }

    @Override
    public short getNextItemEventosAlteracoes(EventosAlteracoes eventoAlteracao) {
        // The maximum is taken over every alteration of the entidade, not just of one event, so
        // items are numbered across all events of the entidade. With items 1 to 7 in use the next
        // is 8, and with none COALESCE gives 0 + 1 = 1.
        TypedQuery<Integer> query = em.createQuery("Select coalesce(max(e.eventosAlteracoesPK.item), 0)+ 1 FROM EventosAlteracoes e WHERE e.eventosAlteracoesPK.entidade = :entidadeCodigo", Integer.class);
        query.setParameter("entidadeCodigo", eventoAlteracao.getEventosAlteracoesPK().getEntidade());
        // The item is written into the passed key as well as returned, so the caller's object is
        // ready to persist. shortValue keeps only the low 16 bits, so a result of 32768 would
        // become -32768.
        short nextItem = query.getSingleResult().shortValue();
        eventoAlteracao.getEventosAlteracoesPK().setItem(nextItem);
        return nextItem;
    }

    @Override
    public Integer getNextEventoFaixaEtaria() {
        // The generator value is narrowed to int, and each call consumes a value even if the
        // caller never uses it.
        return genIdService.getNext("GEN_EVENTOS_DESPMEDICA_IDADES").intValue();
    }

    @Override
    public List<EventosDespMedicaIdades> getEventosFaixaEtaria(Evento evento) {
        try {
            // The filter compares only the event code with eventoDespesaMedicaPK.evento. The
            // entidade is not part of it, so same-code events of other entidades match too. An
            // event with no rows gets an empty list.
            TypedQuery<EventosDespMedicaIdades> query = em.createQuery("SELECT e FROM EventosDespMedicaIdades e LEFT JOIN FETCH e.eventoDespesaMedica ev WHERE ev.eventoDespesaMedicaPK.evento = :pk", EventosDespMedicaIdades.class);
            query.setParameter("pk", evento.getEventoPK().getCodigo());
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<Causa> getCausas() {
        StringBuilder sb = new StringBuilder();
        // The cause codes are a fixed list of ten literals written into the query text. The query
        // is untyped, so the list is returned unchecked.
        sb.append("SELECT c FROM Causa c WHERE c.codigo IN ");
        sb.append("('30', '31', '90','91','92','93','94','95','96','97')");
        Query query = em.createQuery(sb.toString());
        return query.getResultList();
    }

    @Override
    public List<TipoDocumentoLegal> getTipoDocumentoLegalByCodigoNome(String valor) {
        // The search text goes to AutoCompleteService with no entidade, so the matching rules come
        // from that service.
        return autoCompleteService.getForAutocomplete(TipoDocumentoLegal.class, valor);
    }

    @Override
    public List<Evento> getWhereEntidade(final String entidadeId) {

        // The codes are strings, so ordering puts "10" before "9". No row limit applies.
        TypedQuery<Evento> query = em.createQuery("SELECT e FROM Evento e WHERE e.eventoPK.entidade = :entidadeId ORDER BY e.eventoPK.codigo", Evento.class);
        query.setParameter("entidadeId", entidadeId);
        return query.getResultList();
    }

    @Override
    public List<Evento> getEventoByPerm(String value, Usuario usuario) {
        // The codes of all the user's profiles are collected first and bound as one IN list. An
        // event is returned when any of the user's profiles has a permission row for it.
        List<PerfilUsuarios> perfis = loginService.getPerfis(usuario);
        List<Integer> perfisId = new ArrayList<>(perfis.size());
        for (PerfilUsuarios perfil : perfis) {
            perfisId.add(perfil.getCodigo());
        }
        TypedQuery<Evento> q;
        try {
            // parseInt is used only as a test. Numeric text such as "15" selects an exact code
            // match, and the text is bound unchanged, so "015" matches only the code "015". Any
            // non-numeric text throws and selects a name-prefix match.
            Integer.parseInt(value);
            // DISTINCT is needed because an event allowed to several of the user's profiles has
            // one permission row per profile and would otherwise appear once per row.
            q = em.createQuery("SELECT DISTINCT ev FROM PermissoesPerfilEvento pp JOIN pp.evento ev "
                    + "WHERE pp.permissoesPerfilEventoPK.entidade = :entidadeCodigo "
                    + "AND pp.permissoesPerfilEventoPK.perfil IN (:perfisId) "
                    + "AND (pp.permissoesPerfilEventoPK.evento = :codigo) "
                    + "ORDER BY pp.permissoesPerfilEventoPK.evento ", Evento.class);
            q.setParameter("codigo", value);

        } catch (NumberFormatException nf) {
            q = em.createQuery("SELECT DISTINCT ev FROM PermissoesPerfilEvento pp JOIN pp.evento ev "
                    + "WHERE pp.permissoesPerfilEventoPK.entidade = :entidadeCodigo "
                    + "AND pp.permissoesPerfilEventoPK.perfil IN (:perfisId) "
                    + "AND (pp.evento.nome LIKE :nome) ORDER BY pp.evento.nome", Evento.class);
            // LIKE here is case-sensitive, and the trailing % makes it a name-prefix match.
            q.setParameter("nome", value + "%");
        }
        q.setParameter("perfisId", perfisId);
        // The entidade is not a parameter of this method. It comes from the user's worker key, so
        // the user must have a Trabalhador with a key.
        q.setParameter("entidadeCodigo", usuario.getTrabalhador().getTrabalhadorPK().getEntidade());
        q.setMaxResults(10);
        return q.getResultList();
    }

    @Override
    public List<Evento> getEventosByCodigoNome(String entidadeId, String value) {
        TypedQuery<Evento> q;
        try {
            // As in getEventoByPerm, parsing only chooses exact-code or name-prefix mode.
            Integer.parseInt(value);
            // The clause ":entidadeId = '000'" means passing "000" as the entidade drops the
            // entidade filter, so events of every entidade can match. Any other value restricts to
            // that entidade.
            q = em.createQuery("SELECT DISTINCT e FROM Evento e WHERE (e.eventoPK.entidade = :entidadeId OR :entidadeId = '000') AND e.eventoPK.codigo = :codigo ORDER BY e.eventoPK.codigo", Evento.class);
            q.setParameter("codigo", value);

        } catch (NumberFormatException nf) {
            q = em.createQuery("SELECT DISTINCT e FROM Evento e WHERE (e.eventoPK.entidade = :entidadeId OR :entidadeId = '000') AND e.nome LIKE :nome ORDER BY e.nome", Evento.class);
            q.setParameter("nome", value + "%");
        }
        q.setParameter("entidadeId", entidadeId);
        q.setMaxResults(10);
        return q.getResultList();
    }

    @Override
    public List<Evento> getEventosByBaseCalculo(String entidadeId, String valor) {
        // isAll is true, so the code < 900 limit in the shared builder does not apply.
        return getEventosAutoComplete(entidadeId, valor, EventoClassificacao.BASE_CALCULO, true);
    }

    @Override
    public List<Evento> getEventosByConvenioConsignacao(String entidadeId, String valor) {
        return getEventosAutoComplete(entidadeId, valor, EventoClassificacao.CONVENIO_CONSIGNACAO, true);
    }

    @Override
    public List<Evento> getEventosCreateByUsers(String entidadeId, String valor) {
        // An empty classification array leaves out the classificacao clause, so events of any
        // classification with a matching code or name are found.
        return getEventosAutoComplete(entidadeId, valor, true);
    }

    @Override
    public List<Evento> getEventosByHorasExtras(String entidadeId, String valor) {
        // Same as the other single-classification wrappers, with the hora-extra classification.
        return getEventosAutoComplete(entidadeId, valor, EventoClassificacao.HORA_EXTRA, true);
    }

    @Override
    public List<Evento> getEventosForExclusaoConvenio(String entidadeId, String valor) {
        StringBuilder sql = new StringBuilder();
        // Builds its own query instead of using getEventosAutoComplete because it also requires
        // excluirSaldoZerar = 'S' and codes below 900. A blank search adds no search filter here.
        sql.append("SELECT e FROM Evento e WHERE 1=1 ");

        if (StringUtils.isNotBlank(entidadeId)) {
            sql.append("AND e.eventoPK.entidade = :entidadeId ");
        }
        if (NumberUtils.isDigits(valor) && valor.length() <= 3) {
            sql.append("AND e.eventoPK.codigo LIKE :valor||'%' ");
        } else if (StringUtils.isNotBlank(valor)) {
            sql.append("AND LOWER(e.nome) LIKE LOWER(:valor||'%') ");
        }

        sql.append("AND e.classificacao = :classificacao ");
        // The code field is compared with the number 900 rather than with a quoted string.
        sql.append("AND e.eventoPK.codigo < 900 ");
        sql.append("AND e.excluirSaldoZerar = 'S'");

        sql.append("ORDER BY e.nome");

        TypedQuery<Evento> query = em.createQuery(sql.toString(), Evento.class);
        if (StringUtils.isNotBlank(entidadeId)) {
            query.setParameter("entidadeId", entidadeId);
        }
        if (StringUtils.isNotBlank(valor)) {
            query.setParameter("valor", valor);
        }
        // The classificacao is bound through the enum's id, the same as in the shared builder.
        query.setParameter("classificacao", EventoClassificacao.CONVENIO_CONSIGNACAO.getId());
        query.setMaxResults(10);
        return query.getResultList();
    }

    @Override
    public List<Evento> getEventosByFaltas(String entidadeId, String valor) {
        // The four falta classifications are bound as a list, so the shared builder produces an IN
        // clause.
        EventoClassificacao[] classificacoes = new EventoClassificacao[4];
        classificacoes[0] = EventoClassificacao.FALTA_ABONADA;
        classificacoes[1] = EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO;
        classificacoes[2] = EventoClassificacao.FALTA_INJUSTIFICADA;
        classificacoes[3] = EventoClassificacao.FALTA_JUSTIFICADA;

        return getEventosAutoComplete(entidadeId, valor, classificacoes, true);
    }

    private List<Evento> getEventosAutoComplete(String entidadeId, String valor, boolean isAll) {
        // An empty array, not null, leaves out the classification filter and keeps the other rules
        // unchanged.
        return getEventosAutoComplete(entidadeId, valor, new EventoClassificacao[]{}, isAll);
    }

    private List<Evento> getEventosAutoComplete(String entidadeId, String valor, EventoClassificacao classificacao, boolean isAll) {
        // A single classification is wrapped in a one-element array, which makes the builder use
        // an equality test instead of IN.
        EventoClassificacao[] classificacoes = {classificacao};
        return getEventosAutoComplete(entidadeId, valor, classificacoes, isAll);
    }

    /**
     * Shared builder for the classification-based autocomplete searches. Unlike the other
     * searches, it always adds a search clause and always binds valor. Empty text therefore
     * becomes LIKE '' || '%', which matches every non-null name, and the first ten events by name
     * are returned.
     */
    private List<Evento> getEventosAutoComplete(String entidadeId, String valor, EventoClassificacao[] classificacoes, boolean isAll) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT e FROM Evento e WHERE 1=1 ");

        if (StringUtils.isNotBlank(entidadeId)) {
            sql.append("AND e.eventoPK.entidade = :entidadeId ");
        }

        if (classificacoes != null && classificacoes.length > 0) {
            // One classification is compared with =, and several use IN with a list. The binding
            // further down must keep the same shape, because an IN clause needs a collection and =
            // needs a single id.
            if (classificacoes.length == 1) {
                sql.append("AND e.classificacao = :classificacao ");
            } else {
                sql.append("AND e.classificacao IN (:classificacao) ");
            }
        }

        // Text of one to three digits matches the start of the code. Any other text, including
        // longer numbers such as "1234", matches the start of the name, ignoring case.
        if (NumberUtils.isDigits(valor) && valor.length() <= 3) {
            sql.append("AND e.eventoPK.codigo LIKE :valor||'%' ");
        } else {
            sql.append("AND LOWER(e.nome) LIKE LOWER(:valor||'%') ");
        }

        // Only when isAll is false are codes of 900 and above left out.
        if (!isAll) {
            sql.append("AND e.eventoPK.codigo < 900");
        }

        sql.append("ORDER BY e.nome");

        TypedQuery<Evento> query = em.createQuery(sql.toString(), Evento.class);

        if (StringUtils.isNotBlank(entidadeId)) {
            query.setParameter("entidadeId", entidadeId);
        }

        if (classificacoes != null && classificacoes.length > 0) {
            if (classificacoes.length == 1) {
                query.setParameter("classificacao", classificacoes[0].getId());
            } else {
                // The enum constants are turned into their string ids, because the classificacao
                // field is compared with ids, not enum values.
                List<String> idList = new ArrayList<>();
                for (int i = 0; i < classificacoes.length; i++) {
                    idList.add(classificacoes[i].getId());
                }
                query.setParameter("classificacao", idList);
            }
        }

        query.setParameter("valor", valor);
        query.setMaxResults(10);
        return query.getResultList();

    }

    @Override
    public List<Evento> getEventosGatilhos(EventoPK eventoMestrePK) {
        // Returns the triggered events, not the link rows. The link's key gives the order, and
        // each master key can return any number of events.
        TypedQuery<Evento> query = em.createQuery("SELECT eg FROM EventosGatilho ga "
                + "JOIN ga.eventoMestre em JOIN ga.eventoGatilho eg "
                + "WHERE em.eventoPK = :eventoMestrePK ORDER BY ga.pk.eventoGatilho", Evento.class);
        query.setParameter("eventoMestrePK", eventoMestrePK);
        return query.getResultList();
    }

    @Override
    public List<EventosAlteracoes> getEventosAlteracoes(EventoPK eventoPK) {
        // tipolegal is fetch-joined with a LEFT JOIN, so alterations without a legal document type
        // are still returned. Rows come ordered by item number.
        TypedQuery<EventosAlteracoes> query = em.createQuery("SELECT e FROM EventosAlteracoes e LEFT JOIN FETCH e.tipolegal tl "
                + "WHERE e.evento.eventoPK = :eventoPK "
                + "ORDER BY e.eventosAlteracoesPK.item", EventosAlteracoes.class);
        query.setParameter("eventoPK", eventoPK);
        return query.getResultList();
    }

    @Override
    public List<Evento> getEventosByPensaoJudicial(String entidadeCodigo, String valor) {
        StringBuilder sb = new StringBuilder();
        // The pensao-judicial constant is written into the query text through its string form, not
        // bound as a parameter. Its string form must therefore be valid in JPQL.
        sb.append("select e from Evento e where e.informeRendimentos = ")
                .append(ClassificacaoInformeRendimentosEvento.DIRF_PENSAO_JUDICIAL)
                .append(" ");

        if (StringUtils.isNotBlank(entidadeCodigo)) {
            sb.append("and e.eventoPK.entidade = :entidadeCodigo ");
        }

        if (StringUtils.isNotBlank(valor)) {
            // Values of up to three characters must match the exact code. Longer values match the
            // name prefix, through the same :valor.
            if (valor.length() <= 3) {
                sb.append("and e.eventoPK.codigo = :valor ");
            } else {
                // Unlike the code branch, this LIKE adds no LOWER, so the name prefix is
                // case-sensitive. No row limit is set, so every match is returned.
                sb.append("and e.nome like :valor||'%'");
            }
        }

        TypedQuery<Evento> q = em.createQuery(sb.toString(), Evento.class);

        if (StringUtils.isNotBlank(entidadeCodigo)) {
            q.setParameter("entidadeCodigo", entidadeCodigo);
        }
        if (StringUtils.isNotBlank(valor)) {
            q.setParameter("valor", valor);
        }
        return q.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void createEventoFixoColetivo(FilterEntity filterEntity, EventoFixoParametro eventoFixoParametro) throws Exception {
        // The code of the event being added. It is used for every worker's key and must equal the
        // value the filter binds for :novoEventoFixo.
        String eventoCodigo = eventoFixoParametro.getEventoCodigo();
        // With the stop-on-duplicate policy, a single match from the same filters cancels the
        // whole operation. The exception is thrown before the parameter record or any fixed event
        // is written.
        if (eventoFixoParametro.getDuplicidade().isPararInclusao() && validadeAlreadyExistsEventoFixo(filterEntity)) {
            throw new Exception("A operação foi cancelada: Existe um ou mais Trabalhadores com este Evento Fixo.");
        }
        // The parameter record takes a new code from the generator and a text snapshot of the
        // filter. It is persisted first so each fixed event created or changed below can point to
        // it through setParam.
        eventoFixoParametro.setCodigo(genIdService.getNext("GEN_CODIGO_EVENTOSFIXOSPARAM").intValue());
        eventoFixoParametro.setParametros(buildParametrosProperty(filterEntity));
        em.persist(eventoFixoParametro);

        // The query groups the matching workers' fixed events per worker. "item" is the highest
        // item that worker holds for the new event, or 0 when the worker has fixed events but none
        // for it. For example, a worker holding the new event at items 1 and 2 gives 2, and a
        // worker holding only other events gives 0. The inner joins mean a worker with no fixed
        // events at all never appears. Nothing in this method binds :novoEventoFixo or
        // :entidadeCodigo, so setParamenters has to supply them from filterEntity.
        String queryStr = FilterUtils.buildQuery("SELECT tr.trabalhadorPK.entidade AS entidade, tr.trabalhadorPK.registro AS registro, MAX(CASE WHEN ev.eventoPK.codigo = :novoEventoFixo THEN ef.eventoFixoPK.item ELSE 0 END) AS item "
                + "FROM EventoFixo ef JOIN ef.trabalhador tr JOIN ef.evento ev  "
                + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo AND $P{[EVENTO], [ev], [:EVENTO]} AND $P{[VALOR], [ev.valor], [:VALOR]} AND $P{[PERC], [ev.porcentagem], [:PERC]} AND $P{[QTDE], [ev.quantidade], [:QTDE]} "
                + "AND $P{[REGISTRO], [tr], [:REGISTRO]}"
                + " AND $P{[CONTRATO], [tr.contrato], [:CONTRATO]} AND $P{[DTADMISSAO], [tr.dataAdmissao], [:DTADMISSAO]}"
                + " AND $P{[MATRICULA], [tr.matricula], [:MATRICULA]} AND $P{[DTNASCIMENTO], [tr.dtnascimento], [:DTNASCIMENTO]}"
                + " AND $P{[ESTADOCIVIL], [tr.dadosPessoais.estadoCivil], [:ESTADOCIVIL]} AND $P{[TIPOSAL], [tr.tipoSalario], [:TIPOSAL]}"
                + " AND $P{[NACIONALIDADE], [tr.dadosPessoais.nacionalidade], [:NACIONALIDADE]} AND $P{[TIPOADMISSAO], [tr.tipoAdmissao], [:TIPOADMISSAO]}"
                + " AND $P{[FGTSOPTANTE], [tr.fgtsOptante], [:FGTSOPTANTE]} AND $P{[PROCESSO], [tr.processo], [:PROCESSO]}"
                + " AND $P{[TIPOPONTO], [tr.ponto.tipo], [:TIPOPONTO]} AND $P{[DEPDESPESA], [tr.unidade], [:DEPDESPESA]}"
                + " AND $P{[DIVISAO], [tr.divisao], [:DIVISAO]} AND $P{[SUBDIVISAO], [tr.subdivisao], [:SUBDIVISAO]}"
                + " AND $P{[VINCULO], [tr.vinculo], [:VINCULO]} AND $P{[CATFUNCIONAL], [tr.categoriaFuncional], [:CATFUNCIONAL]}"
                + " AND $P{[CARGOATUAL], [tr.cargoAtual], [:CARGOATUAL]} AND $P{[CARGOINICIAL], [tr.cargoInicial], [:CARGOINICIAL]} AND $P{[LOCAL_TRABALHO], [tr.localTrabalho], [:LOCAL_TRABALHO]}"
                + " AND $P{[INSTRUCAO], [tr.dadosPessoais.instrucao], [:INSTRUCAO]}"
                + " AND $P{[JORNADA], [tr.jornada], [:JORNADA]} AND $P{[SINDICATO], [tr.sindicato], [:SINDICATO]}"
                + " AND $P{[CATSEFIP], [tr.categoriaSefip], [:CATSEFIP]} AND $P{[SEFIPTPOCORR], [tr.sefipTipoOcorrencia], [:SEFIPTPOCORR]}"
                + " AND $P{[CONCURSO], [tr.concurso], [:CONCURSO]} AND $P{[SEXO], [tr.dadosPessoais.caracteristicasFisicas.sexo], [:SEXO]}"
                + " AND $P{[CESTABASICA], [tr.cestabasica], [:CESTABASICA]} AND $P{[SITUACAO], [tr.situacao], [:SITUACAO]}"
                + " AND $P{[REFSALATUAL], [tr.salarioAtual], [:REFSALATUAL]} AND $P{[REFSALINICIAL], [tr.salarioInicial], [:REFSALINICIAL]}"
                + " AND $P{[REFSALATUAL_VALOR], [tr.salarioAtual.valor], [:REFSALATUAL_VALOR]} AND $P{[REFSALINICIAL_VALOR], [tr.salarioInicial.valor], [:REFSALINICIAL_VALOR]} "
                + " GROUP BY tr.trabalhadorPK.entidade, tr.trabalhadorPK.registro ", filterEntity.getModels(), false);

        TypedQuery<Tuple> query = em.createQuery(queryStr, Tuple.class);
        FilterUtils.setParamenters(filterEntity, query);

        List<Tuple> resultQuery = query.getResultList();
        for (Tuple t : resultQuery) {
            // MAX over the short item column comes back as a Short. The entidade and registro
            // aliases give the worker's key parts for building the fixed-event key.
            Short item = (Short) t.get("item");
            String entidadeCodigo = (String) t.get("entidade");
            String registro = (String) t.get("registro");
            // A worker who already has the event is updated only under the alter-event policy: the
            // row at that worker's highest item is loaded and overwritten with the parameter
            // values. Without that policy, a worker with item > 0 falls through both branches and
            // is left as is.
            if (item > 0 && eventoFixoParametro.getDuplicidade().isAlterarEvento()) {
                EventoFixoPK pk = new EventoFixoPK(entidadeCodigo, registro, eventoCodigo, item);
                EventoFixo eventoFixo = em.find(EventoFixo.class, pk);
                loadEventoFixoProterties(eventoFixo, eventoFixoParametro);
                em.merge(eventoFixo);
            } else if (item == 0) {
                // Computed per worker and event. Because item is 0 here, the worker has no row for
                // this event, and COALESCE(MAX, 0) + 1 normally gives 1.
                Query queryNextItem = em.createQuery("SELECT COALESCE(MAX(ef.eventoFixoPK.item), 0) + 1 "
                        + "FROM EventoFixo ef WHERE ef.eventoFixoPK.entidade = :entidadeCodigo "
                        + "AND ef.eventoFixoPK.registro = :registro AND ef.eventoFixoPK.evento = :eventoCodigo");

                queryNextItem.setParameter("entidadeCodigo", entidadeCodigo);
                queryNextItem.setParameter("registro", registro);
                queryNextItem.setParameter("eventoCodigo", eventoCodigo);
                Integer nextItem = (Integer) queryNextItem.getSingleResult();

                // The integer from the query is narrowed to short to fit the key's item field.
                EventoFixoPK pk = new EventoFixoPK(entidadeCodigo, registro, eventoCodigo, nextItem.shortValue());
                EventoFixo eventoFixo = new EventoFixo(pk);
                loadEventoFixoProterties(eventoFixo, eventoFixoParametro);
                em.persist(eventoFixo);
            }
        }

    }

    /**
     * Uses the same filter placeholders as the batch query, plus a fixed test that the event code
     * equals :novoEventoFixo. It returns true when at least one matching worker already holds that
     * event.
     */
    private boolean validadeAlreadyExistsEventoFixo(FilterEntity filterEntity) {
        String queryStr = FilterUtils.buildQuery("Select CASE WHEN COALESCE(COUNT(tr.trabalhadorPK.registro), 0) > 0 THEN true ELSE false END "
                + "FROM EventoFixo ef JOIN ef.trabalhador tr JOIN ef.evento ev  "
                + "WHERE ev.eventoPK.codigo = :novoEventoFixo AND tr.trabalhadorPK.entidade = :entidadeCodigo AND $P{[EVENTO], [ev], [:EVENTO]} AND $P{[VALOR], [ev.valor], [:VALOR]} AND $P{[PERC], [ev.porcentagem], [:PERC]} AND $P{[QTDE], [ev.quantidade], [:QTDE]} "
                + "AND $P{[REGISTRO], [tr], [:REGISTRO]}"
                + " AND $P{[CONTRATO], [tr.contrato], [:CONTRATO]} AND $P{[DTADMISSAO], [tr.dataAdmissao], [:DTADMISSAO]}"
                + " AND $P{[MATRICULA], [tr.matricula], [:MATRICULA]} AND $P{[DTNASCIMENTO], [tr.dtnascimento], [:DTNASCIMENTO]}"
                + " AND $P{[ESTADOCIVIL], [tr.dadosPessoais.estadoCivil], [:ESTADOCIVIL]} AND $P{[TIPOSAL], [tr.tipoSalario], [:TIPOSAL]}"
                + " AND $P{[NACIONALIDADE], [tr.dadosPessoais.nacionalidade], [:NACIONALIDADE]} AND $P{[TIPOADMISSAO], [tr.tipoAdmissao], [:TIPOADMISSAO]}"
                + " AND $P{[FGTSOPTANTE], [tr.fgtsOptante], [:FGTSOPTANTE]} AND $P{[PROCESSO], [tr.processo], [:PROCESSO]}"
                + " AND $P{[TIPOPONTO], [tr.ponto.tipo], [:TIPOPONTO]} AND $P{[DEPDESPESA], [tr.unidade], [:DEPDESPESA]}"
                + " AND $P{[DIVISAO], [tr.divisao], [:DIVISAO]} AND $P{[SUBDIVISAO], [tr.subdivisao], [:SUBDIVISAO]}"
                + " AND $P{[VINCULO], [tr.vinculo], [:VINCULO]} AND $P{[CATFUNCIONAL], [tr.categoriaFuncional], [:CATFUNCIONAL]}"
                + " AND $P{[CARGOATUAL], [tr.cargoAtual], [:CARGOATUAL]} AND $P{[CARGOINICIAL], [tr.cargoInicial], [:CARGOINICIAL]} AND $P{[LOCAL_TRABALHO], [tr.localTrabalho], [:LOCAL_TRABALHO]}"
                + " AND $P{[INSTRUCAO], [tr.dadosPessoais.instrucao], [:INSTRUCAO]}"
                + " AND $P{[JORNADA], [tr.jornada], [:JORNADA]} AND $P{[SINDICATO], [tr.sindicato], [:SINDICATO]}"
                + " AND $P{[CATSEFIP], [tr.categoriaSefip], [:CATSEFIP]} AND $P{[SEFIPTPOCORR], [tr.sefipTipoOcorrencia], [:SEFIPTPOCORR]}"
                + " AND $P{[CONCURSO], [tr.concurso], [:CONCURSO]} AND $P{[SEXO], [tr.dadosPessoais.caracteristicasFisicas.sexo], [:SEXO]}"
                + " AND $P{[CESTABASICA], [tr.cestabasica], [:CESTABASICA]} AND $P{[SITUACAO], [tr.situacao], [:SITUACAO]}"
                + " AND $P{[REFSALATUAL], [tr.salarioAtual], [:REFSALATUAL]} AND $P{[REFSALINICIAL], [tr.salarioInicial], [:REFSALINICIAL]}"
                + " AND $P{[REFSALATUAL_VALOR], [tr.salarioAtual.valor], [:REFSALATUAL_VALOR]} AND $P{[REFSALINICIAL_VALOR], [tr.salarioInicial.valor], [:REFSALINICIAL_VALOR]} ", filterEntity.getModels(), false);

        TypedQuery<Boolean> query = em.createQuery(queryStr, Boolean.class);
        FilterUtils.setParamenters(filterEntity, query);

        return query.getSingleResult();
    }

    /**
     * Turns the filter models that are set into text. Each model's values are written out, "|" is
     * appended, and the result is placed into the SipFiltroCondicao format that has the same name
     * as the model's condition. The pieces are joined, encoded with the platform's default charset
     * and stored on the parameter record.
     */
    private byte[] buildParametrosProperty(FilterEntity filterEntity) {
        StringBuilder finalValue = new StringBuilder();
        StringBuilder params = new StringBuilder();
        for (FilterModel model : FilterUtils.getCastedObjects(FilterUtils.getFilterModelSetted(filterEntity.getModels()))) {
            if (model.getValue() instanceof Date) {
                // The Date is replaced by its dd/MM/yyyy text inside the model itself, not just in
                // the output, so later readers of that model see a String.
                model.setValue(new SimpleDateFormat("dd/MM/yyyy").format(model.getValue()));
                if (model.getValue2() != null) {
                    model.setValue2(new SimpleDateFormat("dd/MM/yyyy").format(model.getValue2()));
                }
            }

            if (model.getCondition().isSequencia()) {
                // Sequence values in a list are written as worker registros or event codes, each
                // followed by a backslash, and the first element decides the type. Lists of any
                // other type, and empty lists, add nothing before the "|".
                if (model.getValue() instanceof List) {
                    List<Object> list = (List) model.getValue();
                    if (list.size() > 0 && list.get(0) instanceof Trabalhador) {
                        for (Object o : list) {
                            Trabalhador t = (Trabalhador) o;
                            params.append(t.getTrabalhadorPK().getRegistro()).append("\\");
                        }
                    } else if (list.size() > 0 && list.get(0) instanceof Evento) {
                        for (Object o : list) {
                            Evento e = (Evento) o;
                            params.append(e.getEventoPK().getCodigo()).append("\\");
                        }
                    }
                } else {
                    // A sequence that is not a list is flattened from its string form: "[1, 2, 3]"
                    // becomes "1\2\3" after the brackets and spaces are removed and the commas are
                    // changed to backslashes.
                    params.append(model.getValue().toString().replace("[", "").replace("]", "").replace(",", "\\").replace(" ", ""));
                }
            } else if (model.getCondition().isIntervalo()) {
                // For an interval, the second value comes first: value 10 and value2 20 give
                // "20\10\".
                params.append(model.getValue2().toString()).append("\\");
                params.append(model.getValue().toString()).append("\\");
            } else if (model.getValue() instanceof Trabalhador) {
                Trabalhador t = (Trabalhador) model.getValue();
                params.append(t.getTrabalhadorPK().getRegistro());
            } else if (model.getValue() instanceof Evento) {
                Evento e = (Evento) model.getValue();
                params.append(e.getEventoPK().getCodigo());
            } else {
                params.append(model.getValue().toString());
            }
            params.append("|");
            // valueOf by name requires a SipFiltroCondicao constant with the same name as every
            // condition used. A missing name throws IllegalArgumentException and aborts the batch.
            SipFiltroCondicao condicao = SipFiltroCondicao.valueOf(SipFiltroCondicao.class, model.getCondition().name());
            finalValue.append(String.format(condicao.getExpressao(), model.getName(), params.toString()));
            // The per-model buffer is cleared here, so each model's text is formatted on its own
            // and not added to the previous one.
            params.setLength(NumberUtils.INTEGER_ZERO);
        }

        int lastIndex = finalValue.lastIndexOf("|");
        if (lastIndex > 0) {
            finalValue.replace(finalValue.lastIndexOf("|"), lastIndex, "");
        }

        return finalValue.toString().getBytes();
    }

    /**
     * Copies the quantity, reference, value, percentage, base and limit dates and the legal
     * document data onto the fixed event, marks it active and links it to its parameter record.
     * getConcessao() must not be null on the passed instance.
     */
    private void loadEventoFixoProterties(EventoFixo eventoFixo, EventoFixoParametro eventoFixoParametro) {
        eventoFixo.setQtde(eventoFixoParametro.getQuantidade());
        eventoFixo.setReferencia(eventoFixoParametro.getReferenciaHolerite());
        eventoFixo.setValor(eventoFixoParametro.getValor());
        eventoFixo.setPerc(eventoFixoParametro.getPorcentagem());
        eventoFixo.setDataBase(eventoFixoParametro.getDataBase());
        eventoFixo.setDataLimite(eventoFixoParametro.getDataLimite());
        eventoFixo.getConcessao().setTipoLegal(eventoFixoParametro.getTipoLegal());
        eventoFixo.getConcessao().setNumeroDocumento(eventoFixoParametro.getNumeroDocumento());
        eventoFixo.getConcessao().setDataDocumento(eventoFixoParametro.getDataDocumento());
        eventoFixo.setAtivo(true);
        eventoFixo.setParam(eventoFixoParametro);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteEventoFixoParametro(int codigo) throws Exception {
        // Removes the parameter record by code. A code with no record throws a plain Exception
        // with the message shown instead of doing nothing.
        EventoFixoParametro eventoFixoParametro = em.find(EventoFixoParametro.class, codigo);
        if (eventoFixoParametro != null) {
            em.remove(eventoFixoParametro);
        } else {
            throw new Exception("O registro não foi encontrado para exclusão");
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void replaceEventoFixoColetivo(FilterEntity filterEntity, Evento eventoOrigem, Evento eventoDestino) throws Exception {
        // Batch size. It sets the query's row limit and, further down, the test for whether
        // another pass is needed.
        final int INTERVALO = 100;

        // Selects the keys of fixed events that hold the origin event, with the same worker and
        // event placeholders as the batch creation. Only keys are loaded, not whole entities.
        String queryStr = FilterUtils.buildQuery("SELECT DISTINCT ef.eventoFixoPK "
                + "FROM EventoFixo ef JOIN ef.trabalhador tr JOIN ef.evento ev  "
                + "WHERE ev = :eventoOrigem AND tr.trabalhadorPK.entidade = :entidadeCodigo AND $P{[EVENTO], [ev], [:EVENTO]} AND $P{[VALOR], [ev.valor], [:VALOR]} AND $P{[PERC], [ev.porcentagem], [:PERC]} AND $P{[QTDE], [ev.quantidade], [:QTDE]} "
                + "AND $P{[REGISTRO], [tr], [:REGISTRO]}"
                + " AND $P{[CONTRATO], [tr.contrato], [:CONTRATO]} AND $P{[DTADMISSAO], [tr.dataAdmissao], [:DTADMISSAO]}"
                + " AND $P{[MATRICULA], [tr.matricula], [:MATRICULA]} AND $P{[DTNASCIMENTO], [tr.dtnascimento], [:DTNASCIMENTO]}"
                + " AND $P{[ESTADOCIVIL], [tr.dadosPessoais.estadoCivil], [:ESTADOCIVIL]} AND $P{[TIPOSAL], [tr.tipoSalario], [:TIPOSAL]}"
                + " AND $P{[NACIONALIDADE], [tr.dadosPessoais.nacionalidade], [:NACIONALIDADE]} AND $P{[TIPOADMISSAO], [tr.tipoAdmissao], [:TIPOADMISSAO]}"
                + " AND $P{[FGTSOPTANTE], [tr.fgtsOptante], [:FGTSOPTANTE]} AND $P{[PROCESSO], [tr.processo], [:PROCESSO]}"
                + " AND $P{[TIPOPONTO], [tr.ponto.tipo], [:TIPOPONTO]} AND $P{[DEPDESPESA], [tr.unidade], [:DEPDESPESA]}"
                + " AND $P{[DIVISAO], [tr.divisao], [:DIVISAO]} AND $P{[SUBDIVISAO], [tr.subdivisao], [:SUBDIVISAO]}"
                + " AND $P{[VINCULO], [tr.vinculo], [:VINCULO]} AND $P{[CATFUNCIONAL], [tr.categoriaFuncional], [:CATFUNCIONAL]}"
                + " AND $P{[CARGOATUAL], [tr.cargoAtual], [:CARGOATUAL]} AND $P{[CARGOINICIAL], [tr.cargoInicial], [:CARGOINICIAL]} AND $P{[LOCAL_TRABALHO], [tr.localTrabalho], [:LOCAL_TRABALHO]}"
                + " AND $P{[INSTRUCAO], [tr.dadosPessoais.instrucao], [:INSTRUCAO]}"
                + " AND $P{[JORNADA], [tr.jornada], [:JORNADA]} AND $P{[SINDICATO], [tr.sindicato], [:SINDICATO]}"
                + " AND $P{[CATSEFIP], [tr.categoriaSefip], [:CATSEFIP]} AND $P{[SEFIPTPOCORR], [tr.sefipTipoOcorrencia], [:SEFIPTPOCORR]}"
                + " AND $P{[CONCURSO], [tr.concurso], [:CONCURSO]} AND $P{[SEXO], [tr.dadosPessoais.caracteristicasFisicas.sexo], [:SEXO]}"
                + " AND $P{[CESTABASICA], [tr.cestabasica], [:CESTABASICA]} AND $P{[SITUACAO], [tr.situacao], [:SITUACAO]}"
                + " AND $P{[REFSALATUAL], [tr.salarioAtual], [:REFSALATUAL]} AND $P{[REFSALINICIAL], [tr.salarioInicial], [:REFSALINICIAL]}"
                + " AND $P{[REFSALATUAL_VALOR], [tr.salarioAtual.valor], [:REFSALATUAL_VALOR]} AND $P{[REFSALINICIAL_VALOR], [tr.salarioInicial.valor], [:REFSALINICIAL_VALOR]} ", filterEntity.getModels(), false);

        TypedQuery<EventoFixoPK> query = em.createQuery(queryStr, EventoFixoPK.class);
        FilterUtils.setParamenters(filterEntity, query);
        // The origin is compared as an entity, so the passed Evento must carry the key of an
        // existing event.
        query.setParameter("eventoOrigem", eventoOrigem);

        // processed in batches; updated rows no longer match the origin event
        query.setMaxResults(INTERVALO);
        List<EventoFixoPK> resultList;
        do {
            resultList = query.getResultList();

            if (!resultList.isEmpty()) {
                // The bulk update changes only the event-code part of each key. The entidade,
                // registro and item stay, so each row moves to the destination code under the same
                // worker and item.
                em.createQuery("UPDATE EventoFixo ev SET ev.eventoFixoPK.evento = :eventoDestinoCodigo WHERE ev.eventoFixoPK IN :eventosFixos")
                        .setParameter("eventoDestinoCodigo", eventoDestino.getEventoPK().getCodigo())
                        .setParameter("eventosFixos", resultList)
                        .executeUpdate();
                // Bulk JPQL bypasses the persistence context. Flush and then clear drop any
                // managed EventoFixo copies that still show the old key before the next batch is
                // read.
                em.flush();
                em.clear();
            }
        } while (resultList.size() == INTERVALO);
    }

    @Override
    public Evento getEventoByCodigo(String entidadeCodigo, String eventoCodigo) {
        // Builds the composite key from the two codes. em.find returns null when no event has that
        // key.
        EventoPK pk = new EventoPK(entidadeCodigo, eventoCodigo);
        return em.find(Evento.class, pk);
    }

    @Override
    public Evento getEventoByPK(EventoPK pk) {
        return em.find(Evento.class, pk);
    }

    @Override
    public Evento getEventoByCodigoAndClassificacao(String entidadeCodigo, String codigo, List<String> classificacoes) {
        // Finds the event only if its classificacao is in the given list. No match gives null
        // instead of a NoResultException.
        TypedQuery<Evento> query = em.createQuery("SELECT e FROM Evento e "
                + "WHERE e.eventoPK.entidade = :entidadeCodigo AND e.eventoPK.codigo = :codigo "
                + "AND e.classificacao IN (:classificacoes)", Evento.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("codigo", codigo);
        query.setParameter("classificacoes", classificacoes);
        query.setMaxResults(1);
        try {
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    public Set<EventoVinculo> getEventosByVinculo(VinculoPK vinculoPK) {
        // The event is fetch-joined so each link arrives with its Evento loaded. The result goes
        // into a HashSet, so the query's row order is not kept.
        TypedQuery<EventoVinculo> q = em.createQuery("SELECT ev FROM EventoVinculo ev JOIN ev.vinculo vi "
                + "JOIN FETCH ev.evento WHERE vi.vinculoPK = :vinculoPK", EventoVinculo.class);
        q.setParameter("vinculoPK", vinculoPK);
        List<EventoVinculo> resultList = q.getResultList();
        return new HashSet<>(resultList);
    }

    @Override
    public List<Evento> getEventosForVinculo(String entidadeCodigo, String str, List<String> eventoList) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ev FROM Evento ev ");
        // The optional clauses follow "(1=1)" with no space. The parentheses around each clause
        // keep the JPQL tokens apart.
        sb.append("WHERE (1=1)");

        // The entidade filter is added only for a numeric code. null, "" and codes with letters
        // leave every entidade searchable.
        if (StringUtils.isNumeric(entidadeCodigo)) {
            sb.append("AND (ev.eventoPK.entidade = :entidadeCodigo)");
        }

        if (StringUtils.isNotBlank(str)) {
            // Numeric text of up to three characters searches the code. Anything else, including
            // longer numbers, searches the lower-cased name.
            if (StringUtils.isNumeric(str) && str.length() <= 3) {
                sb.append("AND (ev.eventoPK.codigo LIKE :valor)");
            } else {
                sb.append("AND (LOWER(ev.nome) LIKE :valor)");
            }
        }

        if (eventoList != null && eventoList.size() > 0) {
            // Codes already in eventoList are excluded, so events the caller has already picked
            // are not offered again.
            sb.append("AND (ev.eventoPK.codigo NOT IN (:eventoList))");
        }

        TypedQuery<Evento> q = em.createQuery(sb.toString(), Evento.class);

        if (StringUtils.isNumeric(entidadeCodigo)) {
            q.setParameter("entidadeCodigo", entidadeCodigo);
        }

        if (StringUtils.isNotBlank(str)) {
            // The binding has three cases. Numeric text under three characters goes through
            // JPAUtil.parseLikeStartWith. Non-numeric text goes through JPAUtil.parseLikeContains.
            // Numeric text of exactly three characters is bound unchanged, so "123" matches only
            // the code "123", not codes that start with it.
            if (StringUtils.isNumeric(str) && str.length() < 3) {
                str = JPAUtil.parseLikeStartWith(str);
            } else if (!StringUtils.isNumeric(str)) {
                str = JPAUtil.parseLikeContains(str);
            }
            q.setParameter("valor", str);
        }

        if (eventoList != null && eventoList.size() > 0) {
            q.setParameter("eventoList", eventoList);
        }

        q.setMaxResults(10);
        return q.getResultList();
    }

    @Override
    public Evento getEventoCompleto(EventoPK eventoPK, UF uf) {
        // Loads the event with its bank, creation and extinction legal types, eSocial
        // classification and the three process links in one query, so callers can read them
        // without more lookups.
        String jpql = "SELECT e FROM Evento e "
                + "LEFT JOIN FETCH e.banco "
                + "LEFT JOIN FETCH e.criacao.tipolegalCriacao "
                + "LEFT JOIN FETCH e.extincao.tipolegalExtincao "
                + "LEFT JOIN FETCH e.classificacaoESocial "
                + "LEFT JOIN FETCH e.processoAdminitrativoPREV "
                + "LEFT JOIN FETCH e.processoAdminitrativoIRRF "
                + "LEFT JOIN FETCH e.processoContribuicaoSindical ";

        // Only one court relation is fetched, chosen by the state: PE, RO or RN. Other states get
        // none, and uf must not be null.
        if (uf.isPE()) {
            jpql += "LEFT JOIN FETCH e.tcePe pe ";
        } else if (uf.isRO()) {
            jpql += "LEFT JOIN FETCH e.tceRo ro ";
        } else if (uf.isRN()) {
            jpql += "LEFT JOIN FETCH e.tceRn rn ";
        }

        jpql += "WHERE e.eventoPK = :eventoPK";

        TypedQuery<Evento> query = em.createQuery(jpql, Evento.class);
        query.setParameter("eventoPK", eventoPK);
        try {
            Evento evento = query.getSingleResult();

            // The medical-expense rows and the state's court record are loaded separately and put
            // on the returned event. For PE, RO and RN this court record is never null, because
            // the private getters return a record built from the event's key when none is stored.
            List<EventoDespesaMedica> eventoDespesaMedicaList = getEventoDespesaMedicaByEventoPK(evento);
            evento.setEventoDespesaMedica(eventoDespesaMedicaList);

            if (uf.isPE()) {
                evento.setTcePe(getEventoTcePe(eventoPK));
            } else if (uf.isRO()) {
                evento.setTceRo(getEventoTceRo(eventoPK));
            } else if (uf.isRN()) {
                evento.setTceRn(getEventoTceRn(eventoPK));
            }

            return evento;
        } catch (NoResultException nre) {
            return null;
        }
    }

    private SiprnEvento getEventoTceRn(EventoPK eventoPK) {
        try {
            // Finds the RN record whose events collection holds this event key.
            TypedQuery<SiprnEvento> query = em.createQuery("SELECT rn FROM SiprnEvento rn "
                    + "LEFT JOIN FETCH rn.eventos e WHERE e.eventoPK = :pk", SiprnEvento.class);
            query.setParameter("pk", eventoPK);
            return query.getSingleResult();
        } catch (NoResultException e) {
            // An event without a row gets one keyed by the event, so the event's merge reads it as
            // a reference and not as an unsaved record; the court's save then inserts it.
            return SiprnEvento.createInitialized(eventoPK.getEntidade(), eventoPK.getCodigo());
        }
    }

    private SiproEvento getEventoTceRo(EventoPK eventoPK) {
        try {
            // Finds the RO record linked to this event through its evento relation.
            TypedQuery<SiproEvento> query = em.createQuery("SELECT ro FROM SiproEvento ro "
                    + "LEFT JOIN FETCH ro.evento e "
                    + "WHERE e.eventoPK = :pk ", SiproEvento.class);
            query.setParameter("pk", eventoPK);
            return query.getSingleResult();
        } catch (NoResultException e) {
            // An event without a row gets one keyed by the event, so the event's merge reads it as
            // a reference and not as an unsaved record; the court's save then inserts it.
            return SiproEvento.createInitialized(eventoPK.getEntidade(), eventoPK.getCodigo());
        }
    }

    @Override
    public SipprEvento getEventoTcePr(EventoPK eventoPK) {
        try {
            // Compares only the event code with the record's key. The entidade is not checked, and
            // no record gives null.
            TypedQuery<SipprEvento> query = em.createQuery("SELECT pr FROM SipprEvento pr "
                    + "WHERE pr.sipprEventoPK.evento = :pk ", SipprEvento.class);
            query.setParameter("pk", eventoPK.getCodigo());
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public EventoTCESP getEventoTceSp(EventoPK eventoPK) {
        try {
            // Matches on both entidade and event code and returns null when no record exists.
            // Unlike PE, RO and RN, no placeholder is built.
            TypedQuery<EventoTCESP> query = em.createQuery("SELECT sp FROM EventoTCESP sp "
                    + "WHERE sp.entidadeCodigo = :entidade AND sp.eventoCodigo = :evento ", EventoTCESP.class);
            query.setParameter("entidade", eventoPK.getEntidade());
            query.setParameter("evento", eventoPK.getCodigo());
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public SipmtEvento getEventoTceMt(EventoPK eventoPK) {
        try {
            // Finds the MT record through its events collection, and no record gives null.
            TypedQuery<SipmtEvento> query = em.createQuery("SELECT mt FROM SipmtEvento mt "
                    + "LEFT JOIN FETCH mt.eventos e "
                    + "WHERE e.eventoPK = :pk ", SipmtEvento.class);
            query.setParameter("pk", eventoPK);
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public SipmsEvento getEventoTceMs(EventoPK eventoPK) {
        try {
            // Same lookup shape as the MT one, for the MS record, and no record gives null.
            TypedQuery<SipmsEvento> query = em.createQuery("SELECT ms FROM SipmsEvento ms "
                    + "LEFT JOIN FETCH ms.eventos e "
                    + "WHERE e.eventoPK = :pk ", SipmsEvento.class);
            query.setParameter("pk", eventoPK);
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    private SippeEvento getEventoTcePe(EventoPK eventoPK) {
        try {
            // Finds the PE record through its events collection.
            TypedQuery<SippeEvento> query = em.createQuery("SELECT pe FROM SippeEvento pe "
                    + "LEFT JOIN FETCH pe.eventos e "
                    + "WHERE e.eventoPK = :pk", SippeEvento.class);
            query.setParameter("pk", eventoPK);
            return query.getSingleResult();
        } catch (NoResultException e) {
            // An event without a row gets one keyed by the event, so the event's merge reads it as
            // a reference and not as an unsaved record; the court's save then inserts it.
            return SippeEvento.createInitialized(eventoPK.getEntidade(), eventoPK.getCodigo());
        }
    }

    @Override
    public List<EventosGatilho> getEventosGatilhoByEventoPK(EventoPK eventoPK) {
        try {
            // Returns the trigger links of a master event with each triggered event fetched,
            // ordered by the triggered event's key. An event with no triggers gives an empty list.
            TypedQuery<EventosGatilho> query = em.createQuery("SELECT eg FROM EventosGatilho eg "
                    + "LEFT JOIN FETCH eg.eventoGatilho ga "
                    + "WHERE eg.eventoMestre.eventoPK = :eventoPK "
                    + "ORDER BY eg.pk.eventoGatilho", EventosGatilho.class);
            query.setParameter("eventoPK", eventoPK);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<EventosAlteracoes> getDocumentosLegaisAlteracoesByEventoPK(EventoPK eventoPK) {
        try {
            // The same query as getEventosAlteracoes: alterations in item order with tipolegal
            // fetched when present.
            TypedQuery<EventosAlteracoes> query = em.createQuery("SELECT e FROM EventosAlteracoes e LEFT JOIN FETCH e.tipolegal tl "
                    + "WHERE e.evento.eventoPK = :eventoPK "
                    + "ORDER BY e.eventosAlteracoesPK.item", EventosAlteracoes.class);
            query.setParameter("eventoPK", eventoPK);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<EventosAritimetica> getEventosAritmeticosByEventoPK(EventoPK eventoPK) {
        try {
            // The arithmetic rows of a main event are returned in their ordem field's order, so
            // callers can apply the operands in sequence.
            TypedQuery<EventosAritimetica> query = em.createQuery("SELECT e FROM EventosAritimetica e "
                    + "LEFT JOIN FETCH e.eventoConta ec "
                    + "WHERE e.eventoPrincipal.eventoPK = :eventoPK "
                    + "ORDER BY e.ordem", EventosAritimetica.class);
            query.setParameter("eventoPK", eventoPK);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<Adicltemposervico> getAdicTempoServicoByEventoPK(EventoPK eventoPK) {
        try {
            // Matches records whose events collection contains the given event key.
            TypedQuery<Adicltemposervico> query = em.createQuery("SELECT a FROM Adicltemposervico a LEFT JOIN FETCH a.eventos e "
                    + "WHERE e.eventoPK = :eventoPK", Adicltemposervico.class);
            query.setParameter("eventoPK", eventoPK);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<EventosExclusao> getEventosExclusaoByEventoPK(EventoPK eventoPK) {
        try {
            // Returns the exclusion links of a master event, ordered by the excluded event's code,
            // with the excluded event fetched.
            TypedQuery<EventosExclusao> query = em.createQuery("SELECT e FROM EventosExclusao e "
                    + "LEFT JOIN FETCH e.eventoExclusao ee "
                    + "WHERE e.eventoMestre.eventoPK = :eventoPK "
                    + "ORDER BY e.eventosExclusaoPK.eventoExclusao", EventosExclusao.class);
            query.setParameter("eventoPK", eventoPK);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<EventoPerdeAvoBeneficio> getEventoPerdeAvoBeneficioByEventoPK(EventoPK eventoPK) {
        try {
            // Returns the benefit-loss rows of the event, with the event fetched.
            TypedQuery<EventoPerdeAvoBeneficio> query = em.createQuery("SELECT e FROM EventoPerdeAvoBeneficio e "
                    + "LEFT JOIN FETCH e.evento WHERE e.evento.eventoPK = :pk", EventoPerdeAvoBeneficio.class);
            query.setParameter("pk", eventoPK);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<EventoDespesaMedica> getEventoDespesaMedicaByEventoPK(Evento evento) {
        try {
            // Matches on the whole event key, not just the code, and orders by the event part of
            // the medical-expense key.
            TypedQuery<EventoDespesaMedica> query = em.createQuery("SELECT ed FROM EventoDespesaMedica ed "
                    + "LEFT JOIN FETCH ed.evento e "
                    + " WHERE e.eventoPK = :pk ORDER BY ed.eventoDespesaMedicaPK.evento", EventoDespesaMedica.class);
            query.setParameter("pk", evento.getEventoPK());
            return query.getResultList();

        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<Causa> getCausasFromEventoAvoBeneficioCausas(EventoPerdeAvoBeneficio eventoAvoBeneficio) {
        // Each link row gives its Causa, kept in query order, and several links to the same cause
        // give repeated entries.
        List<Causa> causas = new ArrayList<>();
        try {
            String jpql = "SELECT ec FROM EventoPerdeAvoBeneficioCausas ec "
                    + "LEFT JOIN FETCH ec.causas c "
                    + "WHERE ec.eventoPerdeAvoBeneficio.eventoPerdeAvoBeneficioPK = :pk";
            TypedQuery<EventoPerdeAvoBeneficioCausas> query = em.createQuery(jpql, EventoPerdeAvoBeneficioCausas.class);
            query.setParameter("pk", eventoAvoBeneficio.getEventoPerdeAvoBeneficioPK());
            List<EventoPerdeAvoBeneficioCausas> resultList = query.getResultList();
            for (EventoPerdeAvoBeneficioCausas ec : resultList) {
                causas.add(ec.getCausas());
            }
            return causas;
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<EventoPerdeAvoBenefFaltas> getEventoBeneficioFaltasFromEvento(EventoPerdeAvoBeneficio eventoAvoBeneficio) {
        try {
            // Matches by the full key of the benefit-loss record and returns its absence rows
            // without any extra fetch.
            String jpql = "SELECT ef FROM EventoPerdeAvoBenefFaltas ef "
                    + "WHERE ef.eventoPerdeAvoBeneficio.eventoPerdeAvoBeneficioPK = :pk";
            TypedQuery<EventoPerdeAvoBenefFaltas> query = em.createQuery(jpql, EventoPerdeAvoBenefFaltas.class);
            query.setParameter("pk", eventoAvoBeneficio.getEventoPerdeAvoBeneficioPK());
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveTceRo(SiproEvento siproEvento, Evento evento) {
        // The given instance is ignored and a fresh one is built from the event's key, taking its
        // code from evento.getTceRo. The event's existing row in its entidade is deleted before the
        // persist, so only one row remains.
        siproEvento = SiproEvento.createInitialized(evento.getEventoPK().getEntidade(), evento.getEventoPK().getCodigo());
        // evento.getTceRo() must not be null. getEventoCompleto gives a record for RO even when
        // none is stored, so an event loaded that way meets this.
        siproEvento.setCodigo(evento.getTceRo().getCodigo());
        deleteTceRo(evento.getEventoPK().getEntidade(), evento.getEventoPK().getCodigo());
        // The bulk DELETE runs at once, while the persist is only written at flush. This order
        // means the insert never finds the old row still holding the same key.
        em.persist(siproEvento);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteTceRo(String codigoEntidade, String codigoEvento) {
        // Deletes by entidade and event code. Zero matching rows is not an error, and the
        // statement skips the persistence context, so a managed copy would stay in memory.
        em.createQuery("DELETE SiproEvento s WHERE s.siproEventoPK.entidade = :entidade AND s.siproEventoPK.evento = :evento")
                .setParameter("entidade", codigoEntidade).setParameter("evento", codigoEvento).executeUpdate();

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveTcePe(SippeEvento tcePe, Evento evento) {
        // Works like saveTceRo: the record is rebuilt from the event, the old row is deleted by
        // entidade and event code, then the new record is persisted.
        tcePe = SippeEvento.createInitialized(evento.getEventoPK().getEntidade(), evento.getEventoPK().getCodigo());
        // evento.getTcePe() must not be null. This is the code copied into the rebuilt record.
        tcePe.setCodigo(evento.getTcePe().getCodigo());
        deleteTcePe(evento.getEventoPK().getEntidade(), evento.getEventoPK().getCodigo());
        em.persist(tcePe);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteTcePe(String codigoEntidade, String codigoEvento) {
        // The same bulk delete as deleteTceRo, for PE records. It returns no count and does not
        // fail when nothing matches.
        em.createQuery("DELETE SippeEvento s WHERE s.sippeEventoPK.entidade = :entidade AND s.sippeEventoPK.evento = :evento")
                .setParameter("entidade", codigoEntidade).setParameter("evento", codigoEvento).executeUpdate();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveTceMs(SipmsEvento tceMs, Evento evento) {
        // The record's own key decides insert or update, so that key must already be non-null for
        // em.find. Only on insert is the key overwritten with the event's entidade and code; a
        // merge keeps whatever key the caller set.
        if (em.find(SipmsEvento.class, tceMs.getSipmsEventoPK()) == null) {
            tceMs.getSipmsEventoPK().setEntidade(evento.getEventoPK().getEntidade());
            tceMs.getSipmsEventoPK().setEvento(evento.getEventoPK().getCodigo());
            em.persist(tceMs);
        } else {
            em.merge(tceMs);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveTceMt(SipmtEvento tceMt, Evento evento) {
        // Same insert-or-merge rule as saveTceMs. On insert it also derives natTce from the chosen
        // court code and sets tipo from the event's nature code, so codTce and naturezaEvento must
        // be set. A merge keeps the caller's values.
        if (em.find(SipmtEvento.class, tceMt.getSipmtEventoPK()) == null) {
            tceMt.getSipmtEventoPK().setEntidade(evento.getEventoPK().getEntidade());
            tceMt.getSipmtEventoPK().setEvento(evento.getEventoPK().getCodigo());
            tceMt.setNatTce(ClassificacaoTceMt.getValueNatTce(tceMt.getCodTce().getNatTce()));
            tceMt.setTipo(evento.getNaturezaEvento().getCodigo());
            em.persist(tceMt);
        } else {
            em.merge(tceMt);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveTceRn(SiprnEvento tceRn, Evento evento) {
        // Works like saveTceRo: the record is rebuilt from the event, the old row is deleted by
        // entidade and event code, then the new record is persisted.
        tceRn = SiprnEvento.createInitialized(evento.getEventoPK().getEntidade(), evento.getEventoPK().getCodigo());
        // evento.getTceRn() must not be null. Its code is copied into the rebuilt record.
        tceRn.setCodigo(evento.getTceRn().getCodigo());
        deleteTceRn(evento.getEventoPK().getEntidade(), evento.getEventoPK().getCodigo());
        em.persist(tceRn);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteTceRn(String codigoEntidade, String codigoEvento) {
        // The same bulk delete as deleteTceRo, with the event code bound under the name "pk".
        em.createQuery("DELETE SiprnEvento s WHERE s.siprnEventoPK.entidade = :entidade AND s.siprnEventoPK.evento = :pk")
                .setParameter("entidade", codigoEntidade).setParameter("pk", codigoEvento).executeUpdate();

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveTcePr(SipprEvento tcePr, Evento evento) {
        // Same insert-or-merge rule as saveTceMs. The event's entidade and code are copied into
        // the key only when no record with the record's current key exists.
        if (em.find(SipprEvento.class, tcePr.getSipprEventoPK()) == null) {
            tcePr.getSipprEventoPK().setEntidade(evento.getEventoPK().getEntidade());
            tcePr.getSipprEventoPK().setEvento(evento.getEventoPK().getCodigo());
            em.persist(tcePr);
        } else {
            em.merge(tcePr);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveTceSp(EventoTCESP tceSp, Evento evento) {
        // The record is keyed by the event, so its key is always the event's: a record stored for
        // the event is merged, any other is persisted.
        tceSp.setEntidadeCodigo(evento.getEventoPK().getEntidade());
        tceSp.setEventoCodigo(evento.getEventoPK().getCodigo());
        // The key class is separate from the record, so a key object is built from the copied
        // codes just to look the record up.
        EventoTCESPPK pk = new EventoTCESPPK();
        pk.setEntidadeCodigo(tceSp.getEntidadeCodigo());
        pk.setEventoCodigo(tceSp.getEventoCodigo());
        if (em.find(EventoTCESP.class, pk) == null) {
            em.persist(tceSp);
        } else {
            em.merge(tceSp);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveFaixaEtaria(EventosDespMedicaIdades eventosFaixaEtaria, EventoDespesaMedica despesaMedica) {
        // If the parent medical-expense row exists, the age range is saved at once by its codigo,
        // which must not be null, and is inserted or merged. If the parent is not stored yet, the
        // range is only set on the parent as a one-element list, replacing any list it held. The
        // write then happens when the parent is saved.
        if (em.find(EventoDespesaMedica.class, despesaMedica.getEventoDespesaMedicaPK()) != null) {
            if (em.find(EventosDespMedicaIdades.class, eventosFaixaEtaria.getCodigo()) == null) {
                em.persist(eventosFaixaEtaria);
            } else {
                em.merge(eventosFaixaEtaria);
            }
        } else {
            List<EventosDespMedicaIdades> faixaEtariaList = new ArrayList<>();
            faixaEtariaList.add(eventosFaixaEtaria);
            despesaMedica.setEventosDespMedicaIdadades(faixaEtariaList);
        }

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteEventosFaixaEtaria(EventosDespMedicaIdades eventosFaixaEtaria) {
        // Deletes only by the age range's codigo. A code with no row deletes nothing, and managed
        // copies are not evicted.
        em.createQuery("DELETE EventosDespMedicaIdades e WHERE e.codigo = :codigo")
                .setParameter("codigo", eventosFaixaEtaria.getCodigo()).executeUpdate();
    }

    @Override
    public List<EventoPK> getListBy(String entidade, List<PermissoesPerfilEventoPK> permissoes, List<String> classificacoes) {
        // Although written as LEFT JOIN, the IN test on the permission key keeps only events with
        // a matching permission. An event matching several permissions appears once per match,
        // because there is no DISTINCT. The query is untyped, so the list is returned unchecked.
        return em.createQuery(" SELECT e.eventoPK "
                + " FROM Evento e "
                + " LEFT JOIN e.permissoesEventos pe "
                + " WHERE e.eventoPK.entidade = :entidade "
                + " AND pe.permissoesPerfilEventoPK IN :permissoes "
                + " AND e.classificacao IN :classificacoes ")
                .setParameter("permissoes", permissoes)
                .setParameter("entidade", entidade)
                .setParameter("classificacoes", classificacoes)
                .getResultList();
    }

    @Override
    public List<EventoPK> getListBy(String entidade, List<String> classificacoes) {
        // The permission join does not filter here, but it still makes one row per permission. An
        // event with three permissions appears three times, and one with none appears once.
        return em.createQuery(" SELECT e.eventoPK "
                + " FROM Evento e "
                + " LEFT JOIN e.permissoesEventos pe "
                + " WHERE e.eventoPK.entidade = :entidade "
                + " AND e.classificacao IN :classificacoes ")
                .setParameter("entidade", entidade)
                .setParameter("classificacoes", classificacoes)
                .getResultList();
    }

    @Override
    public List<Evento> getListByEntidadeAndClassificacao(String entidade, List<String> classificacoes) {
        // Returns whole events of the entidade whose classificacao is in the list, in no set order
        // and without a row limit.
        return em.createQuery(" SELECT e "
                + " FROM Evento e "
                + " WHERE e.eventoPK.entidade = :entidade "
                + " AND e.classificacao IN :classificacoes ")
                .setParameter("entidade", entidade)
                .setParameter("classificacoes", classificacoes)
                .getResultList();
    }

    @Override
    public Evento getByEntidadeAndClassificacao(String entidade, String classificacao) {
        // Returns one active event with the classification. No match throws NoResultException,
        // which this method does not catch.
        return em.createQuery("SELECT e FROM Evento e WHERE e.eventoPK.entidade = :entidade "
                + "   AND e.classificacao = :classificacao "
                + "   AND e.ativo = true ", Evento.class)
                .setParameter("entidade", entidade)
                .setParameter("classificacao", classificacao)
                .setMaxResults(1)
                .getSingleResult();
    }

    @Override
    public List<FaltaEventoWsVo> getListEventosFaltaWs(String entidade) {
        try {
            // Uses the named query text kept on Evento, with four falta classifications plus blood
            // donation. Any failure, not only an empty result, is printed and turned into an empty
            // list, so callers cannot tell an error from having no events.
            return em.createQuery(Evento.FIND_FALTAS_BY_ENTIDADE_TO_WS, FaltaEventoWsVo.class)
                    .setParameter("entidade", entidade)
                    .setParameter("classificacoes", Arrays.asList(EventoClassificacao.FALTA_JUSTIFICADA.getId(),
                            EventoClassificacao.FALTA_INJUSTIFICADA.getId(),
                            EventoClassificacao.FALTA_ABONADA.getId(),
                            EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO.getId(),
                            EventoClassificacao.DOACAO_SANGUE.getId()))
                    .getResultList();
        } catch (NoResultException e) {
            return new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

}
