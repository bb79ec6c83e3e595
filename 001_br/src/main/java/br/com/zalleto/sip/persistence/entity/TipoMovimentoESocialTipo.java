/*
 * Two movement kinds, AFASTAMENTO and DESLIGAMENTO, that carry no codes or labels.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoMovimentoESocialTipo {
    AFASTAMENTO, DESLIGAMENTO;
}
