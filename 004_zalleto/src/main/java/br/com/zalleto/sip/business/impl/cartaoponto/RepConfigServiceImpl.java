/*
 * Reads a single RepConfig row by primary key through the sipwebPU persistence unit, outside any
 * transaction.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.persistence.entity.RepConfig;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class RepConfigServiceImpl {
	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	/**
	 * Returns null when no row has this id, as EntityManager.find does.
	 */
	public RepConfig findBy(Integer id) {
		return em.find(RepConfig.class, id);
	}

}
