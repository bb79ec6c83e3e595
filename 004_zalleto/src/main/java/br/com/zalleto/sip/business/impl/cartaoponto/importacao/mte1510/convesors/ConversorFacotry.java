/*
 * Picks the line parser for a Mte1510LineType and returns a new raw Conversor on each call, so
 * callers must cast the result to the record type they expect.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.convesors;

import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.Mte1510LineType;

public class ConversorFacotry {

    public static Conversor create(Mte1510LineType lineType) {

        // A null lineType throws NullPointerException at the switch, and a constant with no case
        // throws IllegalArgumentException with no message.
        switch (lineType) {
            case HEADER:
                return new HeaderConversor();
            case EMPLOYER_MAINTENANCE:
                return new EmployerMantenanceConversor();
            case MARKING:
                return new MarkingLineConversor();
            case CLOCK_ADJUSTMENT:
                return new ClockAdjustmentConversor();
            case EMPLOYEE_MAINTENANCE:
                return new EmployeeMantenanceLineConversor();
            case TRAILER:
                return new TraillerConversor();
            default:
                throw new IllegalArgumentException();
        }
    }

}
