/*
 * Reads event permission keys for a set of profiles within one entity, running outside any
 * container transaction.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.PermissoesPerfilEventoPK;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@LocalBean
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PermissoesPerfilEventoService {
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Returns only the composite keys, not the entities, for rows whose entity matches and whose
     * profile is in the given list. The result is an unchecked list from an untyped query.
     */
    public List<PermissoesPerfilEventoPK> getListPksBy(String entidade, List<Integer> perfilList) {

        return em
                .createQuery(" SELECT pfe.permissoesPerfilEventoPK " +
                             " FROM PermissoesPerfilEvento pfe " +
                             " WHERE pfe.permissoesPerfilEventoPK.entidade = :entidade " +
                             " AND pfe.permissoesPerfilEventoPK.perfil IN :perfilList ")
                .setParameter("entidade", entidade)
                .setParameter("perfilList", perfilList).getResultList();
    }
}
