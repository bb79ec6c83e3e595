/*
 * Event entry kinds, each with a label and a numeric id from 1 to 7. toEntity maps a Short id back
 * to a constant and defaults to INDEFINIDO, and the is methods test for specific kinds.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoLancamentoEvento {

    INDEFINIDO("Indefinido", 1),
    QUANTIDADE("Quantidade", 2),
    PORCENTAGEM("Porcentagem", 3),
    VALOR("Valor", 4),
    HORA("Hora", 5),
    DIA("Dia", 6),
    FORMULA("Formula", 7);

    private final String label;
    private final Short id;

    TipoLancamentoEvento(
           final String label,
            final Integer id) {
        this.label = label;
        // Ids are written as int literals and narrowed to Short here so that getId can equal Short
        // arguments in toEntity; Short.equals is false for an Integer.
        this.id = id.shortValue();
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return the id
     */
    public Short getId() {
        return id;
    }

    /**
     * @param value
     * @return the TipoLancamentoEvento correspondent
     */
    public static final TipoLancamentoEvento toEntity(final Short value) {
        // Every comparison uses Short.equals, so a null value matches nothing; for example, 4
        // returns VALOR.
        if (QUANTIDADE.getId().equals(value)) {
            return QUANTIDADE;
        } else if (PORCENTAGEM.getId().equals(value)) {
            return PORCENTAGEM;
        } else if (VALOR.getId().equals(value)) {
            return VALOR;
        } else if (HORA.getId().equals(value)) {
            return HORA;
        } else if (DIA.getId().equals(value)) {
            return DIA;
        } else if (FORMULA.getId().equals(value)) {
            return FORMULA;
        }
        // Reached for id 1, for null and for unknown ids such as 9.
        return INDEFINIDO;
    }
    
    public boolean isIndefinido() {
        return this.equals(INDEFINIDO);
    }
    
    public boolean isFormula() {
        return this.equals(FORMULA);
    }
    
    public boolean isHora() {
        return HORA.equals(this);
    }
}
