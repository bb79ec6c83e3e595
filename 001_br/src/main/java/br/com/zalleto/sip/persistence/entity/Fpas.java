/*
 * FPAS code (social security payment fund) with its description, referenced by Sat.CODFPAS. The
 * vinculo screen searches it by code or description.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The primary key is the code string itself, so two Fpas rows are the same record exactly when
 * their codes match.
 */
@Entity
@Table(name = "FPAS")
@Audited
public class Fpas implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared, so the caller must assign the 1 to 3 character code before
     * persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "CODIGO")
    private String codigo;

    /**
     * Optional description of at most 150 characters; equals and hashCode ignore it.
     */
    @Size(max = 150)
    @Column(name = "DISCRIMINATIVO")
    private String discriminativo;

    public Fpas() {
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDiscriminativo() {
        return discriminativo;
    }

    public void setDiscriminativo(String discriminativo) {
        this.discriminativo = discriminativo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so a subclass instance can be equal to an Fpas; the comparison reads
        // the other side through getCodigo.
        if (!(o instanceof Fpas)) {
            return false;
        }
        // Two instances whose codigo is still null compare equal, because Objects.equals(null,
        // null) is true.
        return Objects.equals(codigo, ((Fpas) o).getCodigo());
    }

    @Override
    public int hashCode() {
        // A null codigo hashes to 0, which matches the equals rule above for two unset codes.
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "Fpas[ codigo=" + codigo + " ]";
    }
}
