/*
 * Carries an occurrence reason as text plus a one-character occurrence code, and can turn that
 * code into the PontoMotivoOcorrencia enum. Equality and hashing are by content, so instances can
 * be compared or kept in hash-based collections by value.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.sip.persistence.entity.PontoMotivoOcorrencia;

import java.io.Serializable;
import java.util.Objects;

public class PontoMotivoAlteracaoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String motivo;
    private Character ocorrencia;

    public PontoMotivoAlteracaoVo() {
    }

    public PontoMotivoAlteracaoVo(String motivo, Character ocorrencia) {
        this.motivo = motivo;
        this.ocorrencia = ocorrencia;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public Character getOcorrencia() {
        return ocorrencia;
    }

    public void setOcorrencia(Character ocorrencia) {
        this.ocorrencia = ocorrencia;
    }

    /**
     * A null code returns null without calling PontoMotivoOcorrencia.of.
     */
    public PontoMotivoOcorrencia getOcorrenciaEnum() {
        return ocorrencia != null ? PontoMotivoOcorrencia.of(ocorrencia) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals this one; equality
        // and hash both use motivo and ocorrencia, either of which may be null.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PontoMotivoAlteracaoVo that = (PontoMotivoAlteracaoVo) o;
        return Objects.equals(motivo, that.motivo) && Objects.equals(ocorrencia, that.ocorrencia);
    }

    @Override
    public int hashCode() {
        return Objects.hash(motivo, ocorrencia);
    }
}
