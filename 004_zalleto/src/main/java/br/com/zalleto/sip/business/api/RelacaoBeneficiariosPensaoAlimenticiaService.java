/*
 * Local EJB contract that renders the pensão alimentícia beneficiaries report from its parameters
 * object as bytes, or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBeneficiariosPensaoAlimenticiaParameters;

import javax.ejb.Local;

@Local
public interface RelacaoBeneficiariosPensaoAlimenticiaService {

    byte[] getRelacaoBeneficiariosPensaoAlimenticia(RelacaoBeneficiariosPensaoAlimenticiaParameters parameters) throws BusinessException;

}
