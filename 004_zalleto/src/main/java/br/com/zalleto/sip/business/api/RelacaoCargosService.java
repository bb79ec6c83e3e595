/*
 * Local EJB contract for cargo reports: salaries by cargo, tempo de serviço declarations and
 * employees by cargo, each returned as bytes with BusinessException on failure.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoCargoParameters;
import br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoListaCargosVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFuncionariosCargoParameter;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSalariosCargoParameters;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RelacaoCargosService {

    byte[] getRelacaoSalariosCargo(RelacaoSalariosCargoParameters parameters) throws BusinessException;

    byte[] getDeclaracaoTempoServicoCargo(DeclaracaoTempoServicoCargoParameters parameters) throws BusinessException;

    /**
     * Shares DeclaracaoTempoServicoCargoParameters with getDeclaracaoTempoServicoCargo and returns
     * the cargo list as value objects instead of rendered bytes, with no checked exception.
     */
    List<DeclaracaoTempoServicoListaCargosVo> getListaCargos(DeclaracaoTempoServicoCargoParameters parameter);

    byte[] getRelacaoFuncionariosCargo(RelacaoFuncionariosCargoParameter parameters) throws BusinessException;

}
