/*
 * Builds JPQL queries at run time for autocomplete lookups on any entity class, returning at most
 * ten matches ordered by nome. Each overload decides from the typed text whether to search by
 * codigo or by name. The digit-only text goes to codigo and anything else goes to nome. A blank
 * value adds no filter and so returns the first ten rows. Overloads taking entidadeId also
 * restrict by the entidade part of the entity's embedded key. Every method runs without a
 * container transaction.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Stateless
public class AutoCompleteServiceImpl implements AutoCompleteService {

	/**
	 * Row limit shared by every overload. Each query caps its result list with setMaxResults
	 * before executing.
	 */
	private int MAX_RESULT = 10;

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	/* (non-Javadoc)
	 * @see br.com.zalleto.sip.business.api.AutoCompleteService#getForAutocomplete(java.lang.Class, java.lang.String, int)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public <T> List<T> getForAutocomplete(Class<T> resultClass, String valor, int codigoLength) {

		// The fixed WHERE 1=1 lets every later filter start with AND, whether or not a filter is
		// added.
		StringBuilder sql = new StringBuilder();

		sql.append("SELECT p FROM ");
		sql.append(resultClass.getCanonicalName());
		sql.append(" p WHERE 1=1 ");

		// Digits no longer than codigoLength search inside codigo, otherwise the text is a name
		// prefix; with codigoLength 6, "123" matches codigo containing 123, while "1234567"
		// becomes a name search.
		if (NumberUtils.isDigits(valor) && valor.length() <= codigoLength) {
			sql.append("AND p.codigo LIKE '%'||:valor||'%' ");
		} else if (StringUtils.isNotBlank(valor)) {
			sql.append("AND UPPER(p.nome) LIKE UPPER(:valor)||'%' ");
		}
		sql.append("ORDER BY p.nome");

		TypedQuery<T> query = em.createQuery(sql.toString(), resultClass);

		// Both branches reference :valor only when valor is non-blank, so binding under the same
		// test keeps the parameter and the query in step.
		if (StringUtils.isNotBlank(valor)) {
			query.setParameter("valor", valor);
		}

		query.setMaxResults(MAX_RESULT);

		return query.getResultList();
	}

	/* (non-Javadoc)
	 * @see br.com.zalleto.sip.business.api.AutoCompleteService#getForAutocomplete(java.lang.Class, java.lang.String)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public <T> List<T> getForAutocomplete(Class<T> resultClass, String valor) {

		Object valorParametro = null;

		StringBuilder sql = new StringBuilder();

		sql.append("SELECT p FROM ");
		sql.append(resultClass.getCanonicalName());
		sql.append(" p WHERE 1=1 ");

		// toInt returns -1 for digit strings too large for an int, so "99999999999" falls through
		// to a name search and Integer.parseInt below only sees values that fit.
		if (NumberUtils.isDigits(valor) && NumberUtils.toInt(valor, -1) >= 0) {
			sql.append("AND p.codigo = :valor ");
			valorParametro = Integer.parseInt(valor);
		} else if (StringUtils.isNotBlank(valor)) {
			sql.append("AND UPPER(p.nome) LIKE UPPER(:valor)||'%' ");
			valorParametro = valor;
		}
		sql.append("ORDER BY p.nome");

		TypedQuery<T> query = em.createQuery(sql.toString(), resultClass);

		// valorParametro stays null only for blank input, the one case where the query has no
		// :valor placeholder.
		if (valorParametro != null) {
			query.setParameter("valor", valorParametro);
		}

		query.setMaxResults(MAX_RESULT);

		return query.getResultList();
	}

	/* (non-Javadoc)
	 * @see br.com.zalleto.sip.business.api.AutoCompleteService#getForAutocomplete(java.lang.Class, java.lang.String, java.lang.String, int)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public <T> List<T> getForAutocomplete(Class<T> resultClass, String entidadeId, String valor, int codigoLength) {

		// These overloads use the simple class name as the JPQL entity name, and derive the key
		// path from it, so Divisao yields p.divisaoPK.codigo and p.divisaoPK.entidade.
		StringBuilder sb = new StringBuilder();

		sb.append("SELECT p FROM ");
		sb.append(resultClass.getSimpleName());
		sb.append(" p WHERE 1=1 ");

		// Here codigo is matched as a prefix rather than anywhere inside, and the name match
		// lowercases both sides.
		if (NumberUtils.isDigits(valor) && valor.length() <= codigoLength) {
			sb.append("AND p.");
			sb.append(StringUtils.uncapitalize(resultClass.getSimpleName()));
			sb.append("PK.codigo LIKE :valor||'%' ");
		} else if (StringUtils.isNotBlank(valor)) {
			sb.append("AND LOWER(p.nome) LIKE LOWER(:valor||'%') ");
		}

		// The entidade filter is appended independently of the valor filter, so a blank valor with
		// an entidadeId lists that entidade's first ten rows.
		if (StringUtils.isNotBlank(entidadeId)) {
			sb.append("AND p.");
			sb.append(StringUtils.uncapitalize(resultClass.getSimpleName()));
			sb.append("PK.entidade = :entidadeId ");
		}

		sb.append("ORDER BY p.nome");

		TypedQuery<T> query = em.createQuery(sb.toString(), resultClass);

		if (StringUtils.isNotBlank(valor)) {
			query.setParameter("valor", valor);
		}

		if (StringUtils.isNotBlank(entidadeId)) {
			query.setParameter("entidadeId", entidadeId);
		}

		query.setMaxResults(MAX_RESULT);

		return query.getResultList();

	}

	/* (non-Javadoc)
	 * @see br.com.zalleto.sip.business.api.AutoCompleteService#getForAutocomplete(java.lang.Class, java.lang.String, java.lang.String)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public <T> List<T> getForAutocomplete(Class<T> resultClass, String entidadeId, String valor) {

		Object valorParametro = null;

		StringBuilder sb = new StringBuilder();

		sb.append("SELECT p FROM ");
		sb.append(resultClass.getSimpleName());
		sb.append(" p WHERE 1=1 ");

		// An exact, int-typed codigo comparison, guarded by toInt the same way as the two-argument
		// overload.
		if (NumberUtils.isDigits(valor) && NumberUtils.toInt(valor, -1) >= 0) {
			sb.append("AND p.");
			sb.append(StringUtils.uncapitalize(resultClass.getSimpleName()));
			sb.append("PK.codigo = :valor ");
			valorParametro = Integer.parseInt(valor);
		} else if (StringUtils.isNotBlank(valor)) {
			sb.append("AND LOWER(p.nome) LIKE LOWER(:valor||'%') ");
			valorParametro = valor;
		}

		if (StringUtils.isNotBlank(entidadeId)) {
			sb.append("AND p.");
			sb.append(StringUtils.uncapitalize(resultClass.getSimpleName()));
			sb.append("PK.entidade = :entidadeId ");
		}

		sb.append("ORDER BY p.nome");

		TypedQuery<T> query = em.createQuery(sb.toString(), resultClass);

		if (valorParametro != null) {
			query.setParameter("valor", valorParametro);
		}

		if (StringUtils.isNotBlank(entidadeId)) {
			query.setParameter("entidadeId", entidadeId);
		}

		query.setMaxResults(MAX_RESULT);

		return query.getResultList();

	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public <T> List<T> getForAutocomplete(Class<T> resultClass, String valor, boolean codigoContainsText,
			int codigoLength) {

		StringBuilder sql = new StringBuilder();

		sql.append("SELECT p FROM ");
		sql.append(resultClass.getCanonicalName());
		sql.append(" p WHERE 1=1 ");
		// When codigoContainsText is true, non-digit text may also match codigo,
		// case-insensitively; the opening double parenthesis is closed by the name clause below.
		if ((NumberUtils.isDigits(valor) || codigoContainsText) && StringUtils.isNotBlank(valor)
				&& valor.length() <= codigoLength) {
			if (codigoContainsText) {
				sql.append("AND ((UPPER(p.codigo) LIKE '%'||UPPER(:valor)||'%') ");
			} else {
				sql.append("AND ((p.codigo LIKE '%'||:valor||'%') ");
			}
		}
		if (StringUtils.isNotBlank(valor)) {
			// The built text is scanned for p.codigo to decide whether the name test joins the
			// codigo test with OR or opens its own group; for "ab" with codigoLength 5 and text
			// allowed this gives AND ((codigo LIKE) OR (nome LIKE) ).
			if (sql.toString().contains("p.codigo")) {
				sql.append("OR ");
			} else {
				sql.append("AND (");
			}
			sql.append("(UPPER(p.nome) LIKE '%'||UPPER(:valor)||'%') ");
			sql.append(") ");
		}
		sql.append("ORDER BY p.nome");

		TypedQuery<T> query = em.createQuery(sql.toString(), resultClass);

		if (StringUtils.isNotBlank(valor)) {
			query.setParameter("valor", valor);
		}

		query.setMaxResults(MAX_RESULT);

		return query.getResultList();
	}

}
