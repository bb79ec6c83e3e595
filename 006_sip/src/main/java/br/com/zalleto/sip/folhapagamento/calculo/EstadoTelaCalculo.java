/*
 * Screen state of the monthly calculation bean.
 */
package br.com.zalleto.sip.folhapagamento.calculo;

public enum EstadoTelaCalculo {
    FILTRO, RESULTADO;
}
