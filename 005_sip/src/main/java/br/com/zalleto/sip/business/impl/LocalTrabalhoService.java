/*
 * Loads a single LocalTrabalho by its composite key through EntityManager.find, outside any
 * container transaction. The result is null when no row has that key.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.LocalTrabalhoPK;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class LocalTrabalhoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public LocalTrabalho findBy(LocalTrabalhoPK pk) {
        return em.find(LocalTrabalho.class, pk);
    }

}
