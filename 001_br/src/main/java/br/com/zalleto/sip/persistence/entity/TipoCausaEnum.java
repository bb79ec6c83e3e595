/*
 * Three cause kinds with two-digit codes, where get resolves a code to its constant and defaults
 * to AFASTAMENTOS.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoCausaEnum {

    AFASTAMENTOS("01", "Afastamentos"),
    DESLIGAMENTOS("02", "Desligamentos"),
    AMBOS("03", "Ambos");

    private final String codigo;
    private final String descricao;

    TipoCausaEnum(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Scans values() in order. A null or unknown code matches nothing, since the constant's code
     * is the receiver, and falls back to AFASTAMENTOS; for example, get("04") gives AFASTAMENTOS.
     */
    public static TipoCausaEnum get(String codigo) {
        for (TipoCausaEnum t : values()) {
            if (t.getCodigo().equals(codigo)) {
                return t;
            }
        }

        return TipoCausaEnum.AFASTAMENTOS;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
