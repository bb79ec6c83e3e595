/*
 * Finds CategoriaFuncional records, either by composite key or from free text typed by the user,
 * without a container transaction. The key lookup turns a missing record into a BusinessException
 * whose message refers to calculating available absences. The text lookup searches by exact code
 * for numeric input and by a case-insensitive name fragment otherwise.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CategoriaFuncionalService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncionalPK;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class CategoriaFuncionalServiceImpl implements CategoriaFuncionalService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@EJB
	private AutoCompleteService autoCompleteService;

	@Override
	public CategoriaFuncional findBy(CategoriaFuncionalPK categoriaFuncionalPK) throws BusinessException {
		// A missing category is an error here rather than a null result, so callers can rely on a
		// non-null return.
		CategoriaFuncional categoriaFuncional = em.find(CategoriaFuncional.class, categoriaFuncionalPK);
		if (categoriaFuncional == null) {
			throw new BusinessException(
					"Não foi possivel encontrar a categoria funcional do trabalhador, impossivel calcular a quantidade faltas disponiveis");
		}
		return categoriaFuncional;
	}

	@Override
	public List<CategoriaFuncional> findBy(String codigoOuNome) {
		// Limits the text search to ten matches.
		final int MAXIMO_RESULTADOS = 10;
		StringBuilder jpql = new StringBuilder(" SELECT cf ");
		jpql.append(" FROM CategoriaFuncional cf ");
		TypedQuery<CategoriaFuncional> typedQuery;
		// Text made only of digits is treated as a code and compared exactly against the key's
		// codigo.
		if (StringUtils.isNumeric(codigoOuNome)) {
			jpql.append(" WHERE cf.categoriaFuncionalPK.codigo = :codigo");
			typedQuery = em.createQuery(jpql.toString(), CategoriaFuncional.class);
			// parseInt fails on digit strings too large for an int, such as "99999999999", and
			// that case returns an empty list instead of running the query.
			try {
				typedQuery.setParameter("codigo", Integer.parseInt(codigoOuNome));
			} catch (NumberFormatException e) {
				return new ArrayList<CategoriaFuncional>();
			}
		} else {
			jpql.append(" WHERE UPPER(cf.nome) like :nome");
			typedQuery = em.createQuery(jpql.toString(), CategoriaFuncional.class);
			// The name is uppercased and wrapped in wildcards, so "ana" becomes %ANA% and matches
			// anywhere in the uppercased name.
			typedQuery.setParameter("nome", "%".concat(codigoOuNome.toUpperCase()).concat("%"));
		}
		typedQuery.setMaxResults(MAXIMO_RESULTADOS);
		return typedQuery.getResultList();
	}

}
