/*
 * Local EJB contract that renders the RelatorioGraficoTrabalhadoresPorLotacao report from its
 * parameter object into a byte array, throwing BusinessException on failure.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioGraficoTrabalhadoresPorLotacaoParameters;

import javax.ejb.Local;

@Local
public interface RelatorioGraficoTrabalhadoresPorLotacaoService {

    public byte[] getRelatorioGraficoTrabalhadoresPorLotacao(RelatorioGraficoTrabalhadoresPorLotacaoParameters param) throws BusinessException;

}
