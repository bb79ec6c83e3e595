/*
 * A single no-argument step run through execute, which may throw BusinessException.
 */
package br.com.zalleto.sip.business.api.cartaoponto.calculo;

import br.com.zalleto.sip.business.util.exception.BusinessException;

public interface CalculoCartaoPontoStep {

    public void execute() throws BusinessException;
}
