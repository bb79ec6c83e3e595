/*
 * Accounting classifications for events, each with a numeric id from 1 to 4 and a label; of()
 * turns a stored id back into its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ClassificacaoContabilEvento {

    NAO_CLASSIFICADO(1, "Não Classificado"),
    RECEITA_ORCAMENTARIA(2, "Receita Orçamentária"),
    RECEITA_EXTRA_DESPESA_EXTRA(3, "Receita Extra Despesa Extra"),
    DESPESA_EXTRA_RECEITA_EXTRA(4, "Despesa Extra Receita Extra");

    private final Integer id;
    private final String label;

    private ClassificacaoContabilEvento(Integer id, String label) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Scans values() in order. c.id.equals(id) is false for null or an unknown id such as 9, and
     * those cases fall back to NAO_CLASSIFICADO instead of throwing, the same constant that id 1
     * returns.
     */
    public static final ClassificacaoContabilEvento of(Integer id) {
        for (ClassificacaoContabilEvento c : values()) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return NAO_CLASSIFICADO;
    }
}
