/*
 * Employment regime categories keyed by two-digit text codes, each with a description. get
 * resolves a code to a category and returns null when none matches.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoRegimeTCEPE {
    
    INATIVOS("01", "Inativos"),
    PENSIONISTAS("02", "Pensionistas"),
    EFETIVOS("03", "Efetivos"),
    ELETIVOS("04", "Eletivos"),
    CARGO_COMISSIONADO("05", "Cargo Comissionado"),
    /**
     * Shares the code "05" with CARGO_COMISSIONADO, which is declared first, so get never returns
     * this constant; it can only be referenced directly.
     */
    FUNCAO_CONFIANCA_FUNCAO_GRATIFICADA("05", "Função de Confiança (Função Gratificada)"),
    CONTRATADO_EXCEPCIONAL_INTERESSE_PUBLICO("06", "Contratado por excepcional interesse público"),
    EMPREGO_PUBLICO("07", "Emprego Público"),
    BENEFICIO_PREVIDENCIARIO_TEMPORARIO("08", "Benefício Previdenciário Temporário"),
    A_DISPOSICAO("09", "À Disposição"),
    OUTROS("99", "Outros");
    
    private final String codigo;
    private final String descricao;
    
    TipoRegimeTCEPE(String codigo, String descricao) {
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
     * Returns the first constant in declaration order whose code equals the argument; "5" without
     * the leading zero, or null, gives null.
     */
    public static final TipoRegimeTCEPE get(String codigo) {
        for (TipoRegimeTCEPE t : TipoRegimeTCEPE.values()) {
            if (t.getCodigo().equals(codigo)) {
                return t;
            }
        }
        
        return null;
    }
}
