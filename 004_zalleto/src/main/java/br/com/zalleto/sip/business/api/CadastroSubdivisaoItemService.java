/*
 * Declares the local contract for saving a SubdivisaoItem through saveAutonomo, with a novo flag
 * and a BusinessExceptionRollbackEJB on failure.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;

import javax.ejb.Local;

@Local
public interface CadastroSubdivisaoItemService {

    void saveAutonomo(SubdivisaoItem subdivisaoItem, boolean novo) throws BusinessExceptionRollbackEJB;
    
}
