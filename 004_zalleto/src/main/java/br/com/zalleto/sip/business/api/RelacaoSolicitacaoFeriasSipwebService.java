/*
 * Local EJB contract that builds the RelacaoSolicitacaoFeriasSipweb report from its parameter
 * object and returns the result as raw bytes.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.RelacaoSolicitacaoFeriasSipwebParameters;

import javax.ejb.Local;

@Local
public interface RelacaoSolicitacaoFeriasSipwebService {

    byte[] getRelacaoSolicitacaoFeriasSipweb(RelacaoSolicitacaoFeriasSipwebParameters param) throws BusinessException;

}
