/*
 * Finds the highest NSR among the PontoAfdBatidas records whose data falls within a frequency
 * period, outside any container transaction.
 */
package br.com.zalleto.sip.business.impl;

import java.util.Date;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PontoAfdBatidasService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Both bounds are inclusive under between. When no record falls in the range, max yields null,
     * which is returned as is.
     */
    public Integer findLastNsrBy(Date primeiroDiaFrequencia, Date ultimoDiaFrequencia) {
        StringBuilder sb = new StringBuilder(" SELECT max(pab.nsr) ");
        sb.append(" FROM PontoAfdBatidas pab ");
        sb.append(" WHERE pab.data between :primeiroDia AND :ultimoDia ");
        return em.createQuery(sb.toString(), Integer.class)
                .setParameter("primeiroDia", primeiroDiaFrequencia)
                .setParameter("ultimoDia", ultimoDiaFrequencia).getSingleResult();
    }
}
