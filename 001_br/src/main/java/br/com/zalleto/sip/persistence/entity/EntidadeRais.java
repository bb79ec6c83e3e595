/*
 * Holds RAIS data embedded into an owning entity's table: a CNAE code with its lazily loaded Cnae,
 * an owner count, and a lazily loaded Municipio. The CNAE column is mapped twice, once as the
 * writable code string and once as a read-only join. The string is therefore what gets persisted,
 * and setCnae keeps the two in step. Equality, hashing and the text form use all four fields.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.validation.constraints.Size;

@Embeddable
public class EntidadeRais implements Serializable {

    private static final long serialVersionUID = 1L;

    @Size(min = 1, max = 7)
    @Column(name = "CNAE")
    private String cnaeCodigo;

    /**
     * Read-only view of the CNAE column, since insertable and updatable are false. Assigning only
     * this field writes nothing, so changes must reach cnaeCodigo.
     */
    @JoinColumn(name = "CNAE", referencedColumnName = "COCNAE", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Cnae cnae;

    @Column(name = "PROPRIETARIOS")
    private Short proprietarios;

    /**
     * Also read-only, and no field in this class writes CODCIDADE, so setMunicipio by itself does
     * not change the stored city column.
     */
    @JoinColumn(name = "CODCIDADE", referencedColumnName = "COMUNICIPIO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Municipio municipio;

    public EntidadeRais() {
    }

    public Cnae getCnae() {
        return cnae;
    }

    /**
     * Copies the Cnae's code into cnaeCodigo so the persisted column follows the object; passing
     * null clears both.
     */
    public void setCnae(Cnae cnae) {
        if (cnae != null) {
            this.cnaeCodigo = cnae.getCodigo();
        } else {
            this.cnaeCodigo = null;
        }
        this.cnae = cnae;
    }

    public Short getProprietarios() {
        return proprietarios;
    }

    public void setProprietarios(Short proprietarios) {
        this.proprietarios = proprietarios;
    }

    public String getCnaeCodigo() {
        return cnaeCodigo;
    }

    /**
     * Sets only the code and leaves the cached cnae object as it is, so the two can disagree
     * afterwards.
     */
    public void setCnaeCodigo(String cnaeCodigo) {
        this.cnaeCodigo = cnaeCodigo;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EntidadeRais that = (EntidadeRais) o;
        return Objects.equals(cnaeCodigo, that.cnaeCodigo)
                && Objects.equals(cnae, that.cnae)
                && Objects.equals(proprietarios, that.proprietarios)
                && Objects.equals(municipio, that.municipio);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cnaeCodigo, cnae, proprietarios, municipio);
    }

    @Override
    public String toString() {
        return "EntidadeRais{"
                + "cnaeCodigo='" + cnaeCodigo + '\''
                + ", cnae=" + cnae
                + ", proprietarios=" + proprietarios
                + ", municipio=" + municipio
                + '}';
    }
}
