/*
 * Reads one entity's codes using the JPQL held as a constant on SefipReduzidoWsVo, binding only
 * :entidade. The bean runs with no container transaction because it only reads.
 */
package br.com.zalleto.sipweb.impl.ws.afastamento;

import br.com.zalleto.sipweb.vo.ws.afastamento.SefipReduzidoWsVo;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Absence codes (SEFIP reduzido) of an entity for the web service.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class SefipReduzidoWsServiceImpl {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public List<SefipReduzidoWsVo> getAllBy(String entidade) {
        // The constant must declare an :entidade parameter, or JPA rejects the binding.
        return em.createQuery(SefipReduzidoWsVo.SQL_GET_ALL_BY_ENTIDADE, SefipReduzidoWsVo.class)
                .setParameter("entidade", entidade)
                .getResultList();
    }
}
