/*
 * Local EJB contract that turns RelatorioEtiquetasParameters into report bytes through
 * getEtiquetas, throwing BusinessException on failure.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioEtiquetasParameters;

import javax.ejb.Local;

@Local
public interface RelatorioEtiquetasService {

    public byte[] getEtiquetas(RelatorioEtiquetasParameters param) throws BusinessException;
}
