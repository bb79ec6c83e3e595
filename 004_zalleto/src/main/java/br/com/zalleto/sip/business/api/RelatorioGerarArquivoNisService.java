/*
 * Local EJB contract that turns RelatorioGerarArquivoNisParameters into report bytes, or throws
 * BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioGerarArquivoNisParameters;

import javax.ejb.Local;

@Local
public interface RelatorioGerarArquivoNisService {

    public byte[] getRelacaoGerarArquivoNis(RelatorioGerarArquivoNisParameters param) throws BusinessException;

}
