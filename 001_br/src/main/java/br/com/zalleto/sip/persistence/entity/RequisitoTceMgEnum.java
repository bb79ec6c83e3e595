/*
 * Fixed list of four requirement categories, each pairing a one-digit code string with a
 * description that repeats that code as its prefix.
 */
package br.com.zalleto.sip.persistence.entity;

public enum RequisitoTceMgEnum {
    
    NIVEL_SUPERIOR("1", "1 - nível superior completo ou nível médio com especialização, exceto quando se enquadrar nos códigos 2 ou 3 (Ex: Magistrados, Técnicos em Contabilidade, etc)"),
    PROFISSAO_REGULAMENTADA("2", "2 – profissão regulamentada privativa de profissionais de saúde (Ex: Médicos, Assistentes Sociais, Técnicos em Enfermagem etc)"),
    PROFESSOR("3", "3 - Professor"),
    OUTRAS("4", "4 - Outras");
    
    /**
     * Codes run from "1" to "4" in declaration order; no lookup from code to constant is provided
     * here.
     */
    private final String codigo;
    private final String descricao;

    private RequisitoTceMgEnum(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
