/*
 * Persists a GRADE_SUBSTITUICAO record and exposes it through the Documento interface. getData and
 * setData map onto the DATADOC date, while the year and the number without year come from
 * numeroDocumento via SIPUtil. The legal type is held twice on the same TIPOLEGAL column: once as
 * a writable integer code and once as a read-only lazy association. setTipoLegal keeps the two in
 * step. GET_FETCHED loads one record together with its publication place and legal type in a
 * single query.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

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

import org.hibernate.annotations.Type;

@Entity
@Table(name = "GRADE_SUBSTITUICAO")
@Audited
public class GradeSubstituicao implements Serializable, Documento, Filterable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_GRADESUBSTITUICAO";

    /**
     * LEFT JOIN FETCH still returns the record when localPublicacao or tipoLegal is absent. It
     * also loads the lazy tipoLegal right away, so it can be read after the persistence context
     * closes.
     */
    public static final String GET_FETCHED = "SELECT gs FROM GradeSubstituicao gs LEFT JOIN FETCH gs.localPublicacao LEFT JOIN FETCH gs.tipoLegal where gs.id = :id";

    /**
     * The identifier is a primitive int with no generation annotation here, so it must be assigned
     * before persisting. An unassigned id reads as 0.
     */
    @Id
    private int id;
    /**
     * The DATE temporal type keeps only the calendar day, and any time of day on the Date is
     * dropped when written.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_PUBLICACAO")
    private Date dataPublicacao;
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_TERMINO_VIGENCIA")
    private Date dataTerminoVigencia;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATADOC")
    private Date dataDocumento;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    
    /**
     * Wrapper Booleans read and written through the custom BooleanTypeSip type. A getter can
     * return null, for example on a new instance where nothing was set, so unboxing needs a null
     * check.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "GATILHO_AFASTAMENTO")
    private Boolean gatilhoAfastamento;
    @Type(type = "BooleanTypeSip")
    @Column(name = "GATILHO_FERIAS")
    private Boolean gatilhoFerias;
    @Type(type = "BooleanTypeSip")
    @Column(name = "GATILHO_LICPREM")
    private Boolean gatilhoLicencaPremio;

    @ManyToOne
    @JoinColumn(name = "LOCAL_PUBLICACAO", referencedColumnName = "CODIGO")
    private LocalPublicacao localPublicacao;

    @Column(name = "NUMDOC", length = 16)
    private String numeroDocumento;

    /**
     * This is the field actually written to TIPOLEGAL. The tipoLegal association below maps the
     * same column with insert and update turned off.
     */
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;

    /**
     * A read-only view of TIPOLEGAL. Assigning this field alone would not change the stored code,
     * which is why setTipoLegal also updates tipoLegalCodigo.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private TipoDocumentoLegal tipoLegal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDataPublicacao() {
        return dataPublicacao;
    }

    public void setDataPublicacao(Date dataPublicacao) {
        this.dataPublicacao = dataPublicacao;
    }

    public Date getDataTerminoVigencia() {
        return dataTerminoVigencia;
    }

    public void setDataTerminoVigencia(Date dataTerminoVigencia) {
        this.dataTerminoVigencia = dataTerminoVigencia;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date datadoc) {
        this.dataDocumento = datadoc;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String empresa) {
        this.entidade = empresa;
    }

    public Boolean getGatilhoAfastamento() {
        return gatilhoAfastamento;
    }

    public void setGatilhoAfastamento(Boolean gatilhoAfastamento) {
        this.gatilhoAfastamento = gatilhoAfastamento;
    }

    public Boolean getGatilhoFerias() {
        return gatilhoFerias;
    }

    public void setGatilhoFerias(Boolean gatilhoFerias) {
        this.gatilhoFerias = gatilhoFerias;
    }

    public Boolean getGatilhoLicencaPremio() {
        return gatilhoLicencaPremio;
    }

    public void setGatilhoLicencaPremio(Boolean gatilhoLicencaPremio) {
        this.gatilhoLicencaPremio = gatilhoLicencaPremio;
    }

    public LocalPublicacao getLocalPublicacao() {
        return localPublicacao;
    }

    public void setLocalPublicacao(LocalPublicacao localPublicacao) {
        this.localPublicacao = localPublicacao;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String numdoc) {
        this.numeroDocumento = numdoc;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Copies the code of the given type into tipoLegalCodigo, or sets it to null on null, before
     * storing the object, so the column and the association agree. Example: a type whose getCodigo
     * returns 4 puts 4 into TIPOLEGAL on the next flush.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal tipolegal) {
        if (tipolegal != null) {
            this.tipoLegalCodigo = tipolegal.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
        this.tipoLegal = tipolegal;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return this.tipoLegalCodigo;
    }

    /**
     * Hands parsing to SIPUtil on every call without caching. The result therefore follows
     * numeroDocumento after each setNumeroDocumento.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }
    
    /**
     * Documento's generic date is the document date (DATADOC), not the publication date or the
     * end-of-validity date.
     */
    @Override
    public Date getData() {
        return getDataDocumento();
    }

    @Override
    public void setData(Date value) {
        setDataDocumento(value);
    }

    /**
     * The id keys the row in the grid, so a reloaded page finds the same selection.
     */
    @Override
    public String getItemId() {
        return String.valueOf(id);
    }

    @Override
    public String getItemLabel() {
        return numeroDocumento;
    }

}
