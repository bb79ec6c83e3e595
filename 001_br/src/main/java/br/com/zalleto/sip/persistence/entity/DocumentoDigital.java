/*
 * Maps one row of DOCDIGITAL as an audited JPA entity that holds a legal document's number, dates
 * and notes, plus its links to legal type, company, publication vehicle and place, responsible
 * person and stored PDF. Each lookup table is mapped twice: once as a read-only lazy association
 * for reading, and once as a plain code field that is the column actually written. For this reason
 * setTipoLegal and setEntidade copy the code whenever an association is set. Callers use the JPQL
 * constants to load documents by number or id with lazy links fetched, and to count documents
 * sharing a PDF. Equality, hash and the string ids all rest on the id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "DOCDIGITAL")
@Audited
public class DocumentoDigital implements Serializable, Documento, Filterable, GenericEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Matches numeroDocumento with LIKE, so the caller's value may carry % or _ wildcards.
     * tipoLegal and localPublicacao are fetch-joined so they can be read without a further load.
     * LEFT joins keep documents whose links are null.
     */
    public static final String FIND_BY_NUMERO = "SELECT dd FROM DocumentoDigital dd "
            + "LEFT JOIN FETCH dd.tipoLegal "
            + "LEFT JOIN FETCH dd.localPublicacao "
            + "WHERE dd.numeroDocumento like :numeroDocumento";
    /**
     * Loads a single document by id with all four lazy associations fetched in the same query. The
     * result can then be read after the session is gone.
     */
    public static final String GET_DOCUMENTO_DIGITAL_FETCHED = "SELECT dd FROM DocumentoDigital dd "
            + "LEFT JOIN FETCH dd.veiculoPublicacao v "
            + "LEFT JOIN FETCH dd.localPublicacao l "
            + "LEFT JOIN FETCH dd.tipoLegal t "
            + "LEFT JOIN FETCH dd.documentoDigitalPdf dg "
            + "WHERE dd.id = :id";
    public static final String GENERATOR = "GEN_DOCDIGITAL";

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "IDDOCDIGITAL")
    private Integer id;

    @FilterConfig(label = "Número do Documento")
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumento;

    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }

    /**
     * All three dates use TemporalType.DATE, so any time of day in the Date is not kept in the
     * column. dataDocumento and dataInicioVigencia are required, while dataPublicacao may stay
     * null.
     */
    @FilterConfig(label = "Data Documento", condition = FilterCondition.INTERVALO, inputType = FilterInputType.CALENDAR)
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;

    @FilterConfig(label = "Data Publicação", condition = FilterCondition.INTERVALO, inputType = FilterInputType.CALENDAR)
    @Column(name = "DATAPUBLICACAO")
    @Temporal(TemporalType.DATE)
    private Date dataPublicacao;

    @FilterConfig(label = "Início Vigência", condition = FilterCondition.INTERVALO, inputType = FilterInputType.CALENDAR)
    @Basic(optional = false)
    @NotNull
    @Column(name = "DTINIVIGENCIA")
    @Temporal(TemporalType.DATE)
    private Date dataInicioVigencia;

    @Size(max = 512)
    @Column(name = "OBS")
    private String obs;

    /**
     * This field is the only writer of EMPRESA. The entidade association further down reads the
     * same column but has insertable and updatable off, so this code is what reaches the database.
     */
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA", nullable = false)
    private String entidadeCodigo;

    /**
     * This field is the only writer of TIPOLEGAL. setTipoLegal fills it from the association, so
     * the two stay in step when that setter is used.
     */
    @Column(name = "TIPOLEGAL", nullable = false)
    private Integer tipoLegalCodigo;

    /**
     * Read-only view of VEICULOPUBLICACAO. setVeiculoPublicacao does not touch
     * veiculoPublicacaoCodigo, so the stored vehicle only changes when the code field is set.
     */
    @JoinColumn(name = "VEICULOPUBLICACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private VeiculoPublicacao veiculoPublicacao;

    @Column(name = "VEICULOPUBLICACAO")
    private Integer veiculoPublicacaoCodigo;

    /**
     * Read-only view of LOCALPUBLICACAO. As with the vehicle, only localPublicacaoCodigo is
     * written, and setLocalPublicacao leaves it as it was.
     */
    @JoinColumn(name = "LOCALPUBLICACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private LocalPublicacao localPublicacao;

    @Column(name = "LOCALPUBLICACAO")
    private Integer localPublicacaoCodigo;

    /**
     * The filter annotations mark this link for a fetched LEFT join. The TIPOLEGAL column itself
     * is still written only through tipoLegalCodigo.
     */
    @FilterConfigJoin(fetch = true, type = FilterJoinType.LEFT)
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;

    /**
     * Unlike the other links, IDPDF is written through this association itself, so the column
     * receives the id of the DocumentoDigitalPDF set here. optional=false marks it as required.
     */
    @JoinColumn(name = "IDPDF", referencedColumnName = "IDPDF")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private DocumentoDigitalPDF documentoDigitalPdf;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ENVIAR_AUDESP")
    private Boolean enviarParaAudesp;

    @JoinColumn(name = "CPF_RESPONSAVEL", referencedColumnName = "CPF")
    @ManyToOne(fetch = FetchType.LAZY)
    private Pessoa responsavel;

    /**
     * The three lists are inverse sides whose owning fields live on Trabalhador and
     * ConcursoEdital, so adding to these lists alone writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "docDigitalAposentadoria")
    private List<Trabalhador> trabalhadoresAposentadoria;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "docDigitalPensao")
    private List<Trabalhador> trabalhadoresPensao;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "documentoDigital")
    private List<ConcursoEdital> editaisConcurso;

    /**
     * Counts DocumentoDigital rows pointing at the PDF with id :idPdf. A result above 1 means that
     * PDF is shared by several documents.
     */
    public static final String COUNT_BY_IDPDF = "SELECT "
            + "        COUNT(dg.id) "
            + "FROM "
            + "        DocumentoDigital dg "
            + "WHERE "
            + "        dg.documentoDigitalPdf IS NOT NULL "
            + "AND "
            + "    dg.documentoDigitalPdf.id        = :idPdf";

    public DocumentoDigital() {
    }

    public DocumentoDigital(Integer iddocdigital) {
        this.id = iddocdigital;
    }

    /**
     * Sets only the four required scalar fields; entidadeCodigo and tipoLegalCodigo are still null
     * afterwards.
     */
    public DocumentoDigital(Integer iddocdigital, String numdoc, Date datadoc, Date dtinivigencia) {
        this.id = iddocdigital;
        this.numeroDocumento = numdoc;
        this.dataDocumento = datadoc;
        this.dataInicioVigencia = dtinivigencia;
    }

    /**
     * Builds the label from legal type, number and document date through DocumentoDescricao.
     * Because tipoLegal is lazy, it must already be loaded or the session still open when this
     * runs.
     */
    public String getDescricao() {
        return new DocumentoDescricao(this.getTipoLegal(), this.getNumeroDocumento(), this.getDataDocumento()).getDescricao();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer iddocdigital) {
        this.id = iddocdigital;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String numdoc) {
        this.numeroDocumento = numdoc;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date datadoc) {
        this.dataDocumento = datadoc;
    }

    public Date getDataPublicacao() {
        return dataPublicacao;
    }

    public void setDataPublicacao(Date datapublicacao) {
        this.dataPublicacao = datapublicacao;
    }

    public Date getDataInicioVigencia() {
        return dataInicioVigencia;
    }

    public void setDataInicioVigencia(Date dtinivigencia) {
        this.dataInicioVigencia = dtinivigencia;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public VeiculoPublicacao getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    public void setVeiculoPublicacao(VeiculoPublicacao veiculopublicacao) {
        this.veiculoPublicacao = veiculopublicacao;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Copies the type's code because only tipoLegalCodigo writes TIPOLEGAL. Passing null clears
     * both the code and the association.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
        if(tipoLegal != null) {
            this.tipoLegalCodigo = tipoLegal.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
        this.tipoLegal = tipoLegal;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    /**
     * Same pairing for EMPRESA: a non-null entity supplies entidadeCodigo, and null clears it.
     */
    public void setEntidade(Entidade entidade) {
        if(entidade != null) {
            this.entidadeCodigo = entidade.getCodigo();
        } else {
            this.entidadeCodigo = null;
        }
        this.entidade = entidade;
    }

    public DocumentoDigitalPDF getDocumentoDigitalPdf() {
        return documentoDigitalPdf;
    }

    public void setDocumentoDigitalPdf(DocumentoDigitalPDF documentoDigitalPdf) {
        this.documentoDigitalPdf = documentoDigitalPdf;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    /**
     * Changes only the written code; the entidade field in memory keeps whatever it held before.
     */
    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

    public Boolean getEnviarParaAudesp() {
        return enviarParaAudesp;
    }

    public void setEnviarParaAudesp(Boolean enviarParaAudesp) {
        this.enviarParaAudesp = enviarParaAudesp;
    }

    public Pessoa getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(Pessoa responsavel) {
        this.responsavel = responsavel;
    }

    public List<Trabalhador> getTrabalhadoresAposentadoria() {
        return trabalhadoresAposentadoria;
    }

    public void setTrabalhadoresAposentadoria(List<Trabalhador> trabalhadoresAposentadoria) {
        this.trabalhadoresAposentadoria = trabalhadoresAposentadoria;
    }

    public List<Trabalhador> getTrabalhadoresPensao() {
        return trabalhadoresPensao;
    }

    public void setTrabalhadoresPensao(List<Trabalhador> trabalhadoresPensao) {
        this.trabalhadoresPensao = trabalhadoresPensao;
    }

    public List<ConcursoEdital> getEditaisConcurso() {
        return editaisConcurso;
    }

    public void setEditaisConcurso(List<ConcursoEdital> editaisConcurso) {
        this.editaisConcurso = editaisConcurso;
    }

    /**
     * The hash uses only id, so every document with a null id hashes to 0. Setting an id after the
     * object is in a hash-based set moves it to a different bucket.
     */
    @Override
    public int hashCode() {
        int hash;
        hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Documents are equal when their ids are equal, and any two with null ids are equal to each
     * other. The instanceof test lets subclass instances compare equal as well.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DocumentoDigital)) {
            return false;
        }
        DocumentoDigital other = (DocumentoDigital) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "DocumentoDigital [id=" + id + "]";
    }

    /**
     * getData and setData serve Documento's generic date by reading and writing dataDocumento.
     */
    @Override
    public Date getData() {
        return dataDocumento;
    }

    public String getItemLabel() {
        return this.numeroDocumento;
    }

    /**
     * Integer.toString unboxes id, so a null id throws NullPointerException here. getHashId below
     * uses String.valueOf instead and returns the text "null".
     */
    public String getItemId() {
        return Integer.toString(this.id);
    }

    @Override
    public String getHashId() {
        return String.valueOf(this.id);
    }

    public Integer getVeiculoPublicacaoCodigo() {
        return veiculoPublicacaoCodigo;
    }

    public void setVeiculoPublicacaoCodigo(Integer veiculoPublicacaoCodigo) {
        this.veiculoPublicacaoCodigo = veiculoPublicacaoCodigo;
    }

    public LocalPublicacao getLocalPublicacao() {
        return localPublicacao;
    }

    public void setLocalPublicacao(LocalPublicacao localPublicacao) {
        this.localPublicacao = localPublicacao;
    }

    public Integer getLocalPublicacaoCodigo() {
        return localPublicacaoCodigo;
    }

    public void setLocalPublicacaoCodigo(Integer localPublicacaoCodigo) {
        this.localPublicacaoCodigo = localPublicacaoCodigo;
    }

    @Override
    public void setData(Date value) {
        setDataDocumento(value);
    }

}
