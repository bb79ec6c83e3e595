/*
 * Local EJB contract that turns RelatorioDeclaracaoFGTSParameters into report bytes, signalling
 * failures through BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeclaracaoFGTSParameters;

import javax.ejb.Local;

@Local
public interface RelatorioDeclaracaoFGTSService {

    public byte[] getRelatorioDeclaracaoFGTS(RelatorioDeclaracaoFGTSParameters param) throws BusinessException;

}
