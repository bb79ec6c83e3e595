package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroProcessoAdministrativoJudicialService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.ProcessoAdmJudicial;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Stateless EJB that saves and deletes judicial or administrative proceedings, keyed by an integer
 * id.
 */
@Stateless
public class CadastroProcessoAdministrativoJudicialServiceImpl implements CadastroProcessoAdministrativoJudicialService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    /**
     * {@inheritDoc}
     *
     * @throws NullEntityException
     * @see CadastroProcessoAdministrativoJudicialService
     */
    @Override
    public void save(ProcessoAdmJudicial processo) throws BusinessException {
        if (processo == null) {
            throw new NullEntityException();
        }

        // A null id means a new record: it gets MAX+1 and is persisted. Any other id is merged.
        if (processo.getId() == null) {
            processo.setId(gerarId());
            em.persist(processo);
        } else {
            em.merge(processo);
        }
    }

    /**
     * gera o pk.
     *
     * @return o próximo pk de {@link ProcessoAdmJudicial}
     */
    public Integer gerarId() {
        // The id comes from MAX+1 over the table, so two saves running at the same time can get
        // the same id; genIdService is not used here.
        String jpql = "SELECT COALESCE(MAX(p.id), 0) + 1 FROM ProcessoAdmJudicial p";
        Query query = em.createQuery(jpql);

        // COALESCE gives 1 when the table is empty.
        return (Integer) query.getSingleResult();
    }

    /**
     * {@inheritDoc}
     *
     * @throws NullEntityException se o objeto passado for nulo
     * @throws EntityNotFoundException se o objeto passado não existir no banco
     * de dados
     * @see CadastroProcessoAdministrativoJudicialService
     */
    @Override
    public void delete(ProcessoAdmJudicial processo) throws BusinessException {
        if (processo == null) {
            throw new NullEntityException();
        }

        // The row is looked up first, and the managed instance found is the one removed.
        ProcessoAdmJudicial encontrado = processo.getId() == null ? null : em.find(ProcessoAdmJudicial.class, processo.getId());
        if (encontrado == null) {
            throw new EntityNotFoundException();
        }
        em.remove(encontrado);
    }

}
