/*
 * Immutable request body for the face comparison: the constructor fixes all three values, and
 * Jackson reads them through the getters when it serializes the body.
 */
package br.com.zalleto.sip.business.templates.ia.faceverify;

import br.com.zalleto.sip.business.templates.ia.faceverify.enums.IaFaceVerifyRiskLevel;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of POST face/verify: the reference photo and the photo to check, both in Base64.
 */
public class IaFaceVerifyRequest {

    private final String reference;
    private final String image;
    @JsonProperty("risk_level")
    private final IaFaceVerifyRiskLevel riskLevel;

    /**
     * The arguments are stored as given, with no checks.
     */
    public IaFaceVerifyRequest(String reference, String image, IaFaceVerifyRiskLevel riskLevel) {
        this.reference = reference;
        this.image = image;
        this.riskLevel = riskLevel;
    }

    public String getReference() {
        return reference;
    }

    public String getImage() {
        return image;
    }

    public IaFaceVerifyRiskLevel getRiskLevel() {
        return riskLevel;
    }
}
