/*
 * Loads a Unidade by its Integer primary key with em.find, without a transaction, returning null
 * when no row has that key.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.Unidade;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class UnidadeService {
    
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public Unidade findBy(Integer codigo) {
        return em.find(Unidade.class, codigo);
    }
    
}
