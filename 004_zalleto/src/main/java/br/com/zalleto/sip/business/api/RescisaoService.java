/*
 * Local EJB contract grouping three independent document builders, each taking its own parameter
 * type and returning bytes or throwing BusinessException; the signatures impose no call order.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.FormularioSeguroDesempregoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDemonstrativoLiquidacaoDireitosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTermoRescisaoParameters;

import javax.ejb.Local;

@Local
public interface RescisaoService {

    public byte[] getRelatorioDemonstrativoLiquidacaoDireitos(RelatorioDemonstrativoLiquidacaoDireitosParameters param) throws BusinessException;

    public byte[] getFormularioSeguroDesemprego(FormularioSeguroDesempregoParameters param) throws BusinessException;

    /**
     * Takes RelatorioTermoRescisaoParameters, a type distinct from the other two methods'
     * parameters.
     */
    public byte[] getTermoRescisao(RelatorioTermoRescisaoParameters param) throws BusinessException;

}
