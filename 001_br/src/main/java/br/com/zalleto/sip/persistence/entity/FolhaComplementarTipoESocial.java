/*
 * Kinds of complementary payroll, each with a description equal to its constant name and a
 * one-letter code returned by getCodigoESocial.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FolhaComplementarTipoESocial {
    ACORDO_COLETIVO_DE_TRABALHO("ACORDO_COLETIVO_DE_TRABALHO"),
    COMISSAO_DE_CONCILIACAO_PREVIA_CCP("COMISSAO_DE_CONCILIACAO_PREVIA_CCP"),
    CONVERCAO_COLETIVA_DE_TRABALHO("CONVERCAO_COLETIVA_DE_TRABALHO"),
    SENTENCA_NORMATIVA_DISSIDIO("SENTENCA_NORMATIVA_DISSIDIO"),
    CONVERSAO_DE_LICENCA_SAUDE_EM_ACIDENTE_DE_TRABALHO("CONVERSAO_DE_LICENCA_SAUDE_EM_ACIDENTE_DE_TRABALHO");

    private final String descricao;

    private FolhaComplementarTipoESocial(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Maps the constants, in declaration order, to the letters A to E; for example,
     * SENTENCA_NORMATIVA_DISSIDIO gives "D". None of the five constants reaches the default
     * branch, so a new constant gets null unless a case is added here.
     */
    public String getCodigoESocial() {
        switch (this) {
            case ACORDO_COLETIVO_DE_TRABALHO:
                return "A";
            case COMISSAO_DE_CONCILIACAO_PREVIA_CCP:
                return "B";
            case CONVERCAO_COLETIVA_DE_TRABALHO:
                return "C";
            case SENTENCA_NORMATIVA_DISSIDIO:
                return "D";
            case CONVERSAO_DE_LICENCA_SAUDE_EM_ACIDENTE_DE_TRABALHO:
                return "E";
            default:
                return null;
        }
    }
}
