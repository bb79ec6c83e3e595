/*
 * Local EJB contract that turns RelatorioProvisaoParameters into report bytes, or throws
 * BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioProvisaoParameters;

import javax.ejb.Local;

@Local
public interface RelatorioProvisaoService {

    byte[] getRelatorioProvisao(RelatorioProvisaoParameters parameters) throws BusinessException;

}
