/*
 * Maps single-character formula codes to formula kinds, each with a display label. toEntity turns
 * a stored code back into a constant and falls back to PERCENTUAL_FIXO when nothing matches.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoFormulaEvento {
    
    PERCENTUAL_FIXO("Percentual Fixo", 'F'), 
    OUTRA_TABELA("Outra Tabela", 'V'),
    COMPLEMENTO_SALARIAL("Complemento Salarial", 'C'),
    SISTEMA("Fórmula do SIP", 'S');

    private final String label;
    private final Character id;

    TipoFormulaEvento(
            final String label,
            final Character id) {
        this.label = label;
        this.id = id;
    }

    /**
     * 
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * 
     * @return the id
     */
    public Character getId() {
        return id;
    }

    /**
     * 
     * @param value
     * @return the TipoFormulaEvento correspondent
     */
    public static final TipoFormulaEvento toEntity(final Character value) {
        // A null code returns the default before any comparison is made; otherwise 'V' yields
        // OUTRA_TABELA, 'C' yields COMPLEMENTO_SALARIAL and 'S' yields SISTEMA.
        if (value == null) {
            return PERCENTUAL_FIXO;
        }
        if (OUTRA_TABELA.getId().equals(value)) {
            return OUTRA_TABELA;
        } else if (COMPLEMENTO_SALARIAL.getId().equals(value)) {
            return COMPLEMENTO_SALARIAL;
        } else if (SISTEMA.getId().equals(value)) {
            return SISTEMA;
        }
        // Reached for 'F' and for any unknown code such as 'X', so this lookup never returns null.
        return PERCENTUAL_FIXO;
    }
}
