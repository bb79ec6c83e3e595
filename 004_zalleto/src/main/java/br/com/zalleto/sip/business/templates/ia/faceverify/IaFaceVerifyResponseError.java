package br.com.zalleto.sip.business.templates.ia.faceverify;

/**
 * Body of a 400 answer of face/verify.
 */
public class IaFaceVerifyResponseError {

    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
