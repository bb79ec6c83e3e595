/*
 * Reads one Salario by its composite SalarioPK with EntityManager.find, outside any transaction;
 * find returns null when no row has that key.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.SalarioPK;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class SalarioService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	public Salario findBy(SalarioPK pk) {
		return em.find(Salario.class, pk);
	}

}
