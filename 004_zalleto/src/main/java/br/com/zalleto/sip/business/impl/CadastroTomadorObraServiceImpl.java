/*
 * Keeps records for TomadorObra, which have a composite key of entity code plus numeric codigo,
 * and for their TomadorObraMovimento entries, which have a single generated int codigo.
 * TomadorObra keys come from the caller and are validated and checked for duplicates before
 * insert. Movement codes come from the GenIdService generator when none is set. Lookups for
 * autocomplete go to AutoCompleteService outside any transaction. Every write goes through one
 * injected EntityManager.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroTomadorObraService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.TomadorObra;
import br.com.zalleto.sip.persistence.entity.TomadorObraMovimento;
import br.com.zalleto.sip.persistence.entity.TomadorObraPK;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class CadastroTomadorObraServiceImpl implements CadastroTomadorObraService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private AutoCompleteService autoCompleteService;
    @EJB
    private GenIdService genIdService;

    /**
     * Create requires a full key and rejects one already stored; update merges without checking
     * the key, so an unknown key inserts a new row.
     */
    @Override
    public void saveTomadorObra(TomadorObra tomadorObra, boolean isCreating) throws BusinessException {
        if (tomadorObra != null) {
            if (isCreating) {
                TomadorObraPK tomadorObraPK = tomadorObra.getTomadorObraPK();
                // A valid key needs a non-blank entity and a codigo above zero; for example,
                // codigo 0 or -1 is reported as NullPrimaryKeyException just like a missing key.
                if (tomadorObraPK != null && StringUtils.isNotBlank(tomadorObraPK.getEntidade()) && tomadorObraPK.getCodigo() > 0) {
                    TomadorObra tomadorObraInDB = em.find(TomadorObra.class, tomadorObra.getTomadorObraPK());
                    if (tomadorObraInDB == null) {
                        em.persist(tomadorObra);
                    } else {
                        throw new PrimaryKeyInUseException();
                    }
                } else {
                    throw new NullPrimaryKeyException();
                }
            } else {
                em.merge(tomadorObra);
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Applies the same key test as creation, so a zero or negative codigo never reaches the
     * database; an absent row throws EntityNotFoundForRemove.
     */
    @Override
    public void deleteTomadorObra(TomadorObraPK tomadorObraPK) throws BusinessException {
        if (tomadorObraPK != null && StringUtils.isNotBlank(tomadorObraPK.getEntidade()) && tomadorObraPK.getCodigo() > 0) {
            TomadorObra tomadorObra = em.find(TomadorObra.class, tomadorObraPK);
            if (tomadorObra != null) {
                em.remove(tomadorObra);
            } else {
                throw new EntityNotFoundForRemove();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Runs without a transaction and passes both the entity code and the search text to the
     * autocomplete service.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TomadorObra> getTomadoresObras(String entidadeCodigo, String valor) {
        return autoCompleteService.getForAutocomplete(TomadorObra.class, entidadeCodigo, valor);
    }

    /**
     * A null codigo means a new row; the code is the next value of the GEN_MOVTOTOMADOROBRA
     * generator, so concurrent saves get different codes.
     */
    @Override
    public void saveTomadorObraMovimento(TomadorObraMovimento tomadorObraMovimento) throws BusinessException {
        if (tomadorObraMovimento == null) {
            throw new NullEntityException();
        }
        if (tomadorObraMovimento.getCodigo() == null) {
            int newId = genIdService.getNext(TomadorObraMovimento.GENERATOR).intValue();
            tomadorObraMovimento.setCodigo(newId);
            em.persist(tomadorObraMovimento);
        } else {
            em.merge(tomadorObraMovimento);
        }
    }

    /**
     * No key validation here: any int, including 0, is looked up, and when no row is found the
     * call throws EntityNotFoundForRemove.
     */
    @Override
    public void deleteTomadorObraMovimento(int tomadorObraMovimentoCodigo) throws BusinessException {
        TomadorObraMovimento tomadorObraMovimento = em.find(TomadorObraMovimento.class, tomadorObraMovimentoCodigo);
        if (tomadorObraMovimento != null) {
            em.remove(tomadorObraMovimento);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    /**
     * Only a null key is rejected; an unknown key returns null rather than throwing, so callers
     * must check the result.
     */
    @Override
    public TomadorObra getTomadorObraByPk(TomadorObraPK tomadorObraPK) throws BusinessException {
        if (tomadorObraPK == null) {
            throw new NullPrimaryKeyException();
        } else {
            return em.find(TomadorObra.class, tomadorObraPK);
        }
    }

}
