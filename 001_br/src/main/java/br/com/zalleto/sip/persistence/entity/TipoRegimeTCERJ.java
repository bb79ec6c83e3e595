/*
 * Regime categories keyed by the one-digit text codes "1" to "5", each with a description. get
 * resolves a code to a category.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoRegimeTCERJ {

    CLT("1", "C.L.T."),
    ESTATUTARIO("2", "Estatutário"),
    REGIME_ADMINISTRATIVO("3", "Regime Administrativo"),
    OUTROS("4", "Outros"),
    NAO_APLICAVEL("5", "Não Aplicável");

    private final String codigo;
    private final String decricao;

    TipoRegimeTCERJ(final String codigo, final String decricao) {

        this.codigo = codigo;
        this.decricao = decricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDecricao() {
        return decricao;
    }

    /**
     * Calls String.equals on each stored code, so null input returns null rather than throwing;
     * "2" gives ESTATUTARIO, and unknown codes also give null.
     */
    public static final TipoRegimeTCERJ get(String codigo) {

        for (TipoRegimeTCERJ t : TipoRegimeTCERJ.values()) {
            if (t.getCodigo().equals(codigo)) {
                return t;
            }
        }

        return null;
    }
}
