/*
 * Fixed-schedule variant of the meal-allowance step. The parent detects this type and clips worked
 * time to the scheduled periods before computing the percentage.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.util.exception.BusinessException;

public class CalculatorOfValeAlimentacaoOnJornadaFixa extends CalculatorOfValeAlimentacao {

    public CalculatorOfValeAlimentacaoOnJornadaFixa(CalculePontoContext contexto) {
        super(contexto);
    }

    @Override
    public void execute() throws BusinessException {
        calcule();
    }

}
