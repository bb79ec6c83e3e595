/*
 * Two bare constants, EVENTUAIS and PONTO, with no data or behaviour attached.
 */
package br.com.zalleto.sip.persistence.enums.ponto;

public enum BancoHorasLancamentoOrigem {
    EVENTUAIS, PONTO
}
