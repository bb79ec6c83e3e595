/*
 * Local EJB contract that renders the ficha cadastral report, filtered only by an EntidadeMinVo,
 * as bytes or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import javax.ejb.Local;

@Local
public interface RelacaoFichaCadastralService {

    byte[] getRelacaoFichaCadastral(EntidadeMinVo filterCodigoEntidade) throws BusinessException;

}
