/*
 * Waiting period before a worker's automatic 13th-salary advance, stored by Trabalhador in
 * APOSUMANO as a one-character code. With QUANTIDADE_MES_APOS_ADMISSAO the number of months comes
 * from Trabalhador.mesesCarencia13.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TrabalhadorCarenciaAdiantamento13Salario {

    SEM_CARENCIA("N", "Sem carência"),
    UM_ANO_APOS_ADMISSAO("S", "Após um ano da admissão"),
    QUANTIDADE_MES_APOS_ADMISSAO("M", "Quantidade de meses após a admissão");

    private final String codigo;
    private final String descricao;

    TrabalhadorCarenciaAdiantamento13Salario(String codigo, String descricao) {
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
