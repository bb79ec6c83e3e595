/*
 * Local EJB contract that renders the RelatorioSituacao report from its parameter object as bytes,
 * or throws BusinessException.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioSituacaoParameters;

import javax.ejb.Local;

@Local
public interface SituacaoService {

    public byte[] getRelatorioSituacao(RelatorioSituacaoParameters parameters) throws BusinessException;

}
