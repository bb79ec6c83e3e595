/*
 * Declares save and delete for InstituicaoEnsino, each reporting failure through its own checked
 * exception types rather than a single BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.InstituicaoEnsino;

import javax.ejb.Local;

@Local
public interface CadastroInstituicaoEnsinoService {

    void saveEnsino(InstituicaoEnsino entity) throws NullEntityException, PrimaryKeyInUseException;

    /**
     * Takes a boxed Integer key and declares NullPrimaryKeyException alongside
     * EntityNotFoundException.
     */
    void deleteEnsino(Integer pk) throws EntityNotFoundException, NullPrimaryKeyException;
}
