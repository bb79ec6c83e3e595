/*
 * Local EJB contract to save and delete EntidadeCedente records. Each method declares its own
 * narrow checked exceptions instead of a general BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.EntidadeCedente;

import javax.ejb.Local;

@Local
public interface CadastroEntidadeCedenteService {

    void saveCedente(EntidadeCedente entity) throws NullEntityException, PrimaryKeyInUseException;

    /**
     * Takes a boxed Integer, so null is possible at the type level. Two separate checked
     * exceptions are declared.
     */
    void deleteCedente(Integer pk) throws EntityNotFoundException, NullPrimaryKeyException;
}
