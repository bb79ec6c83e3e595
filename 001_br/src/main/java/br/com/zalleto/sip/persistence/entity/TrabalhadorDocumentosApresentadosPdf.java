/*
 * Scanned PDF (TRAB_DOCS_APRESENTADOS_PDF) of the documents a worker presented; each
 * TrabalhadorDocumentosApresentados row points at one through ID_DOCAPRES_PDF.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * One row per stored file, keyed by an assigned id; the binary is kept apart from the name so it
 * can be fetched on its own.
 */
@Entity
@Table(name = "TRAB_DOCS_APRESENTADOS_PDF")
@Audited
public class TrabalhadorDocumentosApresentadosPdf implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * File name of up to 100 characters; may be null.
     */
    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "PDF")
    private byte[] pdf;

    public TrabalhadorDocumentosApresentadosPdf() {
    }

    public TrabalhadorDocumentosApresentadosPdf(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Returns the stored array itself, so changing its bytes changes the entity's state.
     */
    public byte[] getPdf() {
        return pdf;
    }

    public void setPdf(byte[] pdf) {
        this.pdf = pdf;
    }

    /**
     * Identity rests on id alone, not on the file content; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        // instanceof accepts subclasses such as proxies; two instances whose ids are both null
        // compare equal.
        if (!(object instanceof TrabalhadorDocumentosApresentadosPdf)) {
            return false;
        }
        return Objects.equals(this.id, ((TrabalhadorDocumentosApresentadosPdf) object).id);
    }

    @Override
    public String toString() {
        return "entity.TrabalhadorDocumentosApresentadosPdf[ id=" + id + " ]";
    }
}
