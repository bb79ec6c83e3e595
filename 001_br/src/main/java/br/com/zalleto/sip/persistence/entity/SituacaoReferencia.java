/*
 * Three reference situations, each exposing a display label through getLabel.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SituacaoReferencia {

    NORMAL("Normal"),
    SIMULACAO("Simulação"),
    PROVISAO("Provisão");

    private final String label;

    private SituacaoReferencia(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
