/*
 * Rounding rule for results, each constant with a label and a one-character code; the toEntity
 * methods turn stored codes back into constants.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CriterioResultado {

    ARREDONDAMENTO("Arredondamento", '1'),
    CORTE_SECO("Corte Seco", '2');

    private final String label;
    private final Character id;

    CriterioResultado(String label, Character id) {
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
     * Only '2' gives CORTE_SECO; null or any other character gives ARREDONDAMENTO.
     */
    public static CriterioResultado toEntity(Character value) {
        return CORTE_SECO.getId().equals(value) ? CORTE_SECO : ARREDONDAMENTO;
    }

    /**
     * Uses the first character of the decimal text: 2 and 25 both give CORTE_SECO, while -2 ('-')
     * and null give ARREDONDAMENTO.
     */
    public static CriterioResultado toEntity(Short value) {
        return value != null ? toEntity(value.toString().charAt(0)) : ARREDONDAMENTO;
    }

}
