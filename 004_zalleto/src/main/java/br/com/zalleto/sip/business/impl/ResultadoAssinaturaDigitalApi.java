package br.com.zalleto.sip.business.impl;

import java.io.Serializable;

/**
 * Answer of the digital signature API: whether the call succeeded, the error text when it did not,
 * and the generated certificate encoded in Base64.
 */
public class ResultadoAssinaturaDigitalApi implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean success;
    private String exception;
    private String certificateEncoded;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getCertificateEncoded() {
        return certificateEncoded;
    }

    public void setCertificateEncoded(String certificateEncoded) {
        this.certificateEncoded = certificateEncoded;
    }
}
