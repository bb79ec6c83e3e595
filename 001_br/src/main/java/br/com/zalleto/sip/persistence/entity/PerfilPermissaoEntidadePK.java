/*
 * Composite key for a profile-to-company permission row, pairing the int profile number with the
 * three-character code stored in column EMPRESA; equality and hash cover both parts, so separately
 * built keys with the same values match.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class PerfilPermissaoEntidadePK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(nullable = false)
    private int perfil;
    /**
     * Named entidade in Java but mapped to column EMPRESA, which is why the setter's parameter is
     * called empresa.
     */
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidade;

    public PerfilPermissaoEntidadePK() {
    }

    public int getPerfil() {
        return perfil;
    }

    public void setPerfil(int perfil) {
        this.perfil = perfil;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String empresa) {
        this.entidade = empresa;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PerfilPermissaoEntidadePK)) {
            return false;
        }
        PerfilPermissaoEntidadePK castOther = (PerfilPermissaoEntidadePK) other;
        // Objects.equals makes two keys with the same perfil and a null entidade on both sides
        // equal.
        return (this.perfil == castOther.perfil)
                && Objects.equals(this.entidade, castOther.entidade);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        // Example: perfil 2 and a null entidade give 17*31+2 = 529, then 529*31+0 = 16399.
        hash = hash * prime + this.perfil;
        hash = hash * prime + (this.entidade == null ? 0 : this.entidade.hashCode());

        return hash;
    }

    @Override
    public String toString() {
        return "PerfilPermissaoEntidadePK [perfil=" + perfil + ", entidade=" + entidade + "]";
    }

}
