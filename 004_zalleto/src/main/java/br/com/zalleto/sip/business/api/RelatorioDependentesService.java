/*
 * Local EJB contract that renders the RelatorioDependentes report from its parameter object and
 * returns the bytes.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDependentesParameters;

import javax.ejb.Local;

@Local
public interface RelatorioDependentesService {

    byte[] getRelatorioDependentes(RelatorioDependentesParameters parameter) throws BusinessException;

}
