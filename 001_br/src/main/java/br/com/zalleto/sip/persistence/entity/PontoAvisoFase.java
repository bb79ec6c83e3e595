/*
 * Lists the stages a PontoAviso can be tagged with; PontoAviso stores the chosen constant by its
 * position.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PontoAvisoFase {
    ENCAIXE,
    MANUTENCAO,
    CALCULO
}
