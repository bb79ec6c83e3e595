/*
 * Stores LDAP configuration rows. Saving assigns a generated id to new rows, deleting goes by id,
 * and listing returns every row unfiltered.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.persistence.entity.LdapConfig;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class LdapConfigService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genid;

    /**
     * A null id marks a new row, which takes the next GEN_LDAPCONFIG value and is persisted.
     * Otherwise merge copies the state into a managed instance.
     */
    public void salvar(LdapConfig value) {
        if (value.getId() == null) {
            value.setId(genid.getNext("GEN_LDAPCONFIG").intValue());
            em.persist(value);
        } else {
            em.merge(value);
        }
    }

    /**
     * Reloads by id because remove needs a managed instance; an id with no row is ignored.
     */
    public void excluir(LdapConfig value) {
        LdapConfig found = em.find(LdapConfig.class, value.getId());
        if (found != null) {
            em.remove(found);
        }
    }

    public List<LdapConfig> getItems() {
        TypedQuery<LdapConfig> query = em.createQuery("SELECT l FROM LdapConfig l", LdapConfig.class);
        return query.getResultList();
    }

}
