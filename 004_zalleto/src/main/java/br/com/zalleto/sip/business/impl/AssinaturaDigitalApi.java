/*
 * Immutable values for one PDF signing request: certificate file path and password, stamp
 * visibility, content path and an optional logo path. AssinaturaDigitalUsuarioService serializes
 * it as the JSON body posted to the signing agent.
 */
package br.com.zalleto.sip.business.impl;

import java.io.Serializable;

public class AssinaturaDigitalApi implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String certificatePath;
    private final String certificatePassword;
    private final Boolean pdfStampVisible;
    private final String pades;
    private final String contentPath;
    private final String signLogo;

    public AssinaturaDigitalApi(String certificatePath, String certificatePassword, Boolean pdfStampVisible, String contentPath, String signLogo) {
        this.certificatePath = certificatePath;
        this.certificatePassword = certificatePassword;
        this.pdfStampVisible = pdfStampVisible;
        // pades mirrors pdfStampVisible as a flag string: true gives "S", false gives "N".
        this.pades = pdfStampVisible ? "S" : "N";
        this.contentPath = contentPath;
        this.signLogo = signLogo;
    }

    public String getCertificatePath() {
        return certificatePath;
    }

    public String getCertificatePassword() {
        return certificatePassword;
    }

    public Boolean getPdfStampVisible() {
        return pdfStampVisible;
    }

    public String getPades() {
        return pades;
    }

    public String getContentPath() {
        return contentPath;
    }

    public String getSignLogo() {
        return signLogo;
    }
}
