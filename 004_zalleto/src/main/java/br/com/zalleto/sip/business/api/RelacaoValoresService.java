/*
 * Local EJB contract that renders the RelacaoValores report from its parameter object into a byte
 * array.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoValoresParameters;

import javax.ejb.Local;

@Local
public interface RelacaoValoresService {

    public byte[] getRelacaoValores(RelacaoValoresParameters param) throws BusinessException;

}
