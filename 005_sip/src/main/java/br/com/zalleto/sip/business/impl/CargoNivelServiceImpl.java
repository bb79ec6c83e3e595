/*
 * Stateless EJB that finds a CargoNivel by its integer code, without a container transaction;
 * EntityManager.find returns null when the code has no row.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CargoNivelService;
import br.com.zalleto.sip.persistence.entity.CargoNivel;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class CargoNivelServiceImpl implements CargoNivelService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;
	
	@Override
	public CargoNivel findBy(Integer codigo) {
		return em.find(CargoNivel.class, codigo);
	}
}
