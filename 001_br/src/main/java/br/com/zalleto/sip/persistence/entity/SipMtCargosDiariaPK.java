/*
 * Key of SipMtCargosDiaria: company (EMPRESA) and job code (CARGO), the same columns as its
 * Cargo.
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
 * Composite key whose two non-optional string columns must both hold values for bean validation to
 * pass.
 */
@Embeddable
public class SipMtCargosDiariaPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Company code, required, one to three characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Required job code, with no declared maximum length.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "CARGO")
    private String cargo;

    public SipMtCargosDiariaPK() {
    }

    public SipMtCargosDiariaPK(String entidade, String cargo) {
        this.entidade = entidade;
        this.cargo = cargo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    /**
     * Returns true for the same instance. Otherwise the other object must be exactly this class
     * with both fields equal by Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SipMtCargosDiariaPK that = (SipMtCargosDiariaPK) o;
        return Objects.equals(entidade, that.entidade)
                && Objects.equals(cargo, that.cargo);
    }

    /**
     * Hashes the same pair that equals compares, so two equal keys land in the same bucket of a
     * hash set or map.
     */
    @Override
    public int hashCode() {
        return Objects.hash(entidade, cargo);
    }

    /**
     * For example, company "004" and job "22" print as SipMtCargosDiariaPK{entidade='004',
     * cargo='22'}.
     */
    @Override
    public String toString() {
        return "SipMtCargosDiariaPK{entidade='" + entidade + '\'' + ", cargo='" + cargo + '\'' + '}';
    }
}
