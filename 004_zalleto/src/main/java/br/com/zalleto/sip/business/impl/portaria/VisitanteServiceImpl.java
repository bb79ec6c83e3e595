/*
 * Saves and deletes visitor records (PessoaPortaria) through the JPA entity manager. The class
 * runs outside transactions by default, but both writes run in a required transaction. save treats
 * a null or zero id as a new record: it takes an id from genIdService.getNext with the key
 * GEN_CADPORTARIA_ID and persists the record. Any other id is merged as an existing row. delete
 * merges before removing.
 */
package br.com.zalleto.sip.business.impl.portaria;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.portaria.VisitanteService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.PessoaPortaria;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class VisitanteServiceImpl implements VisitanteService {

    @EJB
    private GenIdService genIdService;
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(PessoaPortaria visitante) throws BusinessExceptionRollbackEJB {
        if (visitante == null) {
            throw new NullEntityException();
        }
        // remove accepts only managed instances, so the managed copy returned by merge is what
        // gets removed, not the caller's possibly detached object.
        visitante = em.merge(visitante);
        if (null == visitante) {
            throw new EntityNotFoundForRemove();
        }
        em.remove(visitante);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void save(PessoaPortaria visitante) throws BusinessException {
        if (visitante == null) {
            throw new NullEntityException();
        }
        // Both null and 0 mark an unsaved record; any other id goes to merge and updates the row
        // with that id.
        if (visitante.getId() == null || visitante.getId() == 0) {
            int newId = genIdService.getNext("GEN_CADPORTARIA_ID").intValue();
            visitante.setId(newId);
            em.persist(visitante);
        } else {
            em.merge(visitante);
        }
    }

}
