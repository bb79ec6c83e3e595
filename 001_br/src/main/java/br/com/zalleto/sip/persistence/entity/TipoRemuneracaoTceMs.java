/*
 * Maps payroll remuneration type codes to named constants with a display label. Each constant
 * carries a fixed Integer id and label set in the constructor, and getId and getLabel expose them.
 * toEntity turns a stored id back into a constant by testing it against each constant in turn. Ids
 * run 1 through 44 without gaps, plus 99 for OUTROS, which is also the fallback for any id
 * toEntity does not recognise.
 */
package br.com.zalleto.sip.persistence.entity;

/**
 * Ids must stay unique, because toEntity returns the first constant whose id matches; if two
 * constants shared an id, the later one could never be returned.
 */
public enum TipoRemuneracaoTceMs {

    SUBSIDIO(1, "Subsídio"),
    VENCIMENTO_BASICO(2, "Vencimento Básico"),
    GRATIFICACAO_ADICIONAL_QUINQUENIO(3, "Gratificação Adicional - Quinquênio"),
    GRATIFICACAO_ADICIONAL_BIENIO(4, "Gratificação Adicional - Biênio"),
    GRATIFICACAO_ADICIONAL_ANUENIO(5, "Gratificação Adicional - Anuênio"),
    GRATIFICACAO_INCENTIVO_FUNCIONAL(6, "Gratificação de Incentivo Funcional"),
    GRATIFICACAO_FUNCAO(7, "Gratificação de Função"),
    GRATIFICACAO_REPRESENTACAO(8, "Gratificação de Representação"),
    GRATIFICACAO_REGENCIA(9, "Gratificação de Regência de Classe"),
    GRATIFICACAO_TITULARIDADE(10, "Gratificação de Titularidade"),
    ADICIONAL_DECLARACAO_EXCLUSIVA(11, "Adicional de Decicação Exclusiva"),
    INCORPORACAO(12, "Incorporação"),
    ADIANTAMENTO_SALARIAL(13, "Adiantamento Salarial"),
    FUNCAO_COMISSIONADA(14, "Função Comissionada"),
    AUMENTO_CARGA_HORARIA(15, "Aumento Carga Horária"),
    ABONO_PERMANENCIA(16, "Abono de Permanência"),
    RENDIMENTO_PIS_PASEP(17, "Rendimentos Pis/Pasep"),
    DECIMO_TERCEIRO_SALARIO(18, "13º Salário"),
    ADIANTAMENTO_DECIMO_TERCEIRO(19, "Adiantamento 13º Salário"),
    DECIMO_TERCEIRO_AUXILIO_MATERNIDADE(20, "13º Sobre Auxílio Maternidade"),
    DECIMO_TERCEIRO_SALARIO_MATERNIDADE(21, "13º Sobre Salário Maternidade"),
    FERIAS(22, "Férias"),
    DECIMO_TERCEIRO_FERIAS(23, "13º Férias"),
    FERIAS_INDENIZADAS(24, "Férias Indenizadas"),
    DIARIAS(25, "Diárias"),
    PROVENTOS_APOSENTADORIA(26, "Proventos de Aposentadoria"),
    PENSAO(27, "Pensão"),
    COMPLEMENTO_SALARIAL(28, "Complemento Salarial"),
    REPOSICAO_SALARIAL(29, "Reposição Salarial"),
    SESSAO_EXTRAORDINARIA(30, "Sessão Extraordinária"),
    HORA_EXTRA(31, "Hora Extra"),
    PRODUTIVIDADE(32, "Produtividade"),
    INSALUBRIDADE(33, "Insalubridade"),
    PERICULOSIDADE(34, "Periculosidade"),
    ADICIONAL_NOTURNO(35, "Adicional Noturno"),
    SALARIO_MATERNIDADE(36, "Salário Maternidade"),
    AUXILIO_MATERNIDADE(37, "Auxílio Maternidade"),
    AUXILIO_DOENCA(38, "Auxílio-Doença"),
    AUXILIO_INVALIDEZ(39,"Auxílio Invalidez"),
    AUXILIO_FUNERAL(40,"Auxílio Funeral"),
    PARCELA_INDENIZATORIA(41,"Parcela Indenizatória"),
    CAMISSAO_SINDICANCIA(42,"Comissão de Sindicância"),
    SALDO_SALARIO(43,"Saldo de Salário"),
    VANTAGEM_PESSOAL(44,"Vantagem Pessoal"),
    /**
     * The jump from 44 to 99 leaves ids 45 to 98 without a constant of their own, so toEntity maps
     * them to this one.
     */
    OUTROS(99, "Outros");

    /**
     * Kept as a boxed Integer so toEntity can call equals on it directly with an argument that may
     * be null.
     */
    private final Integer id;
    private final String label;

    private TipoRemuneracaoTceMs(Integer id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Returns the same boxed id that toEntity compares against, so toEntity(c.getId()) yields c
     * for every constant, OUTROS included.
     */
    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Resolves a stored id by comparing each constant's id with Integer.equals in declaration
     * order and returning the first match. A null value matches nothing, since equals(null) is
     * false, and falls through to OUTROS, as any unknown id does. For example, toEntity(22)
     * returns FERIAS, while toEntity(45) and toEntity(null) return OUTROS. A constant added to the
     * enum without its own branch here is never returned, and its id resolves to OUTROS.
     */
    public static final TipoRemuneracaoTceMs toEntity(Integer value) {
        // The chain follows declaration order, so id 1 returns after one comparison while id 44
        // needs forty-four.
        if (SUBSIDIO.getId().equals(value)) {
            return SUBSIDIO;
        } else if (VENCIMENTO_BASICO.getId().equals(value)) {
            return VENCIMENTO_BASICO;
        } else if (GRATIFICACAO_ADICIONAL_QUINQUENIO.getId().equals(value)) {
            return GRATIFICACAO_ADICIONAL_QUINQUENIO;
        } else if (GRATIFICACAO_ADICIONAL_BIENIO.getId().equals(value)) {
            return GRATIFICACAO_ADICIONAL_BIENIO;
        } else if (GRATIFICACAO_ADICIONAL_ANUENIO.getId().equals(value)) {
            return GRATIFICACAO_ADICIONAL_ANUENIO;
        } else if (GRATIFICACAO_INCENTIVO_FUNCIONAL.getId().equals(value)) {
            return GRATIFICACAO_INCENTIVO_FUNCIONAL;
        } else if (GRATIFICACAO_FUNCAO.getId().equals(value)) {
            return GRATIFICACAO_FUNCAO;
        } else if (GRATIFICACAO_REPRESENTACAO.getId().equals(value)) {
            return GRATIFICACAO_REPRESENTACAO;
        } else if (GRATIFICACAO_REGENCIA.getId().equals(value)) {
            return GRATIFICACAO_REGENCIA;
        } else if (GRATIFICACAO_TITULARIDADE.getId().equals(value)) {
            return GRATIFICACAO_TITULARIDADE;
        } else if (ADICIONAL_DECLARACAO_EXCLUSIVA.getId().equals(value)) {
            return ADICIONAL_DECLARACAO_EXCLUSIVA;
        } else if (INCORPORACAO.getId().equals(value)) {
            return INCORPORACAO;
        } else if (ADIANTAMENTO_SALARIAL.getId().equals(value)) {
            return ADIANTAMENTO_SALARIAL;
        } else if (FUNCAO_COMISSIONADA.getId().equals(value)) {
            return FUNCAO_COMISSIONADA;
        } else if (AUMENTO_CARGA_HORARIA.getId().equals(value)) {
            return AUMENTO_CARGA_HORARIA;
        } else if (ABONO_PERMANENCIA.getId().equals(value)) {
            return ABONO_PERMANENCIA;
        } else if (RENDIMENTO_PIS_PASEP.getId().equals(value)) {
            return RENDIMENTO_PIS_PASEP;
        } else if (DECIMO_TERCEIRO_SALARIO.getId().equals(value)) {
            return DECIMO_TERCEIRO_SALARIO;
        } else if (ADIANTAMENTO_DECIMO_TERCEIRO.getId().equals(value)) {
            return ADIANTAMENTO_DECIMO_TERCEIRO;
        } else if (DECIMO_TERCEIRO_AUXILIO_MATERNIDADE.getId().equals(value)) {
            return DECIMO_TERCEIRO_AUXILIO_MATERNIDADE;
        } else if (DECIMO_TERCEIRO_SALARIO_MATERNIDADE.getId().equals(value)) {
            return DECIMO_TERCEIRO_SALARIO_MATERNIDADE;
        } else if (FERIAS.getId().equals(value)) {
            return FERIAS;
        } else if (DECIMO_TERCEIRO_FERIAS.getId().equals(value)) {
            return DECIMO_TERCEIRO_FERIAS;
        } else if (FERIAS_INDENIZADAS.getId().equals(value)) {
            return FERIAS_INDENIZADAS;
        } else if (DIARIAS.getId().equals(value)) {
            return DIARIAS;
        } else if (PROVENTOS_APOSENTADORIA.getId().equals(value)) {
            return PROVENTOS_APOSENTADORIA;
        } else if (PENSAO.getId().equals(value)) {
            return PENSAO;
        } else if (COMPLEMENTO_SALARIAL.getId().equals(value)) {
            return COMPLEMENTO_SALARIAL;
        } else if (REPOSICAO_SALARIAL.getId().equals(value)) {
            return REPOSICAO_SALARIAL;
        } else if (SESSAO_EXTRAORDINARIA.getId().equals(value)) {
            return SESSAO_EXTRAORDINARIA;
        } else if (HORA_EXTRA.getId().equals(value)) {
            return HORA_EXTRA;
        } else if (PRODUTIVIDADE.getId().equals(value)) {
            return PRODUTIVIDADE;
        } else if (INSALUBRIDADE.getId().equals(value)) {
            return INSALUBRIDADE;
        } else if (PERICULOSIDADE.getId().equals(value)) {
            return PERICULOSIDADE;
        } else if (ADICIONAL_NOTURNO.getId().equals(value)) {
            return ADICIONAL_NOTURNO;
        } else if (SALARIO_MATERNIDADE.getId().equals(value)) {
            return SALARIO_MATERNIDADE;
        } else if (AUXILIO_MATERNIDADE.getId().equals(value)) {
            return AUXILIO_MATERNIDADE;
        } else if (AUXILIO_DOENCA.getId().equals(value)) {
            return AUXILIO_DOENCA;
        } else if (AUXILIO_INVALIDEZ.getId().equals(value)) {
            return AUXILIO_INVALIDEZ;
        } else if (AUXILIO_FUNERAL.getId().equals(value)) {
            return AUXILIO_FUNERAL;
        } else if (PARCELA_INDENIZATORIA.getId().equals(value)) {
            return PARCELA_INDENIZATORIA;
        } else if (CAMISSAO_SINDICANCIA.getId().equals(value)) {
            return CAMISSAO_SINDICANCIA;
        } else if (SALDO_SALARIO.getId().equals(value)) {
            return SALDO_SALARIO;
        } else if (VANTAGEM_PESSOAL.getId().equals(value)) {
            return VANTAGEM_PESSOAL;
        }  else {
            return OUTROS;
        }
    }
    
    
}
