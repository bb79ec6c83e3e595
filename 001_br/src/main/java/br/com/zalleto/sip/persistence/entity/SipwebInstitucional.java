/*
 * A file of institutional content (SIPWEB_INSTITUCIONAL) that the worker portal lists in its menu
 * and serves by id: a description, the file bytes, its content type and extension.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * Entity whose id comes from a database sequence. It holds the file bytes in a large-object column
 * next to the describing fields.
 */
@Entity
@Table(name = "SIPWEB_INSTITUCIONAL")
@SequenceGenerator(name = "GEN_SIPWEB_INSTITUCIONAL", sequenceName = "GEN_SIPWEB_INSTITUCIONAL", allocationSize = 1)
@Audited
public class SipwebInstitucional implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL that lists every row ordered by description. Where null descriptions land in that order
     * is up to the database.
     */
    public static final String FIND_ALL = "SELECT s FROM SipwebInstitucional s ORDER BY s.descricao";

    /**
     * The id comes from GEN_SIPWEB_INSTITUCIONAL with allocationSize 1, so each insert takes one
     * value from the sequence and no ids are reserved in memory.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(generator = "GEN_SIPWEB_INSTITUCIONAL", strategy = GenerationType.SEQUENCE)
    private Integer id;

    @Size(max = 100)
    @Column(name = "DESCRICAO", length = 100)
    private String descricao;

    /**
     * The file content, mapped as a large object with a LAZY fetch hint. Whether listing rows
     * actually skips loading these bytes depends on the persistence provider.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "PDF")
    private byte[] pdf;

    /**
     * The content type is stored as free text, up to 100 characters.
     */
    @Size(max = 100)
    @Column(name = "CONTENT_TYPE", length = 100)
    private String contentType;

    /**
     * The property name follows the column name FILE_EXTENTION and holds at most ten characters.
     */
    @Size(max = 10)
    @Column(name = "FILE_EXTENTION", length = 10)
    private String fileExtention;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Returns the stored array itself, so a caller changing its contents changes this entity's
     * data.
     */
    public byte[] getPdf() {
        return pdf;
    }

    public void setPdf(byte[] pdf) {
        this.pdf = pdf;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFileExtention() {
        return fileExtention;
    }

    public void setFileExtention(String fileExtention) {
        this.fileExtention = fileExtention;
    }

    @Override
    public int hashCode() {
        // Equality and hash rest on the id alone. Before the first persist the id is null, so any
        // two unsaved instances are equal to each other.
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SipwebInstitucional)) {
            return false;
        }
        return Objects.equals(id, ((SipwebInstitucional) obj).id);
    }
}
