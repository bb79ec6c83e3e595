/*
 * Personnel act (ATO_PESSOAL): the legal document, with its type, number, date and place of
 * publication, that backs a change in a worker's career (HistoricoAlteracaoSalarial points at it
 * through ID_ATO_PESSOAL). The act selector searches it by number and copies its legal data into
 * the document being edited.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Implements GenericEntity, whose getHashId below turns the numeric id into text.
 */
@Entity
@Table(name = "ATO_PESSOAL")
@Audited
public class AtoPessoal implements Serializable, GenericEntity {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared, so the caller has to assign the id before the row is persisted,
     * and NotNull stops a save without it.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * Optional and at most 16 characters; because it is text, leading zeros or separators in the
     * act number are kept as typed.
     */
    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumento;

    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day on the Date is dropped
     * when the row is stored.
     */
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    /**
     * Both lookups are lazy and optional: TIPOLEGAL and LOCALPUBLICACAO hold the CODIGO of the
     * referenced rows, and the related object is loaded only when first read.
     */
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    @JoinColumn(name = "LOCALPUBLICACAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private LocalPublicacao localPublicacao;

    public AtoPessoal() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
        this.tipoLegal = tipoLegal;
    }

    public LocalPublicacao getLocalPublicacao() {
        return localPublicacao;
    }

    public void setLocalPublicacao(LocalPublicacao localPublicacao) {
        this.localPublicacao = localPublicacao;
    }

    /**
     * String.valueOf gives "42" for id 42 and the text "null" for an act whose id has not been
     * set.
     */
    @Override
    public String getHashId() {
        return String.valueOf(id);
    }

    /**
     * instanceof, unlike getClass(), lets a subclass such as a lazy proxy compare equal, and
     * reading the other side through getId() rather than its field goes through that proxy's
     * accessor. Two acts with null ids compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AtoPessoal)) {
            return false;
        }
        return Objects.equals(id, ((AtoPessoal) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /**
     * Only the id is printed, so toString never loads the lazy type or place of publication.
     */
    @Override
    public String toString() {
        return "AtoPessoal[ id=" + id + " ]";
    }
}
