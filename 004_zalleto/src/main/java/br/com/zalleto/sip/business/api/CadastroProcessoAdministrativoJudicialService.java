/*
 * Declares the local contract for saving and deleting a ProcessoAdmJudicial, both taking the whole
 * entity and throwing BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ProcessoAdmJudicial;

import javax.ejb.Local;

@Local
public interface CadastroProcessoAdministrativoJudicialService {

    void save(ProcessoAdmJudicial processoAdmJudicial) throws BusinessException;

    void delete(ProcessoAdmJudicial processoAdmJudicial) throws BusinessException;
    
}
