/*
 * Three approval states, each carrying a display label, with predicates that report which constant
 * an instance is.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SituacaoEventuaisExternos {

    AGUARDANDO("Aguardando Aprovação"), APROVADO("Aprovado"), REJEITADO("Rejeitado");

    private final String label;

    private SituacaoEventuaisExternos(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * equals on an enum constant is identity, so these checks behave like == comparisons.
     */
    public boolean isAguardando() {
        return this.equals(AGUARDANDO);
    }

    public boolean isAprovado() {
        return this.equals(APROVADO);
    }

    public boolean isRejeitado() {
        return this.equals(REJEITADO);
    }
}
