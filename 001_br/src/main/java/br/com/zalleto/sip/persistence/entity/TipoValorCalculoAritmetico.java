/*
 * Pairs a display label with a one-character id, 'P' or 'I'.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoValorCalculoAritmetico {

    VALOR_PROPORCIONAL("Valor Proporcional", 'P'),
    VALOR_INTEGRAL("Valor Integral", 'I');

    private final String label;
    private final Character id;

    private TipoValorCalculoAritmetico(String label, Character id) {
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
     * Only 'I' yields VALOR_INTEGRAL. 'P', null and every other character fall back to
     * VALOR_PROPORCIONAL, so the method never returns null.
     */
    public static final TipoValorCalculoAritmetico toEntity(Character value) {
        if (VALOR_INTEGRAL.getId().equals(value)) {
            return VALOR_INTEGRAL;
        } else {
            return VALOR_PROPORCIONAL;
        }
    }

}
