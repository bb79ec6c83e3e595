/*
 * Offers two divisor choices, each with a label and a small numeric id that toEntity maps back to
 * a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum OpcaoMediaDe13SalarioAdmissaoDesligamento {
    MESES_TRABALHADOS("Divisor: Meses Trabalhados", 1),
    DIVISOR_12("Divisor: 12", 2);

    private final String label;
    private final Short id;

    /**
     * Accepts an Integer and narrows it with shortValue, so an id outside the short range would
     * wrap.
     */
    private OpcaoMediaDe13SalarioAdmissaoDesligamento(String label, Integer id) {
        this.label = label;
        this.id = id.shortValue();
    }

    public String getLabel() {
        return label;
    }

    public Short getId() {
        return id;
    }

    /**
     * Only 2 yields DIVISOR_12; 1, null or any other id falls back to MESES_TRABALHADOS.
     */
    public static final OpcaoMediaDe13SalarioAdmissaoDesligamento toEntity(Short value) {
        if (DIVISOR_12.getId().equals(value)) {
            return DIVISOR_12;
        }
        return MESES_TRABALHADOS;
    }

}
