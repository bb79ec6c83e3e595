/*
 * Fixed set of identifier kinds, each with a one-character code and a mask string. get maps a
 * stored code back to a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum IdentificadorTipo {
    CPF("0", "999.999.999-99"),
    CNPJ("1", "99.999.999/9999-99"),
    CEI("2", "99.999.99999/99");

    private final String codigo;
    private final String mascara;

    private IdentificadorTipo(String codigo, String mascara) {
        this.codigo = codigo;
        this.mascara = mascara;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * Retorna o enum com base na String referente recebida como parametro.
     */
    public static final IdentificadorTipo get(String codigo) {
        // Any code other than "1" or "2", including null or an unknown value, falls back to CPF
        // rather than failing.
        if (CNPJ.getCodigo().equals(codigo)) {
            return CNPJ;
        }
        if (CEI.getCodigo().equals(codigo)) {
            return CEI;
        }
        return CPF;
    }

    public static final IdentificadorTipo getCnpj() {
        return CNPJ;
    }

    public boolean isCPF() {
        return CPF.equals(this);
    }

    public boolean isCEI() {
        return CEI.equals(this);
    }

    public String getMascara() {
        return mascara;
    }

}
