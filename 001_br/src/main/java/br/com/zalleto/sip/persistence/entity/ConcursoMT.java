/*
 * JPA entity for table SIPMT_CONCURSO, audited, identified by the integer codigo. It holds a
 * document type code and a document number of at most 20 characters, plus a required link to a
 * ConcursoEdital through the EDITAL column. Equality and hashing depend only on codigo, so two
 * instances with the same code are treated as the same row whatever their other fields hold.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPMT_CONCURSO")
@Audited
public class ConcursoMT implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "TIPODOCUMENTO")
    private Integer tipoDocumento;
    @Size(max = 20)
    @Column(name = "NUMERODOCUMENTO")
    private String numeroDocumento;
    /**
     * The join is not optional, so every row must carry an EDITAL value that matches a
     * ConcursoEdital CODIGO. The edital is fetched lazily, on first access rather than together
     * with this row.
     */
    @JoinColumn(name = "EDITAL", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ConcursoEdital edital;

    public ConcursoMT() {
    }

    public ConcursoMT(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(Integer tipodocumento) {
        this.tipoDocumento = tipodocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numerodocumento) {
        this.numeroDocumento = numerodocumento;
    }

    public ConcursoEdital getEdital() {
        return edital;
    }

    public void setEdital(ConcursoEdital edital) {
        this.edital = edital;
    }

    @Override
    public int hashCode() {
        // Hashes codigo alone, or returns 0 when it is null, which keeps it consistent with
        // equals.
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ConcursoMT)) {
            return false;
        }
        ConcursoMT other = (ConcursoMT) object;
        // Both codigo values null counts as equal, so two new instances that have no code yet
        // compare equal.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipmtConcurso[ codigo=" + codigo + " ]";
    }
}
