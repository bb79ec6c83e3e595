/*
 * Two ways to apply a salary change, percentage '%' or fixed value '$', each with a label. get
 * maps a code to one of them.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoOperacaoAlteracaoSalarial {

    PORCENTAGEM('%', "(%) Porcentagem"),
    VALOR('$', "($) Valor");

    private final Character codigo;
    private final String label;

    TipoOperacaoAlteracaoSalarial(final Character codigo, final String label) {
        this.codigo = codigo;
        this.label = label;
    }

    public Character getCodigo() {
        return codigo;
    }

    public String getLabel() {
        return label;
    }

    public static final TipoOperacaoAlteracaoSalarial get(final Character value) {
        if (TipoOperacaoAlteracaoSalarial.VALOR.getCodigo().equals(value)) {
            return TipoOperacaoAlteracaoSalarial.VALOR;
        }
        // Anything other than '$' is treated as PORCENTAGEM, including '%', null and unknown
        // characters.
        return TipoOperacaoAlteracaoSalarial.PORCENTAGEM;
    }

}
