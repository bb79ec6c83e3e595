/*
 * Lists the three kinds of daily limit (none, initial, final), each with a display description.
 * Identity-check helpers let callers test the kind without comparing constants themselves.
 */
package br.com.zalleto.sip.persistence.entity;

public enum JornadaTipoLimiteDia {

    NENHUM_LIMITE("Nenhum Limite"),
    INICIAL("Limite Inicial"),
    FINAL("Limite Final");

    private final String descricao;

    JornadaTipoLimiteDia(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Enum constants are singletons, so == is exact here. Called on any other constant, this
     * simply returns false.
     */
    public boolean isNenhum() {
        return NENHUM_LIMITE == this;
    }
    
    public boolean isInicial() {
        return INICIAL == this;
    }
    
    public boolean isFinal() {
        return FINAL == this;
    }

}
