/*
 * Lists the ways vacation pay is issued, each with a one-character text code and a label.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FeriasTipoPagamento {

    RECIBO_FERIAS("1", "Recibo de Férias"),
    MENSAL_UM_TERCO("2", "Folha Mensal 1/3 Apenas"),
    MENSAL_ADIANTAMENTO("3", "Folha Mensal c/ Adiantamento");

    private final String codigo;
    private final String descricao;

    private FeriasTipoPagamento(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * Matches the code exactly as text, so "2" finds MENSAL_UM_TERCO while "02" or " 2" do not. A
     * null or unknown code returns null, because equals against it is false for every constant.
     */
    public static final FeriasTipoPagamento get(String codigo) {
        for (FeriasTipoPagamento f : values()) {
            if (f.getCodigo().equals(codigo)) {
                return f;
            }
        }
        return null;
    }

    public boolean isFolhaMensalUmTercoApenas() {
        return this == FeriasTipoPagamento.MENSAL_UM_TERCO;
    }

}
