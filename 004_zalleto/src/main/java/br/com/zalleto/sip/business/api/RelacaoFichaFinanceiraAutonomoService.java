/*
 * Local EJB contract that renders the autônomo ficha financeira report from its parameters object
 * as bytes, or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFichaFinanceiraAutonomoParameters;

import javax.ejb.Local;

@Local
public interface RelacaoFichaFinanceiraAutonomoService {

    byte[] getRelacaoFichaFinanceiraAutonomo(RelacaoFichaFinanceiraAutonomoParameters parameters) throws BusinessException;

}
