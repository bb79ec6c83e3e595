/*
 * Local EJB contract that renders the RelatorioDCNDocumentoCadastroNIS report from its parameter
 * object into a byte array, or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDCNDocumentoCadastroNISParameters;

import javax.ejb.Local;

@Local
public interface RelatorioDCNDocumentoCadastroNISService {

    public byte[] getRelatorioDCNDocumentoCadastroNIS(RelatorioDCNDocumentoCadastroNISParameters param) throws BusinessException;

}
