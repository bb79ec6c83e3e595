/*
 * Declares a local EJB contract that builds the monthly comparison from a parameters object,
 * returns it as bytes and may throw BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioComparativoMensalReciboParameters;

import javax.ejb.Local;

@Local
public interface ComparativoMensalReciboService {

    public byte[] getComparativoMensal(final RelatorioComparativoMensalReciboParameters parametros) throws BusinessException;
}
