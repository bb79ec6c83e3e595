/*
 * Maps one row of CONCURSO as a JPA entity. It holds dates, coded fields, two embedded document
 * groups and three lazily loaded child lists (editais, cargos, comissoes). Several columns are
 * mapped twice: a plain code field writes the column, and a read-only association reads the
 * related row over the same column, so a setter either keeps the two in step or leaves that to the
 * caller. The add/remove helpers keep both sides of each child link consistent. Equality, hash
 * code and the filter item id all derive from codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.hibernate.annotations.Type;

/**
 * Implementing Filterable makes the entity usable as a filter item, with getItemId and
 * getItemLabel at the end of the class supplying its id and text.
 */
@Entity
@Table(name = "CONCURSO")
@FilterConfigType(autoFilter = true)
@Audited
@XmlRootElement
public class Concurso implements Serializable, Filterable {
    private static final long serialVersionUID = 1L;

    /**
     * JPQL search that matches descricao case-insensitively anywhere in the text. Binding :param
     * to "adm" matches descriptions containing "ADM", "Adm" or "adm" at any position, and results
     * come sorted by descricao. Rows whose descricao is null never match, since UPPER(null) LIKE
     * ... is not true in SQL.
     */
    public static final String FIND_FOR_FILTER
            = "SELECT c FROM Concurso c WHERE UPPER(c.descricao) LIKE UPPER('%'||:param||'%') ORDER BY c.descricao";

    public static final String GENERATOR = "GEN_CONCURSO";

    /**
     * codigo carries no generation annotation, so it must be assigned before persisting. equals,
     * hashCode and getItemId all depend on it, so changing it after the entity is placed in a
     * hash-based collection leaves it filed under the old hash.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * The order values give the number 1, the description 2 and the date 3.
     */
    @FilterConfig(label = "Descrição", condition = FilterCondition.COMECE, inputType = FilterInputType.TEXT, order = 2)
    @Size(max = 150)
    @Column(name = "DESCRICAO")
    private String descricao;

    @FilterConfig(label = "Número", condition = FilterCondition.COMECE, inputType = FilterInputType.TEXT, order = 1)
    @Size(max = 16)
    @Column(name = "NUMCONCURSO")
    private String numeroConcurso;

    @FilterConfig(label = "Data do Concurso", condition = FilterCondition.IGUAL, inputType = FilterInputType.CALENDAR, order = 3)
    @Column(name = "DTCONCURSO")
    @Temporal(TemporalType.DATE)
    private Date dataConcurso;

    /**
     * TemporalType.DATE stores only the calendar day, so any time of day held in these Date values
     * is not kept in the column.
     */
    @Column(name = "PRAZOINICIAL")
    @Temporal(TemporalType.DATE)
    private Date prazoInicial;

    @Column(name = "PRAZOFINAL")
    @Temporal(TemporalType.DATE)
    private Date prazoFinal;

    @Column(name = "PRAZOPRORROGADO")
    @Temporal(TemporalType.DATE)
    private Date prazoProrrogado;

    /**
     * Stored as a raw integer code. getModalidade and setModalidade translate it to and from
     * ConcursoModalidade, and fase below does the same with ConcursoFase.
     */
    @Column(name = "MODALIDADE")
    private Integer modalidade;

    /**
     * With no EnumType given, JPA stores the ordinal. Reordering or inserting RegimeJuridico
     * constants therefore changes what existing rows mean.
     */
    @Enumerated
    @Column(name = "REGIME_JURIDICO")
    private RegimeJuridico regimeJuridico;

    @Column(name = "FASE")
    private Integer fase;

    /**
     * Columns of the embedded groups live in CONCURSO itself. The getters below create an empty
     * instance whenever the field is null.
     */
    @Embedded
    private DocumentoCriacaoConcurso documentoCriacao;

    @Embedded
    private DocumentoProrrogacaoConcurso documentoProrrogacao;

    /**
     * entidadeCodigo owns the EMPRESA column, which is required and one to three characters long.
     * entidade below reads the same column but is read-only, so only setEntidadeCodigo changes the
     * stored value.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;

    /**
     * Writable foreign key for documentoAutorizacao. The association itself is read-only, which is
     * why setDocumentoAutorizacao copies the document id into this field.
     */
    @Column(name = "DOCAUTORIZACAO")
    private Integer documentoAutorizacaoCodigo;

    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @JoinColumn(name = "DOCAUTORIZACAO", referencedColumnName = "IDDOCDIGITAL", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private DocumentoDigital documentoAutorizacao;

    /**
     * Each child list is the inverse side (mappedBy concurso) with CascadeType.ALL. Persisting,
     * merging or removing a Concurso carries over to the children in the list, but the link itself
     * is stored on the child side, so use the add/remove helpers to keep both sides in step.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "concurso", fetch = FetchType.LAZY)
    private List<ConcursoEdital> editais = new ArrayList<>();

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "concurso", fetch = FetchType.LAZY)
    private List<ConcursoCargo> cargos = new ArrayList<>();

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "concurso", fetch = FetchType.LAZY)
    private List<ConcursoComissao> comissoes = new ArrayList<>();

    /**
     * Converted by the custom Hibernate type BooleanTypeSip instead of the default boolean
     * mapping.
     */
    @Column(name = "PRORROGAVELVALIDADE")
    @Type(type = "BooleanTypeSip")
    private Boolean prazoPorrogavel;

    @Column(name = "PREVISAO_PRORROGACAO")
    private Date previsaoProrrogacao;
    @Column(name = "PERC_VAGAS_AFRODESCENDENTE")
    private Double percentualVagaAfrodescendente;
    @Column(name = "PERC_VAGAS_DEFICIENTE")
    private Double percentualVagaDeficiente;
    @Column(name = "FATOR_ARREDONDAMENTO_VAGAS")
    private Short fatorArredondamentoVagas;


    public Concurso() {
    }

    public Concurso(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getNumeroConcurso() {
        return numeroConcurso;
    }

    public void setNumeroConcurso(String numconcurso) {
        this.numeroConcurso = numconcurso;
    }

    public Date getDataConcurso() {
        return dataConcurso;
    }

    public void setDataConcurso(Date dtconcurso) {
        this.dataConcurso = dtconcurso;
    }

    public Date getPrazoInicial() {
        return prazoInicial;
    }

    public void setPrazoInicial(Date prazoinicial) {
        this.prazoInicial = prazoinicial;
    }

    public Date getPrazoProrrogado() {
        return prazoProrrogado;
    }

    public void setPrazoProrrogado(Date prazoprorrogado) {
        this.prazoProrrogado = prazoprorrogado;
    }

    /**
     * Looks up the enum for the stored integer code through ConcursoModalidade.get.
     */
    public ConcursoModalidade getModalidade() {
        return ConcursoModalidade.get(modalidade);
    }

    /**
     * The argument must not be null, because getCodigo is called on it. Only the code is stored.
     */
    public void setModalidade(ConcursoModalidade modalidade) {
        this.modalidade = modalidade.getCodigo();
    }

    public RegimeJuridico getRegimeJuridico() {
        return this.regimeJuridico;
    }

    public void setRegimeJuridico(RegimeJuridico regimeJuridico) {
        this.regimeJuridico = regimeJuridico;
    }

    public ConcursoFase getFase() {
        return ConcursoFase.get(fase);
    }

    /**
     * Same rule as setModalidade: passing null throws NullPointerException.
     */
    public void setFase(ConcursoFase fase) {
        this.fase = fase.getCodigo();
    }

    /**
     * XmlTransient keeps this lazy list out of the XML produced for this root element. The other
     * XmlTransient getters below do the same for their lists and associations.
     */
    @XmlTransient
    public List<ConcursoCargo> getCargos() {
        return cargos;
    }

    public void setCargos(List<ConcursoCargo> concursoCargosList) {
        this.cargos = concursoCargosList;
    }

    @XmlTransient
    public List<ConcursoEdital> getEditais() {
        return editais;
    }

    public void setEditais(List<ConcursoEdital> concursoEditalList) {
        this.editais = concursoEditalList;
    }

    @XmlTransient
    public Entidade getEntidade() {
        return entidade;
    }

    /**
     * Only swaps the in-memory reference. EMPRESA is written from entidadeCodigo, so set that as
     * well when the company changes.
     */
    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    @XmlTransient
    public DocumentoDigital getDocumentoAutorizacao() {
        return documentoAutorizacao;
    }

    /**
     * Keeps DOCAUTORIZACAO in step with the association. A document with id 7 sets the code to 7,
     * and null clears both the code and the reference.
     */
    public void setDocumentoAutorizacao(DocumentoDigital documentoAutorizacao) {
        if (documentoAutorizacao != null) {
            this.documentoAutorizacaoCodigo = documentoAutorizacao.getId();
        } else {
            this.documentoAutorizacaoCodigo = null;
        }
        this.documentoAutorizacao = documentoAutorizacao;
    }

    @XmlTransient
    public List<ConcursoComissao> getComissoes() {
        return comissoes;
    }

    public void setComissoes(List<ConcursoComissao> concursoComissaoList) {
        this.comissoes = concursoComissaoList;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public Integer getDocumentoAutorizacaoCodigo() {
        return documentoAutorizacaoCodigo;
    }

    public void setDocumentoAutorizacaoCodigo(Integer documentoAutorizacaoCodigo) {
        this.documentoAutorizacaoCodigo = documentoAutorizacaoCodigo;
    }

    public Date getPrazoFinal() {
        return prazoFinal;
    }

    public void setPrazoFinal(Date prazoFinal) {
        this.prazoFinal = prazoFinal;
    }

    /**
     * Never returns null. When the embedded group is absent, a fresh empty instance is stored and
     * returned so callers can fill it in directly; Hibernate loads an embedded value whose columns
     * are all null as null.
     */
    public DocumentoCriacaoConcurso getDocumentoCriacao() {
        if (this.documentoCriacao == null) {
            this.documentoCriacao = new DocumentoCriacaoConcurso();
        }
        return this.documentoCriacao;
    }

    public void setDocumentoCriacao(DocumentoCriacaoConcurso documentoCriacao) {
        this.documentoCriacao = documentoCriacao;
    }

    /**
     * Same lazy creation as getDocumentoCriacao.
     */
    public DocumentoProrrogacaoConcurso getDocumentoProrrogacao() {
        if (this.documentoProrrogacao == null) {
            this.documentoProrrogacao = new DocumentoProrrogacaoConcurso();
        }
        return this.documentoProrrogacao;
    }

    public void setDocumentoProrrogacao(DocumentoProrrogacaoConcurso documentoProrrogacao) {
        this.documentoProrrogacao = documentoProrrogacao;
    }

    public Boolean getPrazoPorrogavel() {
        return prazoPorrogavel;
    }

    public void setPrazoPorrogavel(Boolean prazoPorrogavel) {
        this.prazoPorrogavel = prazoPorrogavel;
    }

    public Date getPrevisaoProrrogacao() {
        return previsaoProrrogacao;
    }

    public void setPrevisaoProrrogacao(Date previsaoProrrogacao) {
        this.previsaoProrrogacao = previsaoProrrogacao;
    }


    public Double getPercentualVagaAfrodescendente() {
        return percentualVagaAfrodescendente;
    }

    public void setPercentualVagaAfrodescendente(Double percentualVagaAfrodescendente) {
        this.percentualVagaAfrodescendente = percentualVagaAfrodescendente;
    }

    public Double getPercentualVagaDeficiente() {
        return percentualVagaDeficiente;
    }

    public void setPercentualVagaDeficiente(Double percentualVagaDeficiente) {
        this.percentualVagaDeficiente = percentualVagaDeficiente;
    }

    public Short getFatorArredondamentoVagas() {
        return fatorArredondamentoVagas;
    }

    public void setFatorArredondamentoVagas(Short fatorArredondamentoVagas) {
        this.fatorArredondamentoVagas = fatorArredondamentoVagas;
    }

    /**
     * If an equal edital (same codigo) is already in the list, the first match is removed and this
     * instance is appended, which replaces the stale copy and moves it to the end. Only a new
     * edital also receives this concurso's codigo through setConcursoCodigo, so set codigo before
     * adding or the child gets null.
     */
    public void addEdital(ConcursoEdital edital) {
        if (getEditais().contains(edital)) {
            getEditais().remove(edital);
            getEditais().add(edital);
            edital.setConcurso(this);
        } else {
            getEditais().add(edital);
            edital.setConcurso(this);
            edital.setConcursoCodigo(this.codigo);
        }
    }

    /**
     * Removes the first equal element and clears the back-reference on the given instance. The
     * mapping has no orphan removal, so this alone does not delete the child's row.
     */
    public void removeEdital(ConcursoEdital edital) {
        getEditais().remove(edital);
        edital.setConcurso(null);
    }

    /**
     * Same replace-or-append logic as addEdital. For a cargo, concursoCodigo is the writable
     * CONCURSO column, so setting it is what actually links a new row to this concurso.
     */
    public void addCargo(ConcursoCargo cargo) {
        if (getCargos().contains(cargo)) {
            getCargos().remove(cargo);
            getCargos().add(cargo);
            cargo.setConcurso(this);
        } else {
            getCargos().add(cargo);
            cargo.setConcurso(this);
            cargo.setConcursoCodigo(this.codigo);
        }
    }

    /**
     * Clears only the back-reference. The cargo's concursoCodigo still holds the old concurso
     * code.
     */
    public void removeCargo(ConcursoCargo cargo) {
        getCargos().remove(cargo);
        cargo.setConcurso(null);
    }

    /**
     * Same replace-or-append pattern as addEdital, applied to commission entries.
     */
    public void addComissao(ConcursoComissao comissao) {
        if (getComissoes().contains(comissao)) {
            getComissoes().remove(comissao);
            getComissoes().add(comissao);
            comissao.setConcurso(this);
        } else {
            getComissoes().add(comissao);
            comissao.setConcurso(this);
            comissao.setConcursoCodigo(this.codigo);
        }
    }

    public void removeComissao(ConcursoComissao comissao) {
        getComissoes().remove(comissao);
        comissao.setConcurso(null);
    }

    /**
     * Equals the int value of codigo, because Integer.hashCode returns the value itself, or 0 when
     * codigo is null, which is consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    /**
     * Compares only codigo. Two instances that both lack a codigo compare equal, and a null or
     * non-Concurso argument gives false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Concurso)) {
            return false;
        }
        Concurso other = (Concurso) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Concurso[ codigo=" + codigo + " ]";
    }

    /**
     * The item id is the hash code as text. Codigo 42 yields "42", and a null codigo yields "0".
     */
    @Override
    public String getItemId() {
        return String.valueOf(this.hashCode());
    }

    /**
     * The label is descricao and may be null.
     */
    @Override
    public String getItemLabel() {
        return this.descricao;
    }

}
