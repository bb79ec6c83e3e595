/*
 * Declares a local EJB contract that runs a calculation for a matricula and reference, from loose
 * arguments or a CalculateUserParam, and recalculates a single Ponto as DSR or non-DSR. It also
 * inherits the progress methods of CartaoPontoProgressService.
 */
package br.com.zalleto.sip.business.api.cartaoponto.calculo;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoPontoProgressService;
import br.com.zalleto.sip.business.impl.cartaoponto.calculo.CalculateUserParam;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import javax.ejb.Local;

@Local
public interface PontoCalculatorService extends CartaoPontoProgressService {

	/**
	 * isOnlySummarize is a boxed Boolean, so it can be passed as null.
	 */
	public void calculate(String entidadeCodigo, String registro,
			ReferenciaMinVo referencia, Boolean isOnlySummarize, Usuario usuario)
			throws BusinessException;

	public void calculate(CalculateUserParam parameters)
			throws BusinessException;

	public void calculateComoDSR(Ponto ponto, Usuario usuario)
			throws BusinessException;

	public void calculateComoNaoDSR(Ponto ponto, Usuario usuario)
			throws BusinessException;

}
