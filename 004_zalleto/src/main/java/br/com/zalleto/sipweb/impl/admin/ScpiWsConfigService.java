/*
 * Stores and removes ScpiWsConfig rows. save inserts when the id is null and merges otherwise.
 * delete reloads the row by id so it can remove a managed instance, and does nothing when that id
 * no longer exists.
 */
package br.com.zalleto.sipweb.impl.admin;

import br.com.zalleto.sip.persistence.entity.ScpiWsConfig;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Keeps the addresses of the SCPI web services (ScpiWsConfig); listing goes through the filter
 * framework.
 */
@Stateless
public class ScpiWsConfigService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public void save(ScpiWsConfig config) {
        if (config.getId() == null) {
            em.persist(config);
        } else {
            em.merge(config);
        }
    }

    public void delete(ScpiWsConfig config) {
        ScpiWsConfig managed = em.find(ScpiWsConfig.class, config.getId());
        if (managed != null) {
            em.remove(managed);
        }
    }
}
