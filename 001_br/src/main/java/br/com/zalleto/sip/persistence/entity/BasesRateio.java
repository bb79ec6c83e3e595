/*
 * Maps one row of table BASES_RATEIO to a JPA entity and exposes every column through plain
 * getters and setters, with no logic of its own beyond identity and a short text form. Most fields
 * are nullable numeric columns (amounts, rates, hour and day counts), plus two dates and a few
 * short strings whose length limits are checked by bean validation. The rest come in pairs: a code
 * field that writes a key column, and a lazily loaded association read through that same column,
 * usually together with EMPRESA. Every join column is declared insertable = false and updatable =
 * false, so keys change only through the code setters, never through the association setters.
 * Identity, equality and hashing depend only on CODIGO, which no generator fills and the caller
 * must assign.
 */
package br.com.zalleto.sip.persistence.entity;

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
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Every persistent field carries an explicit column name, because many Java names differ from the
 * column names. JPQL queries must use the Java property names, while native SQL must use the
 * column names; for example, quantidadeDependenteImpostoRenda is stored in QTDDEPTSIRRF.
 */
@Entity
@Table(name = "BASES_RATEIO")
@Audited
public class BasesRateio implements Serializable {

    /**
     * Held at 1L, so serialized instances still deserialize after fields are added. A field that
     * is missing from an older stream reads back as null, because all fields here are reference
     * types.
     */
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Numeric columns use wrapper types, so a NULL column reads back as null. Unboxing it into a
     * primitive, as in double h = getCargahstrab(), throws NullPointerException, so callers must
     * check for null first.
     */
    @Column(name = "CARGAHSTRAB")
    private Double cargahstrab;
    /**
     * Short holds values from -32768 to 32767. Assigning from an int needs an explicit cast, such
     * as (short) 22, and a larger int would wrap around silently.
     */
    @Column(name = "DIASTRABALHADO")
    private Short diastrabalhado;
    @Size(max = 2)
    @Column(name = "TIPOSAL")
    private String tiposal;
    /**
     * None of the Double columns has any validation constraint, so negative, zero and null values
     * are all stored exactly as given.
     */
    @Column(name = "VALORSALARIO")
    private Double valorsalario;
    @Column(name = "TOTALPROVENTOS")
    private Double totalproventos;
    @Column(name = "TOTALDESCONTOS")
    private Double totaldescontos;
    @Column(name = "LIQUIDO")
    private Double liquido;
    @Column(name = "BASEPREVIDENCIAMES")
    private Double baseprevidenciames;
    @Column(name = "VALORPREVIDENCIAMES")
    private Double valorprevidenciames;
    @Column(name = "BASEPREVIDENCIA13")
    private Double baseprevidencia13;
    @Column(name = "VALORPREVIDENCIA13")
    private Double valorprevidencia13;
    @Column(name = "BASEFGTSMES")
    private Double basefgtsmes;
    @Column(name = "VALORFGTSMES")
    private Double valorfgtsmes;
    @Column(name = "BASEFGTSADTO13")
    private Double basefgtsadto13;
    @Column(name = "VALORFGTSADTO13")
    private Double valorfgtsadto13;
    @Column(name = "BASEFGTSFECTO13")
    private Double basefgtsfecto13;
    @Column(name = "VALORFGTSFECTO13")
    private Double valorfgtsfecto13;
    /**
     * Mapped one-to-one to its column like its neighbours. Nothing in this class reads this value
     * or combines it with the other fields.
     */
    @Column(name = "FGTSLC110")
    private Double fgtslc110;
    @Column(name = "BASEIRRFMES")
    private Double baseirrfmes;
    @Column(name = "DEDUIRRFMES")
    private Double deduirrfmes;
    @Column(name = "VALORIRRFMES")
    private Double valorirrfmes;
    @Column(name = "BASEIRRF13")
    private Double baseirrf13;
    @Column(name = "DEDUIRRF13")
    private Double deduirrf13;
    @Column(name = "VALORIRRF13")
    private Double valorirrf13;
    @Column(name = "BASEIRRFFERIAS")
    private Double baseirrfferias;
    @Column(name = "DEDUIRRFFERIAS")
    private Double deduirrfferias;
    @Column(name = "VALORIRRFFERIAS")
    private Double valorirrfferias;
    @Column(name = "ISENTOSMES")
    private Double isentosmes;
    @Column(name = "ISENTOS13")
    private Double isentos13;
    /**
     * The property name here differs from column QTDDEPTSIRRF. JPQL must say
     * quantidadeDependenteImpostoRenda, and native SQL must say QTDDEPTSIRRF.
     */
    @Column(name = "QTDDEPTSIRRF")
    private Short quantidadeDependenteImpostoRenda;
    @Column(name = "DESPMEDICAS")
    private Double despmedicas;
    @Column(name = "BASESALFAMILIA")
    private Double basesalfamilia;
    /**
     * Also renamed: JPQL uses quantidadeDependenteSalarioFamilia, while the column is
     * DEPTESSALFAMILIA.
     */
    @Column(name = "DEPTESSALFAMILIA")
    private Short quantidadeDependenteSalarioFamilia;
    @Column(name = "VALORSALFAMILIA")
    private Double valorsalfamilia;
    @Column(name = "BASEFERIAS")
    private Double baseferias;
    @Column(name = "BASEMEDIAFERIAS")
    private Double basemediaferias;
    @Column(name = "BASE13")
    private Double base13;
    @Column(name = "BASEMEDIA13")
    private Double basemedia13;
    @Column(name = "BASERAIS")
    private Double baserais;
    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day set on the Date is lost
     * when it is written and does not come back when the row is read.
     */
    @Column(name = "DATADESLIGAMENTO")
    @Temporal(TemporalType.DATE)
    private Date datadesligamento;
    @Column(name = "FALTASJUSTIFICADAS")
    private Short faltasjustificadas;
    @Column(name = "FALTASINJUSTIFICADAS")
    private Short faltasinjustificadas;
    @Column(name = "VALORDEPTESIRRF")
    private Double valordeptesirrf;
    @Column(name = "SALMATERNIDADE")
    private Double salmaternidade;
    /**
     * Column names from this point on sometimes use underscores (ESTOURO_MES) and sometimes do
     * not. The mapping spells each one exactly, so copy the column names from the annotations
     * rather than from the field names.
     */
    @Column(name = "ESTOURO_MES")
    private Double estouroMes;
    @Column(name = "PENSAOJUDICIAL")
    private Double pensaojudicial;
    @Column(name = "BASESALMATERNIDADE")
    private Double basesalmaternidade;
    @Column(name = "OUTRAS_DEDUCOES")
    private Double outrasDeducoes;
    @Column(name = "HORAS_EXTRAS")
    private Double horasExtras;
    @Column(name = "BOLSA_ESTUDO")
    private Double bolsaEstudo;
    @Column(name = "DESPREC_EXTRA")
    private Double desprecExtra;
    @Column(name = "DEDUCAOLULAMES")
    private Double deducaolulames;
    @Column(name = "DEDUCAOLULA13")
    private Double deducaolula13;
    @Column(name = "DEDUCAOLULAFERIAS")
    private Double deducaolulaferias;
    /**
     * The field name says entidade but the column says EMPRESA. The same mismatch holds for the
     * three fields that follow, so native SQL must use the VALORINSSEMPRESA and TAXAINSSEMPRESA
     * column names.
     */
    @Column(name = "VALORINSSEMPRESAMES")
    private Double valorinssentidademes;
    @Column(name = "TAXAINSSEMPRESAMES")
    private Double taxainssentidademes;
    @Column(name = "VALORINSSEMPRESA13")
    private Double valorinssentidade13;
    @Column(name = "TAXAINSSEMPRESA13")
    private Double taxainssentidade13;
    @Column(name = "VALORINSSTERCEIROMES")
    private Double valorinssterceiromes;
    @Column(name = "TAXAINSSTERCEIROMES")
    private Double taxainssterceiromes;
    @Column(name = "VALORINSSTERCEIRO13")
    private Double valorinssterceiro13;
    @Column(name = "TAXAINSSTERCEIRO13")
    private Double taxainssterceiro13;
    @Column(name = "VALORINSSSEFIPMES")
    private Double valorinsssefipmes;
    @Column(name = "TAXAINSSSEFIPMES")
    private Double taxainsssefipmes;
    @Column(name = "VALORINSSSEFIP13")
    private Double valorinsssefip13;
    @Column(name = "TAXAINSSSEFIP13")
    private Double taxainsssefip13;
    @Column(name = "VALORINSSACIDENTEMES")
    private Double valorinssacidentemes;
    @Column(name = "TAXAINSSACIDENTEMES")
    private Double taxainssacidentemes;
    /**
     * This field alone in its group is camel-cased, so its JPQL property is valorInssAcidente13,
     * while its sibling below is taxainssacidente13.
     */
    @Column(name = "VALORINSSACIDENTE13")
    private Double valorInssAcidente13;
    @Column(name = "TAXAINSSACIDENTE13")
    private Double taxainssacidente13;
    /**
     * The bank fields that follow share the same rule: null passes, and each has its own maximum
     * length (3, 6, 2, 5, 12, 2). A longer value fails bean validation instead of being cut short.
     */
    @Size(max = 3)
    @Column(name = "BANCO")
    private String banco;
    @Size(max = 6)
    @Column(name = "AGENCIA")
    private String agencia;
    @Size(max = 2)
    @Column(name = "DVAGENCIA")
    private String dvagencia;
    @Size(max = 5)
    @Column(name = "TIPOCONTA")
    private String tipoconta;
    @Size(max = 12)
    @Column(name = "CONTA")
    private String conta;
    @Size(max = 2)
    @Column(name = "DVCONTA")
    private String dvconta;
    /**
     * Stored as a date only, like datadesligamento, so the time of day is dropped.
     */
    @Column(name = "DTCREDITO")
    @Temporal(TemporalType.DATE)
    private Date dtcredito;
    @Column(name = "VANTAGENS_FIXAS")
    private Double vantagensFixas;
    @Column(name = "VANTAGENS_VARIAVEIS")
    private Double vantagensVariaveis;
    @Column(name = "VALORADTO13")
    private Double valoradto13;
    @Column(name = "AFASTADO_DOENCA")
    private Double afastadoDoenca;
    @Column(name = "AFASTADO_ACIDENTE")
    private Double afastadoAcidente;
    @Column(name = "AFASTADO_SMILITAR")
    private Double afastadoSmilitar;
    @Column(name = "DESCONTAR_DO_TOTAL_A_EMPENHAR")
    private Double descontarDoTotalAEmpenhar;
    @Size(max = 2)
    @Column(name = "CAUSA")
    private String causa;
    @Size(min = 1, max = 6)
    @Column(name = "LOCAL_TRABALHO")
    private String localTrabalhoCodigo;
    /**
     * Resolves the related row by two columns, EMPRESA and LOCAL_TRABALHO, matched to the target's
     * EMPRESA and CODIGO. Both columns are read-only here, so the association only reflects the
     * values of entidadeCodigo and localTrabalhoCodigo.
     */
    @JoinColumns({
        // EMPRESA appears in this join and in most of the joins below. One value of entidadeCodigo
        // therefore decides which company's rows all of these associations resolve against.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "LOCAL_TRABALHO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private LocalTrabalho localTrabalho;
    @Size(max = 6)
    @Column(name = "CBO")
    private String cbo;
    @Column(name = "HORASMES")
    private Double horasmes;
    @Column(name = "BASEPREVIDENCIAFERIAS")
    private Double baseprevidenciaferias;
    @Column(name = "QTDE_ABATE_TEMPO_SERVICO")
    private Double qtdeAbateTempoServico;
    @Column(name = "QTDE_ABATIDA_TEMPO_SERVICO")
    private Double qtdeAbatidaTempoServico;
    /**
     * The property name differs from column CATFUNCIONAL, and the value is Integer rather than a
     * string code.
     */
    @Column(name = "CATFUNCIONAL")
    private Integer categoriaFuncional;
    @Column(name = "BASEACIDENTE")
    private Double baseacidente;
    @Column(name = "BASEDOENCA")
    private Double basedoenca;
    @Column(name = "BASESMILITAR")
    private Double basesmilitar;
    /**
     * The Short count columns from here down have no range constraint, so any value from -32768 to
     * 32767, or null, is accepted.
     */
    @Column(name = "AVOSFERIAS")
    private Short avosferias;
    @Column(name = "AVOS13SAL")
    private Short avos13sal;
    @Column(name = "DIAS_ACIDENTE")
    private Short diasAcidente;
    @Column(name = "DIAS_AVOS")
    private Short diasAvos;
    @Column(name = "DIAS_MATERNIDADE")
    private Short diasMaternidade;
    @Column(name = "DIAS_DOENCA")
    private Short diasDoenca;
    @Column(name = "DIAS_SMILITAR")
    private Short diasSmilitar;
    /**
     * The DIRF columns below are stored separately from the IRRF columns above. Nothing in this
     * class copies or derives one set from the other.
     */
    @Column(name = "BASEDIRFMES")
    private Double basedirfmes;
    @Column(name = "DEDUDIRFMES")
    private Double dedudirfmes;
    @Column(name = "BASEDIRF13")
    private Double basedirf13;
    @Column(name = "DEDUDIRF13")
    private Double dedudirf13;
    @Column(name = "VALORDIRFMES")
    private Double valordirfmes;
    @Column(name = "VALORDIRF13")
    private Double valordirf13;
    @Column(name = "FERIAS")
    private Double ferias;
    @Column(name = "QTD_HORAS_EXTRAS")
    private Double qtdHorasExtras;
    @Column(name = "ADTO13EVENTUAL")
    private Double adto13eventual;
    @Column(name = "AVISO_INDENIZADO")
    private Double avisoIndenizado;
    @Column(name = "VALORFALTASJUSTIFICADAS")
    private Double valorfaltasjustificadas;
    @Column(name = "VALORFALTASINJUSTIFICADAS")
    private Double valorfaltasinjustificadas;
    @Column(name = "GRATIFICACAO")
    private Double gratificacao;
    @Column(name = "SALARIO13")
    private Double salario13;
    @Column(name = "AVOS13SALMATER")
    private Short avos13salmater;
    @Column(name = "FALTASABONADAS")
    private Short faltasabonadas;
    /**
     * Stored as given. No code here computes it from the INSS or FAP fields, so changing those
     * leaves this total as it was.
     */
    @Column(name = "TOTAL_PATRONAL")
    private Double totalPatronal;
    @Column(name = "LIQUIDO_PATRONAL")
    private Double liquidoPatronal;
    @Column(name = "DIAS_LICENCA_PREMIO")
    private Short diasLicencaPremio;
    @Column(name = "BASELICENCAPREMIO")
    private Double baselicencapremio;
    @Column(name = "DIAS_PAGTO_FERIAS")
    private Short diasPagtoFerias;
    @Column(name = "VANTAGENS_FIXAS_INTEGRAL")
    private Double vantagensFixasIntegral;
    @Column(name = "BENEFICIOS_ASSISTENCIAIS")
    private Double beneficiosAssistenciais;
    @Column(name = "VALORSALFAMILIADEDUCAO")
    private Double valorsalfamiliadeducao;
    @Column(name = "SALMATERNIDADEDEDUCAO")
    private Double salmaternidadededucao;
    @Column(name = "TAXA_FAP_MES")
    private Double taxaFapMes;
    @Column(name = "VALOR_FAP_MES")
    private Double valorFapMes;
    @Column(name = "TAXA_FAP_13")
    private Double taxaFap13;
    @Column(name = "VALOR_FAP_13")
    private Double valorFap13;
    /**
     * The property is camel-cased (basePrevidenciaSegurado), while the column is all capitals.
     */
    @Column(name = "BASEPREVIDENCIASEGURADO")
    private Double basePrevidenciaSegurado;

    /**
     * This is the only writer of EMPRESA, which is required and 1 to 3 characters long. EMPRESA
     * also feeds the entidade join, seven composite joins and the movimentoRateioList join, so
     * changing this code changes what every one of them resolves to.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;
    /**
     * Unlike the other many-to-one links, this one omits optional = false, so it keeps the JPA
     * default of optional. It joins on EMPRESA alone.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    @Size(min = 1, max = 2)
    @Column(name = "VINCULO")
    private String vinculoCodigo;
    /**
     * The vinculo row is looked up by EMPRESA plus VINCULO. Both columns are read-only here, so
     * the row is chosen only by entidadeCodigo and vinculoCodigo.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Vinculo vinculo;

    /**
     * The property name differs from column DEPDESPESA. This Integer is what writes that column.
     */
    @Column(name = "DEPDESPESA")
    private Integer unidadeCodigo;
    /**
     * Joins on DEPDESPESA alone, without EMPRESA, so the Unidade found does not depend on
     * entidadeCodigo.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Unidade unidade;

    /**
     * Required, 1 to 6 characters. REGISTRO feeds both the trabalhador join and the
     * movimentoRateioList join, so changing it moves both to other rows.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    /**
     * Finds the Trabalhador by the pair EMPRESA and REGISTRO. Neither column is written through
     * this association.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * This field writes SUBDIVISAO. Null passes bean validation, while "" fails the min = 1 rule.
     */
    @Size(min = 1, max = 6)
    @Column(name = "SUBDIVISAO")
    private String subdivisaoCodigo;
    /**
     * Resolved through EMPRESA plus SUBDIVISAO, matched to the target's EMPRESA and CODIGO, and
     * read-only like every join here.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "SUBDIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Subdivisao subdivisao;

    /**
     * Writes the REFSALARIAL column under a different property name. It accepts up to 10
     * characters, and null passes.
     */
    @Size(min = 1, max = 10)
    @Column(name = "REFSALARIAL")
    private String referenciaSalarial;
    /**
     * The Salario row comes from EMPRESA plus REFSALARIAL. Use setReferenciaSalarial to change it;
     * setSalario does not write the column.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REFSALARIAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Salario salario;

    @NotNull
    @Basic(optional = false)
    @Column(name = "REFERENCIA")
    private Integer referenciaCodigo;
    /**
     * Joins on REFERENCIA alone and matches the target's CODIGO; EMPRESA plays no part.
     */
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Referencia referencia;

    /**
     * Writes DIVISAO. Null passes bean validation, and "" is rejected by min = 1.
     */
    @Size(min = 1, max = 6)
    @Column(name = "DIVISAO")
    private String divisaoCodigo;
    /**
     * Divisao is located by EMPRESA plus DIVISAO, both read-only in this mapping.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "DIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Divisao divisao;

    @Basic(optional = false)
    @Size(min = 1, max = 4)
    @Column(name = "CARGO")
    private String cargoCodigo;
    /**
     * The Cargo row is chosen by EMPRESA plus CARGO, so setCargoCodigo is what changes it.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cargo cargo;

    /**
     * A one-to-many with join columns means the EMPRESA, REGISTRO and REFERENCIA columns belong to
     * the MovimentoRateio table. They are matched against this row's EMPRESA, REGISTRO and
     * REFERENCIA rather than its CODIGO, and because they are read-only, this list never writes
     * them.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
        @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)})
    @OneToMany(fetch = FetchType.LAZY)
    private List<MovimentoRateio> movimentoRateioList;

    /**
     * JPA needs this no-argument constructor to create instances when loading rows. It leaves
     * every field null, including the required ones.
     */
    public BasesRateio() {
    }

    /**
     * Sets only the key. entidadeCodigo, registro and referenciaCodigo are still null, so bean
     * validation fails at persist until they are set.
     */
    public BasesRateio(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    /**
     * Changing the key of an entity that is already managed is not allowed by JPA. It also changes
     * hashCode, so an instance already stored in a HashSet or HashMap can no longer be found
     * there.
     */
    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Returns null when the column is NULL; no default of zero is substituted.
     */
    public Double getCargahstrab() {
        return cargahstrab;
    }

    public void setCargahstrab(Double cargahstrab) {
        this.cargahstrab = cargahstrab;
    }

    public Short getDiastrabalhado() {
        return diastrabalhado;
    }

    /**
     * Stores the Short unchanged, with no check that it is positive or within a month.
     */
    public void setDiastrabalhado(Short diastrabalhado) {
        this.diastrabalhado = diastrabalhado;
    }

    public String getTiposal() {
        return tiposal;
    }

    /**
     * No length check happens here. A value longer than 2 is accepted by the setter and is
     * rejected only when bean validation runs, for example at persist.
     */
    public void setTiposal(String tiposal) {
        this.tiposal = tiposal;
    }

    public Double getValorsalario() {
        return valorsalario;
    }

    public void setValorsalario(Double valorsalario) {
        this.valorsalario = valorsalario;
    }

    public Double getTotalproventos() {
        return totalproventos;
    }

    public void setTotalproventos(Double totalproventos) {
        this.totalproventos = totalproventos;
    }

    public Double getTotaldescontos() {
        return totaldescontos;
    }

    public void setTotaldescontos(Double totaldescontos) {
        this.totaldescontos = totaldescontos;
    }

    /**
     * Returns the stored column. Nothing in this class derives it from totalproventos minus
     * totaldescontos, so setting either of those leaves this value unchanged.
     */
    public Double getLiquido() {
        return liquido;
    }

    public void setLiquido(Double liquido) {
        this.liquido = liquido;
    }

    public Double getBaseprevidenciames() {
        return baseprevidenciames;
    }

    public void setBaseprevidenciames(Double baseprevidenciames) {
        this.baseprevidenciames = baseprevidenciames;
    }

    public Double getValorprevidenciames() {
        return valorprevidenciames;
    }

    public void setValorprevidenciames(Double valorprevidenciames) {
        this.valorprevidenciames = valorprevidenciames;
    }

    public Double getBaseprevidencia13() {
        return baseprevidencia13;
    }

    public void setBaseprevidencia13(Double baseprevidencia13) {
        this.baseprevidencia13 = baseprevidencia13;
    }

    public Double getValorprevidencia13() {
        return valorprevidencia13;
    }

    public void setValorprevidencia13(Double valorprevidencia13) {
        this.valorprevidencia13 = valorprevidencia13;
    }

    public Double getBasefgtsmes() {
        return basefgtsmes;
    }

    public void setBasefgtsmes(Double basefgtsmes) {
        this.basefgtsmes = basefgtsmes;
    }

    public Double getValorfgtsmes() {
        return valorfgtsmes;
    }

    public void setValorfgtsmes(Double valorfgtsmes) {
        this.valorfgtsmes = valorfgtsmes;
    }

    public Double getBasefgtsadto13() {
        return basefgtsadto13;
    }

    public void setBasefgtsadto13(Double basefgtsadto13) {
        this.basefgtsadto13 = basefgtsadto13;
    }

    public Double getValorfgtsadto13() {
        return valorfgtsadto13;
    }

    public void setValorfgtsadto13(Double valorfgtsadto13) {
        this.valorfgtsadto13 = valorfgtsadto13;
    }

    public Double getBasefgtsfecto13() {
        return basefgtsfecto13;
    }

    public void setBasefgtsfecto13(Double basefgtsfecto13) {
        this.basefgtsfecto13 = basefgtsfecto13;
    }

    public Double getValorfgtsfecto13() {
        return valorfgtsfecto13;
    }

    public void setValorfgtsfecto13(Double valorfgtsfecto13) {
        this.valorfgtsfecto13 = valorfgtsfecto13;
    }

    public Double getFgtslc110() {
        return fgtslc110;
    }

    public void setFgtslc110(Double fgtslc110) {
        this.fgtslc110 = fgtslc110;
    }

    public Double getBaseirrfmes() {
        return baseirrfmes;
    }

    public void setBaseirrfmes(Double baseirrfmes) {
        this.baseirrfmes = baseirrfmes;
    }

    public Double getDeduirrfmes() {
        return deduirrfmes;
    }

    public void setDeduirrfmes(Double deduirrfmes) {
        this.deduirrfmes = deduirrfmes;
    }

    public Double getValorirrfmes() {
        return valorirrfmes;
    }

    public void setValorirrfmes(Double valorirrfmes) {
        this.valorirrfmes = valorirrfmes;
    }

    public Double getBaseirrf13() {
        return baseirrf13;
    }

    public void setBaseirrf13(Double baseirrf13) {
        this.baseirrf13 = baseirrf13;
    }

    public Double getDeduirrf13() {
        return deduirrf13;
    }

    public void setDeduirrf13(Double deduirrf13) {
        this.deduirrf13 = deduirrf13;
    }

    public Double getValorirrf13() {
        return valorirrf13;
    }

    public void setValorirrf13(Double valorirrf13) {
        this.valorirrf13 = valorirrf13;
    }

    public Double getBaseirrfferias() {
        return baseirrfferias;
    }

    public void setBaseirrfferias(Double baseirrfferias) {
        this.baseirrfferias = baseirrfferias;
    }

    public Double getDeduirrfferias() {
        return deduirrfferias;
    }

    public void setDeduirrfferias(Double deduirrfferias) {
        this.deduirrfferias = deduirrfferias;
    }

    public Double getValorirrfferias() {
        return valorirrfferias;
    }

    public void setValorirrfferias(Double valorirrfferias) {
        this.valorirrfferias = valorirrfferias;
    }

    public Double getIsentosmes() {
        return isentosmes;
    }

    public void setIsentosmes(Double isentosmes) {
        this.isentosmes = isentosmes;
    }

    public Double getIsentos13() {
        return isentos13;
    }

    public void setIsentos13(Double isentos13) {
        this.isentos13 = isentos13;
    }

    public Short getQuantidadeDependenteImpostoRenda() {
        return quantidadeDependenteImpostoRenda;
    }

    /**
     * The parameter keeps the column's spelling, while the field uses the longer property name.
     * They refer to the same value.
     */
    public void setQuantidadeDependenteImpostoRenda(Short qtddeptsirrf) {
        this.quantidadeDependenteImpostoRenda = qtddeptsirrf;
    }

    public Double getDespmedicas() {
        return despmedicas;
    }

    public void setDespmedicas(Double despmedicas) {
        this.despmedicas = despmedicas;
    }

    public Double getBasesalfamilia() {
        return basesalfamilia;
    }

    public void setBasesalfamilia(Double basesalfamilia) {
        this.basesalfamilia = basesalfamilia;
    }

    public Short getQuantidadeDependenteSalarioFamilia() {
        return quantidadeDependenteSalarioFamilia;
    }

    /**
     * The same renaming applies here: the parameter is named after the DEPTESSALFAMILIA column.
     */
    public void setQuantidadeDependenteSalarioFamilia(Short deptessalfamilia) {
        this.quantidadeDependenteSalarioFamilia = deptessalfamilia;
    }

    public Double getValorsalfamilia() {
        return valorsalfamilia;
    }

    public void setValorsalfamilia(Double valorsalfamilia) {
        this.valorsalfamilia = valorsalfamilia;
    }

    public Double getBaseferias() {
        return baseferias;
    }

    public void setBaseferias(Double baseferias) {
        this.baseferias = baseferias;
    }

    public Double getBasemediaferias() {
        return basemediaferias;
    }

    public void setBasemediaferias(Double basemediaferias) {
        this.basemediaferias = basemediaferias;
    }

    public Double getBase13() {
        return base13;
    }

    public void setBase13(Double base13) {
        this.base13 = base13;
    }

    public Double getBasemedia13() {
        return basemedia13;
    }

    public void setBasemedia13(Double basemedia13) {
        this.basemedia13 = basemedia13;
    }

    public Double getBaserais() {
        return baserais;
    }

    public void setBaserais(Double baserais) {
        this.baserais = baserais;
    }

    /**
     * Returns the entity's own Date object rather than a copy, so calling setTime on the result
     * changes this entity's field.
     */
    public Date getDatadesligamento() {
        return datadesligamento;
    }

    /**
     * Keeps the caller's Date object itself, so if the caller changes that Date afterwards, the
     * entity's value changes as well.
     */
    public void setDatadesligamento(Date datadesligamento) {
        this.datadesligamento = datadesligamento;
    }

    public Short getFaltasjustificadas() {
        return faltasjustificadas;
    }

    public void setFaltasjustificadas(Short faltasjustificadas) {
        this.faltasjustificadas = faltasjustificadas;
    }

    public Short getFaltasinjustificadas() {
        return faltasinjustificadas;
    }

    public void setFaltasinjustificadas(Short faltasinjustificadas) {
        this.faltasinjustificadas = faltasinjustificadas;
    }

    public Double getValordeptesirrf() {
        return valordeptesirrf;
    }

    public void setValordeptesirrf(Double valordeptesirrf) {
        this.valordeptesirrf = valordeptesirrf;
    }

    public Double getSalmaternidade() {
        return salmaternidade;
    }

    public void setSalmaternidade(Double salmaternidade) {
        this.salmaternidade = salmaternidade;
    }

    public Double getEstouroMes() {
        return estouroMes;
    }

    public void setEstouroMes(Double estouroMes) {
        this.estouroMes = estouroMes;
    }

    public Double getPensaojudicial() {
        return pensaojudicial;
    }

    public void setPensaojudicial(Double pensaojudicial) {
        this.pensaojudicial = pensaojudicial;
    }

    public Double getBasesalmaternidade() {
        return basesalmaternidade;
    }

    public void setBasesalmaternidade(Double basesalmaternidade) {
        this.basesalmaternidade = basesalmaternidade;
    }

    public Double getOutrasDeducoes() {
        return outrasDeducoes;
    }

    public void setOutrasDeducoes(Double outrasDeducoes) {
        this.outrasDeducoes = outrasDeducoes;
    }

    public Double getHorasExtras() {
        return horasExtras;
    }

    public void setHorasExtras(Double horasExtras) {
        this.horasExtras = horasExtras;
    }

    public Double getBolsaEstudo() {
        return bolsaEstudo;
    }

    public void setBolsaEstudo(Double bolsaEstudo) {
        this.bolsaEstudo = bolsaEstudo;
    }

    public Double getDesprecExtra() {
        return desprecExtra;
    }

    public void setDesprecExtra(Double desprecExtra) {
        this.desprecExtra = desprecExtra;
    }

    public Double getDeducaolulames() {
        return deducaolulames;
    }

    public void setDeducaolulames(Double deducaolulames) {
        this.deducaolulames = deducaolulames;
    }

    public Double getDeducaolula13() {
        return deducaolula13;
    }

    public void setDeducaolula13(Double deducaolula13) {
        this.deducaolula13 = deducaolula13;
    }

    public Double getDeducaolulaferias() {
        return deducaolulaferias;
    }

    public void setDeducaolulaferias(Double deducaolulaferias) {
        this.deducaolulaferias = deducaolulaferias;
    }

    public Double getValorinssentidademes() {
        return valorinssentidademes;
    }

    public void setValorinssentidademes(Double valorinssentidademes) {
        this.valorinssentidademes = valorinssentidademes;
    }

    /**
     * Rates and values are independent columns. Nothing here multiplies a rate by a base, so each
     * one must be set explicitly.
     */
    public Double getTaxainssentidademes() {
        return taxainssentidademes;
    }

    public void setTaxainssentidademes(Double taxainssentidademes) {
        this.taxainssentidademes = taxainssentidademes;
    }

    public Double getValorinssentidade13() {
        return valorinssentidade13;
    }

    public void setValorinssentidade13(Double valorinssentidade13) {
        this.valorinssentidade13 = valorinssentidade13;
    }

    public Double getTaxainssentidade13() {
        return taxainssentidade13;
    }

    public void setTaxainssentidade13(Double taxainssentidade13) {
        this.taxainssentidade13 = taxainssentidade13;
    }

    public Double getValorinssterceiromes() {
        return valorinssterceiromes;
    }

    public void setValorinssterceiromes(Double valorinssterceiromes) {
        this.valorinssterceiromes = valorinssterceiromes;
    }

    public Double getTaxainssterceiromes() {
        return taxainssterceiromes;
    }

    public void setTaxainssterceiromes(Double taxainssterceiromes) {
        this.taxainssterceiromes = taxainssterceiromes;
    }

    public Double getValorinssterceiro13() {
        return valorinssterceiro13;
    }

    public void setValorinssterceiro13(Double valorinssterceiro13) {
        this.valorinssterceiro13 = valorinssterceiro13;
    }

    public Double getTaxainssterceiro13() {
        return taxainssterceiro13;
    }

    public void setTaxainssterceiro13(Double taxainssterceiro13) {
        this.taxainssterceiro13 = taxainssterceiro13;
    }

    public Double getValorinsssefipmes() {
        return valorinsssefipmes;
    }

    public void setValorinsssefipmes(Double valorinsssefipmes) {
        this.valorinsssefipmes = valorinsssefipmes;
    }

    public Double getTaxainsssefipmes() {
        return taxainsssefipmes;
    }

    public void setTaxainsssefipmes(Double taxainsssefipmes) {
        this.taxainsssefipmes = taxainsssefipmes;
    }

    public Double getValorinsssefip13() {
        return valorinsssefip13;
    }

    public void setValorinsssefip13(Double valorinsssefip13) {
        this.valorinsssefip13 = valorinsssefip13;
    }

    public Double getTaxainsssefip13() {
        return taxainsssefip13;
    }

    public void setTaxainsssefip13(Double taxainsssefip13) {
        this.taxainsssefip13 = taxainsssefip13;
    }

    public Double getValorinssacidentemes() {
        return valorinssacidentemes;
    }

    public void setValorinssacidentemes(Double valorinssacidentemes) {
        this.valorinssacidentemes = valorinssacidentemes;
    }

    public Double getTaxainssacidentemes() {
        return taxainssacidentemes;
    }

    public void setTaxainssacidentemes(Double taxainssacidentemes) {
        this.taxainssacidentemes = taxainssacidentemes;
    }

    /**
     * The camel-case getter and setter match the field valorInssAcidente13. A JavaBeans property
     * lookup must use that exact casing.
     */
    public Double getValorInssAcidente13() {
        return valorInssAcidente13;
    }

    public void setValorInssAcidente13(Double valorInssAcidente13) {
        this.valorInssAcidente13 = valorInssAcidente13;
    }

    public Double getTaxainssacidente13() {
        return taxainssacidente13;
    }

    public void setTaxainssacidente13(Double taxainssacidente13) {
        this.taxainssacidente13 = taxainssacidente13;
    }

    public String getBanco() {
        return banco;
    }

    /**
     * Accepts any length here. More than 3 characters is rejected later by bean validation.
     */
    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getDvagencia() {
        return dvagencia;
    }

    public void setDvagencia(String dvagencia) {
        this.dvagencia = dvagencia;
    }

    public String getTipoconta() {
        return tipoconta;
    }

    public void setTipoconta(String tipoconta) {
        this.tipoconta = tipoconta;
    }

    public String getConta() {
        return conta;
    }

    /**
     * Accepts up to 12 characters under bean validation. Null and "" are both valid.
     */
    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getDvconta() {
        return dvconta;
    }

    public void setDvconta(String dvconta) {
        this.dvconta = dvconta;
    }

    public Date getDtcredito() {
        return dtcredito;
    }

    /**
     * The Date is stored by reference, and any time-of-day part is dropped once it is persisted as
     * TemporalType.DATE.
     */
    public void setDtcredito(Date dtcredito) {
        this.dtcredito = dtcredito;
    }

    public Double getVantagensFixas() {
        return vantagensFixas;
    }

    public void setVantagensFixas(Double vantagensFixas) {
        this.vantagensFixas = vantagensFixas;
    }

    public Double getVantagensVariaveis() {
        return vantagensVariaveis;
    }

    public void setVantagensVariaveis(Double vantagensVariaveis) {
        this.vantagensVariaveis = vantagensVariaveis;
    }

    public Double getValoradto13() {
        return valoradto13;
    }

    public void setValoradto13(Double valoradto13) {
        this.valoradto13 = valoradto13;
    }

    public Double getAfastadoDoenca() {
        return afastadoDoenca;
    }

    public void setAfastadoDoenca(Double afastadoDoenca) {
        this.afastadoDoenca = afastadoDoenca;
    }

    public Double getAfastadoAcidente() {
        return afastadoAcidente;
    }

    public void setAfastadoAcidente(Double afastadoAcidente) {
        this.afastadoAcidente = afastadoAcidente;
    }

    public Double getAfastadoSmilitar() {
        return afastadoSmilitar;
    }

    public void setAfastadoSmilitar(Double afastadoSmilitar) {
        this.afastadoSmilitar = afastadoSmilitar;
    }

    public Double getDescontarDoTotalAEmpenhar() {
        return descontarDoTotalAEmpenhar;
    }

    /**
     * A plain column, like the rest. No method here subtracts it from any other total.
     */
    public void setDescontarDoTotalAEmpenhar(Double descontarDoTotalAEmpenhar) {
        this.descontarDoTotalAEmpenhar = descontarDoTotalAEmpenhar;
    }

    public String getCausa() {
        return causa;
    }

    public void setCausa(String causa) {
        this.causa = causa;
    }

    public String getCbo() {
        return cbo;
    }

    public void setCbo(String cbo) {
        this.cbo = cbo;
    }

    public Double getHorasmes() {
        return horasmes;
    }

    public void setHorasmes(Double horasmes) {
        this.horasmes = horasmes;
    }

    public Double getBaseprevidenciaferias() {
        return baseprevidenciaferias;
    }

    public void setBaseprevidenciaferias(Double baseprevidenciaferias) {
        this.baseprevidenciaferias = baseprevidenciaferias;
    }

    public Double getQtdeAbateTempoServico() {
        return qtdeAbateTempoServico;
    }

    public void setQtdeAbateTempoServico(Double qtdeAbateTempoServico) {
        this.qtdeAbateTempoServico = qtdeAbateTempoServico;
    }

    public Double getQtdeAbatidaTempoServico() {
        return qtdeAbatidaTempoServico;
    }

    public void setQtdeAbatidaTempoServico(Double qtdeAbatidaTempoServico) {
        this.qtdeAbatidaTempoServico = qtdeAbatidaTempoServico;
    }

    public Integer getCategoriaFuncional() {
        return categoriaFuncional;
    }

    /**
     * The parameter is named after column CATFUNCIONAL, and the field uses categoriaFuncional.
     */
    public void setCategoriaFuncional(Integer catfuncional) {
        this.categoriaFuncional = catfuncional;
    }

    public Double getBaseacidente() {
        return baseacidente;
    }

    public void setBaseacidente(Double baseacidente) {
        this.baseacidente = baseacidente;
    }

    public Double getBasedoenca() {
        return basedoenca;
    }

    public void setBasedoenca(Double basedoenca) {
        this.basedoenca = basedoenca;
    }

    public Double getBasesmilitar() {
        return basesmilitar;
    }

    public void setBasesmilitar(Double basesmilitar) {
        this.basesmilitar = basesmilitar;
    }

    public Short getAvosferias() {
        return avosferias;
    }

    public void setAvosferias(Short avosferias) {
        this.avosferias = avosferias;
    }

    public Short getAvos13sal() {
        return avos13sal;
    }

    public void setAvos13sal(Short avos13sal) {
        this.avos13sal = avos13sal;
    }

    public Short getDiasAcidente() {
        return diasAcidente;
    }

    public void setDiasAcidente(Short diasAcidente) {
        this.diasAcidente = diasAcidente;
    }

    public Short getDiasAvos() {
        return diasAvos;
    }

    public void setDiasAvos(Short diasAvos) {
        this.diasAvos = diasAvos;
    }

    public Short getDiasMaternidade() {
        return diasMaternidade;
    }

    public void setDiasMaternidade(Short diasMaternidade) {
        this.diasMaternidade = diasMaternidade;
    }

    public Short getDiasDoenca() {
        return diasDoenca;
    }

    public void setDiasDoenca(Short diasDoenca) {
        this.diasDoenca = diasDoenca;
    }

    public Short getDiasSmilitar() {
        return diasSmilitar;
    }

    public void setDiasSmilitar(Short diasSmilitar) {
        this.diasSmilitar = diasSmilitar;
    }

    public Double getBasedirfmes() {
        return basedirfmes;
    }

    public void setBasedirfmes(Double basedirfmes) {
        this.basedirfmes = basedirfmes;
    }

    public Double getDedudirfmes() {
        return dedudirfmes;
    }

    public void setDedudirfmes(Double dedudirfmes) {
        this.dedudirfmes = dedudirfmes;
    }

    public Double getBasedirf13() {
        return basedirf13;
    }

    public void setBasedirf13(Double basedirf13) {
        this.basedirf13 = basedirf13;
    }

    public Double getDedudirf13() {
        return dedudirf13;
    }

    public void setDedudirf13(Double dedudirf13) {
        this.dedudirf13 = dedudirf13;
    }

    public Double getValordirfmes() {
        return valordirfmes;
    }

    public void setValordirfmes(Double valordirfmes) {
        this.valordirfmes = valordirfmes;
    }

    public Double getValordirf13() {
        return valordirf13;
    }

    public void setValordirf13(Double valordirf13) {
        this.valordirf13 = valordirf13;
    }

    /**
     * Returns the stored amount only. The related day counts, such as diasPagtoFerias, are
     * separate fields and are not consulted.
     */
    public Double getFerias() {
        return ferias;
    }

    public void setFerias(Double ferias) {
        this.ferias = ferias;
    }

    public Double getQtdHorasExtras() {
        return qtdHorasExtras;
    }

    public void setQtdHorasExtras(Double qtdHorasExtras) {
        this.qtdHorasExtras = qtdHorasExtras;
    }

    public Double getAdto13eventual() {
        return adto13eventual;
    }

    public void setAdto13eventual(Double adto13eventual) {
        this.adto13eventual = adto13eventual;
    }

    public Double getAvisoIndenizado() {
        return avisoIndenizado;
    }

    public void setAvisoIndenizado(Double avisoIndenizado) {
        this.avisoIndenizado = avisoIndenizado;
    }

    public Double getValorfaltasjustificadas() {
        return valorfaltasjustificadas;
    }

    public void setValorfaltasjustificadas(Double valorfaltasjustificadas) {
        this.valorfaltasjustificadas = valorfaltasjustificadas;
    }

    public Double getValorfaltasinjustificadas() {
        return valorfaltasinjustificadas;
    }

    public void setValorfaltasinjustificadas(Double valorfaltasinjustificadas) {
        this.valorfaltasinjustificadas = valorfaltasinjustificadas;
    }

    public Double getGratificacao() {
        return gratificacao;
    }

    public void setGratificacao(Double gratificacao) {
        this.gratificacao = gratificacao;
    }

    public Double getSalario13() {
        return salario13;
    }

    public void setSalario13(Double salario13) {
        this.salario13 = salario13;
    }

    public Short getAvos13salmater() {
        return avos13salmater;
    }

    public void setAvos13salmater(Short avos13salmater) {
        this.avos13salmater = avos13salmater;
    }

    public Short getFaltasabonadas() {
        return faltasabonadas;
    }

    public void setFaltasabonadas(Short faltasabonadas) {
        this.faltasabonadas = faltasabonadas;
    }

    public Double getTotalPatronal() {
        return totalPatronal;
    }

    /**
     * Stored as given. liquidoPatronal is not recalculated when this value changes.
     */
    public void setTotalPatronal(Double totalPatronal) {
        this.totalPatronal = totalPatronal;
    }

    public Double getLiquidoPatronal() {
        return liquidoPatronal;
    }

    public void setLiquidoPatronal(Double liquidoPatronal) {
        this.liquidoPatronal = liquidoPatronal;
    }

    public Short getDiasLicencaPremio() {
        return diasLicencaPremio;
    }

    public void setDiasLicencaPremio(Short diasLicencaPremio) {
        this.diasLicencaPremio = diasLicencaPremio;
    }

    public Double getBaselicencapremio() {
        return baselicencapremio;
    }

    public void setBaselicencapremio(Double baselicencapremio) {
        this.baselicencapremio = baselicencapremio;
    }

    public Short getDiasPagtoFerias() {
        return diasPagtoFerias;
    }

    public void setDiasPagtoFerias(Short diasPagtoFerias) {
        this.diasPagtoFerias = diasPagtoFerias;
    }

    public Double getVantagensFixasIntegral() {
        return vantagensFixasIntegral;
    }

    public void setVantagensFixasIntegral(Double vantagensFixasIntegral) {
        this.vantagensFixasIntegral = vantagensFixasIntegral;
    }

    public Double getBeneficiosAssistenciais() {
        return beneficiosAssistenciais;
    }

    public void setBeneficiosAssistenciais(Double beneficiosAssistenciais) {
        this.beneficiosAssistenciais = beneficiosAssistenciais;
    }

    public Double getValorsalfamiliadeducao() {
        return valorsalfamiliadeducao;
    }

    public void setValorsalfamiliadeducao(Double valorsalfamiliadeducao) {
        this.valorsalfamiliadeducao = valorsalfamiliadeducao;
    }

    public Double getSalmaternidadededucao() {
        return salmaternidadededucao;
    }

    public void setSalmaternidadededucao(Double salmaternidadededucao) {
        this.salmaternidadededucao = salmaternidadededucao;
    }

    public Double getTaxaFapMes() {
        return taxaFapMes;
    }

    public void setTaxaFapMes(Double taxaFapMes) {
        this.taxaFapMes = taxaFapMes;
    }

    public Double getValorFapMes() {
        return valorFapMes;
    }

    public void setValorFapMes(Double valorFapMes) {
        this.valorFapMes = valorFapMes;
    }

    public Double getTaxaFap13() {
        return taxaFap13;
    }

    public void setTaxaFap13(Double taxaFap13) {
        this.taxaFap13 = taxaFap13;
    }

    public Double getValorFap13() {
        return valorFap13;
    }

    public void setValorFap13(Double valorFap13) {
        this.valorFap13 = valorFap13;
    }

    public Double getBasePrevidenciaSegurado() {
        return basePrevidenciaSegurado;
    }

    public void setBasePrevidenciaSegurado(Double baseprevidenciasegurado) {
        this.basePrevidenciaSegurado = baseprevidenciasegurado;
    }

    /**
     * Lazy: the related row may be loaded only on first access. Outside an open persistence
     * context that load can fail, so read it while the entity is still managed.
     */
    public Vinculo getVinculo() {
        return vinculo;
    }

    /**
     * Only updates the in-memory reference and never writes VINCULO. The stored key changes only
     * through setVinculoCodigo, and the two can disagree until the row is reloaded.
     */
    public void setVinculo(Vinculo vinculo) {
        this.vinculo = vinculo;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    /**
     * The parameter is named after the DEPDESPESA column. DEPDESPESA itself is written only from
     * unidadeCodigo through setUnidadeCodigo.
     */
    public void setUnidade(Unidade depdespesa) {
        this.unidade = depdespesa;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Does not change REGISTRO or EMPRESA; use setRegistro and setEntidadeCodigo to point the row
     * at another Trabalhador.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Subdivisao getSubdivisao() {
        return subdivisao;
    }

    /**
     * Setting the object leaves SUBDIVISAO as it was, because only subdivisaoCodigo writes that
     * column.
     */
    public void setSubdivisao(Subdivisao subdivisao) {
        this.subdivisao = subdivisao;
    }

    public Salario getSalario() {
        return salario;
    }

    /**
     * Changes neither REFSALARIAL nor EMPRESA. setReferenciaSalarial is the writer of the salary
     * reference.
     */
    public void setSalario(Salario salarios) {
        this.salario = salarios;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    /**
     * Does not change REFERENCIA. Call setReferenciaCodigo for that.
     */
    public void setReferencia(Referencia referencia) {
        this.referencia = referencia;
    }

    public Divisao getDivisao() {
        return divisao;
    }

    /**
     * DIVISAO stays as it was. Call setDivisaoCodigo to store a different division code.
     */
    public void setDivisao(Divisao divisao) {
        this.divisao = divisao;
    }

    public Cargo getCargo() {
        return cargo;
    }

    /**
     * Writes no column. CARGO comes only from cargoCodigo.
     */
    public void setCargo(Cargo cargos) {
        this.cargo = cargos;
    }

    @Override
    public int hashCode() {
        // Returns codigo's hash, or 0 when codigo is null. Two new instances without a key
        // therefore share hash 0, and new BasesRateio(7) hashes to 7.
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BasesRateio)) {
            // instanceof is false for null, so equals(null) returns false. A subclass instance can
            // pass this check and be compared by key.
            return false;
        }
        BasesRateio other = (BasesRateio) object;
        // Trace: when both keys are null, the first clause is false, and the second is false
        // because this.codigo is null. So two unsaved instances compare equal, while 5 against 5
        // is equal and 5 against null is not.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        // Reached only when both keys are null or both are equal; no other field takes part in the
        // comparison.
        return true;
    }

    @Override
    public String toString() {
        // Reads only codigo, so printing an instance never touches the lazy associations or the
        // list. The "entity." prefix is a fixed literal, not the real package name.
        return "entity.BasesRateio[ codigo=" + codigo + " ]";
    }

    /**
     * @return the divisaoCodigo
     */
    public String getDivisaoCodigo() {
        // Returns the code last set or loaded, which may differ from getDivisao() until the entity
        // is reloaded.
        return divisaoCodigo;
    }

    /**
     * @param divisaoCodigo the divisaoCodigo to set
     */
    public void setDivisaoCodigo(String divisaoCodigo) {
        // This is the only way to change DIVISAO, and the divisao association picks up the new
        // code only when the row is loaded again.
        this.divisaoCodigo = divisaoCodigo;
    }

    /**
     * @return the subdivisaoCodigo
     */
    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    /**
     * @param subdivisaoCodigo the subdivisaoCodigo to set
     */
    public void setSubdivisaoCodigo(String subdivisaoCodigo) {
        // Writes SUBDIVISAO, and with EMPRESA it selects the subdivisao association the next time
        // the row is loaded.
        this.subdivisaoCodigo = subdivisaoCodigo;
    }

    /**
     * @return the localTrabalhoCodigo
     */
    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    /**
     * @param localTrabalhoCodigo the localTrabalhoCodigo to set
     */
    public void setLocalTrabalhoCodigo(String localTrabalhoCodigo) {
        // Changes LOCAL_TRABALHO. The localTrabalho object already held here is left as it was.
        this.localTrabalhoCodigo = localTrabalhoCodigo;
    }

    /**
     * @return the localTrabalho
     */
    public LocalTrabalho getLocalTrabalho() {
        // Lazily loaded from EMPRESA and LOCAL_TRABALHO; a newly constructed instance returns
        // null.
        return localTrabalho;
    }

    /**
     * @param localTrabalho the localTrabalho to set
     */
    public void setLocalTrabalho(LocalTrabalho localTrabalho) {
        // Changes only the in-memory object and leaves the LOCAL_TRABALHO and EMPRESA columns
        // untouched.
        this.localTrabalho = localTrabalho;
    }

    /**
     * @return the unidadeCodigo
     */
    public Integer getUnidadeCodigo() {
        return unidadeCodigo;
    }

    /**
     * @param unidadeCodigo the unidadeCodigo to set
     */
    public void setUnidadeCodigo(Integer unidadeCodigo) {
        // Writes DEPDESPESA, the single column behind the unidade association; EMPRESA is not
        // involved.
        this.unidadeCodigo = unidadeCodigo;
    }

    /**
     * @return the entidadeCodigo
     */
    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    /**
     * @param entidadeCodigo the entidadeCodigo to set
     */
    public void setEntidadeCodigo(String entidadeCodigo) {
        // Changes EMPRESA, which is shared by the entidade join, seven composite joins and
        // movimentoRateioList. All of them resolve against the new company after a reload.
        this.entidadeCodigo = entidadeCodigo;
    }

    /**
     * @return the entidade
     */
    public Entidade getEntidade() {
        // Lazy and optional, so it may be null when no company row matches EMPRESA.
        return entidade;
    }

    /**
     * @param entidade the entidade to set
     */
    public void setEntidade(Entidade entidade) {
        // Only sets the reference; EMPRESA is still written from entidadeCodigo.
        this.entidade = entidade;
    }

    /**
     * @return the vinculoCodigo
     */
    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    /**
     * @param vinculoCodigo the vinculoCodigo to set
     */
    public void setVinculoCodigo(String vinculoCodigo) {
        // Writes VINCULO. Null passes bean validation, but "" fails min = 1.
        this.vinculoCodigo = vinculoCodigo;
    }

    /**
     * @return the registro
     */
    public String getRegistro() {
        return registro;
    }

    /**
     * @param registro the registro to set
     */
    public void setRegistro(String registro) {
        // Changes REGISTRO, which moves both the trabalhador association and the
        // movimentoRateioList contents to the new key after a reload.
        this.registro = registro;
    }

    /**
     * @return the referenciaSalarial
     */
    public String getReferenciaSalarial() {
        return referenciaSalarial;
    }

    /**
     * @param referenciaSalarial the referenciaSalarial to set
     */
    public void setReferenciaSalarial(String referenciaSalarial) {
        // Writes REFSALARIAL, which selects the Salario row together with EMPRESA.
        this.referenciaSalarial = referenciaSalarial;
    }

    /**
     * @return the referenciaCodigo
     */
    public Integer getReferenciaCodigo() {
        // Returns the value that writes REFERENCIA. This key also selects the movimentoRateioList
        // rows.
        return referenciaCodigo;
    }

    /**
     * @param referenciaCodigo the referenciaCodigo to set
     */
    public void setReferenciaCodigo(Integer referenciaCodigo) {
        // REFERENCIA is written from this field on insert and update.
        this.referenciaCodigo = referenciaCodigo;
    }

    /**
     * @return the cargoCodigo
     */
    public String getCargoCodigo() {
        return cargoCodigo;
    }

    /**
     * @param cargoCodigo the cargoCodigo to set
     */
    public void setCargoCodigo(String cargoCodigo) {
        // The only writer of CARGO. Null is not rejected here or by bean validation.
        this.cargoCodigo = cargoCodigo;
    }

    public List<MovimentoRateio> getMovimentoRateioList() {
        // Null on an instance created with new, because the field has no initializer. On a loaded
        // instance the list is fetched lazily, on first access.
        return movimentoRateioList;
    }

    public void setMovimentoRateioList(List<MovimentoRateio> movimentoRateioList) {
        // Only replaces the in-memory list. The join columns are read-only, so no MovimentoRateio
        // row gets new EMPRESA, REGISTRO or REFERENCIA values from this.
        this.movimentoRateioList = movimentoRateioList;
    }

}
