/*
 * Comparison a filter input applies to its path. The names match SipFiltroCondicao, which turns a
 * saved filter into text by the same constant name.
 */
package br.com.zalleto.filter.model;

public enum FilterCondition {

    IGUAL,
    COMECE,
    CONTENHA,
    INTERVALO,
    MAIOR,
    MAIOR_IGUAL,
    MENOR,
    MENOR_IGUAL,
    DIFERENTE,
    INTERVALO_NAO,
    COMECE_NAO,
    CONTENHA_NAO,
    TERMINE,
    TERMINE_NAO,
    NAO_NULO,
    SIM_NULO,
    SEQUENCIA,
    SEQUENCIA_NAO,
    MES_IGUAL,
    ANO_IGUAL;

    public boolean isSequencia() {
        return this == SEQUENCIA || this == SEQUENCIA_NAO;
    }

    /**
     * Interval conditions read value as the start and value2 as the end.
     */
    public boolean isIntervalo() {
        return this == INTERVALO || this == INTERVALO_NAO;
    }
}
