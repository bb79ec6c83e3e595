/*
 * Lists the keys of the Divisao entries reachable from a user's profiles. It joins each
 * PermissoesPerfilDivisoes to its divisao and perfil, then to the perfil's usuarios, and keeps the
 * rows whose user codigo matches.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.DivisaoPK;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
public class PermissoesPerfilDivisoesService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public List<DivisaoPK> findDivisaoPkListBy(Integer codUsuario) {
        StringBuilder sb = new StringBuilder(" SELECT d.divisaoPK ");
        sb.append(" FROM PermissoesPerfilDivisoes ppd ");
        sb.append(" INNER JOIN ppd.divisao d ");
        sb.append(" INNER JOIN ppd.perfil pu ");
        sb.append(" INNER JOIN pu.usuarios u ");
        sb.append(" WHERE u.codigo = :codUsuario ");
        // A divisao granted through more than one profile appears once per grant, because the
        // query has no distinct.
        return em.createQuery(sb.toString()).setParameter("codUsuario", codUsuario).getResultList();
    }
}
