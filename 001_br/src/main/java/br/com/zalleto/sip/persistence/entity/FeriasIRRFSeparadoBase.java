/*
 * Two choices of IRRF base for vacation pay, each with an integer code and label, and a lookup
 * from code to constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FeriasIRRFSeparadoBase {
    APENAS_FERIAS(1, "Apenas Férias"),
    MENSAL_FERIAS(2, "Mensal + Férias");

    private final int codigo;
    private final String descricao;

    private FeriasIRRFSeparadoBase(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Unlike the similar lookups, it returns null for a null or unknown code, so callers must
     * handle the missing case; for example 2 gives MENSAL_FERIAS and 3 gives null.
     */
    public static FeriasIRRFSeparadoBase get(Integer codigo) {
        if (codigo != null) {
            if (codigo == APENAS_FERIAS.codigo) {
                return APENAS_FERIAS;
            } else if (codigo == MENSAL_FERIAS.codigo) {
                return MENSAL_FERIAS;
            }
        }
        return null;
    }

}
