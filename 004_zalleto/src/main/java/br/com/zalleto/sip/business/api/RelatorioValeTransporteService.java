/*
 * Local EJB contract that turns RelatorioValeTransporteParameters into report bytes, throwing
 * BusinessException on failure.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioValeTransporteParameters;

import javax.ejb.Local;

@Local
public interface RelatorioValeTransporteService {

    public byte[] getRelatorioValeTransporte(RelatorioValeTransporteParameters param) throws BusinessException;

}
