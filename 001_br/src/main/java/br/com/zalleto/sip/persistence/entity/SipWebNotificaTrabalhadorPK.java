/*
 * Key of SipWebNotificaTrabalhador: company (EMPRESA) and notification id (ID), the columns its
 * SipWebNotificaTrabalhadorFiltro rows join on.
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
 * Key mixing a text company code with an integer id. Both must be non-null for bean validation to
 * pass.
 */
@Embeddable
public class SipWebNotificaTrabalhadorPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Company code, one to three characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String empresa;
    /**
     * Numeric notification id, held as an Integer so it can be null until assigned.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    public SipWebNotificaTrabalhadorPK() {
    }

    public SipWebNotificaTrabalhadorPK(String empresa, Integer id) {
        this.empresa = empresa;
        this.id = id;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Exact-class check, then both fields are compared with Objects.equals. The Integer id is
     * compared by value, not by reference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SipWebNotificaTrabalhadorPK that = (SipWebNotificaTrabalhadorPK) o;
        return Objects.equals(empresa, that.empresa)
                && Objects.equals(id, that.id);
    }

    /**
     * Built from company and id in the same order equals uses.
     */
    @Override
    public int hashCode() {
        return Objects.hash(empresa, id);
    }

    /**
     * Only the company is quoted. For example, company "001" and id 9 print as
     * SipWebNotificaTrabalhadorPK{empresa='001', id=9}.
     */
    @Override
    public String toString() {
        return "SipWebNotificaTrabalhadorPK{empresa='" + empresa + '\'' + ", id=" + id + '}';
    }
}
