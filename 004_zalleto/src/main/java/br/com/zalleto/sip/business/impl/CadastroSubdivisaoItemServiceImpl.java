/*
 * Saves SubdivisaoItem records, requiring a non-blank entidade and codigo before anything is
 * written. On create, the id is the next generator value, and the item is
 * persisted. Otherwise, the item is merged as given.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroSubdivisaoItemService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class CadastroSubdivisaoItemServiceImpl implements CadastroSubdivisaoItemService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    @Override
    public void saveAutonomo(SubdivisaoItem subdivisaoItem, boolean isCreate) throws BusinessExceptionRollbackEJB {
        if (subdivisaoItem != null) {
            if ((StringUtils.isNotBlank(subdivisaoItem.getEntidade())) && StringUtils.isNotBlank(subdivisaoItem.getCodigo())) {
                if (isCreate) {
                    // A create with an id already set is refused with PrimaryKeyInUseException.
                    if (subdivisaoItem.getId() != null) {
                        throw new PrimaryKeyInUseException();
                    }
                    // The id is the next GEN_SUBDIVISAOITEM value, as CadastroLotacaoServiceImpl
                    // gives it, so no two items share an id whatever their parents.
                    subdivisaoItem.setId(Integer.parseInt(genIdService.getNext("GEN_SUBDIVISAOITEM").toString()));
                    em.persist(subdivisaoItem);
                } else {
                    em.merge(subdivisaoItem);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

}
