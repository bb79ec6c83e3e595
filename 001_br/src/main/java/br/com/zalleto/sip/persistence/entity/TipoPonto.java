/*
 * Attendance modes keyed by the characters '1' to '3', each with a label. getEntity resolves a
 * code to a mode and falls back to NAO_INFORMA, and isUtilizaCartao tests for the card mode.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoPonto {

    UTILIZA_CARTAO('1', "Utiliza Cartão"),
    ASSINA_FICHA('2', "Assina Ficha"),
    NAO_INFORMA('3', "Não Informa");

    private final Character id;
    private final String label;

    TipoPonto(final Character id,
            final String label) {
        this.id = id;
        this.label = label;
    }

    public static final TipoPonto getEntity(final Character id) {
        for (final TipoPonto t : TipoPonto.values()) {
            if (t.getId().equals(id)) {
                return t;
            }
        }
        // Null and unknown codes such as '9' end up here, so callers always receive a mode.
        return NAO_INFORMA;
    }

    /**
     * @return the id
     */
    public Character getId() {
        return id;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    public boolean isUtilizaCartao() {
        return UTILIZA_CARTAO == this;
    }
}
