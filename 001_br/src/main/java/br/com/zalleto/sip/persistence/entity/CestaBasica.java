/*
 * Basic food basket of one month row (Mes), keyed by its own code. The month is joined on EMPRESA,
 * ANO and MES, which this mapping writes.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Maps one CESTABASICA row: a code, a value, and a lazy, mandatory link to the Mes it belongs to.
 * Equality and the hash code rest on codigo alone. Two instances with the same code are therefore
 * equal whatever month or value they hold, and two new instances whose codigo is still null also
 * count as equal.
 */
@Entity
@Table(name = "CESTABASICA")
@Audited
public class CestaBasica implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared, so the caller must set codigo before the entity is persisted.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * With optional = false a basket cannot be saved without a month. Because the fetch is lazy,
     * getMes may return an uninitialized proxy, which can only be read while its persistence
     * context is open.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "ANO", referencedColumnName = "ANO"),
        @JoinColumn(name = "MES", referencedColumnName = "MES")})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Mes mes;

    /**
     * Double rather than double, so a missing value stays null instead of becoming zero.
     */
    @Column(name = "VALOR")
    private Double valor;

    public CestaBasica() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Mes getMes() {
        return mes;
    }

    public void setMes(Mes mes) {
        this.mes = mes;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CestaBasica)) {
            return false;
        }
        return Objects.equals(codigo, ((CestaBasica) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "CestaBasica[ codigo=" + codigo + " ]";
    }
}
