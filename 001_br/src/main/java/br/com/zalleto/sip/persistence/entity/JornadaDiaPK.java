/*
 * Embeddable composite key of a day in a jornada, made of entidade (the EMPRESA column), jornada
 * and dia. dia is stored as an Integer code but exposed as JornadaDiaSemana through the getter and
 * setter, so callers never see the raw number. equals compares all three fields and hashCode sums
 * the same three, so equal keys always hash alike. getESocialId joins the values with hyphens to
 * build an identifier.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.IdentificadorESocial;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class JornadaDiaPK implements java.io.Serializable, IdentificadorESocial {

    private static final long serialVersionUID = 1L;

    /**
     * Bean Validation requires entidade to be non-null and 1 to 3 characters long.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Column(name = "JORNADA")
    private Short jornada;

    /**
     * Holds JornadaDiaSemana.getCodigo(); JPA persists this number, not the enum.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "DIA")
    private Integer dia;

    public JornadaDiaPK() {
    }

    public JornadaDiaPK(String entidade, Short jornada, Integer dia) {
        this.entidade = entidade;
        this.jornada = jornada;
        this.dia = dia;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Short getJornada() {
        return jornada;
    }

    public void setJornada(Short jornada) {
        this.jornada = jornada;
    }

    /**
     * Converts on every call: a null code gives null, and a code with no matching constant throws
     * IllegalArgumentException from JornadaDiaSemana.get.
     */
    public JornadaDiaSemana getDia() {
        return JornadaDiaSemana.get(dia);
    }

    public void setDia(JornadaDiaSemana dia) {
        this.dia = dia.getCodigo();
    }

    @Override
    public int hashCode() {
        // The hash is the sum of the entidade hash and the two numeric values. Different keys can
        // collide, but equal keys always match.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += jornada;
        hash += dia;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof JornadaDiaPK)) {
            return false;
        }
        JornadaDiaPK other = (JornadaDiaPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if (!Objects.equals(this.jornada, other.jornada)) {
            return false;
        }
        if (!Objects.equals(this.dia, other.dia)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "JornadaDiaPK{" +
                "entidade='" + entidade + '\'' +
                ", jornada=" + jornada +
                ", dia=" + dia +
                '}';
    }

    @Override
    public String getESocialId() {
        // Example: entidade A1, jornada 3 and SEGUNDA_FEIRA give A1-3-1.
        return getEntidade() + "-" + getJornada() + "-" + getDia().getCodigo();
    }
}
