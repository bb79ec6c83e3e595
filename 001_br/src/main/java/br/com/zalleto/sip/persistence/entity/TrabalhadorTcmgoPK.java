/*
 * Id class of TrabalhadorTcmgo; its field names and types match the entity's two @Id fields:
 * company and worker registration.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * Two keys are equal and hash alike when both the company code and the registration match. The
 * provider uses this to tell whether two key objects point at the same row.
 */
public class TrabalhadorTcmgoPK implements Serializable {

    private static final long serialVersionUID = 1L;
    private String entidadeCodigo;
    private String registro;

    /**
     * The provider builds the key through this public no-argument constructor and fills the two
     * fields through the setters.
     */
    public TrabalhadorTcmgoPK() {
    }

    public TrabalhadorTcmgoPK(String entidadeCodigo, String registro) {
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain key
        // and the check stays symmetric in both directions.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrabalhadorTcmgoPK that = (TrabalhadorTcmgoPK) o;
        // Objects.equals treats two nulls as equal, so a key with both parts null equals any other
        // such key.
        return Objects.equals(entidadeCodigo, that.entidadeCodigo)
                && Objects.equals(registro, that.registro);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys always give equal hashes,
        // nulls included.
        return Objects.hash(entidadeCodigo, registro);
    }

    @Override
    public String toString() {
        return "TrabalhadorTcmgoPK{entidadeCodigo='" + entidadeCodigo + '\'' + ", registro='" + registro + '\'' + '}';
    }
}
