/*
 * Header of one import of occasional events (SIPIMPORTCABECALHO) into a payroll Referencia; each
 * imported row (Sipimporteventuais) points back to it. REFERENCIA is written through the
 * referencia association.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

/**
 * JPA entity for an import header: an assigned integer code, an optional lazily loaded link to the
 * payroll Referencia, and the time of the import. Only codigo takes part in equals and hashCode,
 * so headers loaded in different sessions with the same code compare equal.
 */
@Entity
@Table(name = "SIPIMPORTCABECALHO")
@Audited
public class Sipimportcabecalho implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Without optional=false, a header may be saved with a null REFERENCIA. Lazy loading means the
     * getter can return a proxy that needs an open persistence context to read.
     */
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia referencia;

    /**
     * TIMESTAMP keeps both the date and the time of day in DATA_HORA.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DATA_HORA")
    private Date dataHora;

    public Sipimportcabecalho() {
    }

    public Sipimportcabecalho(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public void setReferencia(Referencia referencia) {
        this.referencia = referencia;
    }

    /**
     * Returns the stored Date itself, so changing it in place changes this entity's state.
     */
    public Date getDataHora() {
        return dataHora;
    }

    public void setDataHora(Date dataHora) {
        this.dataHora = dataHora;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Sipimportcabecalho)) {
            return false;
        }
        return Objects.equals(this.codigo, ((Sipimportcabecalho) object).codigo);
    }

    @Override
    public String toString() {
        return "entity.Sipimportcabecalho[ codigo=" + codigo + " ]";
    }
}
