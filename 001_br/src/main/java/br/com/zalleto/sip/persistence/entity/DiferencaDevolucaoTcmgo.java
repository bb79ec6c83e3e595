/*
 * Tags an entry as normal, difference or refund, each with the numeric code read through
 * getCodigoTcmgo; the codes match the constants' ordinals.
 */
package br.com.zalleto.sip.persistence.entity;

public enum DiferencaDevolucaoTcmgo {

    NORMAL(0),
    DIFERENCA(1),
    DEVOLUCAO(2);

    private final int codigoTcmgo;

    private DiferencaDevolucaoTcmgo(int codigoTcmgo) {
        this.codigoTcmgo = codigoTcmgo;
    }

    public int getCodigoTcmgo() {
        return codigoTcmgo;
    }

}
