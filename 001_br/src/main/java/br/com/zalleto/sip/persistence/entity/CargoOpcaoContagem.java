/*
 * Two choices of which cargo a count uses, the initial one or the current one, each with a display
 * description.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CargoOpcaoContagem {
    
    INICIAL("Apenas Cargo Inicial (Recomendado T.C.)"),
    ATUAL("Apenas Cargo Atual (Conforme Movimento)");
    
    private final String descricao;

    private CargoOpcaoContagem(String descricao) {
        this.descricao = descricao;
    }
    
    public String getDescricao() {
        return descricao;
    }
}
