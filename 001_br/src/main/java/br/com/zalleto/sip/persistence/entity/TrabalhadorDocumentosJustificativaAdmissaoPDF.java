/*
 * Stores a justification PDF and an observation for a Trabalhador in SIPTRABJUSTIFICATIVAADMISSAO.
 * Rows are keyed by the embedded EMPRESA/REGISTRO pair, so there is at most one row per
 * Trabalhador. The trabalhador association reuses the key columns read-only, so setTrabalhador
 * copies the Trabalhador's key parts into the embedded id, and that id is what JPA writes. equals
 * and hashCode use only the embedded id, and FIND_BY_TRABALHADOR looks the row up by the
 * Trabalhador's key.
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
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPTRABJUSTIFICATIVAADMISSAO")
@Audited
public class TrabalhadorDocumentosJustificativaAdmissaoPDF implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL query. The caller binds trabalhadorPK to the Trabalhador's key object, and the path
     * s.trabalhador.trabalhadorPK is compared against it.
     */
    public static final String FIND_BY_TRABALHADOR = "select s from TrabalhadorDocumentosJustificativaAdmissaoPDF s "
            + "where s.trabalhador.trabalhadorPK = :trabalhadorPK";

    @EmbeddedId
    protected TrabalhadorDocumentosJustificativaAdmissaoPDFPK trabalhadorDocumentosJustificativaAdmissaoPDFPK;

    @Size(max = 256)
    @Column(name = "OBSERVACAO")
    private String observacao;

    /**
     * Raw PDF bytes in a LOB column. getPdf and setPdf hand over the array itself, so any change a
     * caller makes to that array reaches this entity.
     */
    @Lob
    @Column(name = "PDF")
    private byte[] pdf;

    @Size(max = 30)
    @Column(name = "NOMEPDF")
    private String nomePDF;

    /**
     * insertable and updatable are false because the embedded id already maps EMPRESA and
     * REGISTRO. This association only reads those columns, and they change only through the key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA",
                referencedColumnName = "EMPRESA",
                insertable = false,
                updatable = false),
        @JoinColumn(name = "REGISTRO",
                referencedColumnName = "REGISTRO",
                insertable = false,
                updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public TrabalhadorDocumentosJustificativaAdmissaoPDF() {
    }

    public TrabalhadorDocumentosJustificativaAdmissaoPDF(TrabalhadorDocumentosJustificativaAdmissaoPDFPK trabalhadorDocumentosJustificativaAdmissaoPDFPK) {
        this.trabalhadorDocumentosJustificativaAdmissaoPDFPK = trabalhadorDocumentosJustificativaAdmissaoPDFPK;
    }

    /**
     * Builds the key directly. trabalhador stays null, so the association is filled only after a
     * load or a call to setTrabalhador.
     */
    public TrabalhadorDocumentosJustificativaAdmissaoPDF(String entidade, String registro) {
        this.trabalhadorDocumentosJustificativaAdmissaoPDFPK = new TrabalhadorDocumentosJustificativaAdmissaoPDFPK(entidade, registro);
    }

    /**
     * Creates an empty key on first access, so setTrabalhador and other callers never get null. An
     * entity created without a key therefore ends up with one whose parts are null.
     */
    public TrabalhadorDocumentosJustificativaAdmissaoPDFPK getTrabalhadorDocumentosJustificativaAdmissaoPDFPK() {
        if (this.trabalhadorDocumentosJustificativaAdmissaoPDFPK == null) {
            this.trabalhadorDocumentosJustificativaAdmissaoPDFPK = new TrabalhadorDocumentosJustificativaAdmissaoPDFPK();
        }
        return this.trabalhadorDocumentosJustificativaAdmissaoPDFPK;
    }

    public void setTrabalhadorDocumentosJustificativaAdmissaoPDFPK(TrabalhadorDocumentosJustificativaAdmissaoPDFPK trabalhadorDocumentosJustificativaAdmissaoPDFPK) {
        this.trabalhadorDocumentosJustificativaAdmissaoPDFPK = trabalhadorDocumentosJustificativaAdmissaoPDFPK;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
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

    /**
     * Keeps the embedded id in step with the association. A non-null Trabalhador copies its
     * entidade and registro, for example 001 and 000123; null clears both key parts.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        if (trabalhador != null) {
            this.getTrabalhadorDocumentosJustificativaAdmissaoPDFPK().setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
            this.getTrabalhadorDocumentosJustificativaAdmissaoPDFPK().setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
        } else {
            this.getTrabalhadorDocumentosJustificativaAdmissaoPDFPK().setEntidade(null);
            this.getTrabalhadorDocumentosJustificativaAdmissaoPDFPK().setRegistro(null);
        }
    }

    @Override
    public int hashCode() {
        // The hash comes only from the key, so it changes whenever setTrabalhador or the key
        // setters change the key. Do not move an entity to a new key while a hash-based set holds
        // it.
        int hash = 0;
        hash += (trabalhadorDocumentosJustificativaAdmissaoPDFPK != null ? trabalhadorDocumentosJustificativaAdmissaoPDFPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TrabalhadorDocumentosJustificativaAdmissaoPDF)) {
            return false;
        }
        TrabalhadorDocumentosJustificativaAdmissaoPDF other = (TrabalhadorDocumentosJustificativaAdmissaoPDF) object;
        // Two entities whose keys are both null compare equal here; the instanceof check also
        // rejects null.
        if ((this.trabalhadorDocumentosJustificativaAdmissaoPDFPK == null && other.trabalhadorDocumentosJustificativaAdmissaoPDFPK != null)
                || (this.trabalhadorDocumentosJustificativaAdmissaoPDFPK != null && !this.trabalhadorDocumentosJustificativaAdmissaoPDFPK.equals(other.trabalhadorDocumentosJustificativaAdmissaoPDFPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.TrabalhadorDocumentosJustificativaAdmissaoPDF[ trabalhadorDocumentosJustificativaAdmissaoPDFPK="
                + trabalhadorDocumentosJustificativaAdmissaoPDFPK + " ]";
    }

}
