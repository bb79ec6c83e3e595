package br.com.zalleto.sip.business.templates.ia.faceverify;

/**
 * Answer of face/verify: whether both photos show the same person, the similarity score (0 to 1)
 * and, when they do not match, the reason given by the service.
 */
public class IaFaceVerifyResponse {

    private boolean match;
    private double score;
    private String motivo;

    public boolean isMatch() {
        return match;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }
}
