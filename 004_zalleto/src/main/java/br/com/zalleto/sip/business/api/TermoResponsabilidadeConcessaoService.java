/*
 * Local EJB contract that builds the RelatorioTermoResponsabilidadeConcessao report from its
 * parameter object and returns a byte array, or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTermoResponsabilidadeConcessaoParameters;

import javax.ejb.Local;

@Local
public interface TermoResponsabilidadeConcessaoService {

    byte[] getRelatorioTermoResponsabilidadeConcessao(RelatorioTermoResponsabilidadeConcessaoParameters parameters) throws BusinessException;

}
