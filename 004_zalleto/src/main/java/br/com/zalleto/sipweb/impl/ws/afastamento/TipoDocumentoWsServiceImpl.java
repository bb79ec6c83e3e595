/*
 * Returns every document type using the JPQL constant on TipoDocumentoWsVo, with no parameters and
 * no paging. The bean runs with no container transaction because it only reads.
 */
package br.com.zalleto.sipweb.impl.ws.afastamento;

import br.com.zalleto.sipweb.vo.ws.documentacao.TipoDocumentoWsVo;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Legal document types for the web service.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TipoDocumentoWsServiceImpl {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public List<TipoDocumentoWsVo> getAll() {
        return em.createQuery(TipoDocumentoWsVo.TipoDocumentoWsVoSql.GET_ALL, TipoDocumentoWsVo.class).getResultList();
    }
}
