/*
 * Declares save, with an isCreate flag, and delete for Caged records; both report failure through
 * BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Caged;

import javax.ejb.Local;

@Local
public interface CadastroManutencaoSaldosCagedService {

    void saveManutencaoCaged(Caged entity, boolean isCreate) throws BusinessException;

    void deletarCaged(Caged selectedCaged) throws BusinessException;
}
