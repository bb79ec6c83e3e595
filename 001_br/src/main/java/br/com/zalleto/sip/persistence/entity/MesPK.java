/*
 * Composite key of Mes (MES): the entity code (EMPRESA), the year (ANO) and the month (MES).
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
 * Embedded key with three string parts. Year and month are text, so the month "1" and the month
 * "01" are different keys.
 */
@Embeddable
public class MesPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Entity code of 1 to 3 characters, required.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * Year of 1 to 4 characters. Nothing here checks that it is numeric.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;

    /**
     * Month of 1 to 2 characters. Nothing here checks that it lies in a calendar range.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    private String mes;

    public MesPK() {
    }

    /**
     * Sets all three parts without validation.
     */
    public MesPK(String entidade, String ano, String mes) {
        this.entidade = entidade;
        this.ano = ano;
        this.mes = mes;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    /**
     * Compares exact classes, and all three parts must be equal as strings. A key with mes "1"
     * therefore does not match one with mes "01".
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MesPK other = (MesPK) o;
        return Objects.equals(entidade, other.entidade)
                && Objects.equals(ano, other.ano)
                && Objects.equals(mes, other.mes);
    }

    /**
     * Objects.hash over entidade, ano and mes in that order, matching equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(entidade, ano, mes);
    }

    @Override
    public String toString() {
        return "MesPK{entidade=" + entidade + ", ano=" + ano + ", mes=" + mes + "}";
    }
}
