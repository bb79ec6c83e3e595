/*
 * Maps one row of table MOVTOAUTONOMOSEFIP as a JPA entity identified only by codigo, holding
 * period fields, a service date and many monetary amounts. Each BigDecimal getter returns
 * SIPNumberUtil.bigDecimalDefault applied to its field, while setters and toString use the raw
 * field. The links to Unidade and Autonomo reuse columns that are also mapped as plain fields, so
 * the relationship setters copy keys into those fields, and only those fields are written.
 * FilterConfig annotations give the filter framework labels, ordering, input types and
 * autocomplete queries, and GET_FETCHED loads one movement with all of its associations.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Persisted through its own columns; codigo has no generated-value mapping here, so the caller
 * must assign it before the entity is persisted.
 */
@Entity
@Table(name = "MOVTOAUTONOMOSEFIP")
@Audited
public class MovimentoAutonomo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Public constant carrying the generator name; nothing in this class reads it.
     */
    public static final String GENERATOR = "GEN_MOVTOAUTONOMO";
    /**
     * JPQL that loads one movement by :codigo and fetches unidade, tomadorObra, autonomo and the
     * autonomo's categoria in one query, overriding their lazy mapping. LEFT joins keep the
     * movement in the result even when tomadorObra is absent, which the mapping allows.
     */
    public static final String GET_FETCHED = "SELECT m FROM MovimentoAutonomo m LEFT JOIN FETCH m.unidade LEFT JOIN FETCH m.tomadorObra "
            + "LEFT JOIN FETCH m.autonomo a LEFT JOIN FETCH a.categoria c WHERE m.codigo = :codigo";

    @FilterConfig(label = "Código", order = 1)
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private int codigo;
    /**
     * Year stored as text of 1 to 4 characters; the filter order puts it third, after Mês.
     */
    @FilterConfig(label = "Ano", order = 3)
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;
    /**
     * Month stored as text of 1 to 2 characters, ordered before Ano in the filter.
     */
    @FilterConfig(label = "Mês", order = 2)
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    private String mes;
    /**
     * Mapped as a date-only column, so any time-of-day part is not kept when the entity is stored.
     */
    @FilterConfig(label = "Data do Serviço", inputType = FilterInputType.CALENDAR)
    @Basic(optional = false)
    @NotNull
    @Column(name = "DTSERVICO")
    @Temporal(TemporalType.DATE)
    private Date dataServico;
    /**
     * Amount fields with no FilterConfig, such as this one, carry no filter label. Their getters
     * still pass through bigDecimalDefault.
     */
    @Column(name = "REMSEM13")
    private BigDecimal remSem13;
    @Column(name = "REM13")
    private BigDecimal rem13;
    @FilterConfig(label = "Salário Base", order = 6)
    @Column(name = "SALBASE")
    private BigDecimal salarioBase;
    @FilterConfig(label = "Valor Segurado")
    @Column(name = "VLRSEGURADO")
    private BigDecimal valorSegurado;
    @FilterConfig(label = "13º Salário")
    @Column(name = "BASEPREV13NOMES")
    private BigDecimal basePrevidencia13NoMes;
    @FilterConfig(label = "Referente a GPS da competência 13")
    @Column(name = "BASEPREV13MES13")
    private BigDecimal basePrev13Mes13;
    @Column(name = "CONTRSALBASE")
    private BigDecimal contrSalarioBase;
    @FilterConfig(label = "Base")
    @Column(name = "BASEPREVSOCIAL")
    private BigDecimal basePrevSocial;
    @FilterConfig(label = "Valor Empresa")
    @Column(name = "VALOR_EMPRESA")
    private BigDecimal valorEntidade;
    @FilterConfig(label = "Valor Contribuinte")
    @Column(name = "VALOR_CONTRIBUINTE")
    private BigDecimal valorContribuinte;
    @Column(name = "BASEIRRF")
    private BigDecimal baseIrrf;
    @FilterConfig(label = "Valor Irrf")
    @Column(name = "VALORIRRF")
    private BigDecimal valorIrrf;
    @Column(name = "VALOR_EMPRESA_OUTRA_ENTID")
    private BigDecimal valorEntidadeOutraEntidade;
    @FilterConfig(label = "Descrição")
    @Size(max = 150)
    @Column(name = "DESCRICAO")
    private String descricao;
    @FilterConfig(label = "Base ISS")
    @Column(name = "BASEISS")
    private BigDecimal baseIss;
    @FilterConfig(label = "Alíquota ISS")
    @Column(name = "ALIQUOTA_SERVICO")
    private BigDecimal aliquotaServico;
    @Column(name = "VALORISS")
    private BigDecimal valorIss;
    @FilterConfig(label = "Líquido")
    @Column(name = "LIQUIDO")
    private BigDecimal liquido;
    @Column(name = "VALORPENSAO")
    private BigDecimal valorPensao;
    @Column(name = "VALOROUTRAS")
    private BigDecimal valorOutras;
    @Column(name = "TAXA_IRRF")
    private BigDecimal taxaIrrf;
    @Column(name = "DEDUCAO_RPA_ANTERIOR")
    private BigDecimal deducaoRpaAnterior;
    @Column(name = "IRRF_RPA_ANTERIOR")
    private BigDecimal irrfRpaAnterior;
    @Column(name = "IRRF_SEM_DEDUCAO")
    private BigDecimal irrfSemDeducao;
    @Column(name = "DEDUCAO_IRRF_TABELA")
    private BigDecimal deducaoIrrfTabela;
    @Column(name = "INSS_RPA_ANTERIOR")
    private BigDecimal inssRpaAnterior;
    @Column(name = "DEDUDEPTEIRRF")
    private BigDecimal deducaoDependenteIrrf;
    @Column(name = "BASEINSSPERCENTUAL")
    private BigDecimal baseInssPercentual;
    @Column(name = "BASEIRRFPERCENTUAL")
    private BigDecimal baseIrrfPercentual;
    @FilterConfig(label = "Valor do Serviço")
    @Column(name = "VALOR_SERVICO")
    private BigDecimal valorServico;
    /**
     * Writable column DEPDESPESA. The unidade association maps the same column read-only, so the
     * stored value comes from this field, not from the association.
     */
    @Column(name = "DEPDESPESA")
    private Integer unidadeCodigo;
    /**
     * Autocomplete matches the unit name case-insensitively anywhere in the text. Results are
     * limited to the entity given in :entidadeCodigo and to units whose ano equals the current
     * year.
     */
    @FilterConfig(label = "Unidade Orçamentária", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano")
    @JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Unidade unidade;
    /**
     * Composite foreign key over EMPRESATOMADOROBRA and CODIGOTOMADOROBRA. Unlike the other two
     * associations it is writable and not marked optional=false, so it may be null.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESATOMADOROBRA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "CODIGOTOMADOROBRA", referencedColumnName = "CODIGO")})
    @ManyToOne(fetch = FetchType.LAZY)
    private TomadorObra tomadorObra;

    /**
     * Writable AUTONOMO column; together with entidade it forms the key the read-only autonomo
     * association joins on. setAutonomo keeps both fields in step with the association.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "AUTONOMO")
    private String autonomoCodigo;
    /**
     * Writable EMPRESA column. It is shared with the autonomo join, so changing it also changes
     * which Autonomo is linked on the next load.
     */
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Fetched by a LEFT join when filtering. Its autocomplete uses a plain LIKE, so unlike the
     * Unidade query the name match is case-sensitive.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @FilterConfig(label = "Nome", order = 4, inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT a FROM Autonomo a WHERE a.nome LIKE '%'||:param||'%' ")
    @JoinColumns(value = {
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "AUTONOMO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Autonomo autonomo;

    /**
     * No-argument constructor required by JPA to instantiate rows.
     */
    public MovimentoAutonomo() {
    }

    /**
     * The Integer argument is unboxed into the primitive id, so passing null throws
     * NullPointerException.
     */
    public MovimentoAutonomo(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Sets only the id and the required period and date fields. Unboxing codigo throws
     * NullPointerException on null, as in the single-argument constructor.
     */
    public MovimentoAutonomo(Integer codigo, String ano, String mes, Date dtservico) {
        this.codigo = codigo;
        this.ano = ano;
        this.mes = mes;
        this.dataServico = dtservico;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public Date getDataServico() {
        return dataServico;
    }

    public void setDataServico(Date dtservico) {
        this.dataServico = dtservico;
    }

    /**
     * The value returned can differ from the one passed to the setter. For a null field, the
     * getter gives whatever bigDecimalDefault returns, while toString shows null.
     */
    public BigDecimal getRemSem13() {
        return SIPNumberUtil.bigDecimalDefault(remSem13);
    }

    public void setRemSem13(BigDecimal remsem13) {
        this.remSem13 = remsem13;
    }

    public BigDecimal getRem13() {
        return SIPNumberUtil.bigDecimalDefault(rem13);
    }

    public void setRem13(BigDecimal rem13) {
        this.rem13 = rem13;
    }

    public BigDecimal getSalarioBase() {
        return SIPNumberUtil.bigDecimalDefault(salarioBase);
    }

    public void setSalarioBase(BigDecimal salbase) {
        this.salarioBase = salbase;
    }

    public BigDecimal getValorSegurado() {
        return SIPNumberUtil.bigDecimalDefault(valorSegurado);
    }

    public void setValorSegurado(BigDecimal vlrsegurado) {
        this.valorSegurado = vlrsegurado;
    }

    public BigDecimal getBasePrevidencia13NoMes() {
        return SIPNumberUtil.bigDecimalDefault(basePrevidencia13NoMes);
    }

    public void setBasePrevidencia13NoMes(BigDecimal baseprev13nomes) {
        this.basePrevidencia13NoMes = baseprev13nomes;
    }

    public BigDecimal getBasePrev13Mes13() {
        return SIPNumberUtil.bigDecimalDefault(basePrev13Mes13);
    }

    public void setBasePrev13Mes13(BigDecimal baseprev13mes13) {
        this.basePrev13Mes13 = baseprev13mes13;
    }

    public BigDecimal getContrSalarioBase() {
        return SIPNumberUtil.bigDecimalDefault(contrSalarioBase);
    }

    public void setContrSalarioBase(BigDecimal contrsalbase) {
        this.contrSalarioBase = contrsalbase;
    }

    public BigDecimal getBasePrevSocial() {
        return SIPNumberUtil.bigDecimalDefault(basePrevSocial);
    }

    public void setBasePrevSocial(BigDecimal baseprevsocial) {
        this.basePrevSocial = baseprevsocial;
    }

    public BigDecimal getValorEntidade() {
        return SIPNumberUtil.bigDecimalDefault(valorEntidade);
    }

    public void setValorEntidade(BigDecimal valorEntidade) {
        this.valorEntidade = valorEntidade;
    }

    public BigDecimal getValorContribuinte() {
        return SIPNumberUtil.bigDecimalDefault(valorContribuinte);
    }

    public void setValorContribuinte(BigDecimal valorContribuinte) {
        this.valorContribuinte = valorContribuinte;
    }

    public BigDecimal getBaseIrrf() {
        return SIPNumberUtil.bigDecimalDefault(baseIrrf);
    }

    public void setBaseIrrf(BigDecimal baseirrf) {
        this.baseIrrf = baseirrf;
    }

    public BigDecimal getValorIrrf() {
        return SIPNumberUtil.bigDecimalDefault(valorIrrf);
    }

    public void setValorIrrf(BigDecimal valorirrf) {
        this.valorIrrf = valorirrf;
    }

    public BigDecimal getValorEntidadeOutraEntidade() {
        return SIPNumberUtil.bigDecimalDefault(valorEntidadeOutraEntidade);
    }

    public void setValorEntidadeOutraEntidade(BigDecimal valorEntidadeOutraEntid) {
        this.valorEntidadeOutraEntidade = valorEntidadeOutraEntid;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getBaseIss() {
        return SIPNumberUtil.bigDecimalDefault(baseIss);
    }

    public void setBaseIss(BigDecimal baseiss) {
        this.baseIss = baseiss;
    }

    public BigDecimal getAliquotaServico() {
        return SIPNumberUtil.bigDecimalDefault(aliquotaServico);
    }

    public void setAliquotaServico(BigDecimal aliquotaServico) {
        this.aliquotaServico = aliquotaServico;
    }

    public BigDecimal getValorIss() {
        return SIPNumberUtil.bigDecimalDefault(valorIss);
    }

    public void setValorIss(BigDecimal valoriss) {
        this.valorIss = valoriss;
    }

    public BigDecimal getLiquido() {
        return SIPNumberUtil.bigDecimalDefault(liquido);
    }

    public void setLiquido(BigDecimal liquido) {
        this.liquido = liquido;
    }

    public BigDecimal getValorPensao() {
        return SIPNumberUtil.bigDecimalDefault(valorPensao);
    }

    public void setValorPensao(BigDecimal valorpensao) {
        this.valorPensao = valorpensao;
    }

    public BigDecimal getValorOutras() {
        return SIPNumberUtil.bigDecimalDefault(valorOutras);
    }

    public void setValorOutras(BigDecimal valoroutras) {
        this.valorOutras = valoroutras;
    }

    public BigDecimal getTaxaIrrf() {
        return SIPNumberUtil.bigDecimalDefault(taxaIrrf);
    }

    public void setTaxaIrrf(BigDecimal taxaIrrf) {
        this.taxaIrrf = taxaIrrf;
    }

    public BigDecimal getDeducaoRpaAnterior() {
        return SIPNumberUtil.bigDecimalDefault(deducaoRpaAnterior);
    }

    public void setDeducaoRpaAnterior(BigDecimal deducaoRpaAnterior) {
        this.deducaoRpaAnterior = deducaoRpaAnterior;
    }

    public BigDecimal getIrrfRpaAnterior() {
        return SIPNumberUtil.bigDecimalDefault(irrfRpaAnterior);
    }

    public void setIrrfRpaAnterior(BigDecimal irrfRpaAnterior) {
        this.irrfRpaAnterior = irrfRpaAnterior;
    }

    public BigDecimal getIrrfSemDeducao() {
        return SIPNumberUtil.bigDecimalDefault(irrfSemDeducao);
    }

    public void setIrrfSemDeducao(BigDecimal irrfSemDeducao) {
        this.irrfSemDeducao = irrfSemDeducao;
    }

    public BigDecimal getDeducaoIrrfTabela() {
        return SIPNumberUtil.bigDecimalDefault(deducaoIrrfTabela);
    }

    public void setDeducaoIrrfTabela(BigDecimal deducaoIrrfTabela) {
        this.deducaoIrrfTabela = deducaoIrrfTabela;
    }

    public BigDecimal getInssRpaAnterior() {
        return SIPNumberUtil.bigDecimalDefault(inssRpaAnterior);
    }

    public void setInssRpaAnterior(BigDecimal inssRpaAnterior) {
        this.inssRpaAnterior = inssRpaAnterior;
    }

    public BigDecimal getDeducaoDependenteIrrf() {
        return SIPNumberUtil.bigDecimalDefault(deducaoDependenteIrrf);
    }

    public void setDeducaoDependenteIrrf(BigDecimal dedudepteirrf) {
        this.deducaoDependenteIrrf = dedudepteirrf;
    }

    public BigDecimal getBaseInssPercentual() {
        return SIPNumberUtil.bigDecimalDefault(baseInssPercentual);
    }

    public void setBaseInssPercentual(BigDecimal baseInssPercentual) {
        this.baseInssPercentual = baseInssPercentual;
    }

    public BigDecimal getBaseIrrfPercentual() {
        return SIPNumberUtil.bigDecimalDefault(baseIrrfPercentual);
    }

    public void setBaseIrrfPercentual(BigDecimal baseirrfpercentual) {
        this.baseIrrfPercentual = baseirrfpercentual;
    }

    public BigDecimal getValorServico() {
        return SIPNumberUtil.bigDecimalDefault(valorServico);
    }

    public void setValorServico(BigDecimal valorServico) {
        this.valorServico = valorServico;
    }

    /**
     * Lazy association, so reading it outside an open persistence context may fail unless it was
     * loaded, for example through GET_FETCHED.
     */
    public Unidade getUnidade() {
        return unidade;
    }

    /**
     * Copies the unit's codigo into unidadeCodigo, because the association column is read-only and
     * only unidadeCodigo is written. For example, a Unidade with codigo 12 stores DEPDESPESA = 12,
     * and null clears it.
     */
    public void setUnidade(Unidade unidade) {
        if (unidade == null) {
            unidadeCodigo = null;
        } else {
            unidadeCodigo = unidade.getCodigo();
        }
        this.unidade = unidade;
    }

    public TomadorObra getTomadorObra() {
        return tomadorObra;
    }

    /**
     * Stores the association directly, because tomadorObra owns its join columns.
     */
    public void setTomadorObra(TomadorObra tomadorobra) {
        this.tomadorObra = tomadorobra;
    }

    public Autonomo getAutonomo() {
        return autonomo;
    }

    /**
     * Copies both parts of the Autonomo key into the writable autonomoCodigo and entidade fields,
     * since the association itself is not written. getAutonomoPK() must be non-null, or a
     * NullPointerException is thrown; passing null clears both fields.
     */
    public void setAutonomo(Autonomo autonomo) {
        if (autonomo != null) {
            this.autonomoCodigo = autonomo.getAutonomoPK().getCodigo();
            this.entidade = autonomo.getAutonomoPK().getEntidade();
        } else {
            this.autonomoCodigo = null;
            this.entidade = null;
        }
        this.autonomo = autonomo;
    }

    @Override
    public String toString() {
        // Prints the raw amount fields, one per line, and autonomoCodigo. It leaves out ano, mes,
        // dataServico and every association, so calling it never touches a lazy association.
        return "MovimentoAutonomo [codigo=" + codigo + "\n remSem13=" + remSem13 + "\n rem13=" + rem13 + "\n salarioBase="
                + salarioBase + "\n valorSegurado=" + valorSegurado + "\n basePrevidencia13NoMes=" + basePrevidencia13NoMes
                + "\n basePrev13Mes13=" + basePrev13Mes13 + "\n contrSalarioBase=" + contrSalarioBase + "\n basePrevSocial="
                + basePrevSocial + "\n valorEntidade=" + valorEntidade + "\n valorContribuinte=" + valorContribuinte
                + "\n baseIrrf=" + baseIrrf + "\n valorIrrf=" + valorIrrf + "\n valorEntidadeOutraEntidade="
                + valorEntidadeOutraEntidade + "\n descricao=" + descricao + "\n baseIss=" + baseIss + "\n aliquotaServico="
                + aliquotaServico + "\n valorIss=" + valorIss + "\n liquido=" + liquido + "\n valorPensao=" + valorPensao
                + "\n valorOutras=" + valorOutras + "\n taxaIrrf=" + taxaIrrf + "\n deducaoRpaAnterior=" + deducaoRpaAnterior
                + "\n irrfRpaAnterior=" + irrfRpaAnterior + "\n irrfSemDeducao=" + irrfSemDeducao + "\n deducaoIrrfTabela="
                + deducaoIrrfTabela + "\n inssRpaAnterior=" + inssRpaAnterior + "\n deducaoDependenteIrrf=" + deducaoDependenteIrrf
                + "\n baseInssPercentual=" + baseInssPercentual + "\n baseIrrfPercentual=" + baseIrrfPercentual + "\n valorServico="
                + valorServico + "\n autonomoCodigo=" + autonomoCodigo + "]";
    }

    /**
     * Hash from codigo alone, for example codigo 5 gives 31 * 1 + 5 = 36. All instances with an
     * equal id share a bucket, including unsaved ones left at 0.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + codigo;
        return result;
    }

    /**
     * Compares the id only, so two new instances both at codigo 0 are equal. Because of the
     * getClass check, an instance of a subclass never equals a plain MovimentoAutonomo with the
     * same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MovimentoAutonomo other = (MovimentoAutonomo) obj;
        if (codigo != other.codigo) {
            return false;
        }
        return true;
    }

    public String getAutonomoCodigo() {
        return autonomoCodigo;
    }

    /**
     * Changes the stored AUTONOMO column without updating the autonomo field, which keeps its old
     * object until the entity is reloaded.
     */
    public void setAutonomoCodigo(String autonomoCodigo) {
        this.autonomoCodigo = autonomoCodigo;
    }

    public Integer getUnidadeCodigo() {
        return unidadeCodigo;
    }

    /**
     * Sets DEPDESPESA directly; the unidade field is left as it was until the entity is reloaded.
     */
    public void setUnidadeCodigo(Integer unidadeCodigo) {
        this.unidadeCodigo = unidadeCodigo;
    }

    public String getEntidade() {
        return entidade;
    }

    /**
     * Writes EMPRESA only; the autonomo field is not refreshed, the same as with
     * setAutonomoCodigo.
     */
    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

}
