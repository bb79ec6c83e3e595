/*
 * Nature categories numbered 1 to 8, each with a description. get resolves a nullable Integer code
 * to a category or returns null.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoNaturezaTCEPR {
    
    CARGO_EM_COMISSAO (1, "Cargo em Comissão"),
    INATIVOS(2, "Inativos"),
    MEMBRO_DO_CONSELHO_TUTELAR (3, "Membro do Conselho Tutelar"),
    PENSIONISTA (4, "Pensionista"),
    PREFEITO_E_VICE (5, "Prefeito e Vice"),
    SECRETARIO_MUNICIPAL(6, "Secretário Municipal"),
    SERVIDOR(7, "Servidor"),
    VEREADORES(8, "Vereadores");
    
    private final int codigo;
    private final String descricao;
    
    TipoNaturezaTCEPR(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }
    
    public int getCodigo() {
        return codigo;
    }
    
    public String getDescricao() {
        return descricao;
    }
    
    public static final TipoNaturezaTCEPR get(Integer codigo) {
        // This null check is needed because the comparison below unboxes the Integer, which would
        // throw NullPointerException for null.
        if (codigo != null) {
            for (TipoNaturezaTCEPR t : TipoNaturezaTCEPR.values()) {
                // Comparing an int with an Integer unboxes it, so the values compare numerically;
                // for example, 5 returns PREFEITO_E_VICE.
                if(t.getCodigo() == codigo) {
                    return t;
                }
            }
        }
        
        return null;
    }
}
