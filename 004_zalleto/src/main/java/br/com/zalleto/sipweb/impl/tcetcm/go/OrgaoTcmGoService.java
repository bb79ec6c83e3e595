package br.com.zalleto.sipweb.impl.tcetcm.go;

import br.com.zalleto.sip.persistence.vo.go.tcm.OrgaoTcmgo;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * The TCM-GO organs: one per entity with TCM-GO data (findAll), or one per division of an entity
 * (findAllNEW).
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class OrgaoTcmGoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public List<OrgaoTcmgo> findAll() {
        return em.createQuery(OrgaoTcmgo.FIND_ALL, OrgaoTcmgo.class).getResultList();
    }

    public List<OrgaoTcmgo> findAllNEW(String entidade) {
        return em.createQuery(OrgaoTcmgo.FIND_ALL_NEW, OrgaoTcmgo.class)
                .setParameter("entidade", entidade)
                .getResultList();
    }
}
