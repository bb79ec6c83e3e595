/*
 * Local EJB contract that renders the automatic salary progression report from its parameters
 * object as bytes, or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoProgressaoAutomaticaSalarioParameters;

import javax.ejb.Local;

@Local
public interface RelacaoProgressaoAutomaticaSalarioService {

    byte[] getRelacaoProgressaoAutomaticaSalario(RelacaoProgressaoAutomaticaSalarioParameters parameters) throws BusinessException;

}
