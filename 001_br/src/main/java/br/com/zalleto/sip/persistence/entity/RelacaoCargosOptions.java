/*
 * Enum of layout options for a job-and-salary report. Each constant holds only a description
 * returned by getDescricao; there is no code or lookup method, so constants are identified by
 * name.
 */
package br.com.zalleto.sip.persistence.entity;

public enum RelacaoCargosOptions {
    SALARIOS_CARGO("Salários por Cargo"),
    QUADRO("Quadro de Cargos e Salários"),
    CARGOS_SALARIO("Cargos por Salário"),
    LISTAGEM_CALCULO_MENSAL("Listagem conforme cálculo mensal"),
    LISTAGEM_CADASTRAL("Conforme listagem cadastral");
    private final String descricao;

    RelacaoCargosOptions(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
