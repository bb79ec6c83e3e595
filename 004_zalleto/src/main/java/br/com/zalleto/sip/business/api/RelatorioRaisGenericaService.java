/*
 * Local EJB contract that renders report bytes from a RelatorioRaisGenericaParameter object, or
 * throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaParameter;

import javax.ejb.Local;

@Local
public interface RelatorioRaisGenericaService {

    byte[] getRelatorioRaisGenericaService(RelatorioRaisGenericaParameter param) throws BusinessException;

}
