/*
 * Three kinds of salary-change act, each carrying only a display label.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoAtoAlteracaoSalarial {
    NENHUM("Nenhum"),
    FIXACAO("Fixação"),
    REAJUSTE("Reajuste");

    private final String label;

    private TipoAtoAlteracaoSalarial(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
