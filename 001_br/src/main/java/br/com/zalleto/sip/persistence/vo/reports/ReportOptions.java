/*
 * Enumerates the options a report can be set to, each bound to a fixed Portuguese display label
 * that getDescricao returns unchanged.
 */
package br.com.zalleto.sip.persistence.vo.reports;

public enum ReportOptions {
    NENHUM("Nenhum"),
    DIVISAO("Divisão"),
    SUBDIVISAO("Subdivisão"),
    UNIDADE("Unidade Orçamentária"),
    LOCAL_TRABALHO("Local de Trabalho"),
    REGISTRO("Registro"),
    MATRICULA("Matrícula"),
    ALFABETICA("Alfabética"),
    VINCULO("Vínculo"),
    CARGO("Cargo"),
    ADMISSAO("Admissão"),
    VENC_FERIAS("Venc. Férias"),
    PIS("PIS"),
    SALARIO("Salário"),
    OUTRO("Outro"),
    AFASTAMENTO("Afastamento"),
    CAUSAS("Causas"),
    BANCO("Banco"),
    DATA_CONTROLE_SALARIO("Dt.Ctrl.Sal."),
    TRABALHADOR("Trabalhador"),
    EVENTO("Evento"),
    DIA("Dia"),
    CATEGORIA_FUNCIONAL("Categoria Funcional"),
    RESUMO("Resumo"),
    PROVENTOS("Proventos"),
    DESCONTOS("Descontos"),
    LIQUIDO("Líquido"),
    OBRIGACOES("Obrigações"),
    CUSTO("Custo"),
    QUANTIDADE("Quantidade"),
    TIPO_SALARIO("Tipo Salário"),
    BRUTO("Bruto"),
    QUANTIDADE_DECRESCENTE("Quantidade Decrescente"),
    QUANTIDADE_CRESCENTE("Quantidade Crescente"),
    CPF("CPF"),
    FONTE_RECURSO("Fonte de Recurso");

    /**
     * Set once per constant. Labels such as "Dt.Ctrl.Sal." are free text, so name() is the stable
     * value to store or compare, since a label can be reworded.
     */
    private final String descricao;

    /**
     * Enum constructors are implicitly private, so the 36 constants above are the only instances.
     */
    ReportOptions(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

}
