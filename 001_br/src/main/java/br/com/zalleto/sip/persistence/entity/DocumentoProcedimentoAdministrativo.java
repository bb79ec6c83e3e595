/*
 * Mapped superclass whose columns, the file name, title and PDF link, are inherited by each
 * procedure-document entity and stored in that entity's own table. The PDF association is required
 * and read-only over IDPDF, so the PDF id actually stored comes from the subclass's embedded key.
 * toString prints the associated PDF object as well.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToOne;

@MappedSuperclass
public class DocumentoProcedimentoAdministrativo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "NOME_ARQUIVO", nullable = false, length = 100)
    private String nomeArquivo;
    /**
     * No column name is given, so the column takes the field's name; it allows at most 30
     * characters and cannot be null.
     */
    @Column(nullable = false, length = 30)
    private String titulo;
    @OneToOne(optional = false)
    @JoinColumn(name = "IDPDF", insertable = false, updatable = false)
    private DocumentoDigitalPDF documentoDigitalPdf;

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public DocumentoDigitalPDF getDocumentoDigitalPdf() {
        return documentoDigitalPdf;
    }

    public void setDocumentoDigitalPdf(DocumentoDigitalPDF documentoDigitalPdf) {
        this.documentoDigitalPdf = documentoDigitalPdf;
    }

    @Override
    public String toString() {
        return "DocumentoProcedimentoAdministrativo{"
                + "nomeArquivo='" + nomeArquivo + '\''
                + ", titulo='" + titulo + '\''
                + ", documentoDigitalPdf=" + documentoDigitalPdf
                + '}';
    }
}
