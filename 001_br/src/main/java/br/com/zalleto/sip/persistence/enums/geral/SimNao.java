/*
 * Pairs the stored letters N and S with labels and with the Boolean values false and true. They
 * are declared in that order, so NAO has ordinal 0 and SIM has ordinal 1.
 */
package br.com.zalleto.sip.persistence.enums.geral;

public enum SimNao {
    
    NAO("N","Não",false), SIM("S","Sim",true);

    private final String id;
    private final String descricao;
    private final Boolean booleanValue;
    
    private SimNao(String id, String descricao, Boolean booleanValue) {
        this.id = id;
        this.descricao = descricao;
        this.booleanValue = booleanValue;
    }

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public Boolean getBooleanValue() {
        return booleanValue;
    }
}
