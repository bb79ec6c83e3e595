/*
 * Lists the FGTS/Simples option codes "1" to "6" for an employer, each with its label, looked up
 * by code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FgtsSimples {

    NAO_OPTANTE("1", "Não Optante"),
    OPTANTE_LT_12KK("2", "Optante - faturamento anual até 1.200.000,00"),
    OPTANTE_GT_12KK("3", "Optante - faturamento anual superior a 1.200.000,00"),
    NAO_OPTANTE_RURAL_GT_12KK("4", "Não optante - produtor rural faturamento superior a 1.200.000,00"),
    NAO_OPTANTE_LEI_110_01("5", "Não Optante - Empresa com Liminar para não recolhimento da Contribuição Social - Lei Complementar 110/01, de 26/06/2001"),
    OPTANTE_LEI_110_01_GT_12KK("6", "Optante - faturamento anual superior a R$1.200.000,00 - Empresa com Liminar para não recolhimento da Contribuição Social - Lei Complementar 110/01, de 26/06/2001");

    private final String codigo;
    private final String descricao;

    private FgtsSimples(String codigo, String descricao) {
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
     * Unlike the other lookups here, this one never returns null for an unknown or null code; it
     * falls back to NAO_OPTANTE. So get("9") and get("1") return the same constant, and a caller
     * cannot tell an unmatched code from "1".
     */
    public static FgtsSimples get(String codigo) {
        for (FgtsSimples f : values()) {
            if (f.getCodigo().equals(codigo)) {
                return f;
            }
        }
        return NAO_OPTANTE;
    }

}
