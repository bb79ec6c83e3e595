/*
 * Key of PontoFacultativo: the company (EMPRESA) and the optional-workday date (DATA).
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Embedded two-part key. Two keys are equal only when both the company code and the date match.
 * Objects.equals treats a null on both sides as a match, so two keys with the same nulls are
 * equal.
 */
@Embeddable
public class PontoFacultativoPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Company code of one to three characters. Both bean validation and the column mapping require
     * it.
     */
    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Only the calendar day is persisted (TemporalType.DATE). In memory, equals compares the Date
     * values to the millisecond, so two keys for the same day but with different times of day are
     * not equal until the values are reloaded.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    /**
     * JPA needs the no-argument constructor to build the embeddable before it fills the fields.
     */
    public PontoFacultativoPK() {
    }

    public PontoFacultativoPK(String entidade, Date data) {
        this.entidade = entidade;
        this.data = data;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The check uses exact class, not instanceof, so an instance of a subclass never equals a
        // PontoFacultativoPK.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PontoFacultativoPK that = (PontoFacultativoPK) o;
        return Objects.equals(entidade, that.entidade)
                && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields as equals, which keeps the key usable in hash
        // maps.
        return Objects.hash(entidade, data);
    }

    @Override
    public String toString() {
        return "PontoFacultativoPK{entidade='" + entidade + '\'' + ", data=" + data + '}';
    }
}
