/*
 * Payslip message of one payroll reference (Referencia), keyed by the reference code. referencia1
 * reads the same REFERENCIA column.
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
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Holds one message per REFERENCIA value. That column is both the primary key and the join to
 * Referencia.
 */
@Entity
@Table(name = "MSGHOLERITE")
@Audited
public class Msgholerite implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key set by the caller. It is also the value the referencia1 join reads.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "REFERENCIA")
    private Integer referencia;

    @Lob
    @Column(name = "MENSAGEM")
    private String mensagem;

    /**
     * The join is read-only (insertable and updatable are false), so changing referencia1 never
     * changes the stored REFERENCIA. To move the message, set referencia. Because of the lazy
     * fetch, the Referencia is loaded on first access.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Referencia referencia1;

    public Msgholerite() {
    }

    public Integer getReferencia() {
        return referencia;
    }

    public void setReferencia(Integer referencia) {
        this.referencia = referencia;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public Referencia getReferencia1() {
        return referencia1;
    }

    /**
     * Changes only the in-memory association. Keep referencia equal to the CODIGO of the
     * Referencia passed in, or the object and the stored row disagree.
     */
    public void setReferencia1(Referencia referencia1) {
        this.referencia1 = referencia1;
    }

    /**
     * Compares by referencia only. Two instances with null keys are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Msgholerite)) {
            return false;
        }
        return Objects.equals(referencia, ((Msgholerite) o).getReferencia());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(referencia);
    }

    @Override
    public String toString() {
        return "Msgholerite[ referencia=" + referencia + " ]";
    }
}
