/*
 * Reads and stores TCE-PR reference rows. Reads run without a transaction, while saveList writes
 * the whole list inside one required transaction.
 */
package br.com.zalleto.sip.business.impl.pr.tce;

import br.com.zalleto.sip.persistence.entity.ReferenciaTcePr;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(javax.ejb.TransactionAttributeType.NOT_SUPPORTED)
public class ReferenciaTcePrService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Runs the named ReferenciaTcePr query that filters by TCE-PR code, year and month, with all
     * three bound as strings.
     */
    public List<ReferenciaTcePr> findBy(String codigoTcePr, String ano, String mes) {
        return em.createQuery(ReferenciaTcePr.FIND_BY_CODIGOTCE_ANO_MES_AND_SITUACAO_NORMAL, ReferenciaTcePr.class)
                .setParameter("codigoTcePr", codigoTcePr)
                .setParameter("ano", ano)
                .setParameter("mes", mes)
                .getResultList();
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveList(List<ReferenciaTcePr> referenciasTcePr) {
        // Every item is merged in the same transaction, so a failure on one rolls back the merges
        // before it; an empty list writes nothing.
        for (ReferenciaTcePr r : referenciasTcePr) {
            em.merge(r);
        }
    }
}
