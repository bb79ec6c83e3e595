/*
 * Direction of a salary change, with each constant carrying a display label.
 */
package br.com.zalleto.sip.persistence.entity;

public enum OperacaoAlteracaoSalarial {
    PARA_MAIS("Para Mais"),
    PARA_MENOS("Para Menos"),
    IGUAL("Igual");

    private final String label;

    private OperacaoAlteracaoSalarial(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Matches by label text, not by name: "Igual" returns IGUAL, while "IGUAL", null or unknown
     * text returns PARA_MAIS.
     */
    public static final OperacaoAlteracaoSalarial get(String value) {
        if (PARA_MENOS.getLabel().equals(value)) {
            return PARA_MENOS;
        }
        if (IGUAL.getLabel().equals(value)) {
            return IGUAL;
        }
        return PARA_MAIS;
    }
}
