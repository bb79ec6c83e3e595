/*
 * Reads payroll reference periods (Referencia rows) of an entity by year, month and type and
 * returns most of them as ReferenciaMinVo projections built by JPQL constructor expressions. When
 * no row matches, several lookups return an unsaved value with codigo 0 instead. Its dates come
 * from the month interval that SIPUtil derives from year and month, and from the frequency period
 * that entidadeService supplies. The find-or-create methods call these lookups first and pass only
 * the unsaved value to referenciaCreator to be stored. The closed-state checks in
 * isReferenciaEncerrada are combined with the lookups in getReferenciaMensalAberta and
 * getReferenciaIfNotEncerrada to refuse or allow work on a closed month.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.ReferenciaCreatorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.LastReferenciaNotFoundException;
import br.com.zalleto.sip.business.util.exception.ReferenciaEncerradaException;
import br.com.zalleto.sip.business.util.exception.ReferenciaNotFoundException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.SituacaoReferencia;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Stateless session bean. The class-wide NOT_SUPPORTED attribute makes the container suspend any
 * caller transaction, so every query here runs outside a transaction. With the default
 * transaction-scoped persistence context, entities loaded through em are detached once each call
 * returns.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class CadastroReferenciaServiceImpl implements CadastroReferenciaService {

    /**
     * Container-injected persistence context of unit sipwebPU; every query in the class goes
     * through it.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Supplies an entity's frequency period for a start date. The fallbacks use it, and each
     * method handles a null answer its own way: some substitute the month interval and others
     * return null.
     */
    @EJB
    private CadastroEntidadeService entidadeService;
    /**
     * Stores new references for the find-or-create methods; this bean never persists anything
     * through em itself.
     */
    @EJB
    private ReferenciaCreatorService referenciaCreator;

    /**
     * Matches the entity through the path r.entidade.scpi.codigoNoScpi, unlike the other lookups,
     * which compare r.entidadeCodigo directly. The signature takes mes before ano, and both are
     * bound by name below.
     */
    @Override
    public ReferenciaMinVo getReferenciaByCodigoScpiAndMesAnoAndTipo(
            int codigoNoScpi, String mes, String ano, ReferenciaTipo tipo) throws BusinessException {

        // The result depends on the SCPI code, the year, the month, the type and the flags, and
        // the latest match is taken.
        final String jpql = new StringBuilder().append("SELECT NEW ")
                .append(ReferenciaMinVo.class.getName()).append("(")
                .append("	r.codigo, ")
                .append("	r.entidadeCodigo, ")
                .append("	r.ano, ")
                .append("	r.mesCodigo, ")
                .append("	r.tipoReferencia, ")
                .append("	r.dataPagamento, ")
                .append("	r.primeiroDia, ")
                .append("	r.ultimoDia, ")
                .append("	r.primeiroDiaFreq, ")
                .append("	r.ultimoDiaFreq, ")
                .append("   r.encerrado ")
                .append(") ")
                .append("FROM Referencia r ")
                .append("WHERE r.entidade.scpi.codigoNoScpi = :codigoNoScpi ")
                .append("AND r.ano = :ano ")
                .append("AND r.mesCodigo = :mes ")
                .append("AND r.tipoReferencia = :tipo ")
                .append("AND r.encerrado = TRUE ")
                .append("AND r.sipweb = TRUE ")
                .append("AND r.situacao = :situacaoReferencia ")
                .append("ORDER BY r.primeiroDia DESC ").toString();

        // setMaxResults(1) with the DESC order reduces several matches to the one with the latest
        // primeiroDia. A missing match becomes a BusinessException here rather than an unsaved
        // value with codigo 0.
        try {
            return em.createQuery(jpql, ReferenciaMinVo.class)
                    .setParameter("codigoNoScpi", codigoNoScpi)
                    .setParameter("ano", ano)
                    .setParameter("mes", mes)
                    .setParameter("tipo", tipo)
                    .setParameter("situacaoReferencia", SituacaoReferencia.NORMAL)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            throw new BusinessException("Não foi possível encontrar a referência do período informado");
        }
    }

    /**
     * Returns the latest NORMAL monthly payroll (FOLHA_MENSAL) of the entity for the month, or an
     * unsaved fallback. Both branches build a new object, so it never returns null, and
     * getReferenciaMensalAberta, findOrCreateReferenciaMin and getReferenciaIfNotEncerrada call
     * exists() on its result without a null check.
     */
    @Override
    public ReferenciaMinVo getReferenciaMensalMin(String entidadeCodigo, String ano, String mes) {
        final String jpql = new StringBuilder().append("SELECT NEW ")
                .append(ReferenciaMinVo.class.getName()).append("(")
                .append("	r.codigo, ")
                .append("	r.entidadeCodigo, ")
                .append("	r.ano, ")
                .append("	r.mesCodigo, ")
                .append("	r.tipoReferencia, ")
                .append("	r.dataPagamento, ")
                .append("	r.primeiroDia, ")
                .append("	r.ultimoDia, ")
                .append("	r.primeiroDiaFreq, ")
                .append("	r.ultimoDiaFreq, ")
                .append("   r.encerrado ")
                .append(") ")
                .append("FROM Referencia r ")
                .append("WHERE r.entidadeCodigo = :entidadeCodigo ")
                .append("AND r.ano = :ano ")
                .append("AND r.mesCodigo = :mes ")
                .append("AND r.tipoReferencia = :referenciaTipo ")
                .append("AND r.situacao = :situacao ")
                .append("ORDER BY r.dataPagamento DESC ").toString();

        // Ordering by dataPagamento DESC with a single result keeps the most recent payment date
        // when a month holds several monthly rows.
        try {
            return em.createQuery(jpql, ReferenciaMinVo.class)
                    .setParameter("entidadeCodigo", entidadeCodigo)
                    .setParameter("ano", ano)
                    .setParameter("mes", mes)
                    .setParameter("referenciaTipo", ReferenciaTipo.FOLHA_MENSAL)
                    .setParameter("situacao", SituacaoReferencia.NORMAL)
                    .setFirstResult(0)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            // Not persisted yet: build an unsaved reference (codigo 0) from the month's periods
            Interval periodoReferencia = SIPUtil.getPrimeiroUltimoDiaFromMesAno(ano, mes);
            // The frequency period is requested for the first day of the month interval computed
            // just above.
            Interval periodoFrequencia = entidadeService.getPeriodoFrequencia(entidadeCodigo, periodoReferencia.getStart().toLocalDate());
            // A null answer is replaced by the month interval itself, so the reference and
            // frequency date pairs of the fallback are then equal.
            if (periodoFrequencia == null) {
                periodoFrequencia = periodoReferencia;
            }
            // The payment date is set to the current time and encerrado to FALSE, so the fallback
            // always reads as open.
            return new ReferenciaMinVo(0, entidadeCodigo, ano, mes, ReferenciaTipo.FOLHA_MENSAL,
                    new Date(), periodoReferencia.getStart().toDate(), periodoReferencia.getEnd().toDate(),
                    periodoFrequencia.getStart().toDate(), periodoFrequencia.getEnd().toDate(), Boolean.FALSE);
        }
    }

    /**
     * Uses the same projection as getReferenciaMensalMin but for any caller-given type and without
     * the situacao filter, so rows in any situation can match.
     */
    @Override
    public ReferenciaMinVo getReferenciaMin(String entidadeCodigo, String ano, String mes, ReferenciaTipo tipo) {
        final String jpql = new StringBuilder().append("SELECT NEW ")
                .append(ReferenciaMinVo.class.getName()).append("(")
                .append("	r.codigo, ")
                .append("	r.entidadeCodigo, ")
                .append("	r.ano, ")
                .append("	r.mesCodigo, ")
                .append("	r.tipoReferencia, ")
                .append("	r.dataPagamento, ")
                .append("	r.primeiroDia, ")
                .append("	r.ultimoDia, ")
                .append("	r.primeiroDiaFreq, ")
                .append("	r.ultimoDiaFreq, ")
                .append("   r.encerrado ")
                .append(") ")
                .append("FROM Referencia r ")
                .append("WHERE r.entidadeCodigo = :entidadeCodigo ")
                .append("AND r.ano = :ano ")
                .append("AND r.mesCodigo = :mes ")
                .append("AND r.tipoReferencia = :tipo ")
                .append("ORDER BY r.dataPagamento DESC ").toString();

        try {
            return em.createQuery(jpql, ReferenciaMinVo.class)
                    .setParameter("entidadeCodigo", entidadeCodigo)
                    .setParameter("ano", ano)
                    .setParameter("mes", mes)
                    .setParameter("tipo", tipo)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            // The fallback follows getReferenciaMensalMin, except that a missing frequency period
            // yields null here instead of the month interval, so callers must handle null.
            Interval periodoReferencia = SIPUtil.getPrimeiroUltimoDiaFromMesAno(ano, mes);
            Interval periodoFrequencia = entidadeService.getPeriodoFrequencia(entidadeCodigo, periodoReferencia.getStart().toLocalDate());
            return periodoFrequencia == null ? null : new ReferenciaMinVo(0, entidadeCodigo, ano, mes, tipo,
                    new Date(), periodoReferencia.getStart().toDate(), periodoReferencia.getEnd().toDate(),
                    periodoFrequencia.getStart().toDate(), periodoFrequencia.getEnd().toDate(), Boolean.FALSE);
        }
    }

    /**
     * Lists every reference of the month whose type is among tipos, sorted by type and then by
     * payment date ascending.
     */
    @Override
    public List<ReferenciaMinVo> getReferenciasMin(String entidadeCodigo, String ano, String mes, ReferenciaTipo... tipos) {
        final String jpql = new StringBuilder().append("SELECT NEW ")
                .append(ReferenciaMinVo.class.getName()).append("(")
                .append("	r.codigo, ")
                .append("	r.entidadeCodigo, ")
                .append("	r.ano, ")
                .append("	r.mesCodigo, ")
                .append("	r.tipoReferencia, ")
                .append("	r.dataPagamento, ")
                .append("	r.primeiroDia, ")
                .append("	r.ultimoDia, ")
                .append("	r.primeiroDiaFreq, ")
                .append("	r.ultimoDiaFreq, ")
                .append("   r.encerrado ")
                .append(") ")
                .append("FROM Referencia r ")
                .append("WHERE r.entidadeCodigo = :entidadeCodigo ")
                .append("AND r.ano = :ano ")
                .append("AND r.mesCodigo = :mes ")
                .append("AND r.tipoReferencia in (:tipos) ")
                .append("ORDER BY r.tipoReferencia, r.dataPagamento").toString();

        try {
            return em.createQuery(jpql, ReferenciaMinVo.class)
                    .setParameter("entidadeCodigo", entidadeCodigo)
                    .setParameter("ano", ano)
                    .setParameter("mes", mes)
                    .setParameter("tipos", Arrays.asList(tipos))
                    .getResultList();
        } catch (NoResultException e) {
            Interval periodoReferencia = SIPUtil.getPrimeiroUltimoDiaFromMesAno(ano, mes);
            Interval periodoFrequencia = entidadeService.getPeriodoFrequencia(entidadeCodigo, periodoReferencia.getStart().toLocalDate());
            return Collections.singletonList(new ReferenciaMinVo(0, entidadeCodigo, ano, mes, ReferenciaTipo.FOLHA_MENSAL,
                    new Date(), periodoReferencia.getStart().toDate(), periodoReferencia.getEnd().toDate(),
                    periodoFrequencia.getStart().toDate(), periodoFrequencia.getEnd().toDate(), Boolean.FALSE));
        }
    }

    /**
     * Latest NORMAL reference of the given type by primeiroDia, closed or open. There is no
     * fallback: with no match, getSingleResult's NoResultException reaches the caller.
     */
    @Override
    public ReferenciaMinVo getUltimaReferencia(String entidadeCodigo, ReferenciaTipo tipo) {
        final String jpql = new StringBuilder().append("SELECT NEW ")
                .append(ReferenciaMinVo.class.getName()).append("(")
                .append("	r.codigo, ")
                .append("	r.entidadeCodigo, ")
                .append("	r.ano, ")
                .append("	r.mesCodigo, ")
                .append("	r.tipoReferencia, ")
                .append("	r.dataPagamento, ")
                .append("	r.primeiroDia, ")
                .append("	r.ultimoDia, ")
                .append("	r.primeiroDiaFreq, ")
                .append("	r.ultimoDiaFreq, ")
                .append("   r.encerrado ")
                .append(") ")
                .append("FROM Referencia r ")
                .append("WHERE r.entidadeCodigo = :entidadeCodigo ")
                .append("AND r.tipoReferencia = :tipo ")
                .append("AND r.situacao = :situacaoReferencia ")
                .append("ORDER BY r.primeiroDia DESC ").toString();

        return em.createQuery(jpql, ReferenciaMinVo.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("tipo", tipo)
                .setParameter("situacaoReferencia", SituacaoReferencia.NORMAL)
                .setMaxResults(1)
                .getSingleResult();
    }

    /**
     * Latest closed NORMAL monthly reference by primeiroDia; absence is reported as
     * LastReferenciaNotFoundException rather than as a fallback value.
     */
    @Override
    public ReferenciaMinVo getUltimaReferenciaMensalEncerrada(String entidadeId) throws LastReferenciaNotFoundException {
        final String jpql = new StringBuilder().append("SELECT NEW ")
                .append(ReferenciaMinVo.class.getName()).append("(")
                .append("	r.codigo, ")
                .append("	r.entidadeCodigo, ")
                .append("	r.ano, ")
                .append("	r.mesCodigo, ")
                .append("	r.tipoReferencia, ")
                .append("	r.dataPagamento, ")
                .append("	r.primeiroDia, ")
                .append("	r.ultimoDia, ")
                .append("	r.primeiroDiaFreq, ")
                .append("	r.ultimoDiaFreq, ")
                .append("   r.encerrado ")
                .append(") ")
                .append("FROM Referencia r ")
                .append("WHERE r.entidadeCodigo = :entidadeId ")
                .append("AND r.tipoReferencia = :referenciaTipo ")
                .append("AND r.encerrado = TRUE ")
                .append("AND r.situacao = :situacaoReferencia ")
                .append("ORDER BY r.primeiroDia DESC ").toString();

        try {
            return em.createQuery(jpql, ReferenciaMinVo.class)
                    .setParameter("entidadeId", entidadeId)
                    .setParameter("referenciaTipo", ReferenciaTipo.FOLHA_MENSAL)
                    .setParameter("situacaoReferencia", SituacaoReferencia.NORMAL)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            throw new LastReferenciaNotFoundException();
        }
    }

    /**
     * Works like getUltimaReferenciaMensalEncerrada plus the sipweb = TRUE filter. For example, if
     * March is closed but not flagged sipweb and February is closed and flagged, February is
     * returned.
     */
    @Override
    public ReferenciaMinVo getUltimaReferenciaMensalEncerradaSipweb(String entidadeId) throws LastReferenciaNotFoundException {
        final String jpql = new StringBuilder().append("SELECT DISTINCT NEW ")
                .append(ReferenciaMinVo.class.getName()).append("(")
                .append("	r.codigo, ")
                .append("	r.entidadeCodigo, ")
                .append("	r.ano, ")
                .append("	r.mesCodigo, ")
                .append("	r.tipoReferencia, ")
                .append("	r.dataPagamento, ")
                .append("	r.primeiroDia, ")
                .append("	r.ultimoDia, ")
                .append("	r.primeiroDiaFreq, ")
                .append("	r.ultimoDiaFreq, ")
                .append("   r.encerrado ")
                .append(") ")
                .append("FROM Referencia r ")
                .append("WHERE r.entidadeCodigo = :entidadeId ")
                .append("AND r.tipoReferencia = :referenciaTipo ")
                .append("AND r.encerrado = TRUE ")
                .append("AND r.sipweb = TRUE ")
                .append("AND r.situacao = :situacaoReferencia ")
                .append("ORDER BY r.primeiroDia DESC ").toString();

        try {
            return em.createQuery(jpql, ReferenciaMinVo.class)
                    .setParameter("entidadeId", entidadeId)
                    .setParameter("referenciaTipo", ReferenciaTipo.FOLHA_MENSAL)
                    .setParameter("situacaoReferencia", SituacaoReferencia.NORMAL)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            throw new LastReferenciaNotFoundException();
        }
    }

    /**
     * Splits a combined reference string into year and month with SIPUtil and checks the monthly
     * payroll of that month.
     */
    @Override
    public boolean isReferenciaEncerrada(String entidadeCodigo, String referencia) {
        final String ano = SIPUtil.getAnoFromReferencia(referencia);
        final String mes = SIPUtil.getMesFromReferencia(referencia);
        return this.isReferenciaEncerrada(entidadeCodigo, ano, mes, ReferenciaTipo.FOLHA_MENSAL);
    }

    /**
     * Reads only the encerrado flag of the NORMAL reference matching the month and the mapped
     * type.
     */
    @Override
    public boolean isReferenciaEncerrada(String entidadeCodigo, String ano, String mes, ReferenciaTipo tipo) {
        final String jpql = "SELECT r.encerrado "
                + "FROM Referencia r "
                + "WHERE r.entidadeCodigo = :entidadeCodigo "
                + "AND r.ano = :ano "
                + "AND r.mesCodigo = :mes "
                + "AND r.tipoReferencia = :referenciaTipo "
                + "AND r.situacao = :situacao ";
        // Boolean.TRUE.equals turns a null flag into false, and the catch below treats a month
        // without any row the same way, so an absent reference reads as not closed.
        try {
            // Any type other than code "1" (monthly payroll) is checked as vacation
            return Boolean.TRUE.equals(em.createQuery(jpql, Boolean.class)
                    .setParameter("entidadeCodigo", entidadeCodigo)
                    .setParameter("ano", ano)
                    .setParameter("mes", mes)
                    .setParameter("referenciaTipo", tipo.getCodigo().equalsIgnoreCase("1") ? ReferenciaTipo.FOLHA_MENSAL : ReferenciaTipo.FERIAS)
                    .setParameter("situacao", SituacaoReferencia.NORMAL)
                    .getSingleResult());
        } catch (NoResultException nre) {
            return false;
        }
    }

    /**
     * Finds a reference whose frequency window contains data, with both ends included by BETWEEN;
     * when several match, the first after ordering by r.tipo is kept.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public ReferenciaMinVo findReferenciaByData(String entidadeCodigo, Date data) {
        final String jpql = new StringBuilder().append("SELECT NEW ")
                .append(ReferenciaMinVo.class.getName()).append("(")
                .append("	r.codigo, ")
                .append("	r.entidadeCodigo, ")
                .append("	r.ano, ")
                .append("	r.mesCodigo, ")
                .append("	r.tipoReferencia, ")
                .append("	r.dataPagamento, ")
                .append("	r.primeiroDia, ")
                .append("	r.ultimoDia, ")
                .append("	r.primeiroDiaFreq, ")
                .append("	r.ultimoDiaFreq, ")
                .append("   r.encerrado ")
                .append(") ")
                .append("FROM Referencia r ")
                .append("WHERE r.entidadeCodigo = :entidadeCodigo ")
                .append("AND :data BETWEEN r.primeiroDiaFreq AND r.ultimoDiaFreq ")
                .append("ORDER BY r.tipo ").toString();

        try {
            return em.createQuery(jpql, ReferenciaMinVo.class)
                    .setParameter("entidadeCodigo", entidadeCodigo)
                    .setParameter("data", data)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            // With no match, the year and month of data drive the same unsaved monthly fallback as
            // in getReferenciaMin, including returning null when there is no frequency period.
            String ano = SIPDateUtil.getYear(data).toString();
            String mes = SIPDateUtil.getMonth(data);
            Interval periodoReferencia = SIPUtil.getPrimeiroUltimoDiaFromMesAno(ano, mes);
            Interval periodoFrequencia = entidadeService.getPeriodoFrequencia(entidadeCodigo, periodoReferencia.getStart().toLocalDate());
            return periodoFrequencia == null ? null : new ReferenciaMinVo(0, entidadeCodigo, ano, mes, ReferenciaTipo.FOLHA_MENSAL,
                    new Date(), periodoReferencia.getStart().toDate(), periodoReferencia.getEnd().toDate(),
                    periodoFrequencia.getStart().toDate(), periodoFrequencia.getEnd().toDate(), Boolean.FALSE);
        }
    }

    /**
     * Returns the monthly reference only when it is stored and still open; otherwise it throws one
     * of two BusinessException subtypes.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public ReferenciaMinVo getReferenciaMensalAberta(String entidadeCodigo, String ano, String mes) throws BusinessException {
        ReferenciaMinVo referencia = getReferenciaMensalMin(entidadeCodigo, ano, mes);
        // Holding the chosen exception in one variable lets both failure cases share the context
        // values added below.
        BusinessException exception = null;
        if (!referencia.exists()) {
            exception = new ReferenciaNotFoundException();
        }

        // The closed check is skipped once the reference was not found, so a missing month is
        // reported as not found rather than as closed.
        if (exception == null && isReferenciaEncerrada(entidadeCodigo, ano, mes, ReferenciaTipo.FOLHA_MENSAL)) {
            exception = new ReferenciaEncerradaException();
        }

        // Entity, month and year are attached as context values to whichever exception was chosen
        // before it is thrown.
        if (exception != null) {
            exception.addContextValue("ENTIDADE", entidadeCodigo)
                    .addContextValue("MES", mes)
                    .addContextValue("ANO", ano);
            throw exception;
        }

        return referencia;
    }

    /**
     * Gets the monthly reference or its unsaved fallback. Only the fallback goes to
     * referenciaCreator, and the entity it returns is converted back so the result reflects the
     * stored row.
     */
    @Override
    public ReferenciaMinVo findOrCreateReferenciaMin(String entidadeCodigo, String ano, String mes) {
        ReferenciaMinVo referenciaMin = getReferenciaMensalMin(entidadeCodigo, ano, mes);
        if (!referenciaMin.exists()) {
            Referencia referencia = this.referenciaCreator.create(referenciaMin);
            referenciaMin = ReferenciaMinVo.create(referencia);
        }
        return referenciaMin;
    }

    /**
     * Generalizes findOrCreateReferenciaMin to any type, with a month enum and caller-given
     * payment and closing dates. The unsaved Referencia from findOrBuildReferencia is converted to
     * a ReferenciaMinVo because that is what referenciaCreator.create takes.
     */
    @Override
    public Referencia findOrCreateReferencia(String entidadeCodigo, String ano, MesNomeEnum mes, ReferenciaTipo tipoReferencia, Date dataPagamento, Date dataFechamento) {
        Referencia referencia = findOrBuildReferencia(entidadeCodigo, ano, mes, tipoReferencia, dataPagamento, dataFechamento);

        if (!referencia.exists()) {
            return this.referenciaCreator.create(ReferenciaMinVo.create(referencia));
        }

        return referencia;
    }

    /**
     * Returns the matching entity or a new unsaved Referencia built with its Builder; nothing is
     * persisted here.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Referencia findOrBuildReferencia(String entidadeCodigo, String ano, MesNomeEnum mes, ReferenciaTipo tipoReferencia, Date dataPagamento, Date dataFechamento) {
        String jpql = "SELECT r FROM Referencia r "
                + "WHERE r.entidadeCodigo = :entidadeCodigo "
                + "AND r.ano = :ano "
                + "AND r.mesCodigo = :mes "
                + "AND r.tipoReferencia = :referenciaTipo ";

        // Complementary payrolls are also told apart by payment date
        if (tipoReferencia == ReferenciaTipo.FOLHA_COMPLEMENTAR
                || tipoReferencia == ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS) {
            jpql = jpql + " AND r.dataPagamento = :dataPagamento";
        }

        // dataPagamento is bound below only under the same condition that added it to the query
        // text. Binding a parameter name that the query lacks makes setParameter throw
        // IllegalArgumentException.
        final TypedQuery<Referencia> query = em.createQuery(jpql, Referencia.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("ano", ano);
        // mesCodigo is compared with the enum's code, not with the enum value.
        query.setParameter("mes", mes.getCodigo());
        query.setParameter("referenciaTipo", tipoReferencia);

        if (tipoReferencia == ReferenciaTipo.FOLHA_COMPLEMENTAR
                || tipoReferencia == ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS) {
            query.setParameter("dataPagamento", dataPagamento);
        }

        try {
            return query.getSingleResult();
        } catch (NoResultException e) {
            // Fallback: the frequency period is requested from the first date of the month given
            // by SIPDateUtil, converted to a Joda LocalDate through its millisecond time.
            Interval periodoFrequencia = entidadeService.getPeriodoFrequencia(entidadeCodigo,
                    new LocalDate(SIPDateUtil.getFirstDateOfMonth(ano, mes.getCodigo()).getTime()));
            // A missing frequency period falls back to the month interval, as in
            // getReferenciaMensalMin.
            if (periodoFrequencia == null) {
                periodoFrequencia = SIPUtil.getPrimeiroUltimoDiaFromMesAno(ano, mes.getCodigo());
            }

            // The builder receives the caller's payment and closing dates unchanged, so a
            // complementary payroll keeps the payment date it was searched by.
            return new Referencia.Builder()
                    .entidade(entidadeCodigo)
                    .mes(mes)
                    .ano(ano)
                    .tipo(tipoReferencia)
                    .dataPagamento(dataPagamento)
                    .dataFechamento(dataFechamento)
                    .primeiroDiaFrequencia(periodoFrequencia.getStart().toDate())
                    .ultimoDiaFrequencia(periodoFrequencia.getEnd().toDate())
                    .build();
        }
    }

    /**
     * Lists NORMAL monthly references, newest first by year and then month code. A true
     * visualizarReferenciaAberta lets the OR admit every row and false keeps only closed ones; a
     * null flag makes the comparison not true, so it acts like false.
     */
    @Override
    public List<ReferenciaMinVo> getReferenciasMensais(String entidade, Boolean visualizarReferenciaAberta) {
        final String jpql = new StringBuilder().append("SELECT NEW ")
                .append(ReferenciaMinVo.class.getName()).append("(")
                .append("	r.codigo, ")
                .append("	r.entidadeCodigo, ")
                .append("	r.ano, ")
                .append("	r.mesCodigo, ")
                .append("	r.tipoReferencia, ")
                .append("	r.dataPagamento, ")
                .append("	r.primeiroDia, ")
                .append("	r.ultimoDia, ")
                .append("	r.primeiroDiaFreq, ")
                .append("	r.ultimoDiaFreq, ")
                .append("   r.encerrado ")
                .append(") ")
                .append("FROM Referencia r ")
                .append("WHERE r.entidadeCodigo = :entidadeCodigo ")
                .append("AND r.tipoReferencia = :tipo ")
                .append("AND ((r.encerrado = true) or (:visualizarReferenciaAberta = true)) ")
                .append("AND r.situacao = :situacaoReferencia ")
                .append("ORDER BY r.ano desc, r.mesCodigo desc").toString();
        return em.createQuery(jpql, ReferenciaMinVo.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("tipo", ReferenciaTipo.FOLHA_MENSAL)
                .setParameter("situacaoReferencia", SituacaoReferencia.NORMAL)
                .setParameter("visualizarReferenciaAberta", visualizarReferenciaAberta)
                .getResultList();
    }

    /**
     * Open monthly references, where a null encerrado also counts as open, which matches
     * isReferenciaEncerrada's reading of null as not closed.
     */
    @Override
    public List<ReferenciaMinVo> getReferenciasMensaisAbertas(String entidade) {
        final String jpql = new StringBuilder().append("SELECT NEW ")
                .append(ReferenciaMinVo.class.getName()).append("(")
                .append("	r.codigo, ")
                .append("	r.entidadeCodigo, ")
                .append("	r.ano, ")
                .append("	r.mesCodigo, ")
                .append("	r.tipoReferencia, ")
                .append("	r.dataPagamento, ")
                .append("	r.primeiroDia, ")
                .append("	r.ultimoDia, ")
                .append("	r.primeiroDiaFreq, ")
                .append("	r.ultimoDiaFreq, ")
                .append("   r.encerrado ")
                .append(") ")
                .append("FROM Referencia r ")
                .append("WHERE r.entidadeCodigo = :entidadeCodigo ")
                .append("AND r.tipoReferencia = :tipo ")
                .append("AND (r.encerrado = false or r.encerrado is null)  ")
                .append("AND r.situacao = :situacaoReferencia ")
                .append("ORDER BY r.ano desc, r.mesCodigo desc").toString();
        return em.createQuery(jpql, ReferenciaMinVo.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("tipo", ReferenciaTipo.FOLHA_MENSAL)
                .setParameter("situacaoReferencia", SituacaoReferencia.NORMAL)
                .getResultList();
    }

    /**
     * Throws only when the month is closed and the caller did not allow closed references.
     * Otherwise it returns getReferenciaMensalMin's value, which may be the unsaved fallback.
     */
    @Override
    public ReferenciaMinVo getReferenciaIfNotEncerrada(String entidade, String mes, String ano, boolean permitirRefEncerrada) throws ReferenciaEncerradaException {
        // Arguments go to isReferenciaEncerrada in ano, mes order even though this method receives
        // mes before ano. The closed-state query runs before permitirRefEncerrada is tested, even
        // when closed references are allowed.
        if (isReferenciaEncerrada(entidade, ano, mes, ReferenciaTipo.FOLHA_MENSAL) && !permitirRefEncerrada) {
            throw new ReferenciaEncerradaException();
        }
        return getReferenciaMensalMin(entidade, ano, mes);
    }
}
