/*
 * Stateless EJB that looks up one Subdivisao by its composite key through the sipwebPU persistence
 * context.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.SubdivisaoPK;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class SubdivisaoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public Subdivisao findBy(SubdivisaoPK pk) {
        // em.find returns null when no row has this key.
        return em.find(Subdivisao.class, pk);
    }

}
