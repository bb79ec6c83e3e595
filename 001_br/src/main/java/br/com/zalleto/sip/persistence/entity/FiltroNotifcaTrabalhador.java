/*
 * Lists the ways a worker notification can be filtered, each with a numeric id, a description and
 * a short label. getBy turns a stored id back into a constant, and the is* predicates compare by
 * identity.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FiltroNotifcaTrabalhador {
    TRABALHADOR(1, "Por Trabalhador", "Trabalhador"),
    LOCAL(2, "Por local de trabalho", "Local"),
    DIVISAO(3, "Por Divisão", "Divisão"),
    /**
     * The ids skip 4, so getBy(4) returns null just like any other unknown id.
     */
    CARGO(5, "Por Cargo", "Cargo"),
    VINCULO(6, "Por Vinculo", "Vinculo");

    private final int id;
    private final String descricao;
    private final String label;

    /**
     * Scans values() in declaration order. It returns null at once for an id of zero or below, and
     * also for a positive id that no constant has, such as 7.
     */
    public static FiltroNotifcaTrabalhador getBy(int id) {
        if (id > 0) {
            for (FiltroNotifcaTrabalhador filtro : FiltroNotifcaTrabalhador.values()) {
                if (filtro.getId() == id) {
                    return filtro;
                }
            }
        }
        return null;
    }

    public boolean isTrabalhador() {
        return this == TRABALHADOR;
    }

    public boolean isLocal() {
        return this == LOCAL;
    }

    public boolean isDivisao() {
        return this == DIVISAO;
    }

    public boolean isCargo() {
        return this == CARGO;
    }

    public boolean isVinculo() {
        return this == VINCULO;
    }

    private FiltroNotifcaTrabalhador(int id, String descricao, String label) {
        this.id = id;
        this.descricao = descricao;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getLabel() {
        return label;
    }
}
