/*
 * Local EJB contract that builds the RelatorioRequerimentoSalarioFamilia report from its parameter
 * object and returns the bytes, or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRequerimentoSalarioFamiliaParameters;

import javax.ejb.Local;

@Local
public interface RelatorioRequerimentoSalarioFamiliaService {

    public byte[] getRelatorioRequerimentoSalarioFamilia(RelatorioRequerimentoSalarioFamiliaParameters param) throws BusinessException;

}
