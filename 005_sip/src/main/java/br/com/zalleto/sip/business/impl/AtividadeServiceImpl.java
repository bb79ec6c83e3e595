/*
 * Stateless EJB that loads one Atividade by its composite key through the sipwebPU persistence
 * context, running outside any container transaction because the class is marked NOT_SUPPORTED.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AtividadeService;
import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.AtividadePK;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class AtividadeServiceImpl implements AtividadeService {

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;
	
	@Override	
	public Atividade findBy(AtividadePK pk) {
		// Returns null when no row matches the key, as EntityManager.find does, so callers must
		// handle a missing Atividade themselves.
		return em.find(Atividade.class, pk);
	}

}
