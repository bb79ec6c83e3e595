/*
 * Maps one row of CONCURSO_EDITAL, a published notice tied to a Concurso, for JPA with auditing.
 * Each foreign key appears twice: a plain Integer field that is the only writable mapping of the
 * column, and an entity reference on the same column marked insertable=false and updatable=false
 * that is only read. The setters for VeiculoPublicacao and LocalPublicacao copy the related codigo
 * into the Integer field so both views agree, while the other references have no such link.
 * Equality and hashing use codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CONCURSO_EDITAL")
@Audited
public class ConcursoEdital implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String GENERATOR = "GEN_CONCURSOEDITAL";

    /**
     * Bean validation rejects a null codigo, and nothing here maps it as a generated value, so
     * callers assign it, through a constructor or setCodigo, before persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    @Size(max = 16)
    @Column(name = "NUMEDITAL")
    private String numeroEdital;
    @Column(name = "DATAPUBEDITAL")
    @Temporal(TemporalType.DATE)
    private Date dataPublicacaoEdital;
    /**
     * No EnumType is given, so JPA stores the ordinal: ABERTURA is stored as 1, and inserting or
     * reordering ConcursoEditalTipo constants changes the meaning of existing rows.
     */
    @Enumerated
    @Column(name = "TIPOEDITAL")
    private ConcursoEditalTipo tipoEdital;

    /**
     * Required year held as text of 1 to 4 characters; the two-argument constructor sets it
     * together with codigo.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;
    @Size(max = 255)
    @Column(name = "MOTIVO")
    private String motivo;
    @Column(name = "DTVALIDADE")
    @Temporal(TemporalType.DATE)
    private Date dataValidade;
    @Column(name = "DATAEDITAL")
    @Temporal(TemporalType.DATE)
    private Date dataEdital;
    /**
     * Writable value of VEICULO_PUBLICACAO; the veiculoPublicacao reference reads the same column,
     * so changing only this field leaves an already loaded reference out of step until the entity
     * is reloaded.
     */
    @Column(name = "VEICULO_PUBLICACAO")
    private Integer veiculoPublicacaoCodigo;
    @JoinColumn(name = "VEICULO_PUBLICACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.EAGER)
    private VeiculoPublicacao veiculoPublicacao;
    /**
     * Writable value of LOCAL_PUBLICACAO, kept in step with the reference by setLocalPublicacao.
     */
    @Column(name = "LOCAL_PUBLICACAO")
    private Integer localPublicacaoCodigo;
    @JoinColumn(name = "LOCAL_PUBLICACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.EAGER)
    private LocalPublicacao localPublicacao;
    /**
     * Writable value of CONCURSO; setConcurso does not touch it, so the concurso stored for the
     * row is whatever this code holds.
     */
    @Column(name = "CONCURSO")
    private Integer concursoCodigo;
    /**
     * Read-only, lazily loaded view of the CONCURSO column; optional=false tells JPA every row has
     * one.
     */
    @JoinColumn(name = "CONCURSO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Concurso concurso;
    /**
     * Writable value of DOCDIGITALPDF, matched against IDPDF; setDocumentoDigitalPdf does not
     * update it.
     */
    @Column(name = "DOCDIGITALPDF")
    private Integer documentoDigitalPDFCodigo;
    @JoinColumn(name = "DOCDIGITALPDF", referencedColumnName = "IDPDF", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private DocumentoDigitalPDF documentoDigitalPdf;
    /**
     * DOCDIGITAL has no writable field in this class, so this entity only reads that column and
     * never inserts or updates it.
     */
    @JoinColumn(name = "DOCDIGITAL", referencedColumnName = "IDDOCDIGITAL", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private DocumentoDigital documentoDigital;

    public ConcursoEdital() {
    }

    public ConcursoEdital(Integer codigo) {
        this.codigo = codigo;
    }

    public ConcursoEdital(Integer codigo, String ano) {
        this.codigo = codigo;
        this.ano = ano;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNumeroEdital() {
        return numeroEdital;
    }

    public void setNumeroEdital(String numedital) {
        this.numeroEdital = numedital;
    }

    public Date getDataPublicacaoEdital() {
        return dataPublicacaoEdital;
    }

    public void setDataPublicacaoEdital(Date datapubedital) {
        this.dataPublicacaoEdital = datapubedital;
    }

    public ConcursoEditalTipo getTipoEdital() {
        return tipoEdital;
    }

    public void setTipoEdital(ConcursoEditalTipo tipoedital) {
        this.tipoEdital = tipoedital;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public Date getDataValidade() {
        return dataValidade;
    }

    public void setDataValidade(Date dtvalidade) {
        this.dataValidade = dtvalidade;
    }

    public Date getDataEdital() {
        return dataEdital;
    }

    public void setDataEdital(Date dataedital) {
        this.dataEdital = dataedital;
    }

    public VeiculoPublicacao getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    /**
     * Keeps veiculoPublicacaoCodigo equal to the reference's codigo, or null when the reference is
     * null, because only that field reaches the row.
     */
    public void setVeiculoPublicacao(VeiculoPublicacao veiculoPublicacao) {
        if (veiculoPublicacao != null) {
            this.veiculoPublicacaoCodigo = veiculoPublicacao.getCodigo();
        } else {
            this.veiculoPublicacaoCodigo = null;
        }
        this.veiculoPublicacao = veiculoPublicacao;
    }

    public LocalPublicacao getLocalPublicacao() {
        return localPublicacao;
    }

    /**
     * Same synchronisation as setVeiculoPublicacao, applied to LOCAL_PUBLICACAO.
     */
    public void setLocalPublicacao(LocalPublicacao localPublicacao) {
        if (localPublicacao != null) {
            this.localPublicacaoCodigo = localPublicacao.getCodigo();
        } else {
            this.localPublicacaoCodigo = null;
        }
        this.localPublicacao = localPublicacao;
    }

    public Concurso getConcurso() {
        return concurso;
    }

    public void setConcurso(Concurso concurso) {
        this.concurso = concurso;
    }

    public Integer getVeiculoPublicacaoCodigo() {
        return veiculoPublicacaoCodigo;
    }

    public void setVeiculoPublicacaoCodigo(Integer veiculoPublicacaoCodigo) {
        this.veiculoPublicacaoCodigo = veiculoPublicacaoCodigo;
    }

    public Integer getLocalPublicacaoCodigo() {
        return localPublicacaoCodigo;
    }

    public void setLocalPublicacaoCodigo(Integer localPublicacaoCodigo) {
        this.localPublicacaoCodigo = localPublicacaoCodigo;
    }

    public Integer getConcursoCodigo() {
        return concursoCodigo;
    }

    public void setConcursoCodigo(Integer concursoCodigo) {
        this.concursoCodigo = concursoCodigo;
    }

    public Integer getDocumentoDigitalPDFCodigo() {
        return documentoDigitalPDFCodigo;
    }

    public void setDocumentoDigitalPDFCodigo(Integer documentoDigitalPDFCodigo) {
        this.documentoDigitalPDFCodigo = documentoDigitalPDFCodigo;
    }

    public DocumentoDigitalPDF getDocumentoDigitalPdf() {
        return documentoDigitalPdf;
    }

    public void setDocumentoDigitalPdf(DocumentoDigitalPDF documentoDigitalPdf) {
        this.documentoDigitalPdf = documentoDigitalPdf;
    }

    public DocumentoDigital getDocumentoDigital() {
        return documentoDigital;
    }

    public void setDocumentoDigital(DocumentoDigital documentoDigital) {
        this.documentoDigital = documentoDigital;
    }

    /**
     * Built from codigo alone so it agrees with equals; an entity without codigo hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ConcursoEdital)) {
            return false;
        }
        ConcursoEdital other = (ConcursoEdital) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.ConcursoEdital[ codigo=" + codigo + " ]";
    }
}
