/*
 * Stores an uploaded PDF as an audited JPA entity on DOCDIGITALPDF: the file name, a required hash
 * of up to 32 characters, and the file bytes in a LOB column. One PDF row can be referenced by
 * documents, movement documents and opinion documents, and each of those owns the IDPDF link; the
 * lists here are only inverse sides. The JPQL constants let callers find a PDF by hash or id and
 * count its references to decide whether it may be deleted. Equality and hash rest on the id
 * alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "DOCDIGITALPDF")
@Audited
public class DocumentoDigitalPDF implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Matches the hash exactly, unlike the LIKE search on document numbers in DocumentoDigital.
     */
    public static final String FIND_BY_HASH = "SELECT d FROM DocumentoDigitalPDF d WHERE d.hashArquivo = :hashArquivo";
    public static final String FIND_BY_ID = "SELECT d FROM DocumentoDigitalPDF d WHERE d.id = :id";
    /**
     * The three LEFT joins multiply rows, so each kind of reference is counted by its non-null
     * column and the three counts are added; the sum exceeds 1 exactly when more than one entity
     * references the PDF, and the query is then false. Example: one DocumentoDigital and nothing
     * else gives 1, true. Two DocumentoDigital rows give 2, false. One movement plus one
     * DocumentoDigital gives 1 + 1 = 2, false. An id with no PDF row gives 0, true.
     */
    public static final String IS_REMOVABLE = "SELECT "
                                            + "CASE "
                                            + "WHEN (COUNT(dd.id) + COUNT(dm.documentoMovimentoProcedimentoAdministrativoPK.idPdf) + COUNT(dp.documentoParecerProcedimentoAdiministrativoPK.idPdf) > 1) "
                                            + "THEN "
                                            + "false "
                                            + "ELSE "
                                            + "true "
                                            + "END "
                                            + "FROM "
                                            + "DocumentoDigitalPDF d "
                                            + "LEFT JOIN "
                                            + "d.documentoDigitalList dd "
                                            + "LEFT JOIN "
                                            + "d.documentoMovimentoProcedimentoAdministrativoList dm "
                                            + "LEFT JOIN "
                                            + "d.documentoParecerProcedimentoAdministrativoList dp "
                                            + "WHERE "
                                            + "d.id = :pdfId";
    /**
     * These three queries count each kind of reference separately, so they avoid the row
     * multiplication of IS_REMOVABLE. The movement and opinion counts read idPdf from each
     * entity's composite key.
     */
    public static final String COUNT_DOCDIGITAL = "SELECT COUNT(dd.id) FROM DocumentoDigital dd WHERE dd.documentoDigitalPdf.id = :pdfId";
    public static final String COUNT_DOC_MOV = "SELECT COUNT(dm.documentoMovimentoProcedimentoAdministrativoPK.idPdf) FROM DocumentoMovimentoProcedimentoAdministrativo dm WHERE dm.documentoDigitalPdf.id = :pdfId";
    public static final String COUNT_DOC_PAR = "SELECT COUNT(dp.documentoParecerProcedimentoAdiministrativoPK.idPdf) FROM DocumentoParecerProcedimentoAdiministrativo dp WHERE dp.documentoDigitalPdf.id = :pdfId";
    public static final String GENERATOR = "GEN_DOCDIGITALPDF";

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "IDPDF")
    private Integer id;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 60)
    @Column(name = "NOMEARQ")
    private String nomeArquivo;

    /**
     * The hash is required and limited to 1 to 32 characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 32)
    @Column(name = "HASHARQ")
    private String hashArquivo;

    /**
     * Holds the whole file content. No lazy fetch is declared for it.
     */
    @Lob
    @Column(name = "PDF")
    private byte[] pdf;

    /**
     * None of the three inverse lists writes IDPDF; the referencing entities own that column.
     */
    @OneToMany(mappedBy = "documentoDigitalPdf", fetch = FetchType.LAZY)
    private List<DocumentoDigital> documentoDigitalList;

    @OneToMany(mappedBy = "documentoDigitalPdf", fetch = FetchType.LAZY)
    private List<DocumentoMovimentoProcedimentoAdministrativo> documentoMovimentoProcedimentoAdministrativoList;

    @OneToMany(mappedBy = "documentoDigitalPdf", fetch = FetchType.LAZY)
    private List<DocumentoParecerProcedimentoAdiministrativo> documentoParecerProcedimentoAdministrativoList;

    public DocumentoDigitalPDF() {
    }

    public DocumentoDigitalPDF(Integer idpdf) {
        this.id = idpdf;
    }

    public DocumentoDigitalPDF(Integer idpdf, String nomearq, String hasharq) {
        this.id = idpdf;
        this.nomeArquivo = nomearq;
        this.hashArquivo = hasharq;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer idpdf) {
        this.id = idpdf;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomearq) {
        this.nomeArquivo = nomearq;
    }

    public String getHashArquivo() {
        return hashArquivo;
    }

    public void setHashArquivo(String hasharq) {
        this.hashArquivo = hasharq;
    }

    public byte[] getPdf() {
        return pdf;
    }

    public void setPdf(byte[] pdf) {
        this.pdf = pdf;
    }

    public List<DocumentoDigital> getDocumentoDigitalList() {
        return documentoDigitalList;
    }

    public void setDocumentoDigitalList(List<DocumentoDigital> docdigitalList) {
        this.documentoDigitalList = docdigitalList;
    }

    /**
     * The hash uses only id, so instances with a null id all hash to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Equality follows id alone, and two instances with null ids are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DocumentoDigitalPDF)) {
            return false;
        }
        DocumentoDigitalPDF other = (DocumentoDigitalPDF) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Docdigitalpdf[ idpdf=" + id + " ]";
    }

    public List<DocumentoMovimentoProcedimentoAdministrativo> getDocumentoMovimentoProcedimentoAdministrativoList() {
        return documentoMovimentoProcedimentoAdministrativoList;
    }

    public void setDocumentoMovimentoProcedimentoAdministrativoList(List<DocumentoMovimentoProcedimentoAdministrativo> documentoMovimentoProcedimentoAdministrativoList) {
        this.documentoMovimentoProcedimentoAdministrativoList = documentoMovimentoProcedimentoAdministrativoList;
    }
}
