/*
 * Looks up CodigoAfastamento records by their composite SefipReduzidoPK, either loading the entity
 * or only counting the matches.
 */
package br.com.zalleto.sip.business.afastamento;

import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.SefipReduzidoPK;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Camada de acesso a dados dos objetos CodigoAfastamento.
 */
@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class CodigoAfastamentoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * em.find returns null when no record has this key.
     */
    public CodigoAfastamento getBy(SefipReduzidoPK pk) {
        return em.find(CodigoAfastamento.class, pk);
    }

    /**
     * The whole embedded key is compared in JPQL, so every field of pk must match. Counting the
     * entidade column only serves to produce a number, and any count above zero means the record
     * exists.
     */
    public boolean doesExistBy(SefipReduzidoPK pk) {
        Long quantidade = em.createQuery(""
                + " SELECT COUNT(c.sefipReduzidoPK.entidade) "
                + " FROM CodigoAfastamento c "
                + " WHERE c.sefipReduzidoPK = :pk ", Long.class)
                .setParameter("pk", pk)
                .getSingleResult();
        return quantidade != null && quantidade > 0;
    }

}
