/*
 * Enum of race categories, each with a display label and a one-character code; of maps a stored
 * code back to its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum Raca {
    INDIGENA("Indígena", '1'),
    BRANCA("Branca", '2'),
    PRETA("Preta", '4'),
    AMARELA("Amarela", '6'),
    PARDA("Parda", '8'),
    RACA_NAO_INFORMADA("Não Informada", '9');

    private final Character id;
    private final String label;

    private Raca(String label, Character id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public Character getId() {
        return id;
    }

    /**
     * Uses a linear scan because the codes are not consecutive; a null or unknown code matches
     * nothing and yields RACA_NAO_INFORMADA.
     */
    public static final Raca of(Character value) {
        for (Raca raca : Raca.values()) {
            if (raca.getId().equals(value)) {
                return raca;
            }
        }

        return RACA_NAO_INFORMADA;
    }
}
