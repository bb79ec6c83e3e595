/*
 * Fetches the law or rate document attached to a divisao from DivisaoTcmgo, matched on entidade
 * and divisao code, and returns it as a DocumentoVo built directly by a JPQL constructor
 * expression. The query runs without a container transaction.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.vo.DocumentoVo;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class DivisaoTcmGoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public DocumentoVo findLeiAliquotaBy(DivisaoPK divisaoPK) {
        // The constructor expression fills DocumentoVo from the file name, an empty string, the
        // file content and the document number, in that order.
        String jpql = new StringBuilder()
        	.append(" SELECT new ").append(DocumentoVo.class.getName()).append(" (dgo.nomeArquivo, '', dgo.arquivo, dgo.numeroDocumento) ")
            .append(" FROM DivisaoTcmgo dgo ")
            .append(" WHERE dgo.entidadeCodigo = :entidadeCodigo ")
            .append(" AND dgo.divisaoCodigo = :divisaoCodigo ")
            .toString();
	try {
            return em.createQuery(jpql, DocumentoVo.class)
                    .setParameter("entidadeCodigo", divisaoPK.getEntidade())
                    .setParameter("divisaoCodigo", divisaoPK.getCodigo())
                    .getSingleResult();
	} catch(NoResultException e) {
            return null;
	}
    }
}
