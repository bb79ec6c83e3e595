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

/**
 * Stateless EJB that saves and deletes judicial or administrative proceedings, keyed by an integer
 * id.
 */
@Stateless
public class CadastroProcessoAdministrativoJudicialServiceImpl implements CadastroProcessoAdministrativoJudicialService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    private static final String GENERATOR = "GEN_PROCESSO_ADM_JUDICIAL";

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

        // A null id means a new record: it gets the generator's next value and is persisted. Any
        // other id is merged.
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
        // The id comes from the GEN_PROCESSO_ADM_JUDICIAL generator, so two saves running at the
        // same time get different ids.
        return genIdService.getNext(GENERATOR).intValue();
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
