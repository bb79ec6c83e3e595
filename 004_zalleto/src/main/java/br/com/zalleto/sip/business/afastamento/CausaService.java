/*
 * Looks up Causa records by their string codigo, either loading the entity or only counting the
 * matches.
 */
package br.com.zalleto.sip.business.afastamento;

import br.com.zalleto.sip.persistence.entity.Causa;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Camada de acesso a dados dos objetos Causa.
 */
@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class CausaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * em.find returns null when no Causa has this codigo.
     */
    public Causa getBy(String codigo) {
        return em.find(Causa.class, codigo);
    }

    /**
     * The answer comes from a count, without loading the entity. It is true only when at least one
     * row matches, and a null count is treated as absent.
     */
    public boolean doesExistBy(String codigo) {
        Long quantidade = em.createQuery(""
                + " SELECT COUNT(c.codigo) "
                + " FROM Causa c "
                + " WHERE c.codigo = :codigo ", Long.class)
                .setParameter("codigo", codigo)
                .getSingleResult();
        return quantidade != null && quantidade > 0;
    }

}
