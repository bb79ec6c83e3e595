/*
 * Builds and runs JPQL lookups over any entity class, using the class's simple name as the entity
 * name. Each query starts with WHERE (1=1), so every filter can be appended as AND (...). Filters
 * come from the params map, then the entidade field SearchHelper resolves for the type, then its
 * codigo and nome fields. Placeholders are bound after the text is built, under the same
 * conditions that added them, so each placeholder present is bound. getByCodigoOrNome returns up
 * to 10 rows, getByCodigo one or null.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.SearchSession;
import br.com.zalleto.sip.business.util.other.SearchHelper;
import br.com.zalleto.sip.persistence.util.JPAUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.lang3.StringUtils;

@Stateless
public class SearchSessionImpl implements SearchSession {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public <T> List<T> getByCodigoOrNome(Class<T> returnType, Map<String, Object> params, String entidadeCodigo, String valor) {
		StringBuilder sb = new StringBuilder();
		// The entity must be mapped under its simple class name, since that name is put directly
		// into FROM.
		sb.append("SELECT x FROM ").append(returnType.getSimpleName()).append(" x WHERE (1=1) ");
		if (params != null) {
			for (String key : params.keySet()) {
				sb.append("AND (x.").append(key);
				// A List value becomes IN (:key); any other value becomes equality.
				if (params.get(key) instanceof List) {
					sb.append(" IN (:");
				} else {
					sb.append(" = (:");
				}
				sb.append(key).append(")) ");
			}
		}
		// SearchHelper yields the field path for the requested search on returnType; a blank
		// result means the type has no such field, so the filter is skipped.
		String searchEntidade = new SearchHelper(entidadeCodigo, SearchHelper.SearchType.ENTIDADE).getSearch(returnType);
		if (StringUtils.isNotBlank(searchEntidade)) {
            sb.append("AND (x.").append(searchEntidade).append(" = :");
			sb.append("entidadeCodigo").append(") ");
		}
		String searchCodigo = null;
		String searchNome = null;
		if (StringUtils.isNotBlank(valor)) {
			sb.append("AND (");
			searchCodigo = new SearchHelper(valor, SearchHelper.SearchType.CODIGO).getSearch(returnType);
			if (StringUtils.isNotBlank(searchCodigo)) {
                sb.append("x.").append(searchCodigo).append(" = :");
				sb.append("codigo").append(" ");
			}
			searchNome = new SearchHelper(valor, SearchHelper.SearchType.NOME).getSearch(returnType);
			if (StringUtils.isNotBlank(searchNome)) {
				// OR is written only when a codigo clause comes before the nome clause.
				sb.append(StringUtils.isNotBlank(searchCodigo) ? "OR " : "");
                sb.append("LOWER(x.").append(searchNome).append(") LIKE :");
				sb.append("nome").append(" ");
			}
			// If neither field resolves, 1=1 keeps the opened parenthesis from being empty.
			if (StringUtils.isBlank(searchCodigo) && StringUtils.isBlank(searchNome)) {
				sb.append("1=1");
			}
			sb.append(") ");
			if(StringUtils.isNotBlank(searchNome)){
                sb.append("ORDER BY x.").append(searchNome);
			}
		}

		TypedQuery<T> query = em.createQuery(sb.toString(), returnType);
		query.setMaxResults(10);
		setParams(query, params);
		if (StringUtils.isNotBlank(searchEntidade)) {
			query.setParameter("entidadeCodigo", entidadeCodigo);
		}
		if (StringUtils.isNotBlank(searchCodigo)) {
			// The declared type of the codigo placeholder is read from the parsed query, and valor
			// is converted to it with ConvertUtils. For example, "12" becomes the Integer 12 for
			// an Integer field.
			Class<?> parameterType = query.getParameter("codigo").getParameterType();
			query.setParameter("codigo", ConvertUtils.convert(valor, parameterType));
		}
		if (StringUtils.isNotBlank(searchNome)) {
			// nome is matched with LOWER(field) LIKE, the pattern JPAUtil builds in lower case from valor.
			query.setParameter("nome", JPAUtil.parseLikeContains(valor));
		}
		return query.getResultList();
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public <T> T getByCodigo(Class<T> returnType, Map<String, Object> params, 
			String entidadeCodigo, String codigo) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT x FROM ").append(returnType.getSimpleName()).append(" x WHERE (1=1) ");
		if (params != null) {
			for (String key : params.keySet()) {
				sb.append("AND (x.").append(key);
				if (params.get(key) instanceof List) {
					sb.append(" IN (:");
				} else {
					sb.append(" = (:");
				}
				sb.append(key).append(")) ");
			}
		}
		String searchEntidade = new SearchHelper(entidadeCodigo, SearchHelper.SearchType.ENTIDADE).getSearch(returnType);
		if (StringUtils.isNotBlank(searchEntidade)) {
            sb.append("AND (x.").append(searchEntidade).append(" = :");
			sb.append("entidadeCodigo").append(") ");
		}
		String searchCodigo = null;

		if (StringUtils.isNotBlank(codigo)) {
			searchCodigo = new SearchHelper(codigo, SearchHelper.SearchType.CODIGO).getSearch(returnType);
			if (StringUtils.isNotBlank(searchCodigo)) {
                sb.append("AND (x.").append(searchCodigo).append(" = :");
				sb.append("codigo").append(") ");
			}
		}
		TypedQuery<T> query = em.createQuery(sb.toString(), returnType);
		query.setMaxResults(10);
		setParams(query, params);
		if (StringUtils.isNotBlank(searchEntidade)) {
			query.setParameter("entidadeCodigo", entidadeCodigo);
		}
		if (StringUtils.isNotBlank(searchCodigo)) {
			Class<?> parameterType = query.getParameter("codigo").getParameterType();
			query.setParameter("codigo", ConvertUtils.convert(codigo, parameterType));
		}
		// Only the first row is fetched, so getSingleResult returns it even when several rows
		// match; an empty result gives null.
		query.setMaxResults(1);
		try {
			return query.getSingleResult();
		} catch (NoResultException nre) {
			return null;
		}
	}

	/**
	 * Binds each params entry to the placeholder of the same name, which both query builders added
	 * for every key.
	 */
	private static void setParams(TypedQuery<?> query, Map<String, Object> params) {
		if (params != null) {
			for (String key : params.keySet()) {
				// ArrayList elements are converted to the parameter's declared type, since raw
				// strings may not match the field type.
				if (params.get(key) instanceof ArrayList) {
					Class<?> parameterType = query.getParameter(key).getParameterType();
					query.setParameter(key, 
							convertList((List<?>) params.get(key), parameterType));
				} else {
					// Values that are not an ArrayList, including other List types, are bound
					// unchanged.
					query.setParameter(key, params.get(key));
				}
			}
		}
	}

	/**
	 * Returns a new list holding each element converted to type with ConvertUtils, in the original
	 * order.
	 */
	private static List<Object> convertList(List<?> values, Class<?> type) {
		List<Object> converted = new ArrayList<Object>();
		for (Object value : values) {
			converted.add(ConvertUtils.convert(value, type));
		}
		return converted;
	}

}
