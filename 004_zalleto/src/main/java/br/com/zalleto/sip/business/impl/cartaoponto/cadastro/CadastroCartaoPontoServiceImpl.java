/*
 * Stateless EJB that maintains the time-card registries: Jornada and its day schedules, the
 * per-jornada overtime, absence and meal-voucher parameters, Feriado and PontoFacultativo records,
 * hour compensations, eventual, alternating and collective jornadas, shift swaps and jornada
 * scheduling. It also answers read queries such as the per-worker overtime listing and the clock
 * punches of a worker. Methods with no transaction attribute run in the container's default
 * required transaction, and those marked NOT_SUPPORTED run with any caller transaction suspended.
 * New keys come from named GenIdService generators, from MAX+1 queries or from caller-built keys
 * chosen by an isNew flag, and every other save merges. Validation runs before the write and
 * throws business exceptions, and the only state the methods share is the injected EntityManager
 * and services.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.cadastro;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.exception.BusinessRuntimeException;
import br.com.zalleto.sip.business.util.exception.CadastroEmUsoException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.business.util.report.JasperReportService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.AgendamentoDeJornada;
import br.com.zalleto.sip.persistence.entity.CompensacaoHoras;
import br.com.zalleto.sip.persistence.entity.CompensacaoHorasPK;
import br.com.zalleto.sip.persistence.entity.Feriado;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaAlternada;
import br.com.zalleto.sip.persistence.entity.JornadaColetiva;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaPK;
import br.com.zalleto.sip.persistence.entity.JornadaDiaSemana;
import br.com.zalleto.sip.persistence.entity.JornadaEventual;
import br.com.zalleto.sip.persistence.entity.JornadaPK;
import br.com.zalleto.sip.persistence.entity.ParametroFalta;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtra;
import br.com.zalleto.sip.persistence.entity.ParametroValeAlimentacao;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoFacultativoNominal;
import br.com.zalleto.sip.persistence.entity.PontoFacultativoPK;
import br.com.zalleto.sip.persistence.entity.PontoTrocaTurno;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.CadastroJornadaColetivaParameters;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.TrabalhadorJornadaColetivaVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.BatidaSipwebVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoMotivoAlteracaoVo;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.vo.PontoHorasExtrasVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * The instance keeps no per-call data in fields, only injected resources, so any pooled instance
 * the container hands out behaves the same.
 */
@Stateless
public class CadastroCartaoPontoServiceImpl implements CartaoDePontoService {

    /**
     * Container-managed persistence context for the "sipwebPU" unit. In the NOT_SUPPORTED readers
     * no transaction is active, so the entities they return leave the context when the call ends,
     * and only associations loaded by the query, such as those named in JOIN FETCH, are dependable
     * for callers.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Source of new numeric keys: getNext is called with a GEN_* generator name once for each new
     * row and its result is narrowed with intValue.
     */
    @EJB
    private GenIdService genIdService;
    @EJB
    private JasperReportService jasperService;

    /**
     * createAgendamentoDeJornada uses it to find or create the ReferenciaMinVo period for a year
     * and month, whose first and last frequency days bound the schedule.
     */
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private SipwebService sipwebService;

    /**
     * Persists a new jornada or merges an existing one after three checks: a generic jornada may
     * carry no day rows, the apelido may not belong to another jornada, and for a new jornada the
     * composite key must be free. The day rows receive the parent's codigo before any write, so
     * their keys agree with the jornada being saved.
     */
    @Override
    public void save(Jornada jornada, boolean isNew) throws BusinessExceptionRollbackEJB {

        if (jornada == null) {
            throw new NullEntityException();
        }

        // A generic jornada that has even one day row is refused before anything reaches the
        // persistence context.
        if (jornada.getGenerica() && !jornada.getJornadasDias().isEmpty()) {
            throw new BusinessExceptionRollbackEJB("Jornadas Genéricas não devem possuir horários.");
        }

        // This has to come before persist or merge: a day row whose key holds a different jornada
        // codigo would otherwise be written under that codigo.
        setJornadaOnJornadasDias(jornada);
        JornadaPK pk = jornada.getJornadaPK();

        // The nickname is unique in the whole table, so another jornada holding it is refused
        // here instead of failing on the constraint when the transaction commits.
        if (StringUtils.isNotBlank(jornada.getApelido())) {
            // The NOT clause drops the jornada's own row, so saving an existing jornada again with
            // its current apelido passes. For a new jornada whose key is already taken, that row
            // is dropped as well, and the key check below is what refuses it.
            TypedQuery<Long> qa = em.createQuery("SELECT COUNT(j) FROM Jornada j WHERE j.apelido = :apelido"
                    + " AND NOT (j.jornadaPK.entidade = :entidade AND j.jornadaPK.codigo = :codigo)", Long.class);
            qa.setParameter("apelido", jornada.getApelido());
            qa.setParameter("entidade", pk.getEntidade());
            qa.setParameter("codigo", pk.getCodigo());
            if (qa.getSingleResult() > 0) {
                throw new BusinessExceptionRollbackEJB("O apelido informado já está sendo utilizado por outra jornada.");
            }
        }

        if (isNew) {
            // TRUE when a row with the same entidade and codigo already exists, so the duplicate
            // is reported as PrimaryKeyInUseException instead of a persistence error from persist.
            TypedQuery<Boolean> q = em.createQuery("SELECT CASE WHEN COALESCE(COUNT(j.jornadaPK.codigo), 0) > 0 THEN TRUE ELSE FALSE END FROM Jornada j WHERE j.jornadaPK = :pk", Boolean.class);
            q.setParameter("pk", pk);
            Boolean exists = q.getSingleResult();
            if (exists) {
                throw new PrimaryKeyInUseException();
            }
            em.persist(jornada);
        } else {
            // merge copies the state onto a managed instance, and the object passed in is left
            // unmanaged.
            em.merge(jornada);
        }
    }

    /**
     * Writes the jornada's codigo into the key of each day row. Only the jornada part of the key
     * is touched, while entidade and dia stay as they are.
     */
    private void setJornadaOnJornadasDias(Jornada jornada) {
        Short codigo = jornada.getJornadaPK().getCodigo();
        for (JornadaDia j : jornada.getJornadasDias()) {
            if (j.getJornadaDiasPK().getJornada() != null && j.getJornadaDiasPK().getJornada() == codigo) {
                continue;
            }
            j.getJornadaDiasPK().setJornada(codigo);
        }
    }

    /**
     * Check only, it removes nothing: it refuses a day schedule that any Ponto record references
     * through p.jornadaDia. delete(JornadaDiaPK) does not call it itself, and it runs with any
     * caller transaction suspended.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void verificaJornadaDiaExclusao(JornadaDiaPK pk) throws BusinessExceptionRollbackEJB {
        TypedQuery<Boolean> q = em.createQuery("SELECT CASE WHEN COALESCE(COUNT(p.codigo), 0) > 0 THEN TRUE ELSE FALSE END FROM Ponto p JOIN p.jornadaDia j WHERE j.jornadaDiaPK = :jornadaDiaPK", Boolean.class);
        q.setParameter("jornadaDiaPK", pk);
        if (q.getSingleResult()) {
            throw new BusinessExceptionRollbackEJB("O horário está relacionado com um registro do Ponto.");
        }
    }

    /**
     * Refuses a jornada that any Ponto record already references, then removes it. The jornada is
     * merged first because remove accepts only a managed instance and the argument is normally
     * detached.
     */
    @Override
    public void delete(Jornada jornada) throws BusinessExceptionRollbackEJB {

        if (jornada == null) {
            throw new NullEntityException();
        }

        if (isJornadaCalculada(jornada)) {
            throw new BusinessExceptionRollbackEJB("Jornada não pode ser excluida pois já foi utilizada em cálculo.");
        }

        jornada = em.merge(jornada);
        if (jornada == null) {
            throw new EntityNotFoundForRemove();
        }
        em.remove(jornada);
    }

    /**
     * Removes one day schedule by key. Unlike most deletes here, a missing row is ignored instead
     * of raising, and no Ponto reference is checked.
     */
    @Override
    public void delete(JornadaDiaPK jornadaDiaPK) throws BusinessExceptionRollbackEJB {
        // A day made by Replicar and not yet saved has no row: there is nothing to delete.
        JornadaDia jornadaDia = em.find(JornadaDia.class, jornadaDiaPK);
        if (jornadaDia != null) {
            em.remove(jornadaDia);
        }
    }

    /**
     * Counts Ponto rows that carry this jornada's entidade and codigo. Any count above zero counts
     * as used in a calculation, and the Boolean result is unboxed by delete(Jornada).
     */
    private Boolean isJornadaCalculada(Jornada jornada) {

        TypedQuery<Boolean> q = em.createQuery("SELECT CASE WHEN COALESCE(COUNT(p.codigo), 0) > 0 THEN TRUE ELSE FALSE END FROM Ponto p WHERE p.entidadeCodigo = :entidadeCodigo AND p.jornadaCodigo = :jornadaCodigo", Boolean.class);

        JornadaPK pk = jornada.getJornadaPK();
        q.setParameter("entidadeCodigo", pk.getEntidade());
        q.setParameter("jornadaCodigo", pk.getCodigo());
        return q.getSingleResult();

    }

    /**
     * Plain lookup by composite key that returns null when absent. Day rows come only as the
     * mapping loads them, and getJornadaAndDias fetches them explicitly.
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public Jornada getJornada(String entidadeCodigo, Short codigo) {
        JornadaPK pk = new JornadaPK(entidadeCodigo, codigo);
        return em.find(Jornada.class, pk);
    }

    /**
     * A codigo of 0 marks a new parameter, which then gets the next GEN_HORAEXTRA value and is
     * persisted, while any other codigo is merged. ParametroFalta and ParametroValeAlimentacao use
     * null as the new-row marker instead.
     */
    @Override
    public void save(ParametroHoraExtra parametroHoraExtra) throws BusinessExceptionRollbackEJB {
        if (parametroHoraExtra == null) {
            throw new NullEntityException();
        }

        if (parametroHoraExtra.getCodigo() == 0) {
            int newCodigo = genIdService.getNext("GEN_HORAEXTRA").intValue();
            parametroHoraExtra.setCodigo(newCodigo);
            em.persist(parametroHoraExtra);
        } else {
            em.merge(parametroHoraExtra);
        }
    }

    /**
     * Raises the JPA EntityNotFoundException when no parameter has this id, so a missing row is
     * not ignored.
     */
    @Override
    public void deleteParametroHoraExtra(Integer id) throws BusinessExceptionRollbackEJB {
        ParametroHoraExtra parametroHoraExtra = em.find(ParametroHoraExtra.class, id);
        if (parametroHoraExtra == null) {
            throw new EntityNotFoundException();
        }

        em.remove(parametroHoraExtra);
    }

    /**
     * Copies the given overtime parameter to every jornada of the same entidade that has no
     * parameter yet with the same vinculo and evento. For example, with jornadas 1, 2 and 3 where
     * only jornada 1 already holds a parameter for that vinculo and evento, two rows are inserted,
     * for jornadas 2 and 3, each with its own GEN_HORAEXTRA codigo. The caller's object ends up
     * holding the last jornada and codigo written.
     */
    @Override
    public void replicarParametroHoraExtra(ParametroHoraExtra parametroHoraExtra) {

        List<Short> jornadas = em.createQuery("SELECT j.jornadaPK.codigo FROM Jornada j "
                + "WHERE j.jornadaPK.entidade = :entidadeCodigo "
                + "AND j.jornadaPK.codigo NOT IN "
                + "(SELECT p.jornadaCodigo FROM ParametroHoraExtra p "
                + "WHERE p.entidadeCodigo = :entidadeCodigo "
                + "  AND p.vinculoCodigo = :vinculoCodigo "
                + "  AND p.eventoCodigo = :eventoCodigo)", Short.class)
                .setParameter("entidadeCodigo", parametroHoraExtra.getEntidadeCodigo())
                .setParameter("vinculoCodigo", parametroHoraExtra.getVinculoCodigo())
                .setParameter("eventoCodigo", parametroHoraExtra.getEventoCodigo())
                .getResultList();

        // One object is reused for every row. Each pass persists it, flushes so its INSERT runs at
        // once, and detaches it so the next persist treats it as new again. Without the detach, a
        // second persist on the still-managed instance is ignored and the later changes turn into
        // updates of that one row.
        for (Short j : jornadas) {
            parametroHoraExtra.setJornadaCodigo(j);
            int newCodigo = genIdService.getNext("GEN_HORAEXTRA").intValue();
            parametroHoraExtra.setCodigo(newCodigo);
            em.persist(parametroHoraExtra);
            em.flush();
            em.detach(parametroHoraExtra);
        }
    }

    /**
     * A null codigo marks a new absence parameter, which then takes the next GEN_FALTAS value, and
     * any other codigo is merged.
     */
    @Override
    public void save(ParametroFalta parametroFalta) throws BusinessExceptionRollbackEJB {
        if (parametroFalta == null) {
            throw new NullEntityException();
        }

        if (parametroFalta.getCodigo() == null) {
            int newCodigo = genIdService.getNext("GEN_FALTAS").intValue();
            parametroFalta.setCodigo(newCodigo);
            em.persist(parametroFalta);
        } else {
            em.merge(parametroFalta);
        }
    }

    /**
     * Raises the JPA EntityNotFoundException when the id matches no row.
     */
    @Override
    public void deleteParametroFalta(Integer id) throws BusinessException {
        ParametroFalta parametroFalta = em.find(ParametroFalta.class, id);
        if (parametroFalta == null) {
            throw new EntityNotFoundException();
        }

        em.remove(parametroFalta);
    }

    /**
     * Same replication pattern as the overtime parameter. Here the subquery is tied to the outer
     * jornada's entidade and a jornada counts as covered only when vinculo, the hours evento and
     * the days evento all match.
     */
    @Override
    public void replicarParametroFalta(ParametroFalta parametro) {

        List<Short> jornadas = em.createQuery("SELECT j.jornadaPK.codigo FROM Jornada j "
                + "WHERE j.jornadaPK.entidade = :entidadeCodigo "
                + "AND j.jornadaPK.codigo NOT IN "
                + "(SELECT p.jornadaCodigo FROM ParametroFalta p "
                + "WHERE p.entidadeCodigo = j.jornadaPK.entidade "
                + "  AND p.vinculoCodigo = :vinculoCodigo "
                + "  AND p.eventoHorasCodigo = :eventoHorasCodigo "
                + "  AND p.eventoDiasCodigo = :eventoDiasCodigo) ", Short.class)
                .setParameter("entidadeCodigo", parametro.getEntidadeCodigo())
                .setParameter("vinculoCodigo", parametro.getVinculoCodigo())
                .setParameter("eventoHorasCodigo", parametro.getEventoHorasCodigo())
                .setParameter("eventoDiasCodigo", parametro.getEventoDiasCodigo())
                .getResultList();

        // persist, flush and detach on each pass make the same object insert a fresh row for every
        // jornada instead of updating the first one.
        for (Short j : jornadas) {
            parametro.setJornadaCodigo(j);
            int newCodigo = genIdService.getNext("GEN_FALTAS").intValue();
            parametro.setCodigo(newCodigo);
            em.persist(parametro);
            em.flush();
            em.detach(parametro);
        }
    }

    /**
     * Any PersistenceException raised inside the try, by find or by remove, is reported as
     * CadastroEmUsoException.
     */
    @Override
    public void deleteTipoOcorrencia(Integer id) throws BusinessException {
        try {
            TipoOcorrencia tipoOcorrencia = em.find(TipoOcorrencia.class, id);
            em.remove(tipoOcorrencia);
        } catch (PersistenceException e) {
            throw new CadastroEmUsoException();
        }

    }

    /**
     * Unlike the other saves, no generator value is taken: a null id alone selects persist, and
     * any other id merges.
     */
    @Override
    public void save(TipoOcorrencia tipoOcorrencia) throws BusinessException {
        if (tipoOcorrencia == null) {
            throw new NullEntityException();
        }

        if (tipoOcorrencia.getId() == null) {
            em.persist(tipoOcorrencia);
        } else {
            em.merge(tipoOcorrencia);
        }
    }

    /**
     * An id of 0 marks a new holiday, which then takes the next GEN_FERIADOS value, and any other
     * id is merged.
     */
    @Override
    public void save(Feriado feriado) throws BusinessException {
        if (feriado == null) {
            throw new NullEntityException();
        }

        if (feriado.getId() == 0) {
            int newId = genIdService.getNext("GEN_FERIADOS").intValue();
            feriado.setId(newId);
            em.persist(feriado);
        } else {
            em.merge(feriado);
        }
    }

    /**
     * Raises the JPA EntityNotFoundException when the id matches no holiday.
     */
    @Override
    public void deleteFeriado(Integer id) throws BusinessException {
        Feriado feriado = em.find(Feriado.class, id);
        if (feriado == null) {
            throw new EntityNotFoundException();
        }

        em.remove(feriado);
    }

    /**
     * Holidays are held as mes and dia with no year, so this returns every one of them in calendar
     * order, month first, then day.
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public List<Feriado> getFeriados() {
        return em.createQuery("SELECT f FROM Feriado f ORDER BY f.mes, f.dia", Feriado.class).getResultList();
    }

    /**
     * The key is built by the caller and isNew alone picks persist or merge. No duplicate check is
     * made, so a key that already exists is rejected only by the persistence layer.
     */
    @Override
    public void save(PontoFacultativo ponto, boolean isNew) throws BusinessException {
        if (ponto == null) {
            throw new NullEntityException();
        }

        if (isNew) {
            em.persist(ponto);
        } else {
            em.merge(ponto);
        }
    }

    @Override
    public void deletePontoFacultativo(PontoFacultativoPK pk) throws BusinessException {
        PontoFacultativo pontoFacultativo = em.find(PontoFacultativo.class, pk);
        if (pontoFacultativo == null) {
            throw new EntityNotFoundException();
        }

        em.remove(pontoFacultativo);
    }

    /**
     * LEFT JOIN FETCH loads evento and tipoLegal together with the row and keeps rows whose
     * associations are empty. The result is null when no record has the key.
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public PontoFacultativo getFetched(PontoFacultativoPK pk) {
        TypedQuery<PontoFacultativo> query = em.createQuery("SELECT p FROM PontoFacultativo p LEFT JOIN FETCH p.evento LEFT JOIN FETCH p.tipoLegal WHERE p.pontofacultativoPK = :pk", PontoFacultativo.class);
        query.setParameter("pk", pk);

        try {
            PontoFacultativo pontoFacultativo = query.getSingleResult();
            // An empty eventoCodigo means no event, so any evento object the join produced is
            // cleared and callers see null.
            if (StringUtils.isEmpty(pontoFacultativo.getEventoCodigo())) {
                pontoFacultativo.setEvento(null);
            }
            return pontoFacultativo;
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * BETWEEN includes both bounds, so records on periodoInicio and on periodoFim are returned.
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public List<PontoFacultativo> getPontosFacultativos(Date periodoInicio, Date periodoFim) {
        TypedQuery<PontoFacultativo> query = em.createQuery("SELECT p FROM PontoFacultativo p WHERE p.pontofacultativoPK.data BETWEEN :periodoInicio AND :periodoFim", PontoFacultativo.class);
        query.setParameter("periodoInicio", periodoInicio);
        query.setParameter("periodoFim", periodoFim);
        return query.getResultList();
    }

    /**
     * Builds an overtime listing grouped by worker: each row of the query is one event quantity
     * for one day, and only events whose classificacao equals '01' are taken. The result is null
     * when no row matches, not an empty VO.
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public PontoHorasExtrasVo getPontoHorasExtrasVoByPeriodoMatricula(String entidadeCodigo, Date periodoInicio, Date periodoFim, Integer matricula) {
        // COALESCE(:matricula, t.matricula) = t.matricula turns a null matricula into a comparison
        // of the column with itself, so every worker of the entidade matches, while a given
        // matricula keeps only that worker. ORDER BY matricula keeps each worker's rows adjacent,
        // which the grouping loop below needs.
        Query query = em.createQuery("SELECT t.matricula, t.nome, d.nome, e.nome, pt.data, p.quantidade "
                + "FROM Ponto pt "
                + "JOIN pt.eventos p "
                + "JOIN p.trabalhador t "
                + "JOIN p.evento e "
                + "JOIN t.divisao d "
                + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
                + "AND e.classificacao = '01' "
                + "AND pt.data BETWEEN :periodoInicio AND :periodoFim "
                + "AND COALESCE(:matricula, t.matricula) = t.matricula  "
                + "ORDER BY t.matricula");

        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("periodoInicio", periodoInicio);
        query.setParameter("periodoFim", periodoFim);
        query.setParameter("matricula", matricula);
        List<Object[]> resultArray = query.getResultList();

        if (!resultArray.isEmpty()) {
            // Column positions in each Object[] row follow the SELECT list: matricula, worker
            // name, division name, event name, date and quantity.
            final int ZERO = 0;
            final int MATRICULA = ZERO;
            final int TRABALHADOR = 1;
            final int DIVISAO = 2;
            final int EVENTO = 3;
            final int DATA = 4;
            final int QUANTIDADE = 5;

            PontoHorasExtrasVo pontoHorasExtras = new PontoHorasExtrasVo();
            PontoHorasExtrasVo.PontoHoraExtraVo pontoHoraExtraAtual = null;

            // The sentinel 0 means no group is open yet. A first row whose matricula is 0 would
            // equal it and open no group, leaving pontoHoraExtraAtual null, which the check
            // further down guards against.
            int matriculaAtual = ZERO;
            // SimpleDateFormat holds mutable state, so it is created per call instead of being
            // shared by the pooled bean.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

            for (int index = ZERO; index < resultArray.size(); index++) {

                // Read through toString so any numeric type the provider returns for matricula
                // parses the same way.
                int m = Integer.parseInt(resultArray.get(index)[MATRICULA].toString());

                // A change of matricula opens a new group. For example, rows with matriculas 10,
                // 10 and 12 produce two groups, the first with two items and the second with one.
                if (matriculaAtual != m) {
                    pontoHoraExtraAtual = new PontoHorasExtrasVo.PontoHoraExtraVo();
                    pontoHoraExtraAtual.setMatricula(m);
                    pontoHoraExtraAtual.setTrabalhador(resultArray.get(index)[TRABALHADOR].toString());
                    pontoHoraExtraAtual.setDivisao(resultArray.get(index)[DIVISAO].toString());
                    pontoHorasExtras.addPontoHoraExtra(pontoHoraExtraAtual);
                    matriculaAtual = m;
                }

                // Dates are shown as day-month-year separated by dashes.
                String dataStr = dateFormat.format(((Date) resultArray.get(index)[DATA]));
                // the quantity is read as a Duration (hours.minutes in the column), shown as HH:mm
                String quantidadeStr = TimeUtils.durationToString((Duration) resultArray.get(index)[QUANTIDADE]);

                if (pontoHoraExtraAtual != null) {
                    pontoHoraExtraAtual.addPontoHoraExtraItem(new PontoHorasExtrasVo.PontoHoraExtraItemVo(resultArray.get(index)[EVENTO].toString(), dataStr, quantidadeStr));
                }
            }

            return pontoHorasExtras;
        }

        return null;
    }

    /**
     * Runs every compensation check first. An item of 0 then marks a new row, which receives the
     * next item number within the same worker, and any other item is merged.
     */
    @Override
    public void save(CompensacaoHoras compensacao) throws BusinessException {
        if (compensacao == null) {
            throw new NullEntityException();
        }

        verifyCompensacao(compensacao);

        CompensacaoHorasPK pk = compensacao.getCompensacaoHorasPK();

        if (pk.getItem() == 0) {
            // Numbering is per worker: existing items 1, 2 and 4 give 5, and a worker with none
            // gets COALESCE 0 plus 1, so 1. The result is narrowed to short for the key.
            TypedQuery<Integer> query = em.createQuery("SELECT COALESCE(MAX(c.compensacaoHorasPK.item), 0) + 1 "
                    + "FROM CompensacaoHoras c "
                    + "WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK", Integer.class);

            TrabalhadorPK trabalhadorPK = compensacao.getTrabalhador().getTrabalhadorPK();
            query.setParameter("trabalhadorPK", trabalhadorPK);
            short nextItem = query.getSingleResult().shortValue();

            pk.setItem(nextItem);
            em.persist(compensacao);

        } else {
            em.merge(compensacao);
        }
    }

    /**
     * Raises the JPA EntityNotFoundException when no compensation has this key.
     */
    @Override
    public void deleteCompensacaoHoras(CompensacaoHorasPK pk) throws BusinessException {
        CompensacaoHoras compensacao = em.find(CompensacaoHoras.class, pk);
        if (compensacao == null) {
            throw new EntityNotFoundException();
        }

        em.remove(compensacao);
    }

    /**
     * The worker is fetch-joined so it can be read after the call even though no transaction is
     * open. The result is null when no row has the key.
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public CompensacaoHoras getFetched(CompensacaoHorasPK pk) {
        TypedQuery<CompensacaoHoras> query = em.createQuery("SELECT co FROM CompensacaoHoras co LEFT JOIN FETCH co.trabalhador WHERE co.compensacaoHorasPK = :pk", CompensacaoHoras.class);
        query.setParameter("pk", pk);

        try {
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Enforces the compensation rules: both intervals must exist and last equally long, the worker
     * must have a Ponto with non-zero horasTrabalhadas on dataCompensacao, and the reference
     * durations of all compensations that day may not add up to more than those hours.
     */
    private void verifyCompensacao(CompensacaoHoras compensacao) throws BusinessException {
        try {

            Interval intervalTrabalhado = compensacao.getIntervalOfCompensacao();
            Interval intervalFalta = compensacao.getIntervalOfReferencia();

            if (intervalTrabalhado == null) {
                throw new BusinessException("Período de compensação inválido.");
            }

            if (intervalFalta == null) {
                throw new BusinessException("Período de referência inválido.");
            }

            // Only the lengths are compared, not the positions. A compensated interval of 2h
            // against a reference of 1h30 is refused, and 1h against 1h passes.
            if (!intervalTrabalhado.toDuration().isEqual(intervalFalta.toDuration())) {
                throw new BusinessException("Duração incompatível. A duração a compensar deve ser igual à duração de referência.");
            }

            // getSingleResult needs exactly one Ponto that day. No Ponto, or more than one, raises
            // a JPA exception that the generic catch below turns into the "Não foi possível
            // registrar" message.
            Ponto ponto = em.createQuery("SELECT distinct pt FROM Ponto pt "
                    + "WHERE pt.entidadeCodigo = :entidadeCodigo "
                    + "AND pt.registro = :registro "
                    + "AND pt.data BETWEEN :dataInicial AND :dataFinal "
                    + "ORDER BY pt.data", Ponto.class)
                    .setParameter("entidadeCodigo", compensacao.getTrabalhador().getTrabalhadorPK().getEntidade())
                    .setParameter("registro", compensacao.getTrabalhador().getTrabalhadorPK().getRegistro())
                    .setParameter("dataInicial", compensacao.getDataCompensacao())
                    .setParameter("dataFinal", compensacao.getDataCompensacao())
                    .getSingleResult();

            if (ponto == null
                    || ponto.getHorasTrabalhadas() == null
                    || ponto.getHorasTrabalhadas().isEqual(Duration.ZERO)) {
                throw new BusinessException(String.format("Nenhum saldo a compensar encontrado para o dia %s.", SIPDateUtil.toString("dd/MM/yyyy", compensacao.getDataCompensacao())));
            }

            // Excluding this record's own item keeps an edited compensation from counting its
            // previous value against itself. A new row has item 0, which no stored item carries.
            List<CompensacaoHoras> compensacaoHorasList = em.createQuery(
                    "SELECT c FROM CompensacaoHoras c "
                    + "WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK "
                    + "AND c.dataCompensacao = :dataCompensacao "
                    + "	AND c.compensacaoHorasPK.item <> :item ", CompensacaoHoras.class)
                    .setParameter("trabalhadorPK", compensacao.getTrabalhador().getTrabalhadorPK())
                    .setParameter("dataCompensacao", compensacao.getDataCompensacao())
                    .setParameter("item", compensacao.getCompensacaoHorasPK().getItem())
                    .getResultList();

            // Running total, in milliseconds, of the reference intervals already compensated
            // against the same day. Entries without a valid reference interval add nothing.
            Duration durationCompensada = Duration.ZERO;

            if (compensacaoHorasList != null && compensacaoHorasList.size() > 0) {
                for (CompensacaoHoras compensacaoItem : compensacaoHorasList) {
                    Interval interval = compensacaoItem.getIntervalOfReferencia();

                    if (interval != null) {
                        durationCompensada = durationCompensada.plus(interval.toDurationMillis());
                    }
                }
            }

            // isLongerThan is strict, so using up exactly the worked hours is allowed. For
            // example, with 2h worked and 1h30 already compensated, a new 1h reference gives 2h30,
            // which is longer than 2h and is refused, with 30min shown as available.
            if (intervalFalta.toDuration().plus(durationCompensada.toDuration().getMillis()).isLongerThan(ponto.getHorasTrabalhadas())) {
                Duration durationDisponivel = ponto.getHorasTrabalhadas().minus(durationCompensada.getMillis());
                // When earlier compensations already exceed the worked hours the difference is
                // negative, and the message shows zero instead.
                throw new BusinessException(String.format("A duração da falta a ser compensada é maior que o saldo disponível ( %s ) para o dia %s.", TimeUtils.durationToString(durationDisponivel.isShorterThan(Duration.ZERO) ? Duration.ZERO : durationDisponivel), SIPDateUtil.toString("dd/MM/yyy", compensacao.getDataCompensacao())));
            }

        } catch (BusinessException b) {
            throw b;
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException("Não foi possível registrar a compensação.");
        }
    }

    /**
     * Fetching the day collection gives one result row per day, each pointing to the same Jornada,
     * so the first element is enough. Using a list instead of getSingleResult avoids both the
     * no-result and the several-row exceptions, and an empty list means null.
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public Jornada getJornadaAndDias(String entidade, Short jornada) {
        List<Jornada> jornadas = em.createQuery("SELECT j FROM Jornada j LEFT JOIN FETCH j.jornadasDias WHERE j.jornadaPK.entidade = :entidade AND j.jornadaPK.codigo = :codigo", Jornada.class)
                .setParameter("entidade", entidade)
                .setParameter("codigo", jornada)
                .getResultList();

        if (jornadas.isEmpty()) {
            return null;
        } else {
            return jornadas.get(0);
        }
    }

    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public List<Feriado> getFeriadosByPeriodo(Date dataInicial, Date dataFinal) {

        // Compares month and day together against each bound; the day bound only applies within
        // the first and last month. A period crossing the year end joins both bounds with OR.
        String conector = SIPDateUtil.getYear(dataInicial).equals(SIPDateUtil.getYear(dataFinal)) ? " AND " : " OR ";
        // With mesInicial 11, diaInicial 15, mesFinal 2 and diaFinal 5 across a year end, the OR
        // keeps holidays from day 15 of month 11 onward and those up to day 5 of month 2. Within
        // one year the AND keeps only the stretch between the two bounds.
        return em.createQuery("SELECT f FROM Feriado f "
                + "WHERE (f.mes > :mesInicial OR (f.mes = :mesInicial AND f.dia >= :diaInicial))" + conector
                + "(f.mes < :mesFinal OR (f.mes = :mesFinal AND f.dia <= :diaFinal)) "
                + "ORDER BY f.mes, f.dia", Feriado.class)
                .setParameter("mesInicial", SIPDateUtil.getMonth(dataInicial))
                .setParameter("diaInicial", SIPDateUtil.getDay(dataInicial))
                .setParameter("mesFinal", SIPDateUtil.getMonth(dataFinal))
                .setParameter("diaFinal", SIPDateUtil.getDay(dataFinal))
                .getResultList();
    }

    /**
     * Uses the reference's first and last frequency days as the period, so the year-end handling
     * of getFeriadosByPeriodo applies here too.
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public List<Feriado> getFeriadosByReferencia(ReferenciaMinVo referenciaMinVo) {

        Date dataInicial = referenciaMinVo.getPrimeiroDiaFrequencia();
        Date dataFinal = referenciaMinVo.getUltimoDiaFrequencia();

        return getFeriadosByPeriodo(dataInicial, dataFinal);

    }

    /**
     * Lookup for a search field, returning at most ten jornadas of the entidade. Input of up to
     * three characters must equal the codigo written as text, so "12" finds only codigo 12. Longer
     * input is matched anywhere in codigo and nome joined with no separator, so "2Tur" finds
     * codigo 12 named "Turno", or as a prefix of '#' plus apelido, so "#abcd" finds apelidos
     * starting "abcd".
     */
    @Override
    public List<Jornada> getJornadasByCodigoOrNome(String value, String entidadeCodigo) {

        return em.createQuery("SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
                + "	and (("
                + "		((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
                + "		or ((length(cast(:param as text)) > 3) and "
                + "		   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
                + "		   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
                + "		))", Jornada.class)
                .setParameter("param", value)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setMaxResults(10)
                .getResultList();
    }

    /**
     * Loads every day row of the jornada and returns the first whose dia is the weekday of data or
     * is a turno row. The query gives no order, so when both kinds exist the one that comes first
     * wins. The result is null when data maps to no JornadaDiaSemana or no row matches.
     */
    @Override
    public JornadaDia getJornadaDiaByData(String entidadeCodigo, Jornada jornada, Date data) {

        String ql = "select jd from JornadaDia jd where jd.jornada = :jornada";

        List<JornadaDia> jornadaDiaList = em.createQuery(ql, JornadaDia.class)
                .setParameter("jornada", jornada)
                .getResultList();

        JornadaDiaSemana diaSemana = JornadaDiaSemana.getByDate(data);

        if (diaSemana != null) {

            for (JornadaDia jornadaDia : jornadaDiaList) {
                JornadaDiaPK pk = jornadaDia.getJornadaDiasPK();
                if (pk.getDia().equals(diaSemana) || pk.getDia().isTurno()) {
                    return jornadaDia;
                }
            }

        }

        return null;

    }

    /**
     * Every jornada of the entidade, in ascending codigo order.
     */
    @Override
    public List<Jornada> findAllJornadas(String entidadeCodigo) {

        final String jpql = "SELECT j FROM Jornada j WHERE j.jornadaPK.entidade = :entidade order by j.jornadaPK.codigo";

        final TypedQuery<Jornada> query = em.createQuery(jpql, Jornada.class);
        query.setParameter("entidade", entidadeCodigo);

        return query.getResultList();
    }

    /**
     * A new eventual jornada first replaces any row of the same worker with exactly the same start
     * and end, then must not overlap another, and only then takes a GEN_JORNADA_EVENTUAL id. The
     * delete has to run before the overlap check, or the identical row would be reported as
     * concomitant. An existing eventual is checked against every row except itself and merged.
     */
    @Override
    public void save(JornadaEventual jornadaEventual) throws BusinessException {
        if (jornadaEventual.getId() == null) {
            deleteJornadaEventualIFExists(jornadaEventual);
            verifyJornadaEventualConcomitant(jornadaEventual);
            int newId = genIdService.getNext("GEN_JORNADA_EVENTUAL").intValue();
            jornadaEventual.setId(newId);
            em.persist(jornadaEventual);
        } else {
            verifyJornadaEventualConcomitant(jornadaEventual);
            em.merge(jornadaEventual);
        }
    }

    /**
     * Throws when another eventual of the same entidade and registro overlaps the given period: it
     * starts inside it, ends inside it, or starts before and ends after it. All bounds are
     * inclusive, so an eventual that ends exactly when the new one starts is refused.
     */
    private void verifyJornadaEventualConcomitant(JornadaEventual jornadaEventual) throws BusinessException {
        try {

            String ql = "select j from JornadaEventual j where "
                    + " j.entidadeCodigo = :entidade "
                    + "	and j.registro = :registro "
                    + "	and (j.dataHoraInicio between :inicio and :termino "
                    + "        or "
                    + "        (j.dataHoraTermino between :inicio and :termino "
                    + "           or "
                    + "           (j.dataHoraInicio < :inicio and j.dataHoraTermino > :termino)"
                    + "       ))"
                    + (jornadaEventual.getId() != null ? " and j.id <> :id " : " ")
                    + "order by j.dataHoraInicio";

            TypedQuery<JornadaEventual> query = em.createQuery(ql, JornadaEventual.class)
                    .setParameter("entidade", jornadaEventual.getEntidadeCodigo())
                    .setParameter("registro", jornadaEventual.getRegistro())
                    .setParameter("inicio", jornadaEventual.getDataHoraInicio())
                    .setParameter("termino", jornadaEventual.getDataHoraTermino());

            if (jornadaEventual.getId() != null) {
                query.setParameter("id", jornadaEventual.getId());
            }

            // Ordered by start and limited to one row, so the message names the earliest
            // overlapping eventual. NoResultException means no overlap and is swallowed by the
            // empty catch below.
            JornadaEventual jornadaEventualExisting = query.setMaxResults(1).getSingleResult();

            if (jornadaEventualExisting != null) {
                throw new BusinessException(
                        String.format("Jornada eventual concomitante. Já existe um lançamento de jornada eventual %s.",
                                jornadaEventualExisting.getDataHoraInicio().equals(jornadaEventualExisting.getDataHoraTermino())
                                ? "na data/hora " + SIPDateUtil.toString("dd/MM/yyyy HH:mm", jornadaEventualExisting.getDataHoraInicio())
                                : "no período de " + SIPDateUtil.toString("dd/MM/yyyy HH:mm", jornadaEventualExisting.getDataHoraInicio()) + " a " + SIPDateUtil.toString("dd/MM/yyyy HH:mm", jornadaEventualExisting.getDataHoraTermino())));
            }
        } catch (NoResultException e) {

        }

    }

    /**
     * Bulk JPQL delete that runs straight in the database: it skips the persistence context and
     * the agendamento check of deleteJornadaEventual. Matching no row is not an error.
     */
    private void deleteJornadaEventualIFExists(JornadaEventual jornadaEventual) {
        String ql = "delete from JornadaEventual j where "
                + " 	j.entidadeCodigo = :entidade "
                + "	and j.registro = :registro "
                + "	and j.dataHoraInicio = :inicio "
                + "	and j.dataHoraTermino = :termino";

        em.createQuery(ql)
                .setParameter("entidade", jornadaEventual.getEntidadeCodigo())
                .setParameter("registro", jornadaEventual.getRegistro())
                .setParameter("inicio", jornadaEventual.getDataHoraInicio())
                .setParameter("termino", jornadaEventual.getDataHoraTermino())
                .executeUpdate();
    }

    /**
     * An eventual that belongs to an agendamento cannot be removed on its own, and the refusal is
     * an unchecked BusinessRuntimeException.
     */
    @Override
    public void deleteJornadaEventual(Integer id) {
        JornadaEventual jornadaEventual = em.find(JornadaEventual.class, id);
        if (jornadaEventual.getAgendamento() != null) {
            throw new BusinessRuntimeException("Não é possível remover a Jornada Eventual quando existe um agendamento associado a ela.");
        }
        em.remove(jornadaEventual);
    }

    /**
     * A null id marks a new alternating jornada, which takes the next GEN_JORNADA_ALTERNADA value,
     * and any other id is merged.
     */
    @Override
    public void save(JornadaAlternada jornadaAlternada) {
        if (jornadaAlternada.getId() == null) {
            int newId = genIdService.getNext("GEN_JORNADA_ALTERNADA").intValue();
            jornadaAlternada.setId(newId);
            em.persist(jornadaAlternada);
        } else {
            em.merge(jornadaAlternada);
        }
    }

    /**
     * Despite the generic name, this overload removes a JornadaAlternada by id.
     */
    @Override
    public void delete(Integer id) {
        JornadaAlternada jornadaAlternada = em.find(JornadaAlternada.class, id);
        em.remove(jornadaAlternada);
    }

    /**
     * Reloads the row by its key so remove gets a managed instance, and raises the JPA
     * EntityNotFoundException when it is gone.
     */
    @Override
    public void delete(PontoFacultativoNominal pontoFacultativoNominal) throws BusinessException {
        if (pontoFacultativoNominal == null) {
            throw new NullEntityException();
        }

        pontoFacultativoNominal = em.find(PontoFacultativoNominal.class, pontoFacultativoNominal.getPK());
        if (pontoFacultativoNominal == null) {
            throw new EntityNotFoundException();
        }
        em.remove(pontoFacultativoNominal);
    }

    /**
     * The key comes from the caller and isNew alone selects persist or merge.
     */
    @Override
    public void save(PontoFacultativoNominal pontoFacultativoNominal, boolean isNew) throws NullEntityException {
        if (pontoFacultativoNominal == null) {
            throw new NullEntityException();
        }

        if (isNew) {
            em.persist(pontoFacultativoNominal);
        } else {
            em.merge(pontoFacultativoNominal);
        }

    }

    /**
     * Persists what withRegistro returns for each registro, with no flush here, so the inserts run
     * at the next flush or at commit.
     */
    private void replicarPontoFacultativoNominal(List<String> registros, PontoFacultativoNominal pontoFacultativoNominal) {
        for (String registro : registros) {
            em.persist(pontoFacultativoNominal.withRegistro(registro));
        }
    }

    /**
     * Adds the facultative day to every worker of the entidade with the sample worker's current
     * cargo who has none on that date yet. A worker counts when situacao is '1', has no dismissal
     * date, or was dismissed on or after the date. Someone dismissed the day before is left out,
     * and someone dismissed that very day is included.
     */
    @Override
    public void replicarPontoFacultativoNominalPorCargo(PontoFacultativoNominal pontoFacultativoNominal) {

        String ql =
                "select t.trabalhadorPK.registro from Trabalhador t "
                        + "where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "and (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                        + "and t.cargoAtualCodigo = :cargo "
                        + "and not exists ( "
                        + "	select distinct 1 from PontoFacultativoNominal pf "
                        + "	where pf.entidadeCodigo = :entidadeCodigo "
                        + "	and pf.data = :data "
                        + "	and pf.trabalhador.cargoAtualCodigo = :cargo "
                        + "	and pf.registro = t.trabalhadorPK.registro)";

        String entidadeCodigo = pontoFacultativoNominal.getEntidadeCodigo();
        Date data = pontoFacultativoNominal.getData();

        List<String> registros = em.createQuery(ql, String.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("data", data)
                .setParameter("cargo", pontoFacultativoNominal.getTrabalhador().getCargoAtualCodigo())
                .getResultList();

        replicarPontoFacultativoNominal(registros, pontoFacultativoNominal);
    }

    /**
     * Same selection as the cargo variant, grouped by the sample worker's jornadaCodigo.
     */
    @Override
    public void replicarPontoFacultativoNominalPorJornada(PontoFacultativoNominal pontoFacultativoNominal) {

        String ql =
                "select t.trabalhadorPK.registro from Trabalhador t "
                        + "where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "and (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                        + "and t.jornadaCodigo = :jornada "
                        + "and not exists ( "
                        + "	select distinct 1 from PontoFacultativoNominal pf "
                        + "	where pf.entidadeCodigo = :entidadeCodigo "
                        + "	and pf.data = :data "
                        + "	and pf.trabalhador.jornadaCodigo = :jornada "
                        + "	and pf.registro = t.trabalhadorPK.registro)";

        String entidadeCodigo = pontoFacultativoNominal.getEntidadeCodigo();
        Date data = pontoFacultativoNominal.getData();

        List<String> registros = em.createQuery(ql, String.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("data", data)
                .setParameter("jornada", pontoFacultativoNominal.getTrabalhador().getJornadaCodigo())
                .getResultList();

        replicarPontoFacultativoNominal(registros, pontoFacultativoNominal);
    }

    /**
     * Same selection as the cargo variant, grouped by the sample worker's divisaoCodigo.
     */
    @Override
    public void replicarPontoFacultativoNominalPorDivisao(PontoFacultativoNominal pontoFacultativoNominal) {

        String ql =
                "select t.trabalhadorPK.registro from Trabalhador t "
                        + "where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "and (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                        + "and t.divisaoCodigo = :divisao "
                        + "and not exists ( "
                        + "	select distinct 1 from PontoFacultativoNominal pf "
                        + "	where pf.entidadeCodigo = :entidadeCodigo "
                        + "	and pf.data = :data "
                        + "	and pf.trabalhador.divisaoCodigo = :divisao "
                        + "	and pf.registro = t.trabalhadorPK.registro)";

        String entidadeCodigo = pontoFacultativoNominal.getEntidadeCodigo();
        Date data = pontoFacultativoNominal.getData();

        List<String> registros = em.createQuery(ql, String.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("data", data)
                .setParameter("divisao", pontoFacultativoNominal.getTrabalhador().getDivisaoCodigo())
                .getResultList();

        replicarPontoFacultativoNominal(registros, pontoFacultativoNominal);
    }

    /**
     * Same selection as the cargo variant, grouped by the sample worker's subdivisaoCodigo.
     */
    @Override
    public void replicarPontoFacultativoNominalPorSubdivisao(PontoFacultativoNominal pontoFacultativoNominal) {

        String ql =
                "select t.trabalhadorPK.registro from Trabalhador t "
                        + "where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "and (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                        + "and t.subdivisaoCodigo = :subdivisao "
                        + "and not exists ( "
                        + "	select distinct 1 from PontoFacultativoNominal pf "
                        + "	where pf.entidadeCodigo = :entidadeCodigo "
                        + "	and pf.data = :data "
                        + "	and pf.trabalhador.subdivisaoCodigo = :subdivisao "
                        + "	and pf.registro = t.trabalhadorPK.registro)";

        String entidadeCodigo = pontoFacultativoNominal.getEntidadeCodigo();
        Date data = pontoFacultativoNominal.getData();

        List<String> registros = em.createQuery(ql, String.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("data", data)
                .setParameter("subdivisao", pontoFacultativoNominal.getTrabalhador().getSubdivisaoCodigo())
                .getResultList();

        replicarPontoFacultativoNominal(registros, pontoFacultativoNominal);
    }

    /**
     * Same selection as the cargo variant, grouped by the sample worker's unidadeCodigo.
     */
    @Override
    public void replicarPontoFacultativoNominalPorUnidade(PontoFacultativoNominal pontoFacultativoNominal) {

        String ql =
                "select t.trabalhadorPK.registro from Trabalhador t "
                        + "where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "and (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                        + "and t.unidadeCodigo = :unidade "
                        + "and not exists ( "
                        + "	select distinct 1 from PontoFacultativoNominal pf "
                        + "	where pf.entidadeCodigo = :entidadeCodigo "
                        + "	and pf.data = :data "
                        + "	and pf.trabalhador.unidadeCodigo = :unidade "
                        + "	and pf.registro = t.trabalhadorPK.registro)";

        String entidadeCodigo = pontoFacultativoNominal.getEntidadeCodigo();
        Date data = pontoFacultativoNominal.getData();

        List<String> registros = em.createQuery(ql, String.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("data", data)
                .setParameter("unidade", pontoFacultativoNominal.getTrabalhador().getUnidadeCodigo())
                .getResultList();

        replicarPontoFacultativoNominal(registros, pontoFacultativoNominal);
    }

    /**
     * Same selection as the cargo variant, grouped by the sample worker's localTrabalhoCodigo.
     */
    @Override
    public void replicarPontoFacultativoNominalPorLocalTrabalho(PontoFacultativoNominal pontoFacultativoNominal) {

        String ql =
                "select t.trabalhadorPK.registro from Trabalhador t "
                        + "where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "and (t.situacao = '1' or (t.dataDemissao is null or t.dataDemissao >= :data)) "
                        + "and t.localTrabalhoCodigo = :localTrabalho "
                        + "and not exists ( "
                        + "	select distinct 1 from PontoFacultativoNominal pf "
                        + "	where pf.entidadeCodigo = :entidadeCodigo "
                        + "	and pf.data = :data "
                        + "	and pf.trabalhador.localTrabalhoCodigo = :localTrabalho "
                        + "	and pf.registro = t.trabalhadorPK.registro)";

        String entidadeCodigo = pontoFacultativoNominal.getEntidadeCodigo();
        Date data = pontoFacultativoNominal.getData();

        List<String> registros = em.createQuery(ql, String.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("data", data)
                .setParameter("localTrabalho", pontoFacultativoNominal.getTrabalhador().getLocalTrabalhoCodigo())
                .getResultList();

        replicarPontoFacultativoNominal(registros, pontoFacultativoNominal);
    }

    /**
     * Removes every nominal facultative day of the entidade on that date whose worker has the
     * sample's cargo now. The match uses the current cargo, so a worker whose cargo changed after
     * replication is not matched. The rows are loaded in this transaction, so each is managed and
     * can be removed one by one.
     */
    @Override
    public void deletarPontoFacultativoNominalPorCargo(PontoFacultativoNominal facultativoNominal) {

        String ql =
                "Select p from PontoFacultativoNominal p "
                        + "where p.entidadeCodigo = :entidadeCodigo "
                        + "and p.data = :data "
                        + "and exists ( "
                        + "	select 1 from Trabalhador t "
                        + "	where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "	and t.trabalhadorPK.registro = p.registro "
                        + "	and t.cargoAtualCodigo = :cargo)";

        List<PontoFacultativoNominal> pontoFacultativoNominals =
                em.createQuery(ql)
                        .setParameter("entidadeCodigo", facultativoNominal.getEntidadeCodigo())
                        .setParameter("data", facultativoNominal.getData())
                        .setParameter("cargo", facultativoNominal.getTrabalhador().getCargoAtualCodigo())
                        .getResultList();

        if (pontoFacultativoNominals != null && !pontoFacultativoNominals.isEmpty()) {
            for (PontoFacultativoNominal pontoFacultativoNominal : pontoFacultativoNominals) {
                em.remove(pontoFacultativoNominal);
            }
        }
    }

    /**
     * Same removal as the cargo variant, matched on the worker's current jornadaCodigo.
     */
    @Override
    public void deletarPontoFacultativoNominalPorJornada(PontoFacultativoNominal facultativoNominal) {

        String ql =
                "select p from PontoFacultativoNominal p "
                        + "where p.entidadeCodigo = :entidadeCodigo "
                        + "and p.data = :data "
                        + "and exists ( "
                        + "	select 1 from Trabalhador t "
                        + "	where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "	and t.trabalhadorPK.registro = p.registro "
                        + "	and t.jornadaCodigo = :jornada)";

        List<PontoFacultativoNominal> pontoFacultativoNominals =
                em.createQuery(ql)
                        .setParameter("entidadeCodigo", facultativoNominal.getEntidadeCodigo())
                        .setParameter("data", facultativoNominal.getData())
                        .setParameter("jornada", facultativoNominal.getTrabalhador().getJornadaCodigo())
                        .getResultList();

        if (pontoFacultativoNominals != null && !pontoFacultativoNominals.isEmpty()) {
            for (PontoFacultativoNominal pontoFacultativoNominal : pontoFacultativoNominals) {
                em.remove(pontoFacultativoNominal);
            }
        }
    }

    /**
     * Same removal as the cargo variant, matched on the worker's current divisaoCodigo.
     */
    @Override
    public void deletarPontoFacultativoNominalPorDivisao(PontoFacultativoNominal facultativoNominal) {

        String ql =
                "select p from PontoFacultativoNominal p "
                        + "where p.entidadeCodigo = :entidadeCodigo "
                        + "and p.data = :data "
                        + "and exists ( "
                        + "	select 1 from Trabalhador t "
                        + "	where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "	and t.trabalhadorPK.registro = p.registro "
                        + "	and t.divisaoCodigo = :divisao)";

        List<PontoFacultativoNominal> pontoFacultativoNominals =
                em.createQuery(ql)
                        .setParameter("entidadeCodigo", facultativoNominal.getEntidadeCodigo())
                        .setParameter("data", facultativoNominal.getData())
                        .setParameter("divisao", facultativoNominal.getTrabalhador().getDivisaoCodigo())
                        .getResultList();

        if (pontoFacultativoNominals != null && !pontoFacultativoNominals.isEmpty()) {
            for (PontoFacultativoNominal pontoFacultativoNominal : pontoFacultativoNominals) {
                em.remove(pontoFacultativoNominal);
            }
        }
    }

    /**
     * Same removal as the cargo variant, matched on the worker's current subdivisaoCodigo.
     */
    @Override
    public void deletarPontoFacultativoNominalPorSubdivisao(PontoFacultativoNominal facultativoNominal) {

        String ql =
                "select p from PontoFacultativoNominal p "
                        + "where p.entidadeCodigo = :entidadeCodigo "
                        + "and p.data = :data "
                        + "and exists ( "
                        + "	select 1 from Trabalhador t "
                        + "	where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "	and t.trabalhadorPK.registro = p.registro "
                        + "	and t.subdivisaoCodigo = :subdivisao)";

        List<PontoFacultativoNominal> pontoFacultativoNominals =
                em.createQuery(ql)
                        .setParameter("entidadeCodigo", facultativoNominal.getEntidadeCodigo())
                        .setParameter("data", facultativoNominal.getData())
                        .setParameter("subdivisao", facultativoNominal.getTrabalhador().getSubdivisaoCodigo())
                        .getResultList();

        if (pontoFacultativoNominals != null && !pontoFacultativoNominals.isEmpty()) {
            for (PontoFacultativoNominal pontoFacultativoNominal : pontoFacultativoNominals) {
                em.remove(pontoFacultativoNominal);
            }
        }
    }

    /**
     * Same removal as the cargo variant, matched on the worker's current unidadeCodigo.
     */
    @Override
    public void deletarPontoFacultativoNominalPorUnidade(PontoFacultativoNominal facultativoNominal) {

        String ql =
                "select p from PontoFacultativoNominal p "
                        + "where p.entidadeCodigo = :entidadeCodigo "
                        + "and p.data = :data "
                        + "and exists ( "
                        + "	select 1 from Trabalhador t "
                        + "	where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "	and t.trabalhadorPK.registro = p.registro "
                        + "	and t.unidadeCodigo = :unidade)";

        List<PontoFacultativoNominal> pontoFacultativoNominals =
                em.createQuery(ql)
                        .setParameter("entidadeCodigo", facultativoNominal.getEntidadeCodigo())
                        .setParameter("data", facultativoNominal.getData())
                        .setParameter("unidade", facultativoNominal.getTrabalhador().getUnidadeCodigo())
                        .getResultList();

        if (pontoFacultativoNominals != null && !pontoFacultativoNominals.isEmpty()) {
            for (PontoFacultativoNominal pontoFacultativoNominal : pontoFacultativoNominals) {
                em.remove(pontoFacultativoNominal);
            }
        }
    }

    /**
     * Same removal as the cargo variant, matched on the worker's current localTrabalhoCodigo.
     */
    @Override
    public void deletarPontoFacultativoNominalPorLocalTrabalho(PontoFacultativoNominal facultativoNominal) {

        String ql =
                "select p from PontoFacultativoNominal p "
                        + "where p.entidadeCodigo = :entidadeCodigo "
                        + "and p.data = :data "
                        + "and exists ( "
                        + "	select 1 from Trabalhador t "
                        + "	where t.trabalhadorPK.entidade = :entidadeCodigo "
                        + "	and t.trabalhadorPK.registro = p.registro "
                        + "	and t.localTrabalhoCodigo = :localTrabalho)";

        List<PontoFacultativoNominal> pontoFacultativoNominals =
                em.createQuery(ql)
                        .setParameter("entidadeCodigo", facultativoNominal.getEntidadeCodigo())
                        .setParameter("data", facultativoNominal.getData())
                        .setParameter("localTrabalho", facultativoNominal.getTrabalhador().getLocalTrabalhoCodigo())
                        .getResultList();

        if (pontoFacultativoNominals != null && !pontoFacultativoNominals.isEmpty()) {
            for (PontoFacultativoNominal pontoFacultativoNominal : pontoFacultativoNominals) {
                em.remove(pontoFacultativoNominal);
            }
        }
    }

    /**
     * Every shift swap of one worker, in no set order.
     */
    @Override
    public List<PontoTrocaTurno> getTrocasDeTurno(String entidadeCodigo, String registro) {
        String ql = "select t from PontoTrocaTurno t where t.entidadeCodigo = :entidade and t.registro = :registro ";
        return em.createQuery(ql, PontoTrocaTurno.class)
                .setParameter("entidade", entidadeCodigo)
                .setParameter("registro", registro)
                .getResultList();
    }

    @Override
    public void deletePontoTrocaTurno(Integer id) throws BusinessExceptionRollbackEJB {
        PontoTrocaTurno pontoTrocaTurno = em.find(PontoTrocaTurno.class, id);
        em.remove(pontoTrocaTurno);
    }

    /**
     * A null id and an id of 0 both mark a new swap, which takes the next GEN_PONTO_TROCA_TURNO
     * value, and any other id is merged.
     */
    @Override
    public void save(PontoTrocaTurno trocaTurno) throws NullEntityException {
        if (trocaTurno == null) {
            throw new NullEntityException();
        }

        if (trocaTurno.getId() == null || trocaTurno.getId() == 0) {
            int newCodigo = genIdService.getNext("GEN_PONTO_TROCA_TURNO").intValue();
            trocaTurno.setId(newCodigo);
            em.persist(trocaTurno);
        } else {
            em.merge(trocaTurno);
        }
    }

    @Override
    public void deleteAgendamento(Integer id) {
        AgendamentoDeJornada agendamentoDeJornada = em.find(AgendamentoDeJornada.class, id);
        em.remove(agendamentoDeJornada);
    }

    /**
     * A new schedule takes a GEN_AGENDAMENTO_JORNADAS id, and each of its eventual jornadas gets
     * the reference back to it before persist, so the link is held on both sides. The merge path
     * sets no back-reference.
     */
    @Override
    public void save(AgendamentoDeJornada agendamentoDeJornada) {
        if ( agendamentoDeJornada.getId() == null ) {
            int newCodigo = genIdService.getNext("GEN_AGENDAMENTO_JORNADAS").intValue();
            agendamentoDeJornada.setId(newCodigo);
            if ( agendamentoDeJornada.getJornadaEventuais() != null && !agendamentoDeJornada.getJornadaEventuais().isEmpty() ) {
                for ( JornadaEventual jornadaEventual : agendamentoDeJornada.getJornadaEventuais() ) {
                    jornadaEventual.setAgendamento(agendamentoDeJornada);
                }
            }
            em.persist(agendamentoDeJornada);
        } else {
            em.merge(agendamentoDeJornada);
        }
    }
    
    /**
     * Loads the schedule with its eventual jornadas and its worker, then attaches to each eventual
     * its jornada with day rows. The result is null when the id matches nothing.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public AgendamentoDeJornada findAgendamentoDeJornada(Integer id) {
        try {

            String ql = "select ag from AgendamentoDeJornada ag left join fetch ag.jornadaEventuais je left join fetch ag.trabalhador tr where ag.id = :id";

            AgendamentoDeJornada agendamentoDeJornada = em
                    .createQuery(ql, AgendamentoDeJornada.class)
                    .setParameter("id", id)
                    .getSingleResult();

            return loadJornadasDoAgendamento(agendamentoDeJornada);

        } catch (NoResultException e) {
            return null;
        }
    }
    
    /**
     * Each distinct jornada codigo is queried only once however many days use it. The cache is
     * keyed by codigo alone, so the entidade of the first eventual with a given codigo decides
     * what is cached. A null codigo makes the TreeMap throw NullPointerException.
     */
    private AgendamentoDeJornada loadJornadasDoAgendamento(AgendamentoDeJornada agendamentoDeJornada) {
        
        Map<Short, Jornada> jornadaCache = new TreeMap<>();
        
        for ( JornadaEventual jornadaEventual : agendamentoDeJornada.getJornadaEventuais() ) {
            Short jornadaCodigo = jornadaEventual.getJornadaCodigo();
            if ( !jornadaCache.containsKey(jornadaCodigo) ) {
                jornadaCache.put(jornadaCodigo, getJornadaAndDias(jornadaEventual.getEntidadeCodigo(), jornadaCodigo));
            }
            jornadaEventual.setJornada(jornadaCache.get(jornadaCodigo));
        }
        
        return agendamentoDeJornada;
    }

    @Override
    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
    public AgendamentoDeJornada createAgendamentoDeJornada(String entidade, String registro, String ano, String mes) throws BusinessRuntimeException {

        // verifica se ja existe um agendamento
        ReferenciaMinVo referencia = referenciaService.findOrCreateReferenciaMin(entidade, ano, mes);

        // The frequency window of the reference bounds both the overlap check and the days to
        // fill.
        Date primeiroDiaFrequencia = referencia.getPrimeiroDiaFrequencia();
        Date ultimoDiaFrequencia = referencia.getUltimoDiaFrequencia();

        // A schedule saved earlier for the same worker and reference is returned as stored, so
        // calling again does not build a second one.
        Integer id = findAgendamentoIdIfExists(entidade, registro, referencia.getCodigo());
        if ( id != null ) {
            return findAgendamentoDeJornada(id);
        }
        
        // na se existir, verifica se pode criar um agendamento
        if ( isThereJornadasEventuais( entidade, registro, referencia ) ) {
            String message = "Não é possível criar uma Agendamento enquanto existir Jornada Eventual cadastrada no período de %s à %s ";
            throw new BusinessRuntimeException(
                    String.format(message, SIPDateUtil.toString(primeiroDiaFrequencia), SIPDateUtil.toString(ultimoDiaFrequencia)));
        }

        // cria o objeto
        AgendamentoDeJornada agendamentoDeJornada = new AgendamentoDeJornada();
        // Nothing is persisted here: the schedule is returned unsaved for the caller to pass to
        // save. Every eventual created below has already consumed a generator value.
        agendamentoDeJornada.setEntidadeCodigo(entidade);
        agendamentoDeJornada.setRegistro(registro);
        agendamentoDeJornada.setReferenciaCodigo(referencia.getCodigo());

        // procura por jornadas eventuais
        List<JornadaEventual> jornadasEventuais = distinct(getJornadasEventuais(entidade, registro, primeiroDiaFrequencia, ultimoDiaFrequencia));

        // procura a jornada padrao do trabalhador
        Jornada jornadaPadrao;
        try {
            // This private overload finds the worker's jornada by registro, and NoResultException
            // means the worker or the jornada was not found.
            jornadaPadrao = getJornada(entidade, registro);
        } catch (NoResultException nre) {
            throw new BusinessRuntimeException("Nenhuma jornada cadastrada para o trabalhador.");
        }

        // para cada dia na referencia sem jornada eventual
        for ( Date diaNaReferencia : getDiasSemJornadaEventual(primeiroDiaFrequencia, ultimoDiaFrequencia, jornadasEventuais) ) {
            // cria o objeto jornada eventual
            // com a jornada padrao, da data inicio a data termino.
            jornadasEventuais.add(criarNovaJornadaEventual(entidade, registro, diaNaReferencia, jornadaPadrao));
        }

        // Covered days keep their existing eventuals, and every other day gets one built from the
        // default jornada. With a 30-day window and no eventuals that makes 30 new entries.
        for ( JornadaEventual jornadaEventual : jornadasEventuais ) {
            agendamentoDeJornada.add(jornadaEventual);
        }

        return agendamentoDeJornada;
    }

    /**
     * TRUE when any eventual of the worker starts or ends inside the frequency window, with both
     * bounds inclusive.
     */
    private boolean isThereJornadasEventuais(String entidade, String registro, ReferenciaMinVo referencia) {
        String ql
                = "select case when "
                + "	coalesce(count(je.id), 0) > 0 then "
                + "	true else "
                + "	false end "
                + "from JornadaEventual je "
                + "where je.entidadeCodigo = :entidade "
                + "and je.registro = :registro "
                + "and ( "
                + "	(je.dataHoraInicio between :dataInicio and :dataFim) "
                + "	or "
                + "	(je.dataHoraTermino between :dataInicio and :dataFim)"
                + ") ";

        return em.createQuery(ql, Boolean.class)
                .setParameter("entidade", entidade)
                .setParameter("registro", registro)
                .setParameter("dataInicio", referencia.getPrimeiroDiaFrequencia())
                .setParameter("dataFim", referencia.getUltimoDiaFrequencia())
                .getSingleResult();
    }

    /**
     * Null when the worker has no schedule for the reference. Two or more matching schedules raise
     * NonUniqueResultException, which is not caught.
     */
    private Integer findAgendamentoIdIfExists(String entidade, String registro, Integer referencia) {
        try {
            String ql = "select ag.id from AgendamentoDeJornada ag where ag.entidadeCodigo = :entidade and ag.registro = :registro and ag.referenciaCodigo = :referencia ";
            return em.createQuery(ql, Integer.class)
                    .setParameter("entidade", entidade)
                    .setParameter("registro", registro)
                    .setParameter("referencia", referencia)
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Selected by start alone, with each jornada and its day rows fetched so the eventuals can be
     * read outside a transaction.
     */
    private List<JornadaEventual> getJornadasEventuais(String entidade, String registro, Date primeiroDiaFrequencia, Date ultimoDiaFrequencia) {
        String ql
                = "select distinct je from JornadaEventual je "
                + "left join fetch je.jornada j "
                + "left join fetch j.jornadasDias "
                + "where "
                + "   je.entidadeCodigo = :entidade "
                + "and je.registro = :registro "
                + "and je.dataHoraInicio between :dataInicio and :dataFim";

        return em.createQuery(ql, JornadaEventual.class)
                .setParameter("entidade", entidade)
                .setParameter("registro", registro)
                .setParameter("dataInicio", primeiroDiaFrequencia)
                .setParameter("dataFim", ultimoDiaFrequencia)
                .getResultList();

    }

    /**
     * Default jornada of a worker: the subquery reads the worker's jornadaCodigo, and the outer
     * query loads that jornada with its days in the same entidade.
     */
    private Jornada getJornada(String entidade, String registro) {
        String ql
                = "select j from Jornada j "
                + "left join fetch j.jornadasDias "
                + "where j.jornadaPK.entidade = :entidade "
                + "and j.jornadaPK.codigo = ("
                + "    select t.jornadaCodigo from Trabalhador t "
                + "    where t.trabalhadorPK.entidade = :entidade "
                + "    and t.trabalhadorPK.registro = :registro )";

        return em.createQuery(ql, Jornada.class)
                .setParameter("entidade", entidade)
                .setParameter("registro", registro)
                .getSingleResult();
    }

    /**
     * Keeps each date from getDatesBetween that shares no calendar day with the start of any
     * eventual.
     */
    private List<Date> getDiasSemJornadaEventual(Date primeiroDiaFrequencia, Date ultimoDiaFrequencia, List<JornadaEventual> jornadasEventuais) {
        List<Date> diasSemJornadasEventuais = new LinkedList<>();
        for ( Date diaNoPeriodo : SIPDateUtil.getDatesBetween(primeiroDiaFrequencia, ultimoDiaFrequencia) ) {
            if ( !contemNasJornadasEventuais(diaNoPeriodo, jornadasEventuais) ) {
                diasSemJornadasEventuais.add(diaNoPeriodo);
            }
        }
        return diasSemJornadasEventuais;
    }

    /**
     * DateUtils.isSameDay compares era, year and day of year, and throws IllegalArgumentException
     * on a null date. Only the start counts, so an eventual covering several days marks just its
     * first day.
     */
    private boolean contemNasJornadasEventuais(Date data, List<JornadaEventual> jornadasEventuais) {

        for ( JornadaEventual jornadaEventual : jornadasEventuais ) {
            if ( DateUtils.isSameDay(jornadaEventual.getDataHoraInicio(), data) ) {
                return true;
            }
        }

        return false;
    }

    /**
     * The id is taken from GEN_JORNADA_EVENTUAL now, before anything is persisted.
     */
    private JornadaEventual criarNovaJornadaEventual(String entidade, String registro, Date data, Jornada jornada) {
        JornadaEventual jornadaEventual = JornadaEventual.criarParaAgenda(entidade, registro, data, jornada);
        jornadaEventual.setId(genIdService.getNext("GEN_JORNADA_EVENTUAL").intValue());
        return jornadaEventual;
    }

    /**
     * Keeps the first eventual seen for each id, dropping repeats that the fetch join of day rows
     * can produce. The TreeMap returns them in ascending id order, not input order, and a null id
     * throws NullPointerException.
     */
    private List<JornadaEventual> distinct(List<JornadaEventual> jornadasEventuais) {
        Map<Integer, JornadaEventual> distincts = new TreeMap<>();
        for ( JornadaEventual jornadaEventual : jornadasEventuais ) {
            if ( !distincts.containsKey(jornadaEventual.getId()) ) {
                distincts.put(jornadaEventual.getId(), jornadaEventual);
            }
        }
        return new LinkedList<>(distincts.values());
    }

    /**
     * Active workers, with situacao '1', of the entidade, narrowed by the JPQL that
     * parameters.getParamsFilter appends. Each named parameter below is bound only when its
     * selection list is non-empty, so the filter has to mention exactly those parameters: JPA
     * rejects binding a name the query lacks, and an unbound name fails at execution.
     */
    @Override
    public List<TrabalhadorJornadaColetivaVo> getTrabalhadoresForJornadaColetiva(String entidadeCodigo, CadastroJornadaColetivaParameters parameters) {

        final StringBuilder sb = new StringBuilder("SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorJornadaColetivaVo(t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.cargoAtual.nome) ")
                .append(" FROM Trabalhador t WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.situacao = '1' ")
                .append(parameters.getParamsFilter());

        final TypedQuery<TrabalhadorJornadaColetivaVo> query = em.createQuery(sb.toString(), TrabalhadorJornadaColetivaVo.class);

        if (!parameters.getTrabalhadorSelecionada().isEmpty()) {
            query.setParameter("registro", parameters.getTrabalhadorSelecionada());
        }

        if (!parameters.getDivisaoSelecionada().isEmpty()) {
            query.setParameter("divisaoCodigo", parameters.getDivisaoSelecionada());
        }

        if (!parameters.getSubdivisaoSelecionada().isEmpty()) {
            query.setParameter("subdivisaoCodigo", parameters.getSubdivisaoSelecionada());
        }
        if (!parameters.getUnidadeSelecionada().isEmpty()) {
            query.setParameter("unidadeCodigo", parameters.getUnidadeSelecionada());
        }

        if (!parameters.getLocalTrabalhoSelecionado().isEmpty()) {
            query.setParameter("localTrabalhoCodigo", parameters.getLocalTrabalhoSelecionado());
        }
        if (!parameters.getCargoSelecionado().isEmpty()) {
            query.setParameter("cargoCodigo", parameters.getCargoSelecionado());
        }
        if (!parameters.getJornadaSelecionada().isEmpty()) {
            query.setParameter("jornadaCodigo", parameters.getJornadaSelecionada());
        }

        query.setParameter("entidadeCodigo", entidadeCodigo);

        try {
            return query.getResultList();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * A new collective jornada gets codigo MAX+1 within its entidade, 1 when none exist. The
     * codigo is set before the description and the eventuals are built, so those eventuals
     * reference a coletiva that already has its codigo, and persist comes last. An existing one is
     * only merged: neither its description nor its eventuals are rebuilt.
     */
    @Override
    public void save(CadastroJornadaColetivaParameters parameters) {

        if (parameters.getJornadaColetiva().getCodigo() == null) {

            final Integer newId = (Integer) em.createQuery(
                    "SELECT COALESCE(MAX(j.codigo), 0) + 1 FROM JornadaColetiva j WHERE j.entidadeCodigo = :entidadeCodigo")
                    .setParameter("entidadeCodigo", parameters.getJornadaColetiva().getEntidadeCodigo()).getSingleResult();

            parameters.getJornadaColetiva().setCodigo(newId);

            parameters.getJornadaColetiva().setDescricao(setDescricaoOfJornadaColetiva(parameters));
            setJornadasEventuaisOnJornadaColetiva(parameters);
            em.persist(parameters.getJornadaColetiva());
        } else {
            em.merge(parameters.getJornadaColetiva());
        }
    }

    /**
     * Raises the JPA EntityNotFoundException when the id matches nothing.
     */
    @Override
    public void deleteJornadaColetiva(Integer id) throws NullEntityException {
        JornadaColetiva jornadaColetiva = em.find(JornadaColetiva.class, id);
        if (jornadaColetiva == null) {
            throw new EntityNotFoundException();
        }
        em.remove(jornadaColetiva);
    }

    /**
     * Active workers holding an eventual jornada that belongs to the given collective jornada of
     * that entidade.
     */
    @Override
    public List<TrabalhadorJornadaColetivaVo> getTrabalhadoresByJornadaEventual(CadastroJornadaColetivaParameters parameters) {
        final String jpql = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorJornadaColetivaVo(j.registro, t.matricula, t.contrato, t.nome, t.cargoAtual.nome) "
                + " FROM JornadaEventual j "
                + " LEFT JOIN j.trabalhador t WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.situacao = '1' AND j.jornadaColetivaCodigo = :jornadaColetiva";

        final TypedQuery<TrabalhadorJornadaColetivaVo> query = em.createQuery(jpql, TrabalhadorJornadaColetivaVo.class);

        query.setParameter("entidadeCodigo", parameters.getJornadaColetiva().getEntidadeCodigo());

        query.setParameter("jornadaColetiva", parameters.getJornadaColetiva().getCodigo());

        try {
            return query.getResultList();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Collects a worker's punches within the period from two sources and appends them in order:
     * first those under headers whose numeroFabricacaoREP is outside the two listed values, then
     * those under headers with exactly those values. Each part is ordered by REP number, date and
     * time, but the combined list is not re-sorted.
     */
    @Override
    public List<BatidaSipwebVo> findBatidas(String entidade, String pis, Date inicio, Date fim) {
        
        List<BatidaSipwebVo> batidas = new LinkedList<>();
        
        // procura no REP
        String ql = new StringBuilder()
        .append("select distinct new ").append(BatidaSipwebVo.class.getName()).append("(")
        .append("	ca.numeroFabricacaoREP,")
        .append("	ba.nsr,")
        .append("	ba.data,")
        .append("	ba.shora")
        .append(") ")
        .append("from PontoAfdBatidas ba ")
        .append("left join ba.cabecalho ca ")
        .append("where ba.entidadeCodigo = :entidade ")
        .append("   and ba.pis = :pis ")
        .append("   and ba.data between :inicio and :fim ")
        .append("   and ca.numeroFabricacaoREP not in ('00000000000000000', '99999999999999999') ")
        .append("order by 1, 3, 4 ")
        .toString();
        
        // The left join is to headers, yet the NOT IN test on the header column discards punches
        // with no header, because comparing null yields unknown in the query language.
        batidas.addAll(em.createQuery( ql, BatidaSipwebVo.class )
                .setParameter("entidade", entidade)
                .setParameter("pis", pis)
                .setParameter("inicio", inicio)
                .setParameter("fim", fim)
                .getResultList());
        
        ql =  // procura online
        new StringBuilder()
        .append("select distinct new ").append(BatidaSipwebVo.class.getName()).append("(")
        .append("	max(ca.numeroFabricacaoREP),")
        .append("	max(ba.nsr),")
        .append("	ba.data,")
        .append("	ba.shora")
        .append(") ")
        .append("from PontoAfdCabecalho ca ")
        .append("left join ca.batidas ba ")
        .append("where ca.entidadeCodigo = :entidade ")
        .append("and ca.numeroFabricacaoREP in ('00000000000000000', '99999999999999999') ")
        .append("and ba.pis = :pis ")
        .append("and ba.data between :inicio and :fim ")
        .append("group by 3,4 ")
        .append("order by 1, 3, 4 ")
        .toString();

        // Grouped by date and time, so each instant appears once, with the highest REP number and
        // NSR among the rows that share it.
        batidas.addAll(em.createQuery( ql, BatidaSipwebVo.class )
                .setParameter("entidade", entidade)
                .setParameter("pis", pis)
                .setParameter("inicio", inicio)
                .setParameter("fim", fim)
                .getResultList());
        
        return batidas;
    }

    /**
     * Builds one eventual per selected worker, each spanning the coletiva's start and end with its
     * jornada and entidade and having its own GEN_JORNADA_EVENTUAL id. The jornadaEventual field
     * of parameters serves as scratch space and is replaced after every add, so the list never
     * holds one instance twice, and it ends as an empty JornadaEventual.
     */
    public void setJornadasEventuaisOnJornadaColetiva(CadastroJornadaColetivaParameters parameters) {

        parameters.setJornadaEventual(new JornadaEventual());
        for (TrabalhadorJornadaColetivaVo vo : parameters.getTrabalhadoresSelecionados()) {
            int newId = genIdService.getNext("GEN_JORNADA_EVENTUAL").intValue();
            parameters.getJornadaEventual().setDataHoraInicio(parameters.getJornadaColetiva().getDataInicial());
            parameters.getJornadaEventual().setDataHoraTermino(parameters.getJornadaColetiva().getDataFinal());
            parameters.getJornadaEventual().setId(newId);
            parameters.getJornadaEventual().setJornada(parameters.getJornadaColetiva().getJornada());
            parameters.getJornadaEventual().setJornadaColetiva(parameters.getJornadaColetiva());
            parameters.getJornadaEventual().setRegistro(vo.getRegistro());
            parameters.getJornadaEventual().setEntidadeCodigo(parameters.getJornadaColetiva().getEntidadeCodigo());
            parameters.getJornadaColetiva().getJornadasEventuais().add(parameters.getJornadaEventual());
            parameters.setJornadaEventual(new JornadaEventual());
        }

    }

    /**
     * Summarises the selections as "Parâmetro(s):" followed by one label and value per entry, each
     * closed by ';', in a fixed order: worker, cargo, subdivisão, unidade, local, divisão. Jornada
     * selections are not included. For example, cargo "3" and unidade "7" give
     * "Parâmetro(s):Cargo:3;Unidade:7;".
     */
    public String setDescricaoOfJornadaColetiva(CadastroJornadaColetivaParameters parameters) {
        String descricao = "Parâmetro(s):";
        final String SEPARAR = ";";

        if (!parameters.getTrabalhadorSelecionada().isEmpty()) {
            for (String trabalhador : parameters.getTrabalhadorSelecionada()) {
                trabalhador = "Trabalhador:".concat(trabalhador).concat(SEPARAR);
                descricao += trabalhador;
            }
        }
        if (!parameters.getCargoSelecionado().isEmpty()) {
            for (String cargo : parameters.getCargoSelecionado()) {
                cargo = "Cargo:".concat(cargo).concat(SEPARAR);
                descricao += cargo;
            }
        }
        if (!parameters.getSubdivisaoSelecionada().isEmpty()) {
            for (String sub : parameters.getSubdivisaoSelecionada()) {
                sub = "Subdivisão:".concat(sub.concat(SEPARAR));
                descricao += sub;
            }
        }
        if (!parameters.getUnidadeSelecionada().isEmpty()) {
            for (String uni : parameters.getUnidadeSelecionada()) {
                String unidade = "";
                unidade = "Unidade:".concat(uni.concat(SEPARAR));
                descricao += unidade;
            }
        }
        if (!parameters.getLocalTrabalhoSelecionado().isEmpty()) {
            for (String local : parameters.getLocalTrabalhoSelecionado()) {
                local = "Local de Trabalho:".concat(local.concat(SEPARAR));
                descricao += local;
            }
        }
        if (!parameters.getDivisaoSelecionada().isEmpty()) {
            for (String divisao : parameters.getDivisaoSelecionada()) {
                divisao = "Divisão".concat(divisao.concat(SEPARAR));
                descricao += divisao;
            }
        }
        return descricao;
    }

    /**
     * A null key marks a new day row, whose key is built from the jornada's entidade and codigo
     * and the weekday code before persist. Otherwise the row is merged and the managed copy is
     * returned, so on that path callers get a different object from the one they passed.
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public JornadaDia save(JornadaDia jornadaDia, Jornada jornada, JornadaDiaSemana jornadaDiaSemana) {
        if (jornadaDia.getJornadaDiasPK() == null) {
            jornadaDia.setJornadaDiasPK(new JornadaDiaPK(jornada.getJornadaPK().getEntidade(), jornada.getJornadaPK().getCodigo(), jornadaDiaSemana.getCodigo()));
            em.persist(jornadaDia);
        } else {
            jornadaDia = em.merge(jornadaDia);
        }
        return jornadaDia;
    }

    /**
     * A null codigo marks a new meal-voucher parameter, which takes the next GEN_VALEALIMENTACAO
     * value, and any other codigo is merged.
     */
    @Override
    public void save(ParametroValeAlimentacao parametroValeAlimentacao) throws BusinessException {
        if (parametroValeAlimentacao == null) {
            throw new NullEntityException();
        }

        if (parametroValeAlimentacao.getCodigo() == null) {
            int newCodigo = genIdService.getNext("GEN_VALEALIMENTACAO").intValue();
            parametroValeAlimentacao.setCodigo(newCodigo);
            em.persist(parametroValeAlimentacao);
        } else {
            em.merge(parametroValeAlimentacao);
        }
    }

    /**
     * Raises the JPA EntityNotFoundException when the id matches nothing.
     */
    @Override
    public void deleteParametroValeAlimentacao(Integer id) throws BusinessException {
        ParametroValeAlimentacao parametroValeAlimentacao = em.find(ParametroValeAlimentacao.class, id);
        if (parametroValeAlimentacao == null) {
            throw new EntityNotFoundException();
        }

        em.remove(parametroValeAlimentacao);
    }

    /**
     * Same replication pattern as the overtime parameter: every jornada of the entidade without a
     * row for this vinculo and evento gets one. The object is persisted, flushed and detached on
     * each pass so every jornada receives its own INSERT.
     */
    @Override
    public void replicarParametroValeAlimentacao(ParametroValeAlimentacao parametroValeAlimentacao) {

        final List<Short> jornadas = em.createQuery("SELECT j.jornadaPK.codigo FROM Jornada j "
                + "WHERE j.jornadaPK.entidade = :entidadeCodigo "
                + "AND j.jornadaPK.codigo NOT IN "
                + "(SELECT p.jornadaCodigo FROM ParametroValeAlimentacao p "
                + "WHERE p.entidadeCodigo = j.jornadaPK.entidade "
                + "  AND p.vinculoCodigo = :vinculoCodigo "
                + "  AND p.eventoCodigo = :eventoCodigo) ", Short.class)
                .setParameter("entidadeCodigo", parametroValeAlimentacao.getEntidadeCodigo())
                .setParameter("vinculoCodigo", parametroValeAlimentacao.getVinculoCodigo())
                .setParameter("eventoCodigo", parametroValeAlimentacao.getEventoCodigo())
                .getResultList();

        for (Short j : jornadas) {
            parametroValeAlimentacao.setJornadaCodigo(j);
            final int newCodigo = genIdService.getNext("GEN_VALEALIMENTACAO").intValue();
            parametroValeAlimentacao.setCodigo(newCodigo);
            em.persist(parametroValeAlimentacao);
            em.flush();
            em.detach(parametroValeAlimentacao);
        }
    }

    /**
     * True when a holiday with the same dia and mes code exists under a different id, so a new
     * holiday with id 0 clashes with a stored one of id 5. Missing dia or mes raises the JPA
     * EntityNotFoundException as an input error. The catch-all returns false both when no row
     * matches and when several do.
     */
    @Override
    public boolean checkIfFeriadoExists(Feriado feriado) {

        if (feriado != null && feriado.getDia() != null && !feriado.getDia().isEmpty() && feriado.getMes() != null && feriado.getMes().getCodigo() != null && !feriado.getMes().getCodigo().isEmpty()) {
            try {
                Feriado entity = em.createQuery("SELECT f FROM Feriado f WHERE f.dia = :dia AND f.mes = :mes ", Feriado.class)
                        .setParameter("dia", feriado.getDia())
                        .setParameter("mes", feriado.getMes().getCodigo())
                        .getSingleResult();

                return (entity != null && entity.getId() != feriado.getId());
            } catch (Exception e) {
                return false;
            }
        } else {
            throw new EntityNotFoundException();
        }
    }

    /**
     * Distinct motivo and ocorrencia pairs. Any failure is printed and yields an empty list, never
     * null.
     */
    @Override
    public List<PontoMotivoAlteracaoVo> findMotivosAlteracao() {
        List<PontoMotivoAlteracaoVo> motivos = new ArrayList<>();

        try {
            motivos = this.em.createQuery("SELECT DISTINCT new br.com.zalleto.sip.persistence.vo.cartaoponto.PontoMotivoAlteracaoVo(pm.motivo, pm.ocorrencia) FROM PontoMotivo pm ", PontoMotivoAlteracaoVo.class).getResultList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return motivos;
    }

    /**
     * Next free jornada codigo in the entidade: MAX+1, or 1 when none exist or the query fails.
     * The narrowing to short wraps past its range, so a maximum of 32767 gives 32768, which
     * shortValue turns into -32768.
     */
    @Override
    public Short findNextCodigoJornada(String entidadeCodigo) {
        Integer nextCodigo = 1;

        try {
            nextCodigo = this.em.createQuery("SELECT COALESCE(MAX(j.jornadaPK.codigo), 0) + 1 "
                    + "FROM Jornada j "
                    + "WHERE j.jornadaPK.entidade = :entidadeCodigo ", Integer.class)
                    .setParameter("entidadeCodigo", entidadeCodigo)
                    .getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nextCodigo.shortValue();
    }

}
