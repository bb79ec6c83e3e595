/*
 * Maintains two lookup tables, places of publication and publication vehicles, whose codigo is
 * chosen by the caller and not generated. Saves take an isCreating flag: on create the codigo is
 * checked against the database and a taken one is refused, otherwise the row is merged. Deletes
 * look the row up by codigo and fail when it is absent. The reads cover autocomplete (delegated to
 * AutoCompleteService), full listings and a suggested next vehicle codigo.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroPublicacaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.LocalPublicacao;
import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

@Stateless
public class CadastroPublicacaoServiceImpl implements CadastroPublicacaoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private AutoCompleteService autoCompleteService;

    /**
     * {@inheritDoc}
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<LocalPublicacao> getLocaisPublicacoesByCodigoNome(String valor) {
        // Matching by code or name is left entirely to AutoCompleteService; this method only
        // supplies the entity class.
        return autoCompleteService.getForAutocomplete(LocalPublicacao.class, valor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveLocalPublicacao(LocalPublicacao localPublicacao, boolean isCreating) throws BusinessException {
        // A null entity fails with NullEntityException and a null codigo fails with
        // NullPrimaryKeyException, both before any database access.
        if (localPublicacao != null) {
            if (localPublicacao.getCodigo() != null) {
                if (isCreating) {
                    // Looking the codigo up first turns a duplicate into PrimaryKeyInUseException,
                    // instead of leaving the clash to persist or to the database.
                    if (em.find(LocalPublicacao.class, localPublicacao.getCodigo()) != null) {
                        throw new PrimaryKeyInUseException();
                    }
                    em.persist(localPublicacao);
                } else {
                    // On update no lookup is made; merge works from the codigo the caller
                    // supplies.
                    em.merge(localPublicacao);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void deleteLocalPublicacao(int codigo) throws BusinessException {
        // When no row has this codigo, EntityNotFoundForRemove is thrown and nothing is removed.
        LocalPublicacao localPublicacao = em.find(LocalPublicacao.class, codigo);
        if (localPublicacao != null) {
            em.remove(localPublicacao);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void saveVeiculoPublicacao(VeiculoPublicacao veiculoPublicacao, boolean isCreating) throws BusinessException {
        if (veiculoPublicacao != null) {
            if (veiculoPublicacao.getCodigo() != null) {
                if (isCreating) {
                    if (em.find(VeiculoPublicacao.class, veiculoPublicacao.getCodigo()) != null) {
                        throw new PrimaryKeyInUseException();
                    } else {
                        em.persist(veiculoPublicacao);
                    }
                } else {
                    em.merge(veiculoPublicacao);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void deleteVeiculoPublicacao(int codigo) throws BusinessException {
        VeiculoPublicacao veiculoPublicacao
                = em.find(VeiculoPublicacao.class, codigo);
        if (veiculoPublicacao != null) {
            em.remove(veiculoPublicacao);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public int getNextVeiculoPublicacaoCodigo() {
        // Gives 1 on an empty table, otherwise the highest codigo plus 1; for example, 8 when
        // codes 3 and 7 exist. It runs outside a transaction and reserves nothing, so two callers
        // can get the same value, and saveVeiculoPublicacao then refuses the second create with
        // PrimaryKeyInUseException.
        TypedQuery<Integer> q = em.createQuery(
                "SELECT COALESCE(MAX(v.codigo), 0) + 1 FROM VeiculoPublicacao v",
                Integer.class);
        return q.getSingleResult();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public List<VeiculoPublicacao> findAll() {
        // Vehicles are sorted by name, whereas getAllLocalPublicacao sorts places by codigo.
        return em
                .createQuery(
                        "SELECT v FROM VeiculoPublicacao v ORDER BY v.nome",
                        VeiculoPublicacao.class).getResultList();
    }

    @Override
    public List<LocalPublicacao> getAllLocalPublicacao() {
        String jpql = "SELECT l FROM LocalPublicacao l order by l.codigo";
        // The query is untyped, so its raw result list is returned as List<LocalPublicacao>
        // without a checked conversion.
        Query query = em.createQuery(jpql);
        return query.getResultList();
    }

}
