/*
 * Lists how a formula obtains its quantity: dependent counts, month fractions (avos) and day
 * counts. Each constant carries a label and a Short code from 1 to 20. toEntity walks an if-else
 * chain over the constants and returns NENHUM when no branch matches, including for null, so it
 * never returns null. Renumbering a constant changes which constant an existing code resolves to.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FormulaQuantidadeConforme {

    /**
     * Each code is given explicitly rather than taken from ordinal(), so the code can be read
     * straight off this list; for example, FRACIONADA_XY carries code 5.
     */
    NENHUM("Nenhum", 1), DEPENDENTE_SALARIO_FAMILIA("Dependentes Salário Família", 2), DEPENDENTE_IMPOSTO_RENDA("Dependentes Imposto de Renda", 3), DEPENDENTES_TOTAL("Dependentes Total", 4), FRACIONADA_XY("Quantidade Fracionada (x/y)", 5), DIAS_TRABALHADOS("Dias Trabalhados (Apenas Desmonstração)", 6), AVOS_NORMAL_13_SAL("Avos Normal 13º Salário", 7), AVOS_ACIDENTE("Avos Acidente", 8), AVOS_DOENCA("Avos Doença", 9), AVOS_SERV_MILITAR("Avos Serviço Militar", 10), AVOS_MATERNIDADE("Avos Maternidade", 11), AVOS_DIFERENCA_PARA_12("Avos Diferença para 12", 12), DIAS_MES_MENOS_GOZO_FERIAS("Dias do Mês menos Gozo de Férias", 13), AVOS_BENEFICIOS("Avos Para Benefícios", 14), DIAS_UTEIS("Dias úteis", 15), DIAS_UTEIS_TRABALHADOS("Dias úteis Trabalhados", 16), DIAS_TRABALHADOS_MENOS_FALTAS("Dias Trabalhados menos faltas", 17), QUANTIDADE_AVOS_ANIVERSARIO("Quantidade de avos de Aniversário", 18), SOMA_QUANTIDADE_EVENTOS("Soma da Quantidade dos Eventos", 19), DIAS_PAGAMENTO("Dias de Pagamento (Mensal/Férias)", 20);

    private final String label;
    private final Short id;

    /**
     * Taking an Integer lets the constants pass plain int literals. The value is narrowed here
     * once, so getId returns a Short that toEntity can compare with Short.equals.
     */
    private FormulaQuantidadeConforme(String label, Integer id) {
        this.label = label;
        this.id = id.shortValue();
    }

    public String getLabel() {
        return label;
    }

    public Short getId() {
        return id;
    }

    public static final FormulaQuantidadeConforme toEntity(Short value) {
        // The branches are tried in declaration order; for example, value 9 fails the first seven
        // tests and stops at AVOS_DOENCA. Each test uses Short.equals, which is false for null or
        // for a Short with another value.
        if (DEPENDENTE_SALARIO_FAMILIA.getId().equals(value)) {
            return DEPENDENTE_SALARIO_FAMILIA;
        } else if (DEPENDENTE_IMPOSTO_RENDA.getId().equals(value)) {
            return DEPENDENTE_IMPOSTO_RENDA;
        } else if (DEPENDENTES_TOTAL.getId().equals(value)) {
            return DEPENDENTES_TOTAL;
        } else if (FRACIONADA_XY.getId().equals(value)) {
            return FRACIONADA_XY;
        } else if (DIAS_TRABALHADOS.getId().equals(value)) {
            return DIAS_TRABALHADOS;
        } else if (AVOS_NORMAL_13_SAL.getId().equals(value)) {
            return AVOS_NORMAL_13_SAL;
        } else if (AVOS_ACIDENTE.getId().equals(value)) {
            return AVOS_ACIDENTE;
        } else if (AVOS_DOENCA.getId().equals(value)) {
            return AVOS_DOENCA;
        } else if (AVOS_SERV_MILITAR.getId().equals(value)) {
            return AVOS_SERV_MILITAR;
        } else if (AVOS_MATERNIDADE.getId().equals(value)) {
            return AVOS_MATERNIDADE;
        } else if (AVOS_DIFERENCA_PARA_12.getId().equals(value)) {
            return AVOS_DIFERENCA_PARA_12;
        } else if (DIAS_MES_MENOS_GOZO_FERIAS.getId().equals(value)) {
            return DIAS_MES_MENOS_GOZO_FERIAS;
        } else if (AVOS_BENEFICIOS.getId().equals(value)) {
            return AVOS_BENEFICIOS;
        } else if (DIAS_UTEIS.getId().equals(value)) {
            return DIAS_UTEIS;
        } else if (DIAS_UTEIS_TRABALHADOS.getId().equals(value)) {
            return DIAS_UTEIS_TRABALHADOS;
        } else if (DIAS_TRABALHADOS_MENOS_FALTAS.getId().equals(value)) {
            return DIAS_TRABALHADOS_MENOS_FALTAS;
        } else if (QUANTIDADE_AVOS_ANIVERSARIO.getId().equals(value)) {
            return QUANTIDADE_AVOS_ANIVERSARIO;
        } else if (SOMA_QUANTIDADE_EVENTOS.getId().equals(value)) {
            return SOMA_QUANTIDADE_EVENTOS;
        } else if (DIAS_PAGAMENTO.getId().equals(value)) {
            return DIAS_PAGAMENTO;
        }
        // Fallback for null and for every code the chain above does not test.
        return NENHUM;
    }
}
