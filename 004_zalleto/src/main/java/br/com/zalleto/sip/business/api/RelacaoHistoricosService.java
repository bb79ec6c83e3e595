/*
 * Local EJB contract that renders the históricos report from RelacaoHistoricosParameters as bytes,
 * or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHistoricosParameters;

import javax.ejb.Local;

@Local
public interface RelacaoHistoricosService {

    byte[] getRelacaoHistoricos(RelacaoHistoricosParameters parameters) throws BusinessException;

}
