/*
 * Looks up Medico records by integer codigo, either loading any doctor or restricting the search
 * to those flagged as perito.
 */
package br.com.zalleto.sip.business.afastamento;

import br.com.zalleto.sip.persistence.entity.Medico;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Camada de acesso a dados dos objetos Medico.
 */
@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class MedicoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * The perito argument is bound as a boolean. true counts only doctors marked as perito, and
     * false counts only the others.
     */
    public boolean doesExistBy(Integer codigo, boolean perito) {
        Long quantidade = em.createQuery("" +
                " SELECT count(m.codigo) " +
                " FROM Medico m " +
                " WHERE m.codigo = :codigo " +
                " AND m.perito = :isPerito ", Long.class)
                .setParameter("codigo", codigo)
                .setParameter("isPerito", perito)
                .getSingleResult();
        return quantidade != null && quantidade > 0;
    }

    /**
     * em.find returns null when no Medico has this codigo.
     */
    public Medico findBy(Integer codigo) {
        return em.find(Medico.class, codigo);
    }

    /**
     * The perito column is matched against the literal 'S'. getSingleResult throws
     * NoResultException when the codigo exists but is not a perito, or does not exist at all.
     */
    public Medico findPeritoBy(Integer codigo) {
        return em.createQuery("" +
                " SELECT m " +
                " FROM Medico m " +
                " WHERE m.codigo = :codigo " +
                " AND m.perito = 'S' ", Medico.class)
                .setParameter("codigo", codigo)
                .getSingleResult();
    }

}
