/*
 * Free-schedule variant of the meal-allowance step. Because it is not the fixed type, the parent
 * uses the day's total worked hours as given.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.util.exception.BusinessException;

public class CalculatorOfValeAlimentacaoOnJornadaLivre extends CalculatorOfValeAlimentacao{
	
	public CalculatorOfValeAlimentacaoOnJornadaLivre(CalculePontoContext contexto) {
		super(contexto);
	}
	
	@Override
	public void execute() throws BusinessException {
		calcule();
	}
	
}
