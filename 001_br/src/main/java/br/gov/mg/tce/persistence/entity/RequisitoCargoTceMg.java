/*
 * Lists the requirement categories for entering a job post. Each constant pairs a one-digit string
 * code with a display text that already starts with that code, and getBy turns an integer code
 * back into its constant.
 */
package br.gov.mg.tce.persistence.entity;

public enum RequisitoCargoTceMg {

    NIVEL_SUPERIOR("1", "1 - nível superior completo ou nível médio com especialização, exceto quando se enquadrar nos códigos 2 ou 3 (Ex: Magistrados, Técnicos em Contabilidade, etc)"),
    PROFISSAO_REGULAMENTADA("2", "2 – profissão regulamentada privativa de profissionais de saúde (Ex: Médicos, Assistentes Sociais, Técnicos em Enfermagem etc)"),
    PROFESSOR("3", "3 - Professor"),
    OUTRAS("4", "4 - Outros"),
    AGENTE_POLITICO("5", "5 – Agente Político"),
    ENSINO_MEDIO("6", "6 – Cargo cujo ingresso exige ensino médio"),
    ENSINO_FUNDAMENTAL("7", "7 – Cargo cujo ingresso exige ensino fundamental"),
    INDEFINIDO("8", "8 – Cargo sem exigência de escolaridade mínima");

    /**
     * The code is kept as a String, so getBy matches it as text.
     */
    private final String codigo;
    private final String descricao;

    RequisitoCargoTceMg(final String codigo, final String descricao) {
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
     * Scans values() and compares each constant's code with codigo.toString(), so getBy(3) yields
     * PROFESSOR. A null argument, or a number with no constant such as 9, yields null.
     */
    public static RequisitoCargoTceMg getBy(Integer codigo) {

        if (codigo != null) {
            for (final RequisitoCargoTceMg requisito : RequisitoCargoTceMg.values()) {
                if (requisito.getCodigo().equals(codigo.toString())) {
                    return requisito;
                }
            }
        }

        return null;
    }
}
