/*
 * Declares the local contract for Salario rows keyed by SalarioPK and for bulk salary changes
 * recorded as HistoricoAlteracaoSalarial. Single rows use separate create and update methods with
 * narrow checked exceptions. Bulk changes go through alterarValor, can be listed per entity and
 * are reversed through desfazerAlteracao with the same history record.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.HistoricoAlteracaoSalarial;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.SalarioPK;
import br.com.zalleto.sip.persistence.vo.HistoricoAlteracaoSalarioVo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroSalarioService {

    void deleteSalario(SalarioPK id) throws EntityNotFoundException, NullPrimaryKeyException;

    void createSalario(Salario salario) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException;

    void updateSalario(Salario salario) throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException;

    /**
     * Searches with one valor string, codigo or nome, narrowed by an entidadeId string.
     */
    List<Salario> getSalariosByCodigoOrNome(String entidadeId, String valor);

    List<HistoricoAlteracaoSalarioVo> getHistoricoAlteracoesSalario(Salario salario);

    Salario getSalarioFetched(SalarioPK pk);
    
    /**
     * Takes the whole list of salaries together with the history record describing the change, and
     * declares BusinessExceptionRollbackEJB rather than BusinessException.
     */
    void alterarValor(List<Salario> salarios, HistoricoAlteracaoSalarial historicoAlteracaoSalarial) throws BusinessExceptionRollbackEJB;

    List<HistoricoAlteracaoSalarial> getHistoricosAlteracoesSalariais(String codEntidade);

    /**
     * Takes a history record like those returned by getHistoricosAlteracoesSalariais and declares
     * no checked exception.
     */
    void desfazerAlteracao(HistoricoAlteracaoSalarial historicoAlteracaoSalarial);

}
