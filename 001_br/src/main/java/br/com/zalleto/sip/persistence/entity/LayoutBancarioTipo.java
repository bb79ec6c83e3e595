/*
 * Two bank layout variants, each with the code stored for it and a display label. A lookup maps
 * stored codes back to constants and has a default.
 */
package br.com.zalleto.sip.persistence.entity;

public enum LayoutBancarioTipo {

    PADRAO_200_POSICOES("1", "Padrão 200 posicões"),
    PADRAO_240_POSICOES("2", "Padrão 240 posicões");

    private final String codigo;

    private final String descricao;

    LayoutBancarioTipo(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Only the code "2" maps to PADRAO_240_POSICOES. A null, "1", or any other value such as "3"
     * falls back to PADRAO_200_POSICOES, so this method never returns null.
     */
    public static LayoutBancarioTipo get(String codigo) {
        if (codigo != null && LayoutBancarioTipo.PADRAO_240_POSICOES.getCodigo().equals(codigo)) {
            return PADRAO_240_POSICOES;
        }
        return PADRAO_200_POSICOES;
    }
}
