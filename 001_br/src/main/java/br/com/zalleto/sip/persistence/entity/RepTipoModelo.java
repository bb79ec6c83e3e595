/*
 * Kind of device a RepModelo is: a time clock (RELOGIO) or an access turnstile (CATRACA).
 */
package br.com.zalleto.sip.persistence.entity;

public enum RepTipoModelo {

    RELOGIO("Relógio"),
    CATRACA("Catraca");

    private final String descricao;

    RepTipoModelo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
