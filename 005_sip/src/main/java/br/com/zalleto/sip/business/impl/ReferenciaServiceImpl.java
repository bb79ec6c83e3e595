/*
 * Looks up an entidade's pay references in the Referencia table, by month and year, by a date
 * inside the frequency window, or by year. Most methods project rows into ReferenciaMinVo through
 * JPQL constructor expressions. Single-row lookups cap the query at one row and turn
 * NoResultException into null or false, except findFirstNormalAberta, which lets it propagate.
 * When a month has no stored row, getReferenciaMensalMin builds an unsaved value from the calendar
 * month and EntidadeService's frequency period. isReferenciaEncerrada, getReferenciaMensalMin and
 * findCodigoBy sort rows the same way, so for one month they all read the same row.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.EntidadeService;
import br.com.zalleto.sip.business.api.ReferenciaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.SituacaoReferencia;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import org.joda.time.Interval;

/**
 * NOT_SUPPORTED suspends any caller transaction while these methods run; every method here only
 * queries.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class ReferenciaServiceImpl implements ReferenciaService {

	/**
	 * Used only by getReferenciaMensalMin, to work out the frequency period when the month has no
	 * stored referencia.
	 */
	@EJB
	private EntidadeService entidadeService;

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	/**
	 * Returns the first matching Referencia entity, or null when none matches. setMaxResults(1)
	 * makes getSingleResult return one row even when several match, rather than throwing. Here
	 * r.tipo is compared with the caller's code string, not with the enum.
	 */
	@Override
	public Referencia findBy(String entidadeCodigo, String mes, String ano, String referenciaTipoCodigo) {
		try {
			// JPQL
			return em.createQuery("SELECT r FROM Referencia r "
					+ "WHERE r.entidade.codigo = :entidadeCodigo "
					+ "AND r.tipo = :referenciaTipo "
					+ "AND r.mes.mesPK.ano = :ano "
					+ "AND r.mes.mesPK.mes = :mes",

					Referencia.class)
					.setParameter("entidadeCodigo", entidadeCodigo)
					.setParameter("referenciaTipo", referenciaTipoCodigo)
					.setParameter("mes", mes)
					.setParameter("ano", ano)
					.setMaxResults(1)
					.getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	}

	/**
	 * Same filter as the single-row findBy, but returns every match. getResultList yields an empty
	 * list when nothing matches.
	 */
	@Override
	public List<Referencia> findListBy(String entidadeCodigo, String mes, String ano, String referenciaTipoCodigo) {
		try {
			// JPQL
			return em.createQuery("SELECT r FROM Referencia r "
					+ "WHERE r.entidade.codigo = :entidadeCodigo "
					+ "AND r.tipo = :referenciaTipo "
					+ "AND r.mes.mesPK.ano = :ano "
					+ "AND r.mes.mesPK.mes = :mes",

					Referencia.class)
					.setParameter("entidadeCodigo", entidadeCodigo)
					.setParameter("referenciaTipo", referenciaTipoCodigo)
					.setParameter("mes", mes)
					.setParameter("ano", ano)
					.getResultList();
		} catch (NoResultException e) {
			return null;
		}
	}

	/**
	 * Finds the FOLHA_MENSAL referencia whose frequency window holds data. The window end is
	 * ultimoDiaFreq plus prazoDiasAposFrequencia, and coalesce treats a null prazo as 0. Closed
	 * rows are kept only when permitirReferenciaEcerrada is true. If two months match, a positive
	 * prazo sorts ascending, so the earlier month wins. A null or zero prazo sorts descending, so
	 * the latest month wins.
	 */
	@Override
	public ReferenciaMinVo findBy(String entidadeCodigo, Date data, Boolean permitirReferenciaEcerrada, Short prazoDiasAposFrequencia) {
		try {
			String jpql = new StringBuilder()
					.append("SELECT NEW ").append(ReferenciaMinVo.class.getName()).append("(")
					.append("\tr.codigo, ")
					.append("\tr.entidadeCodigo, ")
					.append("\tr.ano, ")
					.append("\tr.mesCodigo, ")
					.append("\tr.tipoReferencia, ")
					.append("\tr.dataPagamento, ")
					.append("\tr.primeiroDia, ")
					.append("\tr.ultimoDia, ")
					.append("\tr.primeiroDiaFreq, ")
					.append("\tr.ultimoDiaFreq, ")
					.append("   r.encerrado ")
					.append(")")
					.append("FROM Referencia r ")
					.append("WHERE r.entidadeCodigo = :entidadeCodigo ")
					.append("AND ((r.encerrado = false) or (:permitirReferenciaEncerrada = true)) ")
					.append("AND r.tipo = :referenciaTipo ")
					.append("AND :data BETWEEN r.primeiroDiaFreq ")
					.append("AND (r.ultimoDiaFreq + coalesce(:prazoDiasAposFrequencia, 0)) ")
					.append("ORDER BY r.mes.mesPK.ano, r.mes.mesPK.mes ")
					.append(prazoDiasAposFrequencia != null && prazoDiasAposFrequencia > 0 ? "ASC" : "DESC")
					.toString();

			// The tipo is always the FOLHA_MENSAL code; callers cannot choose another.
			return em.createQuery(jpql, ReferenciaMinVo.class)
					.setParameter("entidadeCodigo", entidadeCodigo)
					.setParameter("referenciaTipo", ReferenciaTipo.FOLHA_MENSAL.getCodigo())
					.setParameter("data", data)
					.setParameter("permitirReferenciaEncerrada", permitirReferenciaEcerrada)
					.setParameter("prazoDiasAposFrequencia", prazoDiasAposFrequencia)
					.setMaxResults(1)
					.getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	}

	/**
	 * Lists every FOLHA_MENSAL referencia of the year, ordered by month code; an empty list when
	 * there are none.
	 */
	@Override
	public List<ReferenciaMinVo> findBy(String entidadeCodigo, String ano) {
		try {
			String jpql = new StringBuilder()
					.append("SELECT NEW ").append(ReferenciaMinVo.class.getName()).append("(")
					.append("\tr.codigo, ")
					.append("\tr.entidadeCodigo, ")
					.append("\tr.ano, ")
					.append("\tr.mesCodigo, ")
					.append("\tr.tipoReferencia, ")
					.append("\tr.dataPagamento, ")
					.append("\tr.primeiroDia, ")
					.append("\tr.ultimoDia, ")
					.append("\tr.primeiroDiaFreq, ")
					.append("\tr.ultimoDiaFreq, ")
					.append("   r.encerrado ")
					.append(")")
					.append("FROM Referencia r ")
					.append("WHERE r.entidadeCodigo = :entidadeCodigo ")
					.append("AND r.tipo = :referenciaTipo ")
					.append("AND r.mes.mesPK.ano = :ano ")
					.append("ORDER BY r.mes.mesPK.mes")
					.toString();

			return em.createQuery(jpql, ReferenciaMinVo.class)
					.setParameter("entidadeCodigo", entidadeCodigo)
					.setParameter("referenciaTipo", ReferenciaTipo.FOLHA_MENSAL.getCodigo())
					.setParameter("ano", ano)
					.getResultList();
		} catch (NoResultException e) {
			return null;
		}
	}

	/**
	 * With the flag true, also returns months '11' and '12' of the year before, ordered by year
	 * then month. For ano N, cast(:ano as integer) - 1 yields N-1. The flag is unboxed when the
	 * query is built, so it must not be null.
	 */
	@Override
	public List<ReferenciaMinVo> findBy(String entidadeCodigo, String ano, Boolean exibirUltimasReferenciasAnoAnterior) {
		try {
			String jpql = new StringBuilder()
					.append("SELECT NEW ").append(ReferenciaMinVo.class.getName()).append("(")
					.append("\tr.codigo, ")
					.append("\tr.entidadeCodigo, ")
					.append("\tr.ano, ")
					.append("\tr.mesCodigo, ")
					.append("\tr.tipoReferencia, ")
					.append("\tr.dataPagamento, ")
					.append("\tr.primeiroDia, ")
					.append("\tr.ultimoDia, ")
					.append("\tr.primeiroDiaFreq, ")
					.append("\tr.ultimoDiaFreq, ")
					.append("   r.encerrado ")
					.append(")")
					.append("FROM Referencia r ")
					.append("WHERE r.entidadeCodigo = :entidadeCodigo ")
					.append("AND r.tipo = :referenciaTipo ")
					.append("AND (")
					.append("(r.mes.mesPK.ano = :ano) ")
					// optionally includes November and December of the previous year
					.append((exibirUltimasReferenciasAnoAnterior) ?
							"OR ((r.mes.mesPK.ano = (cast(:ano as integer) - 1)) and (r.mes.mesPK.mes >= '11'))" :
							"")
					.append(")")
					.append("ORDER BY r.mes.mesPK.ano, r.mes.mesPK.mes")
					.toString();

			return em.createQuery(jpql, ReferenciaMinVo.class)
					.setParameter("entidadeCodigo", entidadeCodigo)
					.setParameter("referenciaTipo", ReferenciaTipo.FOLHA_MENSAL.getCodigo())
					.setParameter("ano", ano)
					.getResultList();
		} catch (NoResultException e) {
			return null;
		}
	}

	/**
	 * Returns the open NORMAL referencia of the given tipo with the earliest primeiroDia. With no
	 * try block, NoResultException reaches the caller when none exists.
	 */
	@Override
	public ReferenciaMinVo findFirstNormalAberta(String entidadeCodigo, ReferenciaTipo tipo) {
		String jpql = new StringBuilder()
				.append("SELECT NEW ").append(ReferenciaMinVo.class.getName()).append("(")
				.append("\tr.codigo, ")
				.append("\tr.entidadeCodigo, ")
				.append("\tr.ano, ")
				.append("\tr.mesCodigo, ")
				.append("\tr.tipoReferencia, ")
				.append("\tr.dataPagamento, ")
				.append("\tr.primeiroDia, ")
				.append("\tr.ultimoDia, ")
				.append("\tr.primeiroDiaFreq, ")
				.append("\tr.ultimoDiaFreq, ")
				.append("   r.encerrado ")
				.append(") ")
				.append("FROM Referencia r ")
				.append("WHERE r.entidadeCodigo = :entidadeCodigo ")
				.append("AND r.tipoReferencia = :tipo ")
				.append("AND r.situacao = :situacaoReferencia ")
				.append("and r.encerrado = ").append(false).append(" ")
				.append("ORDER BY r.primeiroDia ASC ")
				.toString();

		return em.createQuery(jpql, ReferenciaMinVo.class)
				.setParameter("entidadeCodigo", entidadeCodigo)
				.setParameter("tipo", tipo)
				.setParameter("situacaoReferencia", SituacaoReferencia.NORMAL)
				.setMaxResults(1)
				.getSingleResult();
	}

	/**
	 * Throws BusinessException when the month's FOLHA_MENSAL referencia is closed. Otherwise it
	 * returns that referencia, or the built fallback from getReferenciaMensalMin when none is
	 * stored.
	 */
	@Override
	public ReferenciaMinVo getReferenciaIfNotEncerrada(String entidade, String mes, String ano) throws BusinessException {
		if (isReferenciaEncerrada(entidade, ano, mes, ReferenciaTipo.FOLHA_MENSAL)) {
			throw new BusinessException("Referencia Encerrada.");
		} else {
			return getReferenciaMensalMin(entidade, ano, mes);
		}
	}

	@Override
	public boolean isReferenciaEncerrada(String entidadeCodigo, String ano, String mes, ReferenciaTipo tipo) {
		// Returns false when no row exists, so a month with no referencia counts as open. Of
		// several rows, the one getReferenciaMensalMin picks by the same ordering is read.
		String jpql = "SELECT r.encerrado "
				+ "FROM Referencia r "
				+ "WHERE r.entidadeCodigo = :entidadeCodigo "
				+ "AND r.ano = :ano "
				+ "AND r.mesCodigo = :mes "
				+ "AND r.tipoReferencia = :referenciaTipo "
				+ "ORDER BY r.situacao, r.dataPagamento DESC ";
		try {
			return em.createQuery(jpql, Boolean.class)
					.setParameter("entidadeCodigo", entidadeCodigo)
					.setParameter("ano", ano)
					.setParameter("mes", mes)
					.setParameter("referenciaTipo", ReferenciaTipo.FOLHA_MENSAL)
					.setFirstResult(0)
					.setMaxResults(1)
					.getSingleResult();
		} catch (NoResultException nre) {
			return false;
		}
	}

	/**
	 * When a month has several rows, the ordering picks the one with the lowest situacao, then the
	 * latest dataPagamento. Any exception, not only an empty result, leads to the built fallback.
	 */
	@Override
	public ReferenciaMinVo getReferenciaMensalMin(String entidadeCodigo, String ano, String mes) {
		String jpql = new StringBuilder()
				.append("SELECT NEW ").append(ReferenciaMinVo.class.getName()).append("(")
				.append("\tr.codigo, ")
				.append("\tr.entidadeCodigo, ")
				.append("\tr.ano, ")
				.append("\tr.mesCodigo, ")
				.append("\tr.tipoReferencia, ")
				.append("\tr.dataPagamento, ")
				.append("\tr.primeiroDia, ")
				.append("\tr.ultimoDia, ")
				.append("\tr.primeiroDiaFreq, ")
				.append("\tr.ultimoDiaFreq, ")
				.append("   r.encerrado ")
				.append(") ")
				.append("FROM Referencia r ")
				.append("WHERE r.entidadeCodigo = :entidadeCodigo ")
				.append("AND r.ano = :ano ")
				.append("AND r.mesCodigo = :mes ")
				.append("AND r.tipoReferencia = :referenciaTipo ")
				.append("ORDER BY r.situacao, r.dataPagamento DESC ")
				.toString();

		try {
			return em.createQuery(jpql, ReferenciaMinVo.class)
					.setParameter("entidadeCodigo", entidadeCodigo)
					.setParameter("ano", ano)
					.setParameter("mes", mes)
					.setParameter("referenciaTipo", ReferenciaTipo.FOLHA_MENSAL)
					.setFirstResult(0)
					.setMaxResults(1)
					.getSingleResult();
		} catch (Exception e) {
			// no stored referencia: builds an unsaved one from the month and the entity's frequency period
			Interval periodoReferencia = SIPUtil.getPrimeiroUltimoDiaFromMesAno(ano, mes);
			// The frequency period is asked for using the first day of the calendar month.
			Interval periodoFrequencia = entidadeService.getPeriodoFrequencia(entidadeCodigo, periodoReferencia.getStart().toLocalDate());
			// The fallback has codigo 0, the current time as dataPagamento, the calendar month as
			// primeiroDia and ultimoDia, and encerrado false.
			return new ReferenciaMinVo(0, entidadeCodigo, ano, mes, ReferenciaTipo.FOLHA_MENSAL, new Date(),
					periodoReferencia.getStart().toDate(), periodoReferencia.getEnd().toDate(),
					periodoFrequencia.getStart().toDate(), periodoFrequencia.getEnd().toDate(), Boolean.FALSE);
		}
	}

	/**
	 * Returns the codigo of the row that the shared situacao and dataPagamento ordering puts first
	 * for the given tipo, or null when none exists.
	 */
	@Override
	public Integer findCodigoBy(String entidadeCodigo, String ano, String mes, ReferenciaTipo tipo) {
		String jpql = "SELECT r.codigo "
				+ "FROM Referencia r "
				+ "WHERE r.entidadeCodigo = :entidadeCodigo "
				+ "AND r.ano = :ano "
				+ "AND r.mesCodigo = :mes "
				+ "AND r.tipoReferencia = :referenciaTipo "
				+ "ORDER BY r.situacao, r.dataPagamento DESC ";

		try {
			return em.createQuery(jpql, Integer.class)
					.setParameter("entidadeCodigo", entidadeCodigo)
					.setParameter("ano", ano)
					.setParameter("mes", mes)
					.setParameter("referenciaTipo", tipo)
					.setFirstResult(0)
					.setMaxResults(1)
					.getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	}

	/**
	 * Lists the open FOLHA_MENSAL referencias of ano whose month code is at or after mes. Codes
	 * are compared as text, so mes '09' matches '09' through '12'. Results are ordered by
	 * situacao, then dataPagamento ascending. Any exception returns null.
	 */
	@Override
	public List<ReferenciaMinVo> findNextsReferenciaMensalBy(String entidadeCodigo, String ano, String mes) {
		String jpql = new StringBuilder()
				.append("SELECT NEW ").append(ReferenciaMinVo.class.getName()).append("(")
				.append("\tr.codigo, ")
				.append("\tr.entidadeCodigo, ")
				.append("\tr.ano, ")
				.append("\tr.mesCodigo, ")
				.append("\tr.tipoReferencia, ")
				.append("\tr.dataPagamento, ")
				.append("\tr.primeiroDia, ")
				.append("\tr.ultimoDia, ")
				.append("\tr.primeiroDiaFreq, ")
				.append("\tr.ultimoDiaFreq, ")
				.append("   r.encerrado ")
				.append(") ")
				.append("FROM Referencia r ")
				.append("WHERE r.entidadeCodigo = :entidadeCodigo ")
				.append("AND r.ano = :ano ")
				.append("AND r.mesCodigo >= :mes ")
				.append("AND r.tipoReferencia = :referenciaTipo ")
				.append("AND r.encerrado = false ")
				.append("ORDER BY r.situacao, r.dataPagamento ")
				.toString();

		try {
			return em.createQuery(jpql, ReferenciaMinVo.class)
					.setParameter("entidadeCodigo", entidadeCodigo)
					.setParameter("ano", ano)
					.setParameter("mes", mes)
					.setParameter("referenciaTipo", ReferenciaTipo.FOLHA_MENSAL)
					.getResultList();
		} catch (Exception e) {
			return null;
		}
	}

}
