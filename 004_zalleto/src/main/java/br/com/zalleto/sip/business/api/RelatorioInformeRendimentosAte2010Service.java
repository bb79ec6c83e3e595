/*
 * Local EJB contract that builds the RelatorioInformeRendimentosAte2010 report from its parameter
 * object and returns the bytes, or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioInformeRendimentosAte2010Parameters;

import javax.ejb.Local;

@Local
public interface RelatorioInformeRendimentosAte2010Service {

    public byte[] getRelatorioInformeRendimentosAte2010(RelatorioInformeRendimentosAte2010Parameters param) throws BusinessException;

}
