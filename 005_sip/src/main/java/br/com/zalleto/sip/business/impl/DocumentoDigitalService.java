/*
 * Answers whether any DocumentoDigital row points at a given PDF record by counting matches in a
 * single JPQL query, running outside container transactions.
 */
package br.com.zalleto.sip.business.impl;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class DocumentoDigitalService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    
    /**
     * Returns true when at least one DocumentoDigital links to idPdf. For example, a count of 2
     * gives true and a count of 0 gives false.
     */
    public boolean hasExistBy(int idPdf) {
        Long qtd =
        em.createQuery(
            "SELECT "
                + "        COUNT(dg.id) "
                + "FROM "
                + "        DocumentoDigital dg "
                + "WHERE "
                + "        dg.documentoDigitalPdf IS NOT NULL "
                + "AND "
                + "        dg.documentoDigitalPdf.id        = :idPdf"
            , Long.class)
            .setParameter("idPdf", idPdf)
        .getSingleResult();
        return qtd != null && qtd > 0;
    }
}
