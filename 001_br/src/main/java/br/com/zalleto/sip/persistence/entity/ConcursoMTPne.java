/*
 * JPA entity for table SIPMT_CONCURSO_PNE, audited, holding one record per Concurso. The record
 * carries a vacancy percentage, a norm type code and two law or norm numbers. The CONCURSO column
 * does double duty: it is the primary key through concursoCodigo and also the read-only one-to-one
 * join to Concurso. Identity rests only on concursoCodigo.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPMT_CONCURSO_PNE")
@Audited
public class ConcursoMTPne implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key is the owning Concurso's code, so at most one of these rows exists per Concurso.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CONCURSO")
    private Integer concursoCodigo;
    @Column(name = "PERCENTUAL_VAGAS")
    private Double percentualVagas;
    @Column(name = "TIPO_NORMA")
    private Short tipoNorma;
    /**
     * Bean validation rejects numbers longer than 10 characters here and longer than 255 for
     * numeroNormaVaga.
     */
    @Size(max = 10)
    @Column(name = "NUMERO_LEI_RESERVA")
    private String numeroLeiReserva;
    @Size(max = 255)
    @Column(name = "NUMERO_NORMA_VAGA")
    private String numeroNormaVaga;
    /**
     * The join column is neither insertable nor updatable, so only concursoCodigo writes CONCURSO.
     * setConcurso does not copy the code, so callers must set concursoCodigo to match the related
     * Concurso themselves.
     */
    @JoinColumn(name = "CONCURSO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Concurso concurso;

    public ConcursoMTPne() {
    }

    /**
     * The argument is the Concurso code and becomes the primary key.
     */
    public ConcursoMTPne(Integer concurso) {
        this.concursoCodigo = concurso;
    }

    public Integer getConcursoCodigo() {
        return concursoCodigo;
    }

    public void setConcursoCodigo(Integer concurso) {
        this.concursoCodigo = concurso;
    }

    public Double getPercentualVagas() {
        return percentualVagas;
    }

    public void setPercentualVagas(Double percentualVagas) {
        this.percentualVagas = percentualVagas;
    }

    public Short getTipoNorma() {
        return tipoNorma;
    }

    public void setTipoNorma(Short tipoNorma) {
        this.tipoNorma = tipoNorma;
    }

    public String getNumeroLeiReserva() {
        return numeroLeiReserva;
    }

    public void setNumeroLeiReserva(String numeroLeiReserva) {
        this.numeroLeiReserva = numeroLeiReserva;
    }

    public String getNumeroNormaVaga() {
        return numeroNormaVaga;
    }

    public void setNumeroNormaVaga(String numeroNormaVaga) {
        this.numeroNormaVaga = numeroNormaVaga;
    }

    public Concurso getConcurso() {
        return concurso;
    }

    public void setConcurso(Concurso concurso) {
        this.concurso = concurso;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses only the key's hash, or 0 when the key is null, matching equals.
        hash += (concursoCodigo != null ? concursoCodigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ConcursoMTPne)) {
            return false;
        }
        ConcursoMTPne other = (ConcursoMTPne) object;
        // Instances are equal when both keys are null or both are equal; other fields are ignored.
        if ((this.concursoCodigo == null && other.concursoCodigo != null) || (this.concursoCodigo != null && !this.concursoCodigo.equals(other.concursoCodigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipmtConcursoPne[ concurso=" + concursoCodigo + " ]";
    }
}
