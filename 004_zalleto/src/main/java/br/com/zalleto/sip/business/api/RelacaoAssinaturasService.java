/*
 * Local EJB contract that renders the assinaturas listing from RelacaoAssinaturasParameters as a
 * byte array, throwing BusinessException on failure.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAssinaturasParameters;

import javax.ejb.Local;

@Local
public interface RelacaoAssinaturasService {

    byte[] getRelacaoAssinaturas(RelacaoAssinaturasParameters parameters) throws BusinessException;

}
