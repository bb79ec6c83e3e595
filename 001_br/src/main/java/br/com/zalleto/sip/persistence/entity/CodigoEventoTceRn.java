/*
 * Enumerates payroll event codes, each constant carrying a numeric id and a display label that
 * repeats the id as a prefix. Ids 101 to 121 and 199 are labelled as vantagem items, 201 to 207
 * and 299 as deductions, and NENHUM with id 0 is the fallback. toEntity turns a stored Integer
 * back into a constant by comparing it with each id in turn.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CodigoEventoTceRn {

    /**
     * Returned by toEntity for 0, null or any unmatched id, so it also serves as the no-match
     * value.
     */
    NENHUM(0, "Nenhum"),

    VENCIMENTO_BASICO(101, "101 - Vencimento Básico - (Vantagem)"),
    SOLDO(102, "102 - Soldo - (Vantagem)"),
    SUBSIDIO(103, "103 - Subsídio - (Vantagem)"),
    VANTAGENS_INERENTES(104, "104 - Vantagens inerentes ao cargo, vantagens pessoais - (Vantagem)"),
    GRATIFICACAO(105, "105 - Gratificação - (Vantagem)"),
    FERIAS(106, "106 - Férias - (Vantagem)"),
    ABONO_PERMANENCIA(107, "107 - Abono Permanência - (Vantagem)"),
    DIVIDA_EXERCICIO_ANTERIOR(108, "108 - Dívida de exercício anterior - (Vantagem)"),
    VANTAGENS_EVENTUAIS(109, "109 - Vantagens Eventuais - (Vantagem)"),
    DECIMO_TERCEIRO_SALARIO(110, "110 - 13º Salário - (Vantagem)"),
    INDENIZACOES(111, "111 - Indenizações - (Vantagem)"),
    AUXILIOS_BENEFICIOS(112, "112 - Auxílios e benefícios - (Vantagem)"),
    HORA_EXTRA(113, "113 - Hora Extra - (Vantagem)"),
    ADICIONAL_INSALUBRIDADE(114, "114 - Adicional de Insalubridade - (Vantagem)"),
    ADICIONAL_PERICULOSIDADE(115, "115 - Adicional de Periculosidade - (Vantagem)"),
    ADICIONAL_NOTURNO(116, "116 - Adicional Noturno - (Vantagem)"),
    DECISOES_JUDICIAIS(117, "117 - Decisões Judiciais - (Vantagem)"),
    PRODUTIVIDADE(118, "118 - Produtividade (Saúde)- (Vantagem)"),
    QUINQUENIO(119, "119 - Quinquênio - (Vantagem)"),
    ANUENIO(120, "120 - Anuênio - (Vantagem)"),
    PARTICIPACAO_LUCRO(121, "121 - Participação nos Lucros e Resultados - (PLR)"),
    /**
     * 199 closes the vantagem range after a gap from 121; ids in between map to NENHUM.
     */
    VANTAGENS_DIVERSAS(199, "199 - Vantagens Diversas - (Vantagem)"),

    /**
     * Deduction codes start at 201; the last four labels omit the (Desconto) suffix.
     */
    PREVIDENCIA_INSS(201, "201 - Previdência (INSS) - (Desconto)"),
    PREVIDENCIA_REGIME(202, "202 - Previdência (Regime Próprio) - (Desconto)"),
    IMPOSTO_RENDA(203, "203 - Imposto de Renda Retido na Fonte (IRRF) - (Desconto)"),
    DEVOLUCOES(204, "204 - Devoluções - (Desconto)"),
    ADIANTAMENTO_DECIMO_TERCEIRO(205, "205 - Adiantamento 13º Salário"),
    EMPRESTIMOS(206, "206 - Empréstimos"),
    FALTAS(207, "207 - Faltas"),
    DESCONTOS_DIVERSOS(299, "299 - Descontos Diversos");

    /**
     * Boxed Integer so toEntity can compare it with equals against a possibly null argument.
     */
    private final Integer id;
    private final String label;

    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    private CodigoEventoTceRn(Integer id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Tests each id with equals in declaration order and returns the first match; ids are unique,
     * so the order does not change the result. Example: 203 fails the first 24 tests and returns
     * IMPOSTO_RENDA; 150 or null matches nothing and yields NENHUM. A constant without its own
     * branch here is never returned, so a new code needs a new test.
     */
    public final static CodigoEventoTceRn toEntity(Integer value) {
        if (VENCIMENTO_BASICO.getId().equals(value)) {
            return VENCIMENTO_BASICO;
        }
        if (SOLDO.getId().equals(value)) {
            return SOLDO;
        }
        if (SUBSIDIO.getId().equals(value)) {
            return SUBSIDIO;
        }
        if (VANTAGENS_INERENTES.getId().equals(value)) {
            return VANTAGENS_INERENTES;
        }
        if (GRATIFICACAO.getId().equals(value)) {
            return GRATIFICACAO;
        }
        if (FERIAS.getId().equals(value)) {
            return FERIAS;
        }
        if (ABONO_PERMANENCIA.getId().equals(value)) {
            return ABONO_PERMANENCIA;
        }
        if (DIVIDA_EXERCICIO_ANTERIOR.getId().equals(value)) {
            return DIVIDA_EXERCICIO_ANTERIOR;
        }
        if (VANTAGENS_EVENTUAIS.getId().equals(value)) {
            return VANTAGENS_EVENTUAIS;
        }
        if (DECIMO_TERCEIRO_SALARIO.getId().equals(value)) {
            return DECIMO_TERCEIRO_SALARIO;
        }
        if (INDENIZACOES.getId().equals(value)) {
            return INDENIZACOES;
        }
        if (AUXILIOS_BENEFICIOS.getId().equals(value)) {
            return AUXILIOS_BENEFICIOS;
        }
        if (HORA_EXTRA.getId().equals(value)) {
            return HORA_EXTRA;
        }
        if (ADICIONAL_INSALUBRIDADE.getId().equals(value)) {
            return ADICIONAL_INSALUBRIDADE;
        }
        if (ADICIONAL_PERICULOSIDADE.getId().equals(value)) {
            return ADICIONAL_PERICULOSIDADE;
        }
        if (ADICIONAL_NOTURNO.getId().equals(value)) {
            return ADICIONAL_NOTURNO;
        }
        if (DECISOES_JUDICIAIS.getId().equals(value)) {
            return DECISOES_JUDICIAIS;
        }
        if (PRODUTIVIDADE.getId().equals(value)) {
            return PRODUTIVIDADE;
        }
        if (QUINQUENIO.getId().equals(value)) {
            return QUINQUENIO;
        }
        if (ANUENIO.getId().equals(value)) {
            return ANUENIO;
        }
        if (PARTICIPACAO_LUCRO.getId().equals(value)) {
            return PARTICIPACAO_LUCRO;
        }
        if (VANTAGENS_DIVERSAS.getId().equals(value)) {
            return VANTAGENS_DIVERSAS;
        }
        if (PREVIDENCIA_INSS.getId().equals(value)) {
            return PREVIDENCIA_INSS;
        }
        if (PREVIDENCIA_REGIME.getId().equals(value)) {
            return PREVIDENCIA_REGIME;
        }
        if (IMPOSTO_RENDA.getId().equals(value)) {
            return IMPOSTO_RENDA;
        }
        if (DEVOLUCOES.getId().equals(value)) {
            return DEVOLUCOES;
        }
        if (ADIANTAMENTO_DECIMO_TERCEIRO.getId().equals(value)) {
            return ADIANTAMENTO_DECIMO_TERCEIRO;
        }
        if (EMPRESTIMOS.getId().equals(value)) {
            return EMPRESTIMOS;
        }
        if (FALTAS.getId().equals(value)) {
            return FALTAS;
        }
        if (DESCONTOS_DIVERSOS.getId().equals(value)) {
            return DESCONTOS_DIVERSOS;
        }
        // Reached for null, 0 and unknown ids alike, so the result cannot tell them apart.
        return NENHUM;
    }

}
