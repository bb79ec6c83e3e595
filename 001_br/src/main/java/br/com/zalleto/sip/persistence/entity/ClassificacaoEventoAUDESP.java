/*
 * Classifies payroll events under AUDESP remuneration categories, each constant carrying a numeric
 * code and a label. toEntity maps a stored code back to its constant by testing each code in
 * declaration order. Codes are unique, so the order of the checks matters only in that the last
 * constant serves as the default.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ClassificacaoEventoAUDESP {

    SUBSIDIO(100, "Subsídio"),
    VERBA_REPRESENTACAO(101, "Verba de Representação"),
    SECOES_EXTRAORDINARIA(102, "Sessões Extraordinárias"),
    VENCIMENTOS_VANTAGENS_CIVIL_MILITAR(103, "Vencimentos e Vantagens Fixas Pessoal Civil e Militar"),
    VANTAGENS_PESSOAIS(104, "Vantagens Pessoais"),
    HONORARIOS_ADVOCATICIOS(105, "Honorários Advocatícios"),
    FERIAS(106, "Férias 1/3"),
    HORA_EXTRA(107, "Hora Extra"),
    JETON(108, "Jeton/Honorário Membro de Conselho"),
    GRATIFICACAO(109, "Gratificações"),
    OUTRAS_VERBAS(110, "Outras Verbas Remuneratórias"),
    REMUNERACAO_ATRASO(111, "Remuneração em Atraso"),
    INDENIZACAO(112, "Indenizações"),
    BENEFICIOS_PREVIDENCIARIOS(113, "Benefícios Previdenciários e Assistênciais"),
    OUTROS_BENEFICIOS(114, "Outros Benefícios"),
    ABONO_PERMANENCIA(115, "Abono Permanência"),
    PROVENTOS_APOSENTADORIA(116, "Proventos de Aposentadoria, de Reserva ou de Reforma"),
    PROVENTOS_PENSAO(117, "Proventos de Pensão"),
    DECISAO_JUDICIAL(118, "Decisão Judicial"),
    DECIMO_TERCEIRO_SALARIO(119, "13º Salário"),
    /**
     * Codes are not contiguous: they run from 100 to 119 and then continue at 210 and 211.
     * Arithmetic such as value - 100 therefore cannot be used to index the constants.
     */
    DECIMO_QUARTO_SALARIO(210, "14º Salário"),
    DECIMO_QUINTO_SALARIO(211, "15º Salário");

    /**
     * The code is a boxed Integer that toEntity compares with equals, which compares values. This
     * is why codes outside the Integer cache range, such as 210, still match, where a reference
     * comparison with == could fail.
     */
    private final Integer codigo;
    private final String descricao;

    ClassificacaoEventoAUDESP(final Integer codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Each branch calls Integer.equals on the constant's own code, so a null value never throws
     * and simply matches nothing. When no branch matches, the method returns DECIMO_QUINTO_SALARIO
     * without checking 211. For example, 999, 120 and null all come back as DECIMO_QUINTO_SALARIO,
     * the same result as 211, so the result alone does not distinguish an unknown code from 211.
     */
    public static final ClassificacaoEventoAUDESP toEntity(final Integer value) {
        if (SUBSIDIO.getCodigo().equals(value)) {
            return SUBSIDIO;
        }
        if (VERBA_REPRESENTACAO.getCodigo().equals(value)) {
            return VERBA_REPRESENTACAO;
        }
        if (SECOES_EXTRAORDINARIA.getCodigo().equals(value)) {
            return SECOES_EXTRAORDINARIA;
        }
        if (VENCIMENTOS_VANTAGENS_CIVIL_MILITAR.getCodigo().equals(value)) {
            return VENCIMENTOS_VANTAGENS_CIVIL_MILITAR;
        }
        if (VANTAGENS_PESSOAIS.getCodigo().equals(value)) {
            return VANTAGENS_PESSOAIS;
        }
        if (HONORARIOS_ADVOCATICIOS.getCodigo().equals(value)) {
            return HONORARIOS_ADVOCATICIOS;
        }
        if (FERIAS.getCodigo().equals(value)) {
            return FERIAS;
        }
        if (HORA_EXTRA.getCodigo().equals(value)) {
            return HORA_EXTRA;
        }
        if (JETON.getCodigo().equals(value)) {
            return JETON;
        }
        if (GRATIFICACAO.getCodigo().equals(value)) {
            return GRATIFICACAO;
        }
        if (OUTRAS_VERBAS.getCodigo().equals(value)) {
            return OUTRAS_VERBAS;
        }
        if (REMUNERACAO_ATRASO.getCodigo().equals(value)) {
            return REMUNERACAO_ATRASO;
        }
        if (INDENIZACAO.getCodigo().equals(value)) {
            return INDENIZACAO;
        }
        if (BENEFICIOS_PREVIDENCIARIOS.getCodigo().equals(value)) {
            return BENEFICIOS_PREVIDENCIARIOS;
        }
        if (OUTROS_BENEFICIOS.getCodigo().equals(value)) {
            return OUTROS_BENEFICIOS;
        }
        if (ABONO_PERMANENCIA.getCodigo().equals(value)) {
            return ABONO_PERMANENCIA;
        }
        if (PROVENTOS_APOSENTADORIA.getCodigo().equals(value)) {
            return PROVENTOS_APOSENTADORIA;
        }
        if (PROVENTOS_PENSAO.getCodigo().equals(value)) {
            return PROVENTOS_PENSAO;
        }
        if (DECISAO_JUDICIAL.getCodigo().equals(value)) {
            return DECISAO_JUDICIAL;
        }
        if (DECIMO_TERCEIRO_SALARIO.getCodigo().equals(value)) {
            return DECIMO_TERCEIRO_SALARIO;
        }
        if (DECIMO_QUARTO_SALARIO.getCodigo().equals(value)) {
            return DECIMO_QUARTO_SALARIO;
        }
        // A constant added to the enum needs its own branch above this line. Without it, its code
        // falls through to DECIMO_QUINTO_SALARIO.
        return DECIMO_QUINTO_SALARIO;
    }
}
