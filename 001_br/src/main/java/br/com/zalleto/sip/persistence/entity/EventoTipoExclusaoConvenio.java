/*
 * Enumerates three exclusion modes, none, proportional or integral, each holding a fixed
 * Portuguese label that getDescricao returns.
 */
package br.com.zalleto.sip.persistence.entity;

public enum EventoTipoExclusaoConvenio {

    NENHUM("Nenhum"),
    EXCLUSAO_PROPORCIONAL("Exclusão Proporcional do valor"),
    EXCLUSAO_INTEGRAL("Exclusão Integral do Evento");

    private final String descricao;

    private EventoTipoExclusaoConvenio(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

}
