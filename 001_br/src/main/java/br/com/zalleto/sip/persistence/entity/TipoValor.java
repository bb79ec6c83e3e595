/*
 * Pairs a display label with a Short id, stored by narrowing the constructor's Integer. toEntity
 * returns PORCENTAGEM only for id 0, and any other Short, including null, becomes VALOR_FIXO.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoValor {

    PORCENTAGEM("Porcetagem", 0),
    VALOR_FIXO("Valor Fixo", 1);

    private final String label;
    private final Short id;

    private TipoValor(String label, Integer id) {
        this.label = label;
        this.id = id.shortValue();
    }

    public String getLabel() {
        return label;
    }

    public Short getId() {
        return id;
    }
    
    public static final TipoValor toEntity(Short value) {
        if (PORCENTAGEM.getId().equals(value)) {
            return PORCENTAGEM;
        } else {
            return VALOR_FIXO;
        }
    }

}
