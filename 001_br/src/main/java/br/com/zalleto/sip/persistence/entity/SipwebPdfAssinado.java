/*
 * Maps one row of SIPWEB_PDF_ASSINADO, which holds a stored PDF keyed by company, registration,
 * reference code and report type, plus a flag for the responsible's signature. The scalar fields
 * empresa, registro and referenciaCodigo write the shared columns. The entidade, trabalhador and
 * referencia associations only read those same columns. The class-level filter annotations
 * describe search parameters whose ids reappear as $P placeholders in SQL_FILTER, and two more
 * query strings look rows up by worker key, reference code and type. Identity rests on id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.enums.TipoRelatorio;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

/**
 * The filter is built from SQL_FILTER with s as root alias; each parameter id declared below
 * appears as the first bracketed element of a $P placeholder in that query.
 */
@Entity
@Table(name = "SIPWEB_PDF_ASSINADO")
@FilterConfigType(
        query = SipwebPdfAssinado.SQL_FILTER,
        rootEntityAlias = "s",
        displayField = 4)
@FilterConfigParameters({
            // The order values are not in declaration order: divisao (8) and grupoPonto (9) are
            // declared before registro (5). divisoesPerfil has no order and is hidden and
            // disabled. The divisao lookup applies UPPER to both sides of its LIKE, so its match
            // ignores case. Both lookups also bind :entidadeCodigo, which limits suggestions to
            // the current company.
            @FilterConfigParameter(
                    id = "mes", label = "Mês", fieldClass = String.class, order = 1),
            @FilterConfigParameter(
                    id = "ano", label = "Ano", fieldClass = String.class, order = 2),

            @FilterConfigParameter(
                    id = "tipoRelatorio", label = "Tipo de Documento", fieldClass = Integer.class,
                    inputType = FilterInputType.SELECT_ONE_MENU, condition = FilterCondition.IGUAL, enumClass = TipoRelatorio.class, enumLabel = "descricao", order = 3),
            @FilterConfigParameter(
                    id = "assinaturaResponsavel", label = "Assinado pelo Responsável", fieldClass = Boolean.class,
                    inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN, order = 4),
            @FilterConfigParameter(
                    id = "divisao", label = "Divisão", fieldClass = Divisao.class,
                    inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo", order = 8),
            @FilterConfigParameter(
                    id = "grupoPonto", label = "Grupo", fieldClass = GrupoPonto.class,
                    inputType = FilterInputType.AUTO_COMPLETE, query
                    = "SELECT g FROM GrupoPonto g where g.grupoPontoPK.entidade = :entidadeCodigo "
                    + "AND concat(g.grupoPontoPK.codigo, g.nome) LIKE concat('%', :param, '%') ", order = 9),

            @FilterConfigParameter(
                    id = "registro", label = "Registro", fieldClass = String.class,
                    inputType = FilterInputType.NUMBER, order = 5),

            @FilterConfigParameter(
                    id = "matricula", label = "Matrícula", fieldClass = Integer.class, inputType = FilterInputType.NUMBER, order = 6),
            @FilterConfigParameter(
                    id = "nome", label = "Nome", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 7),
            @FilterConfigParameter(
                    id = "divisoesPerfil", label = "Divisões Perfil", fieldClass = DivisaoPK.class,
                    condition = FilterCondition.SEQUENCIA, hide = true, disable = true)
})

public class SipwebPdfAssinado implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String GENERATOR = "GEN_SIPWEB_PDF_ASSINADO";
    // Every search is limited to s.empresa = :entidadeCodigo whatever else is filled in. LEFT JOIN
    // FETCH loads trabalhador and referencia in the same query despite their LAZY mapping. Because
    // the joins are LEFT, the fetch still returns a row if either associated row is missing. Each
    // $P names the filter parameter, the path it constrains and the bound name.
    public static final String SQL_FILTER = "SELECT "
            + "$R{[s.id],[s]} "
            + "FROM SipwebPdfAssinado s "
            + "LEFT JOIN FETCH s.trabalhador t "
            + "LEFT JOIN FETCH s.referencia r "
            + "WHERE "
            + "s.empresa = :entidadeCodigo "
            + "   AND $P{[mes], [r.mesCodigo], [:mes]} "
            + "   AND $P{[ano], [r.ano], [:ano]} "
            + "   AND $P{[tipoRelatorio], [s.tipoRelatorio], [:tipoRelatorio]} "
            + "   AND $P{[assinaturaResponsavel], [s.assinaturaResponsavel], [:assinaturaResponsavel]} "
            + "   AND $P{[registro], [t.trabalhadorPK.registro], [:registro]} "
            + "   AND $P{[matricula], [t.matricula], [:matricula]} "
            + "   AND $P{[nome], [t.nome], [:nome]} "
            + "   AND $P{[divisao], [t.divisao], [:divisao]} "
            + "   AND $P{[grupoPonto], [t.grupoPonto], [:grupoPonto]} "
            + "   AND $P{[divisoesPerfil], [t.divisao.divisaoPK], [:divisoesPerfil]} ";

    // Matches on the scalar referenciaCodigo rather than the referencia join, and also on the
    // signature flag, so it can return several rows if duplicates exist.
    public static final String SQL_CHECK_SIGNATURE_RESPONSAVEL = "SELECT s FROM SipwebPdfAssinado s "
            + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "   AND s.referenciaCodigo = :referenciaCodigo "
            + "   AND s.tipoRelatorio = :tipoRelatorio "
            + "   AND s.assinaturaResponsavel = :assinaturaResponsavel";

    // Selects only ids and leaves out the signature flag, so a row signed or unsigned by the
    // responsible counts as a hit.
    public static final String SQL_EXISTS = "SELECT s.id FROM SipwebPdfAssinado s "
            + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "   AND s.referenciaCodigo = :referenciaCodigo "
            + "   AND s.tipoRelatorio = :tipoRelatorio";

    // No generated-value mapping is declared, so the id must be set through setId before
    // persisting; both constructors leave it null.
    @Id
    @Column
    @Basic(optional = false)
    @NotNull
    private Integer id;
    // Besides its own column, EMPRESA is the join column of both entidade and trabalhador, so this
    // field is what actually moves those links.
    @Column
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    private String empresa;
    // Together with empresa, forms the two-column key used to reach trabalhador.
    @Column
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    private String registro;
    // Writes the REFERENCIA column that the read-only referencia association also reads.
    @Column(name = "REFERENCIA")
    @Basic(optional = false)
    @NotNull
    private Integer referenciaCodigo;
    // With no EnumType given, JPA stores the ordinal, matching the Integer fieldClass of the
    // tipoRelatorio filter. Reordering the TipoRelatorio constants therefore changes what existing
    // rows mean.
    @Column(name = "TIPO_RELATORIO")
    @Enumerated
    @NotNull
    private TipoRelatorio tipoRelatorio;
    // The getter and setter hand out this same array, with no copy made, so callers share and can
    // change the stored bytes.
    @Lob
    @Column
    private byte[] pdf;
    @Column(name = "NOME_PDF")
    private String nomePdf;
    // Nullable; the six-argument constructor sets it to false, while the seven-argument one stores
    // whatever is passed, null included.
    @Column(name = "ASSINATURA_RESPONSAVEL")
    @Type(type = "BooleanTypeSip")
    private Boolean assinaturaResponsavel;
    // Not insertable or updatable, so assigning a different Entidade here changes nothing in the
    // row; change empresa instead.
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;
    // Both join columns are read-only, so the worker link follows empresa and registro and only
    // reflects them after a reload.
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private Trabalhador trabalhador;
    // Read-only like the other associations; SQL_FILTER compares r.mesCodigo and r.ano through
    // this join.
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Referencia referencia;
    // Never persisted; it is null on every loaded or newly built instance until setSelecionado is
    // called.
    @Transient
    private Boolean selecionado;

    public SipwebPdfAssinado() {
    }

    // Defaults assinaturaResponsavel to false; id and the three associations stay null.
    public SipwebPdfAssinado(String empresa, String registro, Integer referenciaCodigo, TipoRelatorio tipoRelatorio, byte[] pdf, String nomePdf) {
        this.empresa = empresa;
        this.registro = registro;
        this.referenciaCodigo = referenciaCodigo;
        this.tipoRelatorio = tipoRelatorio;
        this.pdf = pdf;
        this.nomePdf = nomePdf;
        this.assinaturaResponsavel = false;
    }

    public SipwebPdfAssinado(String empresa, String registro, Integer referenciaCodigo, TipoRelatorio tipoRelatorio, byte[] pdf, String nomePdf, Boolean assinaturaResponsavel) {
        this.empresa = empresa;
        this.registro = registro;
        this.referenciaCodigo = referenciaCodigo;
        this.tipoRelatorio = tipoRelatorio;
        this.pdf = pdf;
        this.nomePdf = nomePdf;
        this.assinaturaResponsavel = assinaturaResponsavel;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public void setReferenciaCodigo(Integer referenciaCodigo) {
        this.referenciaCodigo = referenciaCodigo;
    }

    public TipoRelatorio getTipoRelatorio() {
        return tipoRelatorio;
    }

    public void setTipoRelatorio(TipoRelatorio tipoRelatorio) {
        this.tipoRelatorio = tipoRelatorio;
    }

    public byte[] getPdf() {
        return pdf;
    }

    public void setPdf(byte[] pdf) {
        this.pdf = pdf;
    }

    public String getNomePdf() {
        return nomePdf;
    }

    public void setNomePdf(String nomePdf) {
        this.nomePdf = nomePdf;
    }

    public Boolean getAssinaturaResponsavel() {
        return assinaturaResponsavel;
    }

    public void setAssinaturaResponsavel(Boolean assinaturaResponsavel) {
        this.assinaturaResponsavel = assinaturaResponsavel;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public void setReferencia(Referencia referencia) {
        this.referencia = referencia;
    }

    public Boolean getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    // Compares ids only, and Objects.equals treats two nulls as equal, so any two unsaved
    // instances of this class are equal.
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SipwebPdfAssinado that = (SipwebPdfAssinado) o;
        return Objects.equals(id, that.id);
    }

    // Derived from id alone, so the hash of an instance changes once its id is assigned.
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    // tipoRelatorio must be non-null, or getDescricao throws. Null id or referenciaCodigo print as
    // "null" under %d. For example, id 5, empresa "001", registro "000123", referencia 42 and nome
    // "a.pdf" give
    // "ID=5,EMPRESA=001,REGISTRO=000123,REFERENCIA=42,TIPO_RELATORIO=<descricao>,NOME_PDF=a.pdf".
    public String toLog() {
        return String.format("ID=%d,EMPRESA=%s,REGISTRO=%s,REFERENCIA=%d,TIPO_RELATORIO=%s,NOME_PDF=%s",
                id, empresa, registro, referenciaCodigo, tipoRelatorio.getDescricao(), nomePdf);
    }

}
