// Stand-in for the TCE-SP AUDESP schema class Valores, written from this project's callers.
package br.gov.sp.tce.api;

import java.math.BigDecimal;

public class Valores {

    private BigDecimal valorPagoContaCorrente;
    private BigDecimal valorPagoOutrasFormas;

    public void setValorPagoContaCorrente(BigDecimal valorPagoContaCorrente) { this.valorPagoContaCorrente = valorPagoContaCorrente; }
    public void setValorPagoOutrasFormas(BigDecimal valorPagoOutrasFormas) { this.valorPagoOutrasFormas = valorPagoOutrasFormas; }
}
