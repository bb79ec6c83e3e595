/*
 * Entity for SIPRO_CARGO that holds per-cargo values (three short text columns and a Double
 * VALOR_PLANTAO) under a SiproCargoPK made from an entidade and a cargo. A mandatory, lazy
 * one-to-one link to Cargo reuses the EMPRESA and CARGO columns read-only, matching CARGO to
 * Cargo's CODIGO. Identity, hashing and toString depend only on the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPRO_CARGO")
@Audited
public class SiproCargo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null after the no-argument constructor; the two-string constructor fills it with entidade
     * then cargo.
     */
    @EmbeddedId
    protected SiproCargoPK siproCargoPK;

    /**
     * Text of at most two characters; no numeric check is made here.
     */
    @Size(max = 2)
    @Column(name = "FREQ_CARGA_HORARIA")
    private String freqCargaHoraria;

    @Size(max = 2)
    @Column(name = "QTD_PLANTAO_MES")
    private String qtdPlantaoMes;

    @Size(max = 2)
    @Column(name = "CARGA_PLANTAO")
    private String cargaPlantao;

    /**
     * Nullable Double with no scale or range constraint in this mapping.
     */
    @Column(name = "VALOR_PLANTAO")
    private Double valorPlantao;

    /**
     * Both join columns are read-only, so EMPRESA and CARGO from the key pick the Cargo and
     * setCargos alone never changes what is stored. optional=false tells the provider that a
     * matching Cargo always exists.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Cargo cargos;

    public SiproCargo() {
    }

    public SiproCargo(SiproCargoPK siproCargoPK) {
        this.siproCargoPK = siproCargoPK;
    }

    public SiproCargo(String entidade, String cargo) {
        this.siproCargoPK = new SiproCargoPK(entidade, cargo);
    }

    public SiproCargoPK getSiproCargoPK() {
        return siproCargoPK;
    }

    public void setSiproCargoPK(SiproCargoPK siproCargoPK) {
        this.siproCargoPK = siproCargoPK;
    }

    public String getFreqCargaHoraria() {
        return freqCargaHoraria;
    }

    public void setFreqCargaHoraria(String freqCargaHoraria) {
        this.freqCargaHoraria = freqCargaHoraria;
    }

    public String getQtdPlantaoMes() {
        return qtdPlantaoMes;
    }

    public void setQtdPlantaoMes(String qtdPlantaoMes) {
        this.qtdPlantaoMes = qtdPlantaoMes;
    }

    public String getCargaPlantao() {
        return cargaPlantao;
    }

    public void setCargaPlantao(String cargaPlantao) {
        this.cargaPlantao = cargaPlantao;
    }

    public Double getValorPlantao() {
        return valorPlantao;
    }

    public void setValorPlantao(Double valorPlantao) {
        this.valorPlantao = valorPlantao;
    }

    public Cargo getCargos() {
        return cargos;
    }

    public void setCargos(Cargo cargos) {
        this.cargos = cargos;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Returns the key's hash, or 0 if the key is null.
        hash += (siproCargoPK != null ? siproCargoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiproCargo)) {
            return false;
        }
        SiproCargo other = (SiproCargo) object;
        // Equal when both keys are null or they match under SiproCargoPK.equals; the plantao
        // columns and the Cargo link are ignored.
        if ((this.siproCargoPK == null && other.siproCargoPK != null) || (this.siproCargoPK != null && !this.siproCargoPK.equals(other.siproCargoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SiproCargo[ siproCargoPK=" + siproCargoPK + " ]";
    }

}
