/*
 * Builds the calculation steps for a time-card day, choosing the fixed- or free-schedule variant
 * of each step by one flag, and can run them all in order. The flag comes either from the caller
 * or from the contexto. Every step gets the same contexto, so anything one step adds to it is
 * there for the steps that run after it.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.api.cartaoponto.calculo.CalculoCartaoPontoStep;
import br.com.zalleto.sip.business.util.exception.BusinessException;

public class CalculatorStepFactory {

    private boolean jornadaLivre;
    private CalculePontoContext contexto;

    public CalculatorStepFactory(boolean jornadaLivre, CalculePontoContext contexto) {
        this.jornadaLivre = jornadaLivre;
        this.contexto = contexto;
    }
    
    public CalculatorStepFactory(CalculePontoContext contexto) {
        this.jornadaLivre = contexto.isJornadaLivre();
        this.contexto = contexto;
    }

    public CalculoCartaoPontoStep stepOfFaltas() {
        if (jornadaLivre) {
            return new CalculatorOfFaltaOnJornadaLivre(contexto);
        } else {
            return new CalculatorOfFaltaOnJornadaFixa(contexto);
        }
    }

    public CalculoCartaoPontoStep stepOfHorasExtras() {
        if (jornadaLivre) {
            return new CalculatorOfHorasExtrasOnJornadaLivre(contexto);
        } else {
            return new CalculatorOfHorasExtrasOnJornadaFixa(contexto);
        }
    }

    /**
     * Night hours have a single calculator, used for both kinds of schedule.
     */
    public CalculatorOfAdicionalNoturno stepOfHorasNoturnas() {
        return new CalculatorOfAdicionalNoturno(contexto);
    }

    public CalculoCartaoPontoStep stepOfValeAlimentacao() {
        if (jornadaLivre) {
            return new CalculatorOfValeAlimentacaoOnJornadaLivre(contexto);
        } else {
            return new CalculatorOfValeAlimentacaoOnJornadaFixa(contexto);
        }
    }

    /**
     * The order is fixed: night hours, overtime, absences, then meal allowance. Each call builds a
     * new step instance over the shared contexto.
     */
    public void executeAll() throws BusinessException {
        stepOfHorasNoturnas().execute();
        stepOfHorasExtras().execute();
        stepOfFaltas().execute();
        stepOfValeAlimentacao().execute();
    }

}
