package br.com.zalleto.sip.business.util.other;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;

/**
 * Runs the JPQL typed on the query console apart from any transaction, so a query there never
 * joins or changes the work of the caller; results come back as detached tuples.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class JpqlServiceIsolado {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public List<Tuple> executeQuery(String jpql, int maxResult) {
        return em.createQuery(jpql, Tuple.class)
                .setMaxResults(maxResult)
                .getResultList();
    }
}
