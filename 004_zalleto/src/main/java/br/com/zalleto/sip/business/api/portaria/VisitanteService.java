/*
 * Local EJB contract to save and delete a visitante stored as PessoaPortaria. Deletion fails with
 * BusinessExceptionRollbackEJB, saving with BusinessException.
 */
package br.com.zalleto.sip.business.api.portaria;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.persistence.entity.PessoaPortaria;

import javax.ejb.Local;

@Local
public interface VisitanteService {

    void delete(PessoaPortaria visitante) throws BusinessExceptionRollbackEJB;

    void save(PessoaPortaria visitante) throws BusinessException;
}
