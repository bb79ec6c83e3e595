/*
 * Reads the collection history recorded for a REP configuration, newest collection first, with
 * each record's inconsistencia fetched in the same query. It also reads a per-entity summary list.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.persistence.entity.ColetorRepHistorico;
import br.com.zalleto.sip.persistence.vo.cartaoponto.ColetorHistoricoVO;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class ColetorRepHistoricoServiceImpl {

    @PersistenceContext
    private EntityManager em;

    /**
     * Returns one page of history: firstResult is the offset and maxResult the page size. Both are
     * unboxed, so neither may be null. With the newest first, offset 0 gives the most recent
     * collections.
     */
    public List<ColetorRepHistorico> getHistoricoDasColetas(Integer id, Integer maxResult, Integer firstResult) {
        final String ql = "Select c from ColetorRepHistorico c "
                + "left join fetch c.inconsistencia "
                + "where c.repConfigId = :id order by c.dataColeta desc";
        return em.createQuery("SELECT DISTINCT c FROM ColetorRepHistorico c  "
                + "LEFT JOIN FETCH c.inconsistencia  "
                + "WHERE c.repConfigId = :id "
                + "ORDER BY c.dataColeta desc ", ColetorRepHistorico.class)
                .setParameter("id", id)
                .setMaxResults(maxResult)
                .setFirstResult(firstResult)
                .getResultList();
    }

    /**
     * Returns the full history with no paging. distinct keeps a record from repeating when the
     * fetch join returns several inconsistencia rows for it.
     */
    public List<ColetorRepHistorico> getHistoricoDasColetasNovo(Integer id) {
        final String ql = "Select distinct c from ColetorRepHistorico c "
                + "left join fetch c.inconsistencia "
                + "where c.repConfigId = :id order by c.dataColeta desc";
        return em.createQuery("Select distinct c from ColetorRepHistorico c "
                + "left join fetch c.inconsistencia "
                + "where c.repConfigId = :id order by c.dataColeta desc", ColetorRepHistorico.class)
                .setParameter("id", id)
                .getResultList();

    }

    /**
     * The query is untyped, so the rows are returned as ColetorHistoricoVO through an unchecked
     * conversion.
     */
    public List<ColetorHistoricoVO> getListBy(String entidade) {
        return em.createQuery(ColetorHistoricoVO.ColetorHistoricoVOSql.QUERY)
                .setParameter("entidade", entidade)
                .getResultList();
    }
}
