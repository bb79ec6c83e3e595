/*
 * Three fixed constants, INTEGRACAO, HOMOLOGACAO and PRODUCAO; their declaration order sets their
 * ordinal values.
 */
package br.com.zalleto.sip.persistence.vo.mt.fiplan;

public enum AmbienteFiplan {
    INTEGRACAO,
    HOMOLOGACAO,
    PRODUCAO;
}
