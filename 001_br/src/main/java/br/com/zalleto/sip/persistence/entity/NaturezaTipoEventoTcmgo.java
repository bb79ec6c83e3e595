/*
 * Two-valued classification of event types: REMUNERACAO or DESCONTO.
 */
package br.com.zalleto.sip.persistence.entity;

public enum NaturezaTipoEventoTcmgo {

    REMUNERACAO, DESCONTO;

}
