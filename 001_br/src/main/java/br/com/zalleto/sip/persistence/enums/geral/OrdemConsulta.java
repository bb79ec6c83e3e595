/*
 * Two sort orders for a query, by date or alphabetically, with no codes attached.
 */
package br.com.zalleto.sip.persistence.enums.geral;

public enum OrdemConsulta {
    
    DATA,
    ALFABÉTICA;
}
