/*
 * Key of SiproEvento: company (EMPRESA) and payroll event code (EVENTO), the same columns as its
 * Evento.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Embedded key over EMPRESA and EVENTO. Equality and hash are by value over both parts, as an
 * identifier needs.
 */
@Embeddable
public class SiproEventoPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Maps EMPRESA and must hold one to three characters under Bean Validation.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Maps EVENTO and must be non-null, with no size limit declared.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "EVENTO")
    private String evento;

    /**
     * This constructor leaves both parts null until the setters are called.
     */
    public SiproEventoPK() {
    }

    /**
     * Fills both parts, e.g. new SiproEventoPK("2", "050") identifies event 050 of company 2.
     */
    public SiproEventoPK(String entidade, String evento) {
        this.entidade = entidade;
        this.evento = evento;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass comparison accepts only SiproEventoPK itself and returns false for null or for
        // any other class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SiproEventoPK that = (SiproEventoPK) o;
        return Objects.equals(entidade, that.entidade)
                && Objects.equals(evento, that.evento);
    }

    @Override
    public int hashCode() {
        // Uses both parts in the order equals checks them, so equal keys always hash alike, nulls
        // included.
        return Objects.hash(entidade, evento);
    }

    @Override
    public String toString() {
        return "SiproEventoPK{entidade='" + entidade + '\'' + ", evento='" + evento + '\'' + '}';
    }
}
