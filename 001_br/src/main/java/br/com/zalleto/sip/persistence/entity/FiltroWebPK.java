/*
 * Composite key of FiltroWeb (SIPWEB_FILTRO): the user code (CODIGO_USUARIO) and the id of the
 * saved filter kind (ID).
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

/**
 * Embedded as the id of its owning entity, so JPA compares keys by value through equals and
 * hashCode, and each of those uses both fields.
 */
@Embeddable
public class FiltroWebPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO_USUARIO")
    private Integer codigoUsuario;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private int id;

    /**
     * JPA needs this no-argument constructor: it creates the key first and fills the fields
     * afterwards.
     */
    public FiltroWebPK() {
    }

    public FiltroWebPK(Integer codigoUsuario, int id) {
        this.codigoUsuario = codigoUsuario;
        this.id = id;
    }

    public Integer getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(Integer codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses a getClass comparison, not instanceof, so an instance of a subclass is never equal
        // to a plain FiltroWebPK.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FiltroWebPK other = (FiltroWebPK) o;
        // codigoUsuario is an Integer and may be null, so it goes through Objects.equals; id is
        // primitive and is compared with ==.
        return Objects.equals(codigoUsuario, other.codigoUsuario)
                && id == other.id;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so keys built separately as (5, 2) land
        // in the same hash bucket.
        return Objects.hash(codigoUsuario, id);
    }

    @Override
    public String toString() {
        return "FiltroWebPK{codigoUsuario=" + codigoUsuario + ", id=" + id + "}";
    }
}
