/*
 * Stateless EJB that loads one Cargo by its composite CargoPK, outside any container transaction,
 * through the sipwebPU persistence context.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CargoService;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoPK;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class CargoServiceImpl implements CargoService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;
	
	@Override
	public Cargo findBy(CargoPK pk) {
		// Returns null when no Cargo matches the key.
		return em.find(Cargo.class, pk);
	}
}
