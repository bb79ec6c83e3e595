/*
 * Lists server function codes, each pairing a two-digit string code with a description that
 * repeats the code in front, such as "07" with "07 - Professor". No lookup from code to constant
 * is defined here, so mapping a code back means searching values().
 */
package br.com.zalleto.sip.persistence.entity;

public enum FuncaoServidorTceBa {
    /**
     * Codes are strings that keep the leading zero, so "7" does not equal "07". They are not
     * contiguous: they run 01 to 09, then 21, then 92 to 99.
     */
    DIRETOR("01", "01 - Diretor"), PLANEJAMENTO_ESCOLAR("02", "02 - Planejamento Escolar"), INSPECAO_ESCOLAR("03", "03 - Inspeção Escolar"), SUPERVISAO_ESCOLAR("04", "04 - Supervisão Escolar"), ORIENTACAO_EDUCACIONAL("05", "05 - Orientação Educacional"), COORDENACAO_PEDAGOGICA("06", "06 - Coordenação Pedagógica"), PROFESSOR("07", "07 - Professor"), OUTRA_FUNCAO_EDUCACAO("08", "08 - Outra Função ligada à Educação"), VICE_DIRETOR("09", "09 - Vice-Diretor"), PROFISSIONAL_SAUDE("21", "21 - Profissional Ligado a Saúde"), AGENTE_POLITICO("92", "92 - Agente Politico"), OUTROS_BENEFICIOS("93", "93 - Outros Benefícios"), BENEFICIARIO_APOSENTADORIA("94", "94 - Beneficiário de Aposentadoria"), BENEFICIARIO_PENSAO("95", "95 - Beneficiário de Pensão"), BENEFICIARIO_LICENCA("96", "96 - Beneficiário de Licença"), GUARDA_MUNICIPAL("97", "97 - Guarda Municipal/Assistência Militar"), CONSELHEIROS("98", "98 - Conselheiros"), DEMAIS_FUNCIONARIOS("99", "99 - Demais Funcionários");
    private final String codigo;
    private final String descricao;

    private FuncaoServidorTceBa(String codigo, String descricao) {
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
