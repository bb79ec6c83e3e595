/*
 * Lists the keys of the GrupoPonto entries reachable from a user's profiles. It joins each
 * PermissoesPerfilGrupoPonto to its grupoPonto and perfil, then to the perfil's usuarios, and
 * keeps the rows whose user codigo matches.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.GrupoPontoPK;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
public class PermissoesPerfilGrupoPontoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public List<GrupoPontoPK> findGrupoPontoPkListBy(Integer codUsuario) {
        StringBuilder sb = new StringBuilder(" SELECT g.grupoPontoPK ");
        sb.append(" FROM PermissoesPerfilGrupoPonto ppg ");
        sb.append(" INNER JOIN ppg.grupoPonto g ");
        sb.append(" INNER JOIN ppg.perfil pu ");
        sb.append(" INNER JOIN pu.usuarios u ");
        sb.append(" WHERE u.codigo = :codUsuario ");
        // A grupo granted through more than one profile appears once per grant, because the query
        // has no distinct.
        return em.createQuery(sb.toString()).setParameter("codUsuario", codUsuario).getResultList();
    }
}
