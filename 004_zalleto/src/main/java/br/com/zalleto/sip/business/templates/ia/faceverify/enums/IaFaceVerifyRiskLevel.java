package br.com.zalleto.sip.business.templates.ia.faceverify.enums;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Strictness asked of the face comparison; sent in lower case ("low", "medium", "high").
 */
public enum IaFaceVerifyRiskLevel {

    LOW("low"),
    MEDIUM("medium"),
    HIGH("high");

    private final String valor;

    IaFaceVerifyRiskLevel(String valor) {
        this.valor = valor;
    }

    @JsonValue
    public String getValor() {
        return valor;
    }
}
