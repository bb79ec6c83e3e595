/*
 * Composite key made of a profile code, an entity code of at most three characters stored in the
 * EMPRESA column, and a GRUPO_PONTO group code, embeddable in an entity as its identifier.
 * Equality and hashing both use all three values, so two keys with the same triple are
 * interchangeable for lookups and set membership. A key must not be changed while it sits in a
 * hashed collection.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PermissoesPerfilGrupoPontoPK implements Serializable {

    @Basic(optional = false)
    @NotNull
    @Column(name = "PERFIL")
    private Integer perfil;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Column(name = "GRUPO_PONTO")
    private Integer grupoPonto;

    public PermissoesPerfilGrupoPontoPK() {
    }

    public PermissoesPerfilGrupoPontoPK(Integer perfil, String entidade, Integer grupoPonto) {
        this.perfil = perfil;
        this.entidade = entidade;
        this.grupoPonto = grupoPonto;
    }

    public Integer getPerfil() {
        return perfil;
    }

    public void setPerfil(Integer perfil) {
        this.perfil = perfil;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Integer getGrupoPonto() {
        return grupoPonto;
    }

    public void setGrupoPonto(Integer grupoPonto) {
        this.grupoPonto = grupoPonto;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals a plain key, which keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        PermissoesPerfilGrupoPontoPK that = (PermissoesPerfilGrupoPontoPK) o;
        // Objects.equals treats two null components as equal, so a key left partly empty by the
        // no-argument constructor still compares without throwing.
        return Objects.equals(perfil, that.perfil) && Objects.equals(entidade, that.entidade) && Objects.equals(grupoPonto, that.grupoPonto);
    }

    @Override
    public int hashCode() {
        return Objects.hash(perfil, entidade, grupoPonto);
    }
}
