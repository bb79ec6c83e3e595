/*
 * Saves SubdivisaoItem records, requiring a non-blank entidade and codigo before anything is
 * written. On create, the id is built from the parent id plus a generator value, and the item is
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
                    // The id is the decimal text of idPai followed by the next generator value,
                    // parsed back as a number: idPai 12 and next value 7 give "127", that is 127.
                    // A joined string beyond int range makes parseInt throw NumberFormatException.
                    subdivisaoItem.setId(Integer.parseInt(subdivisaoItem.getIdPai().toString() + genIdService.getNext("GEN_SUBDIVISAOITEM").toString()));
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
