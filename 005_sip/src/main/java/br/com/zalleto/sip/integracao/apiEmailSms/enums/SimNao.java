/*
 * Maps a yes/no flag between three forms: a one-character code ('S' or 'N'), a display label and a
 * Boolean.
 */
package br.com.zalleto.sip.integracao.apiEmailSms.enums;

public enum SimNao {

    SIM('S', "Sim", Boolean.TRUE),
    NAO('N', "Não", Boolean.FALSE);

    private final Character code;
    private final String descricao;
    private final Boolean booleanValue;

    SimNao(Character code, String descricao, Boolean booleanValue) {
        this.code = code;
        this.descricao = descricao;
        this.booleanValue = booleanValue;
    }

    public Character getCode() {
        return code;
    }

    public String getDescricao() {
        return descricao;
    }

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    /**
     * Returns the same field as getBooleanValue, so callers can use either name and get the same
     * result.
     */
    public Boolean booleanValue() {
        return booleanValue;
    }
}
