/*
 * Declares a local EJB contract that turns a RelacaoSalarioContribuicaoAnaliticoParameters object
 * into report content as a byte array, or fails with BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSalarioContribuicaoAnaliticoParameters;

import javax.ejb.Local;

@Local
public interface RelacaoSalarioContribuicaoAnaliticoService {

    byte[] getRelacaoSalarioContribuicaoAnalitico(RelacaoSalarioContribuicaoAnaliticoParameters parameters) throws BusinessException;

}
