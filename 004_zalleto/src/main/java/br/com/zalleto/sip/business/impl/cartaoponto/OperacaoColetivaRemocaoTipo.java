/*
 * Lists three quantity modes for a collective operation (everything, at most, what exceeds), each
 * with a display text, and the is* checks compare by identity.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

public enum OperacaoColetivaRemocaoTipo {
    TUDO("Tudo"),
    NO_MAXIMO("No maximo"),
    OQUE_EXCEDE("O que excede");
    
    private final String descricao;

    private OperacaoColetivaRemocaoTipo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
    
    
    public boolean isTudo() {
        return this == TUDO;
    }

    public boolean isNoMaximo() {
        return this == NO_MAXIMO;
    }

    public boolean isOqueExcede() {
        return this == OQUE_EXCEDE;
    }

}
