/*
 * Reads the distinct pessoaId values of all EntidadeTcePr rows as strings, outside any
 * transaction.
 */
package br.com.zalleto.sip.business.impl.pr.tce;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class EntidadeTcePrService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public List<String> findPessoaIdList() {
        // distinct makes each id appear once; an empty table gives an empty list.
        return em.createQuery("select distinct e.pessoaId from EntidadeTcePr e", String.class).getResultList();
    }

}
