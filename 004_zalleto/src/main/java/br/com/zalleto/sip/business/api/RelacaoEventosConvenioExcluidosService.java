/*
 * Local EJB contract that renders the excluded convênio eventos report from its parameters object
 * as bytes, throwing BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEventosConvenioExcluidosParameters;

import javax.ejb.Local;

@Local
public interface RelacaoEventosConvenioExcluidosService {

    byte[] getRelacaoEventosConvenioExcluidos(RelacaoEventosConvenioExcluidosParameters parameters) throws BusinessException;

}
