/*
 * Stateless EJB for the portal's institutional items. Lists and single reads run without a
 * transaction. Saves and deletes use the container default, with a null id telling an insert from
 * an update.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.persistence.entity.SipwebInstitucional;
import br.com.zalleto.sipweb.api.CadastroSipwebInstitucionalService;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class CadastroSipwebInstitucionalServiceImpl implements CadastroSipwebInstitucionalService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SipwebInstitucional> getItems() {
        return em.createQuery(SipwebInstitucional.FIND_ALL, SipwebInstitucional.class).getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public SipwebInstitucional getItem(int id) {
        return em.find(SipwebInstitucional.class, id);
    }

    @Override
    public void save(SipwebInstitucional item) {
        if (item.getId() == null) {
            em.persist(item);
        } else {
            em.merge(item);
        }
    }

    @Override
    public void delete(SipwebInstitucional item) {
        // The item is found again by id because remove needs a managed instance. An item already
        // gone is ignored.
        SipwebInstitucional stored = em.find(SipwebInstitucional.class, item.getId());
        if (stored != null) {
            em.remove(stored);
        }
    }
}
