/*
 * Hiring types for TCEMT with single-digit string codes "1" to "6", where get maps a code back to
 * its constant or to null.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoContratacaoTCEMT {

    CARGO_EFETIVO("1", "Cargo Efetivo"),
    CARGO_COMISSIONADO("2", "Cargo Comissionado"),
    EMPREGO_PUBLICO("3", "Emprego Público"),
    ESTAGIO_PROFISSIONALIZANTE("4", "Estágio Profissionalizante"),
    CARGO_ELETIVO("5", "Cargo Eletivo"),
    ESTAVEL("6", "Estável");

    private final String codigo;
    private final String descricao;

    TipoContratacaoTCEMT(String codigo, String descricao) {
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
     * Scans values() in order. A null code, an empty string or a code outside "1" to "6" returns
     * null rather than a default, so callers must check the result.
     */
    public static final TipoContratacaoTCEMT get(String codigo) {
        for (TipoContratacaoTCEMT t : values()) {
            if (t.getCodigo().equals(codigo)) {
                return t;
            }
        }

        return null;
    }
}
