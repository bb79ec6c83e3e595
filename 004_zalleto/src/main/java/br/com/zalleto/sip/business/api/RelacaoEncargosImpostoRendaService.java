/*
 * Local EJB contract that renders the imposto de renda encargos report from its parameters object
 * as bytes, throwing BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEncargosImpostoRendaParameters;

import javax.ejb.Local;

@Local
public interface RelacaoEncargosImpostoRendaService {

    byte[] getRelacaoEncargosImpostoRenda(RelacaoEncargosImpostoRendaParameters parameters) throws BusinessException;

}
