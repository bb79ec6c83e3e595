/*
 * Stores one admission-document PDF per worker in SIPTRABDOCUMENTOADMISSAO, keyed by an embedded
 * composite key and marked @Audited. Besides the key, the byte content and a short file name are
 * the only writable columns. The worker association reuses the EMPRESA and REGISTRO columns
 * read-only, and FIND_BY_TRABALHADOR selects rows by the worker's key. Identity, hashing and
 * toString depend only on the key.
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
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPTRABDOCUMENTOADMISSAO")
@Audited
public class TrabalhadorDocumentosAdmissaoPDF implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL that needs the named parameter trabalhadorPK bound to the worker's key; it navigates
     * through the trabalhador association.
     */
    public static final String FIND_BY_TRABALHADOR = "select s from TrabalhadorDocumentosAdmissaoPDF s where s.trabalhador.trabalhadorPK = :trabalhadorPK";

    @EmbeddedId
    protected TrabalhadorDocumentosAdmissaoPDFPK trabalhadorDocumentosAdmissaoPDFPK;

    /**
     * Mapped as a large object; getPdf and setPdf hand the array over without copying, so changing
     * it after the call changes the entity's content.
     */
    @Lob
    @Column(name = "PDF")
    private byte[] pdf;

    /**
     * File name limited to 30 characters by validation; null is allowed.
     */
    @Size(max = 30)
    @Column(name = "NOMEPDF")
    private String nomePDF;

    /**
     * Both join columns are read-only, so the stored EMPRESA and REGISTRO come from the key, and
     * setting trabalhador alone does not change them.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
        ,
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public TrabalhadorDocumentosAdmissaoPDF() {
    }

    public TrabalhadorDocumentosAdmissaoPDF(TrabalhadorDocumentosAdmissaoPDFPK trabalhadorDocumentosAdmissaoPDFPK) {
        this.trabalhadorDocumentosAdmissaoPDFPK = trabalhadorDocumentosAdmissaoPDFPK;
    }

    /**
     * Shortcut that builds the embedded key from the two values, passed in this order.
     */
    public TrabalhadorDocumentosAdmissaoPDF(String entidade, String registro) {
        this.trabalhadorDocumentosAdmissaoPDFPK = new TrabalhadorDocumentosAdmissaoPDFPK(entidade, registro);
    }

    public TrabalhadorDocumentosAdmissaoPDFPK getTrabalhadorDocumentosAdmissaoPDFPK() {
        return trabalhadorDocumentosAdmissaoPDFPK;
    }

    public void setTrabalhadorDocumentosAdmissaoPDFPK(TrabalhadorDocumentosAdmissaoPDFPK trabalhadorDocumentosAdmissaoPDFPK) {
        this.trabalhadorDocumentosAdmissaoPDFPK = trabalhadorDocumentosAdmissaoPDFPK;
    }

    public byte[] getPdf() {
        return pdf;
    }

    public void setPdf(byte[] pdf) {
        this.pdf = pdf;
    }

    public String getNomePDF() {
        return nomePDF;
    }

    public void setNomePDF(String nomepdf) {
        this.nomePDF = nomepdf;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Returns the key's hash, or 0 when the key is null, consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (trabalhadorDocumentosAdmissaoPDFPK != null ? trabalhadorDocumentosAdmissaoPDFPK.hashCode() : 0);
        return hash;
    }

    /**
     * Compares only the keys and, through instanceof, also accepts subclasses. Two instances whose
     * keys are both null count as equal, for example two newly created rows before a key is
     * assigned.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TrabalhadorDocumentosAdmissaoPDF)) {
            return false;
        }
        TrabalhadorDocumentosAdmissaoPDF other = (TrabalhadorDocumentosAdmissaoPDF) object;
        if ((this.trabalhadorDocumentosAdmissaoPDFPK == null && other.trabalhadorDocumentosAdmissaoPDFPK != null) || (this.trabalhadorDocumentosAdmissaoPDFPK != null && !this.trabalhadorDocumentosAdmissaoPDFPK.equals(other.trabalhadorDocumentosAdmissaoPDFPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.TrabalhadorDocumentosAdmissaoPDF[ trabalhadorDocumentosAdmissaoPDFPK=" + trabalhadorDocumentosAdmissaoPDFPK + " ]";
    }

}
