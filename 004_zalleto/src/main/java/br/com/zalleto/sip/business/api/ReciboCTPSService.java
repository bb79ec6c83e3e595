/*
 * Local EJB contract that renders the CTPS receipt for ReciboCTPSParameters as bytes, or throws
 * BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.ReciboCTPSParameters;

import javax.ejb.Local;

@Local
public interface ReciboCTPSService {

    byte[] getReciboCTPS(ReciboCTPSParameters parameters) throws BusinessException;
}
