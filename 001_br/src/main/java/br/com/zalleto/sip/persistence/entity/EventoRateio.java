/*
 * Defines the three apportionment roles an event can have, each with a display label and a Short
 * id for storage. toEntity turns a stored id back into a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum EventoRateio {
    
    NENHUM("Nenhum", 1),
    BASE_RATEIO("Base para Rateio", 2),
    RATEAR("Ratear", 3);
    
    private final String descricao;
    
    private final Short id;
    
    /**
     * The id is passed as an Integer literal and narrowed to Short, so values must fit in a short.
     */
    private EventoRateio(String descricao, Integer id) {
        this.descricao = descricao;
        this.id = id.shortValue();
    }

    public String getDescricao() {
        return descricao;
    }
    
    public Short getId() {
        return id;
    }
    
    /**
     * Any id other than 2 or 3, including null, gives NENHUM, because equals is called on the
     * constant's non-null Short.
     */
    public static final EventoRateio toEntity(Short id) {
        if (BASE_RATEIO.getId().equals(id)) {
            return BASE_RATEIO;
        } else if (RATEAR.getId().equals(id)) {
            return RATEAR;
        } else {
            return NENHUM;
        }
    }
}
