/*
 * Maps each row of DOCUMENTO_ADMISSAO as a JPA entity whose identity is the embedded key of
 * EMPRESA, REGISTRO and DOCDIGITAL. The Trabalhador link, the DocumentoDigital link and the
 * separate documentoDigitalId field reuse those key columns as read-only mappings, so only the
 * key's values are ever written. setDocumentoDigital copies the linked document's id into both the
 * field and the key to keep the mappings in step. equals and hashCode look only at the key.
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
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "DOCUMENTO_ADMISSAO")
@Audited
public class DocumentoAdmissao implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Holds the only writable copies of EMPRESA, REGISTRO and DOCDIGITAL; every other mapping of
     * those columns in this class is insertable=false, updatable=false and reads from them.
     */
    @EmbeddedId
    private DocumentoAdmissaoPK documentoAdmissaoPK;
    
    /**
     * Read-only relation over the key's EMPRESA and REGISTRO; setTrabalhador swaps the object in
     * memory but never changes the key columns, and optional=false requires a matching Trabalhador
     * row.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    
    /**
     * Read-only copy of DOCDIGITAL; setDocumentoDigitalId changes only this field, not the key, so
     * it has no effect on what is saved.
     */
    @Column(name = "DOCDIGITAL", insertable = false, updatable = false)
    private Integer documentoDigitalId;
    
    @JoinColumn(name = "DOCDIGITAL", referencedColumnName = "IDDOCDIGITAL", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private DocumentoDigital documentoDigital;

    public static DocumentoAdmissao createInitialized(String entidadeCodigo, String registro) {

        DocumentoAdmissao d = new DocumentoAdmissao();

        d.setDocumentoAdmissaoPK(new DocumentoAdmissaoPK());
        d.getDocumentoAdmissaoPK().setEntidade(entidadeCodigo);
        d.getDocumentoAdmissaoPK().setRegistro(registro);

        return d;
    }

    public DocumentoAdmissao() {
    }

    public DocumentoAdmissao(String entidade, String registro, Integer documentoDigitalId) {
        this.documentoAdmissaoPK = new DocumentoAdmissaoPK(entidade, registro, documentoDigitalId);
    }

    public DocumentoAdmissao(DocumentoAdmissaoPK documentoAdmissaoPK) {
        this.documentoAdmissaoPK = documentoAdmissaoPK;
    }

    public DocumentoAdmissaoPK getDocumentoAdmissaoPK() {
        return documentoAdmissaoPK;
    }

    public void setDocumentoAdmissaoPK(DocumentoAdmissaoPK documentoAdmissaoPK) {
        this.documentoAdmissaoPK = documentoAdmissaoPK;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Never returns null: when nothing is linked it creates and keeps an empty DocumentoDigital,
     * leaving documentoDigitalId and the key unchanged.
     */
    public DocumentoDigital getDocumentoDigital() {
        if (documentoDigital == null) {
            documentoDigital = new DocumentoDigital();
        }
        return documentoDigital;
    }

    /**
     * Needs the key to exist already, as createInitialized and the argument constructors provide;
     * after the no-arg constructor alone getDocumentoAdmissaoPK() returns null and this throws
     * NullPointerException. A null argument clears the id in both the field and the key.
     */
    public void setDocumentoDigital(DocumentoDigital documentoDigital) {
        if (documentoDigital != null) {
            documentoDigitalId = documentoDigital.getId();
            getDocumentoAdmissaoPK().setDocumentoDigitalId(documentoDigitalId);
        } else {
            documentoDigitalId = null;
            getDocumentoAdmissaoPK().setDocumentoDigitalId(null);
        }
        this.documentoDigital = documentoDigital;
    }

    /**
     * Uses only the key, so a null key yields 31 and records with equal keys hash alike whatever
     * their linked objects hold.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((documentoAdmissaoPK == null) ? 0 : documentoAdmissaoPK.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DocumentoAdmissao other = (DocumentoAdmissao) obj;
        if (documentoAdmissaoPK == null) {
            if (other.documentoAdmissaoPK != null) {
                return false;
            }
        } else if (!documentoAdmissaoPK.equals(other.documentoAdmissaoPK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "DocumentoAdmissao [documentoAdmissaoPK=" + documentoAdmissaoPK + "]";
    }

    public Integer getDocumentoDigitalId() {
        return documentoDigitalId;
    }

    public void setDocumentoDigitalId(Integer documentoDigitalId) {
        this.documentoDigitalId = documentoDigitalId;
    }

}
