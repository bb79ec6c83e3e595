/*
 * Contract, without @Local, that renders a report from RelatorioRemuneracaoMensalParameters into
 * bytes, or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRemuneracaoMensalParameters;

public interface RemuneracaoMensalService {
    
    public byte[] getRelatorioRemuneracaoMensal(RelatorioRemuneracaoMensalParameters parameters) throws BusinessException;
}
