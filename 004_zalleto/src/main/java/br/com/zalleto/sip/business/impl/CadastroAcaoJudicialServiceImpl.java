/*
 * Stores, removes and loads TrabalhadorAcaoJudicial rows through the sipwebPU EntityManager. New
 * rows get their id from the GEN_SIPACAOJUDICIAL sequence of GenIdService before persist, and rows
 * that already have an id are merged. The read method runs outside a transaction and fetch-joins
 * trabalhador and procuradorAdvogado.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroAcaoJudicialService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.TrabalhadorAcaoJudicial;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Implementação do Service da classe AcaoJudicial
 */
@Stateless
public class CadastroAcaoJudicialServiceImpl implements CadastroAcaoJudicialService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    @Override
    public void saveAcaoJudicial(TrabalhadorAcaoJudicial acaoJudicial) throws BusinessException {
        if (acaoJudicial != null) {
            // A null id is the only test for a new record, so any non-null id goes to merge, even
            // one with no matching row.
            if (acaoJudicial.getId() == null) {
                acaoJudicial.setId(genIdService.getNext("GEN_SIPACAOJUDICIAL").intValue());
                em.persist(acaoJudicial);
            } else {
                em.merge(acaoJudicial);
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteAcaoJudicial(int codigo) throws BusinessException {
        // The row is looked up by primary key first because remove needs a managed instance. A
        // missing row raises EntityNotFoundForRemove.
        TrabalhadorAcaoJudicial acaoJudicial = em.find(TrabalhadorAcaoJudicial.class, codigo);
        if (acaoJudicial != null) {
            em.remove(acaoJudicial);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public TrabalhadorAcaoJudicial getCatFetched(int id) {
        // With NOT_SUPPORTED the result comes back detached, so the fetch joins are what load both
        // associations. LEFT keeps rows where either association is null.
        TypedQuery<TrabalhadorAcaoJudicial> q = em
                .createQuery("SELECT t FROM TrabalhadorAcaoJudicial t "
                        + "LEFT JOIN FETCH t.trabalhador "
                        + "LEFT JOIN FETCH t.procuradorAdvogado " + "WHERE t.id = :id",
                        TrabalhadorAcaoJudicial.class);
        q.setParameter("id", id);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }
}
