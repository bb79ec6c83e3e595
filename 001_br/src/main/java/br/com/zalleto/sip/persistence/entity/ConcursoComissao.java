/*
 * Maps one member of a contest committee to the CONCURSO_COMISSAO table and exposes the member's
 * appointing act through the Documento interface. Several columns are mapped twice: once as a
 * plain code field that JPA writes, and once as a lazy association on the same column that JPA
 * only reads. The code field is therefore what gets persisted. setTipoLegal and
 * setVeiculoPublicacao copy the code from the object they receive, so both views stay in step; the
 * other association setters set only the reference. The member role is stored as a short code and
 * translated through ConcursoComissaoTipo on every read and write.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "CONCURSO_COMISSAO")
@Audited
public class ConcursoComissao implements Serializable, Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Public constant holding a generator name; codigo has no generation annotation in this class,
     * so its value arrives through setCodigo.
     */
    public static final String GENERATOR = "GEN_CONCURSOCOMISSAO";

    /**
     * Primitive key: an instance whose setCodigo was never called holds 0, and equals and hashCode
     * then treat all such instances as the same.
     */
    @Id
    @Column(name = "CODIGO", unique = true, nullable = false)
    private int codigo;

    @Column(name = "CPF", length = 11)
    private String cpf;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATAPUBATO")
    private Date dataDcumento;

    /**
     * Writable column for the PDF link; documentoDigitalPdf reads the same DOCDIGITALPDF column.
     */
    @Column(name = "DOCDIGITALPDF")
    private Integer documentoDigitalPDFCodigo;

    /**
     * Read-only view of DOCDIGITALPDF: setDocumentoDigitalPdf changes nothing stored unless
     * documentoDigitalPDFCodigo is set as well.
     */
    @JoinColumn(name = "DOCDIGITALPDF", referencedColumnName = "IDPDF", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private DocumentoDigitalPDF documentoDigitalPdf;

    @Column(name = "NOME", length = 60)
    private String nome;

    @Column(name = "NUMATO", length = 16)
    private String numeroDocumento;

    @Column(name = "ORIGEM_MEMBRO", length = 100)
    private String origemMembro;

    /**
     * Code written for TIPOATO; setTipoLegal keeps it in step with tipoDocumento.
     */
    @Column(name = "TIPOATO")
    private Integer tipoDocumentoCodigo;

    /**
     * Stored role code; getTipoMembro reads it through ConcursoComissaoTipo.get, which turns a
     * null or unknown value into MEMBRO.
     */
    @Column(name = "TIPOMEMBRO")
    private Short tipoMembro;

    @Column(name = "VEICULO_PUBLICACAO")
    private Integer veiculoPublicacaoCodigo;

    @JoinColumn(name = "VEICULO_PUBLICACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private VeiculoPublicacao veiculoPublicacao;

    /**
     * CONCURSO is written only from this field, because the concurso association on the same
     * column is read-only.
     */
    @Column(name = "CONCURSO", nullable = false)
    private Integer concursoCodigo;

    @JoinColumn(name = "CONCURSO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Concurso concurso;

    @JoinColumn(name = "TIPOATO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoDocumento;

    public ConcursoComissao() {
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getConcursoCodigo() {
        return concursoCodigo != null ? concursoCodigo : 0;
    }

    /**
     * Writes the same field as the Integer overload further down; only that overload can store
     * null.
     */
    public void setConcursoCodigo(int concurso) {
        this.concursoCodigo = concurso;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public Integer getDocumentoDigitalPDFCodigo() {
        return documentoDigitalPDFCodigo;
    }

    public void setDocumentoDigitalPDFCodigo(Integer docdigitalpdf) {
        this.documentoDigitalPDFCodigo = docdigitalpdf;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getOrigemMembro() {
        return origemMembro;
    }

    public void setOrigemMembro(String origemMembro) {
        this.origemMembro = origemMembro;
    }

    /**
     * Never returns null: a null or unrecognized stored code yields MEMBRO.
     */
    public ConcursoComissaoTipo getTipoMembro() {
        return ConcursoComissaoTipo.get(this.tipoMembro);
    }

    public void setTipoMembro(ConcursoComissaoTipo tipoMembro) {
        // The argument must not be null, since its code is read directly.
        this.tipoMembro = tipoMembro.getCodigo();
    }

    public Integer getVeiculoPublicacaoCodigo() {
        return veiculoPublicacaoCodigo;
    }

    public void setVeiculoPublicacaoCodigo(Integer veiculoPublicacaoCodigo) {
        this.veiculoPublicacaoCodigo = veiculoPublicacaoCodigo;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoDocumento;
    }

    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        // Keeps TIPOATO and the association in step: a null type clears the code, so the column is
        // written as null.
        if (value != null) {
            this.tipoDocumentoCodigo = value.getCodigo();
        } else {
            this.tipoDocumentoCodigo = null;
        }
        this.tipoDocumento = value;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoDocumentoCodigo;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String value) {
        this.numeroDocumento = value;
    }

    @Override
    public Integer getAnoDocumento() {
        // The year and the bare number are both derived from numeroDocumento by SIPUtil; no
        // separate field stores them.
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }

    @Override
    public Date getData() {
        return dataDcumento;
    }

    @Override
    public void setData(Date value) {
        this.dataDcumento = value;
    }

    public VeiculoPublicacao getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    public void setVeiculoPublicacao(VeiculoPublicacao veiculoPublicacao) {
        // Same pairing as setTipoLegal: the code is copied from the object, or cleared when the
        // object is null.
        if (veiculoPublicacao != null) {
            this.veiculoPublicacaoCodigo = veiculoPublicacao.getCodigo();
        } else {
            this.veiculoPublicacaoCodigo = null;
        }
        this.veiculoPublicacao = veiculoPublicacao;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Depends on codigo alone: 31 * 1 + codigo, so codigo 5 gives 36. This matches equals,
        // which also compares only codigo.
        result = prime * result + codigo;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance with the same codigo is not equal.
        if (getClass() != obj.getClass())
            return false;
        ConcursoComissao other = (ConcursoComissao) obj;
        if (codigo != other.codigo)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "ConcursoComissao [codigo=" + codigo + "]";
    }

    public DocumentoDigitalPDF getDocumentoDigitalPdf() {
        return documentoDigitalPdf;
    }

    public void setDocumentoDigitalPdf(DocumentoDigitalPDF documentoDigitalPdf) {
        this.documentoDigitalPdf = documentoDigitalPdf;
    }

    public Concurso getConcurso() {
        return concurso;
    }

    public void setConcurso(Concurso concurso) {
        // Sets only the reference; the CONCURSO column comes from concursoCodigo, so that must be
        // set too for the change to persist.
        this.concurso = concurso;
    }

    public void setConcursoCodigo(Integer concursoCodigo) {
        this.concursoCodigo = concursoCodigo;
    }

}
