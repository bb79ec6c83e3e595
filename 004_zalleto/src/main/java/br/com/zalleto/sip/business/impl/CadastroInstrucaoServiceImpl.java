/*
 * Stateless EJB that deletes and saves Instrucao entities keyed by their String codigo, using a
 * container-injected EntityManager for the sipwebPU unit. Deletion looks the entity up first.
 * Saving checks the entity and its key, then either persists or merges depending on the isCreate
 * flag.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroInstrucaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Instrucao;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class CadastroInstrucaoServiceImpl implements CadastroInstrucaoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public void deleteInstrucao(String codigo) throws EntityNotFoundForRemove {
        Instrucao instrucao = em.find(Instrucao.class, codigo);
        if (instrucao != null) {
            em.remove(instrucao);
        } else {
            // A codigo with no stored row is reported as an exception, so callers learn that
            // nothing was removed.
            throw new EntityNotFoundForRemove();
        }
    }

    @Override
    public void saveInstrucao(Instrucao instrucao, boolean isCreate) throws BusinessException {
        if (instrucao == null) {
            throw new NullEntityException();
        }
        // isBlank rejects null, empty and whitespace-only codes such as "  " before any database
        // lookup happens.
        if (StringUtils.isBlank(instrucao.getCodigo())) {
            throw new NullPrimaryKeyException();
        }
        if (isCreate) {
            // Create refuses a codigo that is already stored, so persist never collides with an
            // existing row; the update branch skips this check.
            if (em.find(Instrucao.class, instrucao.getCodigo())!= null) {
                throw new PrimaryKeyInUseException();
            }
            em.persist(instrucao);
        } else {
            em.merge(instrucao);
        }
    }

}
