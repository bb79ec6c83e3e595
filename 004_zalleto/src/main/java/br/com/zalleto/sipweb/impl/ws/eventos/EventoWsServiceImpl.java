/*
 * Two reads over events. One lists an entity's events through the local constructor query
 * SQL_BY_ENTIDADE. The other fetches a single event by key through the query constant on
 * EventoWsVo. Neither changes data, and both run with no container transaction.
 */
package br.com.zalleto.sipweb.impl.ws.eventos;

import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sipweb.vo.ws.EventoWsVo;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * Payroll events of an entity as the web service shows them.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class EventoWsServiceImpl {

    /**
     * EventoWsVo must have a constructor that takes these six values in this order. Results are
     * sorted by event code.
     */
    private static final String SQL_BY_ENTIDADE =
            " SELECT new " + EventoWsVo.class.getName() + " (e.eventoPK.codigo, e.nome, e.naturezaEvento, e.classificacaoEvento, e.tipoLancamento, e.utilizarFormula) "
            + " FROM Evento e "
            + " WHERE e.eventoPK.entidade = :entidade "
            + " ORDER BY e.eventoPK.codigo ";

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public List<EventoWsVo> getListBy(String entidade) {
        return em.createQuery(SQL_BY_ENTIDADE, EventoWsVo.class)
                .setParameter("entidade", entidade)
                .getResultList();
    }

    /**
     * Null when the entity has no such event.
     */
    public EventoWsVo getBy(EventoPK eventoPK) {
        // eventoPK must not be null, because both of its parts are read before the query runs.
        try {
            // getSingleResult also throws NonUniqueResultException when several rows match; only
            // the case with no row is turned into null.
            return em.createQuery(EventoWsVo.SQL_BY_PK, EventoWsVo.class)
                    .setParameter("entidade", eventoPK.getEntidade())
                    .setParameter("codigo", eventoPK.getCodigo())
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }
}
