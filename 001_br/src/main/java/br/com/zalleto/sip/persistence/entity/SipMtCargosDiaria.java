/*
 * Records a daily allowance for a position, with its value or percentage, its value type, its date
 * and the legal document that backs it, under an embedded key. The position is a read-only
 * association on the EMPRESA and CARGO columns. The TIPO_DOC column is mapped twice: as a writable
 * integer code and as a read-only TipoDocumentoLegal association. setTipoLegal keeps the code in
 * step with the association, so the code is what actually gets persisted. Equality and hashing
 * depend only on the key, which the getter creates empty on first use.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPMT_CARGOS_DIARIAS")
@Audited
public class SipMtCargosDiaria implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected SipMtCargosDiariaPK sipMtCargosDiariaPK;

    /**
     * These join columns are read-only, so the position is determined by other mappings of EMPRESA
     * and CARGO, not by assigning this field.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
        , @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cargo cargos;

    /**
     * This is the writable mapping of TIPO_DOC, and it is what the database receives.
     */
    @Column(name = "TIPO_DOC")
    private Integer tipoLegalCodigo;
    
    /**
     * This association reads TIPO_DOC but never writes it, so changing it alone would not persist
     * unless tipoLegalCodigo changes too.
     */
    @JoinColumn(name = "TIPO_DOC", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    /**
     * The document number is stored as text of up to 16 characters.
     */
    @Size(max = 16)
    @Column(name = "NUM_DOC")
    private String numeroDocumento;

    @Column(name = "VALOR")
    private Double valor;

    @Size(max = 24)
    @Column(name = "NOME_PDF")
    private String nomePdf;

    @Column(name = "TIPO_VALOR_PERC")
    private TipoValorDiariaTceMt tipoValorPerc;

    @Column(name = "PERC")
    private Double percentual;
    
    @Column(name = "DATA_DIARIA")
    private Date dataDiaria;

    public SipMtCargosDiaria() {
    }

    public SipMtCargosDiaria(SipMtCargosDiariaPK sipMtCargosDiariaPK) {
        this.sipMtCargosDiariaPK = sipMtCargosDiariaPK;
    }

    public SipMtCargosDiariaPK getSipMtCargosDiariaPK() {
        // Creates an empty key when none is set, so this getter never returns null.
        if( sipMtCargosDiariaPK == null ) {
            sipMtCargosDiariaPK = new SipMtCargosDiariaPK();
        }
        return sipMtCargosDiariaPK;
    }

    public void setSipMtCargosDiariaPK(SipMtCargosDiariaPK sipMtCargosDiariaPK) {
        this.sipMtCargosDiariaPK = sipMtCargosDiariaPK;
    }

    public Cargo getCargos() {
        return cargos;
    }

    public void setCargos(Cargo cargos) {
        this.cargos = cargos;
    }

    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
        this.tipoLegal = tipoLegal;
        
        // Copies the document's code into the persisted column. Passing null clears both the
        // association and the code, so TIPO_DOC is stored empty.
        if( tipoLegal != null ) {
            this.tipoLegalCodigo = tipoLegal.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public String getNomePdf() {
        return nomePdf;
    }

    public void setNomePdf(String nomePdf) {
        this.nomePdf = nomePdf;
    }

    public TipoValorDiariaTceMt getTipoValorPerc() {
        return tipoValorPerc;
    }

    public void setTipoValorPerc(TipoValorDiariaTceMt tipoValorPerc) {
        this.tipoValorPerc = tipoValorPerc;
    }

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the key takes part in the hash, and a null key gives 31.
        result = prime * result + ((sipMtCargosDiariaPK == null) ? 0 : sipMtCargosDiariaPK.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The comparison requires the exact same class, so subclass instances never compare equal
        // to this class.
        if (getClass() != obj.getClass())
            return false;
        SipMtCargosDiaria other = (SipMtCargosDiaria) obj;
        // Both keys null counts as equal. Values, dates and documents are not compared.
        if (sipMtCargosDiariaPK == null) {
            if (other.sipMtCargosDiariaPK != null)
                return false;
        } else if (!sipMtCargosDiariaPK.equals(other.sipMtCargosDiariaPK))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "SipMtCargosDiaria [sipMtCargosDiariaPK=" + sipMtCargosDiariaPK + "]";
    }

    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    /**
     * Setting the code directly does not update tipoLegal, so the two can disagree until the
     * entity is reloaded.
     */
    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

    public Date getDataDiaria() {
        return dataDiaria;
    }

    public void setDataDiaria(Date dataDiaria) {
        this.dataDiaria = dataDiaria;
    }
}
