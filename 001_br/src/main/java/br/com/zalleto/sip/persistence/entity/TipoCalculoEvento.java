/*
 * How a payroll event counts for averages (Evento.vantagem, stored as the text id): a fixed
 * advantage ("F", which the averages queries select) or a variable one ("V").
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoCalculoEvento {

    VANTAGEM_VIXA("F", "Vantagem Fixa"),
    VANTAGEM_VARIAVEL("V", "Vantagem Variável");

    private final String id;
    private final String descricao;

    TipoCalculoEvento(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Exact match on the id; null or an unknown id gives null.
     */
    public static TipoCalculoEvento toEntity(String value) {
        for (TipoCalculoEvento tipo : values()) {
            if (tipo.id.equals(value)) {
                return tipo;
            }
        }
        return null;
    }
}
