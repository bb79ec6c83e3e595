/*
 * Maps rows of the BASES table to a JPA entity made of an embedded composite key, many nullable
 * numeric, date and text columns, and lazily loaded associations to related tables. Most
 * associations reuse a column that a plain code field also maps; the association is read-only
 * (insertable and updatable false), so the stored value comes from the code field. Of the
 * association setters, only setVinculo, setReferencia and setCausa copy the code from the object
 * they receive; the rest set just the object. Identity for equals and hashCode comes from the key
 * alone. A JPQL constant counts rows for one entity, month and reference type.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

/**
 * Every association below is LAZY, so reading one opens a query on first access and needs an open
 * persistence context at that moment.
 */
@Entity
@Table(name = "BASES")
@Audited
public class Bases implements Serializable {

    /**
     * Kept constant so that Java serialization still reads older serialized instances when fields
     * are added or removed, as long as the types of existing fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * JPQL that counts the rows of one entity for one month and reference type; bind
     * entidadeCodigo, ano, mes and referenciaTipo as named parameters. Both JOINs are inner joins,
     * so a row whose trabalhador or referencia cannot be resolved is not counted. A row is counted
     * only when its reference has encerrado and sipweb both equal to 'S'; for example, a reference
     * of the right month and type with encerrado 'N' adds nothing to the count. The result is a
     * single long value.
     */
    public static final String COUNT_TOTAL_FICHA_FINANCEIRA = "SELECT COALESCE(COUNT(ba.basesPK.registro), 0) "
            + "FROM Bases ba "
            + "JOIN ba.trabalhador tr "
            + "JOIN  ba.referencia re "
            + "WHERE ba.basesPK.entidade = :entidadeCodigo "
            + "AND re.mes.mesPK.ano = :ano AND re.mes.mesPK.mes = :mes "
            + "AND re.tipo = :referenciaTipo AND re.encerrado = 'S' "
            + "AND re.sipweb = 'S'";

    /**
     * Embedded composite key; it alone decides equals and hashCode, so it should be set before an
     * instance is put into a hash-based collection.
     */
    @EmbeddedId
    protected BasesPK basesPK;

    /**
     * Every number in this entity uses a wrapper type, so a NULL column loads as null rather than
     * zero; unboxing such a value in arithmetic throws NullPointerException. Amounts are binary
     * floating point, so sums can drift, for example 0.1 + 0.2 gives 0.30000000000000004, and
     * totals should be rounded before comparison or display.
     */
    @Column(name = "CARGAHSTRAB")
    private Double cargahstrab;

    /**
     * Counts of days and similar quantities are Short, which holds at most 32767; a larger value
     * assigned through a narrowing cast wraps to a negative number.
     */
    @Column(name = "DIASTRABALHADO")
    private Short diasTrabalhado;

    /**
     * Like the other amount fields here, it is only stored and returned; nothing in this class
     * derives it from, or checks it against, the other fields.
     */
    @Column(name = "VALORSALARIO")
    private Double valorsalario;

    @Column(name = "TOTALPROVENTOS")
    private Double totalProventos;

    @Column(name = "TOTALDESCONTOS")
    private Double totalDescontos;

    /**
     * Stored independently of totalProventos and totalDescontos; no code in this class keeps it
     * equal to their difference.
     */
    @Column(name = "LIQUIDO")
    private Double liquido;

    @Column(name = "BASEPREVIDENCIAMES")
    private Double basePrevidenciaMes;

    @Column(name = "VALORPREVIDENCIAMES")
    private Double valorPrevidenciaMes;

    @Column(name = "BASEPREVIDENCIA13")
    private Double basePrevidencia13;

    @Column(name = "VALORPREVIDENCIA13")
    private Double valorPrevidencia13;

    /**
     * FGTS.
     */
    @Column(name = "BASEFGTSMES")
    private Double baseFgtsMes;

    @Column(name = "VALORFGTSMES")
    private Double valorFgtsMes;

    @Column(name = "BASEFGTSADTO13")
    private Double baseFgtsAdiantamento13;

    @Column(name = "VALORFGTSADTO13")
    private Double valorFgtsAdiantamento13;

    @Column(name = "BASEFGTSFECTO13")
    private Double baseFgtsFechamento13;

    @Column(name = "VALORFGTSFECTO13")
    private Double valorFgtsFechamento13;

    /**
     * Holds its own column, separate from the month, advance and closing pairs above it.
     */
    @Column(name = "FGTSLC110")
    private Double fgtsLeiComplementar110;
    /**
     * FIM FGTS.
     */
    @Column(name = "BASEIRRFMES")
    private Double baseIrrfMes;

    /**
     * The IRRF fields come in month, thirteenth and vacation triples of base, deduction and value,
     * each triple held in three independent columns.
     */
    @Column(name = "DEDUIRRFMES")
    private Double deduirrfmes;

    @Column(name = "VALORIRRFMES")
    private Double valorIrrfMes;

    @Column(name = "BASEIRRF13")
    private Double baseIrrf13;

    @Column(name = "DEDUIRRF13")
    private Double deduirrf13;

    @Column(name = "VALORIRRF13")
    private Double valorIrrf13;

    @Column(name = "BASEIRRFFERIAS")
    private Double baseIrrfFerias;

    @Column(name = "DEDUIRRFFERIAS")
    private Double deduirrfferias;

    @Column(name = "VALORIRRFFERIAS")
    private Double valorIrrfFerias;

    @Column(name = "ISENTOSMES")
    private Double isentosmes;

    @Column(name = "ISENTOS13")
    private Double isentos13;

    /**
     * Dependant count as a Short; null means the column is NULL, which is not the same as zero
     * dependants.
     */
    @Column(name = "QTDDEPTSIRRF")
    private Short quantidadeDependenteImpostoRenda;

    @Column(name = "DESPMEDICAS")
    private Double despmedicas;

    @Column(name = "BASESALFAMILIA")
    private Double baseSalarioFamilia;

    @Column(name = "DEPTESSALFAMILIA")
    private Short quantidadeDependenteSalarioFamilia;

    @Column(name = "VALORSALFAMILIA")
    private Double valorSalarioFamilia;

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
     * Mapped as DATE, so only the calendar day is kept; a value set with a time of day loads back
     * at midnight. This column is also one of the three join columns of movtoSefip, so changing it
     * changes which row that association resolves to after a reload.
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
    private Double salarioMaternidade;

    @Column(name = "ESTOURO_MES")
    private Double estouroMes;

    @Column(name = "PENSAOJUDICIAL")
    private Double pensaojudicial;

    /**
     * Converted by the Hibernate type registered under the name BooleanTypeSip instead of the
     * default Boolean mapping, so the column holds whatever representation that type uses; null
     * stays possible.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "SIMULACAO")
    private Boolean simulacao;

    /* Base para cálculo do salário maternidade */
    @Column(name = "BASESALMATERNIDADE")
    private Double baseSalarioMaternidade;

    @Column(name = "OUTRAS_DEDUCOES")
    private Double outrasDeducoes;

    @Column(name = "HORAS_EXTRAS")
    private Double horasExtras;

    @Column(name = "BOLSA_ESTUDO")
    private Double bolsaEstudo;

    @Column(name = "DESPREC_EXTRA")
    private Double despesaReceitaExtra;

    @Column(name = "DEDUCAOLULAMES")
    private Double deducaolulames;

    @Column(name = "DEDUCAOLULA13")
    private Double deducaolula13;

    @Column(name = "DEDUCAOLULAFERIAS")
    private Double deducaolulaferias;

    /**
     * The INSS employer, third-party, SEFIP and accident columns pair a value with a rate for the
     * month and for the thirteenth; this class never computes one from the other.
     */
    @Column(name = "VALORINSSEMPRESAMES")
    private Double valorInssEntidadeMes;

    @Column(name = "TAXAINSSEMPRESAMES")
    private Double taxaInssEntidadeMes;

    @Column(name = "VALORINSSEMPRESA13")
    private Double valorInssEntidade13;

    @Column(name = "TAXAINSSEMPRESA13")
    private Double taxainssentidade13;

    @Column(name = "VALORINSSTERCEIROMES")
    private Double valorInssTerceiroMes;

    @Column(name = "TAXAINSSTERCEIROMES")
    private Double taxainssterceiromes;

    @Column(name = "VALORINSSTERCEIRO13")
    private Double valorInssTerceiro13;

    @Column(name = "TAXAINSSTERCEIRO13")
    private Double taxainssterceiro13;

    @Column(name = "VALORINSSSEFIPMES")
    private Double valorInssSefipMes;

    @Column(name = "TAXAINSSSEFIPMES")
    private Double taxainsssefipmes;

    @Column(name = "VALORINSSSEFIP13")
    private Double valorInssSefip13;

    @Column(name = "TAXAINSSSEFIP13")
    private Double taxainsssefip13;

    @Column(name = "VALORINSSACIDENTEMES")
    private Double valorInssAcidenteMes;

    @Column(name = "TAXAINSSACIDENTEMES")
    private Double taxainssacidentemes;

    @Column(name = "VALORINSSACIDENTE13")
    private Double valorInssAcidente13;

    @Column(name = "TAXAINSSACIDENTE13")
    private Double taxainssacidente13;

    /**
     * Writable holder of the BANCO column; the banco association below reads the same column but
     * never writes it, so the bank stored on save is decided only here. Limited to 3 characters
     * when bean validation runs.
     */
    @Size(max = 3)
    @Column(name = "BANCO")
    private String bancoCodigo;

    /**
     * Read-only view of the bank row whose CODIGO equals BANCO; there is no setter for it, and
     * changing bancoCodigo does not refresh an already loaded instance.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "BANCO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Banco banco;

    /**
     * Bean validation limits, checked only when validation runs and not in the setters: agencia up
     * to 6 characters, tipoconta 5, conta 12 and dvconta 2; a 7-character agency such as 1234567
     * fails validation.
     */
    @Size(max = 6)
    @Column(name = "AGENCIA")
    private String agencia;

    @Size(max = 5)
    @Column(name = "TIPOCONTA")
    private String tipoconta;

    @Size(max = 12)
    @Column(name = "CONTA")
    private String conta;

    @Size(max = 2)
    @Column(name = "DVCONTA")
    private String dvconta;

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

    /**
     * Amount kept apart from totalDescontos; this entity does not subtract it anywhere.
     */
    @Column(name = "DESCONTAR_DO_TOTAL_A_EMPENHAR")
    private Double descontarDoTotalAEmpenhar;

    /**
     * Writable holder of the CAUSA column, up to 2 characters; setCausa keeps it in step with the
     * causa association.
     */
    @Size(max = 2)
    @Column(name = "CAUSA")
    private String causaCodigo;

    /**
     * Read-only association on the same CAUSA column; it has no optional=false, so a row with no
     * matching cause can load with this null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CAUSA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Causa causa;

    @Size(min = 1, max = 6)
    @Column(name = "LOCAL_TRABALHO")
    private String localTrabalhoCodigo;

    /**
     * Two-column join: EMPRESA from this row plus LOCAL_TRABALHO. Neither column is written
     * through here, and EMPRESA is shared read-only by several other associations as well.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "LOCAL_TRABALHO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private LocalTrabalho localTrabalho;

    /**
     * Up to 6 characters; no related entity is mapped on this column.
     */
    @Size(max = 6)
    @Column(name = "CBO")
    private String cbo;

    @Column(name = "HORASMES")
    private Double horasmes;

    @Column(name = "BASEPREVIDENCIAFERIAS")
    private Double basePrevidenciaFerias;

    @Column(name = "QTDE_ABATE_TEMPO_SERVICO")
    private Double qtdeAbateTempoServico;

    @Column(name = "QTDE_ABATIDA_TEMPO_SERVICO")
    private Double qtdeAbatidaTempoServico;

    /**
     * Integer code that writes the CATFUNCIONAL column; the categoriaFuncional association reads
     * the same column and must be reloaded to reflect a change here.
     */
    @Column(name = "CATFUNCIONAL")
    private Integer categoriaFuncionalCodigo;

    /**
     * Joins on CATFUNCIONAL and EMPRESA, listed in the opposite order to most other composite
     * joins here; the order does not matter because each column is named to its referenced column.
     */
    @JoinColumns({
        @JoinColumn(name = "CATFUNCIONAL", referencedColumnName = "CODIGO", insertable = false, updatable = false),
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private CategoriaFuncional categoriaFuncional;

    /**
     * One-to-many without mappedBy: the join column names belong to Movimento's table and are
     * matched to this row's EMPRESA, REGISTRO and REFERENCIA. Since they are neither insertable
     * nor updatable, adding to or removing from this list writes nothing to Movimento.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
        @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)
    })
    @OneToMany(fetch = FetchType.LAZY)
    private List<Movimento> movimentoList;

    /**
     * CascadeType.ALL makes persist, merge, remove, refresh and detach of this entity reach every
     * Provisao in the list; removing a Bases therefore removes its loaded provisions too. The
     * relationship is owned by the bases field of Provisao, so each Provisao must point back to
     * this instance for the link to be stored.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "bases", fetch = FetchType.LAZY)
    private List<Provisao> provisaoList;

    /**
     * Inverse side owned by the bases field of HistoricoFiplanFolha, with no cascade; changes to
     * this list are not persisted, and no accessor for it is declared in this class.
     */
    @OneToMany(mappedBy = "bases", fetch = FetchType.LAZY)
    private List<HistoricoFiplanFolha> historicosFiplan;

    /**
     * Inverse side owned by the bases field of the beneficiary history entity, without cascade, so
     * saving a Bases neither saves nor deletes those rows.
     */
    @OneToMany(mappedBy = "bases", fetch = FetchType.LAZY)
    private List<HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia> historicosFiplanBeneficiarioPensaoAlimenticia;

    @Column(name = "BASEACIDENTE")
    private Double baseacidente;

    @Column(name = "BASEDOENCA")
    private Double basedoenca;

    @Column(name = "BASESMILITAR")
    private Double basesmilitar;

    /**
     * DATE mapping, so any time part set here is lost on a round trip through the database.
     */
    @Column(name = "DTCREDITO")
    @Temporal(TemporalType.DATE)
    private Date dataCredito;

    /**
     * Short counts; null means the column is NULL.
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

    /**
     * Up to 2 characters, the same limit as dvconta.
     */
    @Size(max = 2)
    @Column(name = "DVAGENCIA")
    private String dvagencia;

    @Column(name = "AVOS13SALMATER")
    private Short avos13salmater;

    @Column(name = "FALTASABONADAS")
    private Short faltasabonadas;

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
    private Double valorSalarioFamiliaDeducao;

    @Column(name = "SALMATERNIDADEDEDUCAO")
    private Double valorSalarioMaternidadeDeducao;

    @Column(name = "TAXA_FAP_MES")
    private Double taxaFapMes;

    @Column(name = "VALOR_FAP_MES")
    private Double valorFapMes;

    @Column(name = "TAXA_FAP_13")
    private Double taxaFap13;

    @Column(name = "VALOR_FAP_13")
    private Double valorFap13;

    @Column(name = "TOTAL_PATRONAL")
    private Double totalPatronal;

    @Column(name = "LIQUIDO_PATRONAL")
    private Double liquidoPatronal;

    @Column(name = "BASEPREVIDENCIASEGURADO")
    private Double basePrevidenciaSegurado;

    @Column(name = "VALOR_ADTOSAL")
    private Double valorAdtoSalario;

    @Column(name = "DIAS_UTEIS_TRABALHADOS")
    private Short diasUteisTrabalhados;

    /**
     * No size constraint, so the only length limit is the one the database column imposes.
     */
    @Column(name = "SITUACAO")
    private String situacao;

    /**
     * Writes the VINCULO column, between 1 and 2 characters when not null; setVinculo overwrites
     * it with the code of the object passed in.
     */
    @Size(min = 1, max = 2)
    @Column(name = "VINCULO")
    private String vinculoCodigo;

    /**
     * optional=false tells the provider the referenced row always exists, which lets it use an
     * inner join; a row whose EMPRESA and VINCULO match nothing may then not load through queries
     * that follow this association.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Vinculo vinculo;

    /**
     * Integer code for the DEPDESPESA column, and the only writer of it, since the unidade
     * association is read-only.
     */
    @Column(name = "DEPDESPESA")
    private Integer unidadeCodigo;

    /**
     * Unlike most associations here it joins on one column only, without EMPRESA, so the CODIGO it
     * references must be unique across entities in that table.
     */
    @JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Unidade unidade;

    /**
     * Joined on EMPRESA and REGISTRO; COUNT_TOTAL_FICHA_FINANCEIRA joins through this association,
     * so its inner-join semantics decide which rows that query sees.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * Stored as the raw 2-character code; the accessors convert to and from
     * TrabalhadorTipoSalario, so code reading the column directly sees the string form.
     */
    @Column(name = "TIPOSAL", length = 2)
    private String tipoSalario;

    /**
     * Writable SUBDIVISAO code; setting it does not update an already loaded subdivisao.
     */
    @Column(name = "SUBDIVISAO")
    private String subdivisaoCodigo;

    /**
     * Read-only join on EMPRESA and SUBDIVISAO, marked optional=false.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "SUBDIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Subdivisao subdivisao;

    /**
     * Joined on EMPRESA and REFSALARIAL, so it follows referenciaSalarial below, which is the
     * field that writes REFSALARIAL.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REFSALARIAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Salario salario;

    /**
     * Between 1 and 10 characters when not null; the only writer of REFSALARIAL.
     */
    @Size(min = 1, max = 10)
    @Column(name = "REFSALARIAL")
    private String referenciaSalarial;

    /**
     * Read-only association on REFERENCIA, used by COUNT_TOTAL_FICHA_FINANCEIRA to reach the
     * month, type and flags of the reference.
     */
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Referencia referencia;

    @NotNull
    @Basic(optional = false)
    @Column(name = "REFERENCIA", insertable = false, updatable = false)
    private Integer referenciaCodigo;

    /**
     * Writes DIVISAO, between 1 and 6 characters when not null.
     */
    @Size(min = 1, max = 6)
    @Column(name = "DIVISAO")
    private String divisaoCodigo;

    /**
     * No optional=false here, so the association may be null when no division matches EMPRESA and
     * DIVISAO.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "DIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Divisao divisao;

    @Basic(optional = false)
    @Size(min = 1, max = 4)
    @Column(name = "CARGO")
    private String cargoCodigo;

    /**
     * At most one character.
     */
    @Size(max = 1)
    @Column(name = "TIPOCARGOATUAL")
    private String tipoCargoAtual;

    /**
     * Read-only join on EMPRESA and CARGO, so cargoCodigo decides the stored value.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cargo cargo;

    /**
     * The third join column pairs DATADESLIGAMENTO of this row with DTINI of the target, so the
     * row found depends on datadesligamento as well as on EMPRESA and REGISTRO; with a null
     * datadesligamento no row can match.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
        @JoinColumn(name = "DATADESLIGAMENTO", referencedColumnName = "DTINI", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private MovimentoSefip movtoSefip;

    /**
     * Kept next to totalProventos and totalDescontos as separate columns; nothing in this class
     * relates them.
     */
    @Column(name = "PROVENTOS_TRANSPARENCIA")
    private Double proventosTransparencia;

    @Column(name = "DESCONTOS_TRANSPARENCIA")
    private Double descontosTransparencia;

    /**
     * Joins EMPRESA to the CODIGO of the entity table; read-only like the other uses of EMPRESA in
     * this class.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    /**
     * Inverse one-to-one owned by the bases field of TrabalhadorCongelado; setting it here alone
     * writes nothing.
     */
    @OneToOne(fetch = FetchType.LAZY, mappedBy = "bases")
    private TrabalhadorCongelado trabalhadorCongelado;

    /**
     * Leaves every field null, the key included, so equals treats two such instances as equal and
     * hashCode returns 0; the provider uses this constructor when loading rows.
     */
    public Bases() {

    }

    /**
     * Stores the key object as given, without copying it, so later changes to that object change
     * this entity's identity.
     */
    public Bases(BasesPK basesPK) {
        this.basesPK = basesPK;
    }

    /**
     * Builds the key from its three parts; the arguments are passed in the same order to the
     * BasesPK constructor.
     */
    public Bases(String entidade, String registro, int referencia) {
        this.basesPK = new BasesPK(entidade, registro, referencia);
    }

    public BasesPK getBasesPK() {
        return basesPK;
    }

    /**
     * Replacing the key changes hashCode, so an instance already stored in a HashSet or as a
     * HashMap key can no longer be found there.
     */
    public void setBasesPK(BasesPK basesPK) {
        this.basesPK = basesPK;
    }

    public Double getCargahstrab() {
        return cargahstrab;
    }

    public void setCargahstrab(Double cargahstrab) {
        this.cargahstrab = cargahstrab;
    }

    public Short getDiasTrabalhado() {
        return diasTrabalhado;
    }

    public void setDiasTrabalhado(Short diastrabalhado) {
        this.diasTrabalhado = diastrabalhado;
    }

    public Double getValorsalario() {
        return valorsalario;
    }

    public void setValorsalario(Double valorsalario) {
        this.valorsalario = valorsalario;
    }

    public Double getTotalProventos() {
        return totalProventos;
    }

    public void setTotalProventos(Double totalproventos) {
        this.totalProventos = totalproventos;
    }

    public Double getTotalDescontos() {
        return totalDescontos;
    }

    public void setTotalDescontos(Double totaldescontos) {
        this.totalDescontos = totaldescontos;
    }

    public Double getLiquido() {
        return liquido;
    }

    public void setLiquido(Double liquido) {
        this.liquido = liquido;
    }

    public Double getBasePrevidenciaMes() {
        return basePrevidenciaMes;
    }

    public void setBasePrevidenciaMes(Double baseprevidenciames) {
        this.basePrevidenciaMes = baseprevidenciames;
    }

    public Double getValorPrevidenciaMes() {
        return valorPrevidenciaMes;
    }

    public void setValorPrevidenciaMes(Double valorprevidenciames) {
        this.valorPrevidenciaMes = valorprevidenciames;
    }

    public Double getBasePrevidencia13() {
        return basePrevidencia13;
    }

    public void setBasePrevidencia13(Double baseprevidencia13) {
        this.basePrevidencia13 = baseprevidencia13;
    }

    public Double getValorPrevidencia13() {
        return valorPrevidencia13;
    }

    public void setValorPrevidencia13(Double valorprevidencia13) {
        this.valorPrevidencia13 = valorprevidencia13;
    }

    public Double getBaseFgtsMes() {
        return baseFgtsMes;
    }

    public void setBaseFgtsMes(Double basefgtsmes) {
        this.baseFgtsMes = basefgtsmes;
    }

    public Double getValorFgtsMes() {
        return valorFgtsMes;
    }

    public void setValorFgtsMes(Double valorfgtsmes) {
        this.valorFgtsMes = valorfgtsmes;
    }

    public Double getBaseFgtsAdiantamento13() {
        return baseFgtsAdiantamento13;
    }

    public void setBaseFgtsAdiantamento13(Double basefgtsadto13) {
        this.baseFgtsAdiantamento13 = basefgtsadto13;
    }

    public Double getValorFgtsAdiantamento13() {
        return valorFgtsAdiantamento13;
    }

    public void setValorFgtsAdiantamento13(Double valorfgtsadto13) {
        this.valorFgtsAdiantamento13 = valorfgtsadto13;
    }

    public Double getBaseFgtsFechamento13() {
        return baseFgtsFechamento13;
    }

    public void setBaseFgtsFechamento13(Double basefgtsfecto13) {
        this.baseFgtsFechamento13 = basefgtsfecto13;
    }

    public Double getValorFgtsFechamento13() {
        return valorFgtsFechamento13;
    }

    public void setValorFgtsFechamento13(Double valorfgtsfecto13) {
        this.valorFgtsFechamento13 = valorfgtsfecto13;
    }

    public Double getFgtsLeiComplementar110() {
        return fgtsLeiComplementar110;
    }

    public void setFgtsLeiComplementar110(Double fgtslc110) {
        this.fgtsLeiComplementar110 = fgtslc110;
    }

    public Double getBaseIrrfMes() {
        return baseIrrfMes;
    }

    public void setBaseIrrfMes(Double baseirrfmes) {
        this.baseIrrfMes = baseirrfmes;
    }

    public Double getDeduirrfmes() {
        return deduirrfmes;
    }

    public void setDeduirrfmes(Double deduirrfmes) {
        this.deduirrfmes = deduirrfmes;
    }

    public Double getValorIrrfMes() {
        return valorIrrfMes;
    }

    public void setValorIrrfMes(Double valorirrfmes) {
        this.valorIrrfMes = valorirrfmes;
    }

    public Double getBaseIrrf13() {
        return baseIrrf13;
    }

    public void setBaseIrrf13(Double baseirrf13) {
        this.baseIrrf13 = baseirrf13;
    }

    public Double getDeduirrf13() {
        return deduirrf13;
    }

    public void setDeduirrf13(Double deduirrf13) {
        this.deduirrf13 = deduirrf13;
    }

    public Double getValorIrrf13() {
        return valorIrrf13;
    }

    public void setValorIrrf13(Double valorirrf13) {
        this.valorIrrf13 = valorirrf13;
    }

    public Double getBaseIrrfFerias() {
        return baseIrrfFerias;
    }

    public void setBaseIrrfFerias(Double baseirrfferias) {
        this.baseIrrfFerias = baseirrfferias;
    }

    public Double getDeduirrfferias() {
        return deduirrfferias;
    }

    public void setDeduirrfferias(Double deduirrfferias) {
        this.deduirrfferias = deduirrfferias;
    }

    public Double getValorIrrfFerias() {
        return valorIrrfFerias;
    }

    public void setValorIrrfFerias(Double valorirrfferias) {
        this.valorIrrfFerias = valorirrfferias;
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

    public void setQuantidadeDependenteImpostoRenda(Short qtddeptsirrf) {
        this.quantidadeDependenteImpostoRenda = qtddeptsirrf;
    }

    public Double getDespmedicas() {
        return despmedicas;
    }

    public void setDespmedicas(Double despmedicas) {
        this.despmedicas = despmedicas;
    }

    public Double getBaseSalarioFamilia() {
        return baseSalarioFamilia;
    }

    public void setBaseSalarioFamilia(Double basesalfamilia) {
        this.baseSalarioFamilia = basesalfamilia;
    }

    public Short getQuantidadeDependenteSalarioFamilia() {
        return quantidadeDependenteSalarioFamilia;
    }

    public void setQuantidadeDependenteSalarioFamilia(Short deptessalfamilia) {
        this.quantidadeDependenteSalarioFamilia = deptessalfamilia;
    }

    public Double getValorSalarioFamilia() {
        return valorSalarioFamilia;
    }

    public void setValorSalarioFamilia(Double valorsalfamilia) {
        this.valorSalarioFamilia = valorsalfamilia;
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

    public Date getDatadesligamento() {
        return datadesligamento;
    }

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

    public Double getSalarioMaternidade() {
        return salarioMaternidade;
    }

    public void setSalarioMaternidade(Double salmaternidade) {
        this.salarioMaternidade = salmaternidade;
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

    public Boolean getSimulacao() {
        return simulacao;
    }

    public void setSimulacao(Boolean simulacao) {
        this.simulacao = simulacao;
    }

    public Double getBaseSalarioMaternidade() {
        return baseSalarioMaternidade;
    }

    public void setBaseSalarioMaternidade(Double basesalmaternidade) {
        this.baseSalarioMaternidade = basesalmaternidade;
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

    public Double getDespesaReceitaExtra() {
        return despesaReceitaExtra;
    }

    public void setDespesaReceitaExtra(Double desprecExtra) {
        this.despesaReceitaExtra = desprecExtra;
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

    public Double getValorInssEntidadeMes() {
        return valorInssEntidadeMes;
    }

    public void setValorInssEntidadeMes(Double valorinssentidademes) {
        this.valorInssEntidadeMes = valorinssentidademes;
    }

    public Double getTaxaInssEntidadeMes() {
        return taxaInssEntidadeMes;
    }

    public void setTaxaInssEntidadeMes(Double taxainssentidademes) {
        this.taxaInssEntidadeMes = taxainssentidademes;
    }

    public Double getValorInssEntidade13() {
        return valorInssEntidade13;
    }

    public void setValorInssEntidade13(Double valorinssentidade13) {
        this.valorInssEntidade13 = valorinssentidade13;
    }

    public Double getTaxainssentidade13() {
        return taxainssentidade13;
    }

    public void setTaxainssentidade13(Double taxainssentidade13) {
        this.taxainssentidade13 = taxainssentidade13;
    }

    public Double getValorInssTerceiroMes() {
        return valorInssTerceiroMes;
    }

    public void setValorInssTerceiroMes(Double valorinssterceiromes) {
        this.valorInssTerceiroMes = valorinssterceiromes;
    }

    public Double getTaxainssterceiromes() {
        return taxainssterceiromes;
    }

    public void setTaxainssterceiromes(Double taxainssterceiromes) {
        this.taxainssterceiromes = taxainssterceiromes;
    }

    public Double getValorInssTerceiro13() {
        return valorInssTerceiro13;
    }

    public void setValorInssTerceiro13(Double valorinssterceiro13) {
        this.valorInssTerceiro13 = valorinssterceiro13;
    }

    public Double getTaxainssterceiro13() {
        return taxainssterceiro13;
    }

    public void setTaxainssterceiro13(Double taxainssterceiro13) {
        this.taxainssterceiro13 = taxainssterceiro13;
    }

    public Double getValorInssSefipMes() {
        return valorInssSefipMes;
    }

    public void setValorInssSefipMes(Double valorinsssefipmes) {
        this.valorInssSefipMes = valorinsssefipmes;
    }

    public Double getTaxainsssefipmes() {
        return taxainsssefipmes;
    }

    public void setTaxainsssefipmes(Double taxainsssefipmes) {
        this.taxainsssefipmes = taxainsssefipmes;
    }

    public Double getValorInssSefip13() {
        return valorInssSefip13;
    }

    public void setValorInssSefip13(Double valorinsssefip13) {
        this.valorInssSefip13 = valorinsssefip13;
    }

    public Double getTaxainsssefip13() {
        return taxainsssefip13;
    }

    public void setTaxainsssefip13(Double taxainsssefip13) {
        this.taxainsssefip13 = taxainsssefip13;
    }

    public Double getValorInssAcidenteMes() {
        return valorInssAcidenteMes;
    }

    public void setValorInssAcidenteMes(Double valorinssacidentemes) {
        this.valorInssAcidenteMes = valorinssacidentemes;
    }

    public Double getTaxainssacidentemes() {
        return taxainssacidentemes;
    }

    public void setTaxainssacidentemes(Double taxainssacidentemes) {
        this.taxainssacidentemes = taxainssacidentemes;
    }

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

    /**
     * Returns only the code; the bank row itself is reached through the lazily loaded banco
     * association, which has no accessor here.
     */
    public String getBancoCodigo() {
        return bancoCodigo;
    }

    /**
     * The only way to change the stored BANCO column.
     */
    public void setBancoCodigo(String banco) {
        this.bancoCodigo = banco;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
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

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getDvconta() {
        return dvconta;
    }

    public void setDvconta(String dvconta) {
        this.dvconta = dvconta;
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

    public void setDescontarDoTotalAEmpenhar(Double descontarDoTotalAEmpenhar) {
        this.descontarDoTotalAEmpenhar = descontarDoTotalAEmpenhar;
    }

    /**
     * Returns the stored code even when causa was never loaded.
     */
    public String getCausaCodigo() {
        return causaCodigo;
    }

    /**
     * Sets only the code; an already loaded causa keeps pointing at the old row until reload,
     * while setCausa updates both together.
     */
    public void setCausaCodigo(String causa) {
        this.causaCodigo = causa;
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

    public Double getBasePrevidenciaFerias() {
        return basePrevidenciaFerias;
    }

    public void setBasePrevidenciaFerias(Double baseprevidenciaferias) {
        this.basePrevidenciaFerias = baseprevidenciaferias;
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

    public Integer getCategoriaFuncionalCodigo() {
        return categoriaFuncionalCodigo;
    }

    /**
     * Changes the column written on save; the categoriaFuncional association keeps its old value
     * until reload.
     */
    public void setCategoriaFuncionalCodigo(Integer catfuncional) {
        this.categoriaFuncionalCodigo = catfuncional;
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

    public Date getDataCredito() {
        return dataCredito;
    }

    public void setDataCredito(Date dtcredito) {
        this.dataCredito = dtcredito;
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

    public String getDvagencia() {
        return dvagencia;
    }

    public void setDvagencia(String dvagencia) {
        this.dvagencia = dvagencia;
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

    public Double getValorSalarioFamiliaDeducao() {
        return valorSalarioFamiliaDeducao;
    }

    public void setValorSalarioFamiliaDeducao(Double valorsalfamiliadeducao) {
        this.valorSalarioFamiliaDeducao = valorsalfamiliadeducao;
    }

    public Double getValorSalarioMaternidadeDeducao() {
        return valorSalarioMaternidadeDeducao;
    }

    public void setValorSalarioMaternidadeDeducao(Double salmaternidadededucao) {
        this.valorSalarioMaternidadeDeducao = salmaternidadededucao;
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

    public Double getTotalPatronal() {
        return totalPatronal;
    }

    public void setTotalPatronal(Double totalPatronal) {
        this.totalPatronal = totalPatronal;
    }

    public Double getLiquidoPatronal() {
        return liquidoPatronal;
    }

    public void setLiquidoPatronal(Double liquidoPatronal) {
        this.liquidoPatronal = liquidoPatronal;
    }

    public Double getBasePrevidenciaSegurado() {
        return basePrevidenciaSegurado;
    }

    public void setBasePrevidenciaSegurado(Double baseprevidenciasegurado) {
        this.basePrevidenciaSegurado = baseprevidenciasegurado;
    }

    public Short getDiasUteisTrabalhados() {
        return diasUteisTrabalhados;
    }

    public void setDiasUteisTrabalhados(Short diasUteisTrabalhados) {
        this.diasUteisTrabalhados = diasUteisTrabalhados;
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    /**
     * Keeps vinculoCodigo in step with the association, since vinculoCodigo is the field that
     * writes VINCULO; passing null clears the code too. Only the code part of the key is copied,
     * not EMPRESA.
     */
    public void setVinculo(Vinculo vinculo) {
        if (vinculo != null) {
            this.vinculoCodigo = vinculo.getVinculoPK().getCodigo();
        } else {
            this.vinculoCodigo = null;
        }
        // Assigned after the code so that both fields describe the same row once the method
        // returns.
        this.vinculo = vinculo;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    /**
     * Sets only the association; to change the stored DEPDESPESA the caller must also call
     * setUnidadeCodigo, or the old code is what gets saved.
     */
    public void setUnidade(Unidade depdespesa) {
        this.unidade = depdespesa;
    }

    /**
     * Returns the lazy reference as held; reading its fields outside an open session makes
     * Hibernate throw LazyInitializationException.
     */
    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Converts the stored 2-character code on every call, so what it returns follows whatever the
     * code is at that moment, including a null code.
     */
    public TrabalhadorTipoSalario getTipoSalario() {
        return TrabalhadorTipoSalario.of(this.tipoSalario);
    }

    public void setTipoSalario(TrabalhadorTipoSalario tipoSalario) {
        // Dereferences the argument, so passing null throws NullPointerException instead of
        // clearing the column.
        this.tipoSalario = tipoSalario.getCodigo();
    }

    public Subdivisao getSubdivisao() {
        return subdivisao;
    }

    /**
     * Sets only the association; SUBDIVISAO is written from subdivisaoCodigo, which must be
     * changed as well.
     */
    public void setSubdivisao(Subdivisao subdivisao) {
        this.subdivisao = subdivisao;
    }

    public Salario getSalario() {
        return salario;
    }

    /**
     * Sets only the association; REFSALARIAL is written from referenciaSalarial.
     */
    public void setSalario(Salario salarios) {
        this.salario = salarios;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public void setReferencia(Referencia referencia) {
        // Copies the code so that referenciaCodigo, and with it getReferenciaCodigo, matches the
        // new association; null clears both.
        if (referencia != null) {
            this.referenciaCodigo = referencia.getCodigo();
        } else {
            this.referenciaCodigo = null;
        }
        // Neither field written here is insertable or updatable, so this changes only the
        // in-memory state, not the saved REFERENCIA.
        this.referencia = referencia;
    }

    public Divisao getDivisao() {
        return divisao;
    }

    /**
     * Sets only the association; DIVISAO is written from divisaoCodigo.
     */
    public void setDivisao(Divisao divisao) {
        this.divisao = divisao;
    }

    @Override
    public int hashCode() {
        // Depends on the key alone, so two instances with equal keys hash alike whatever their
        // other fields hold; with a null key the result is 0.
        int hash = 0;
        hash += (basesPK != null ? basesPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also accepts subclasses, including proxies the provider creates for this
        // entity, and rejects null.
        if (!(object instanceof Bases)) {
            return false;
        }
        Bases other = (Bases) object;
        // Returns false when exactly one key is null, or when this key is not null and not equal
        // to the other; for example, a key against a null key gives false.
        if ((this.basesPK == null && other.basesPK != null) || (this.basesPK != null && !this.basesPK.equals(other.basesPK))) {
            return false;
        }
        // Reached when both keys are null or equal, so two fresh instances built with the
        // no-argument constructor compare equal.
        return true;
    }

    @Override
    public String toString() {
        // Uses only the key, so printing an entity never touches a lazy association.
        return "entity.Bases[ basesPK=" + basesPK + " ]";
    }

    public Double getValorAdtoSalario() {
        return valorAdtoSalario;
    }

    public void setValorAdtoSalario(Double valorAdtoSalario) {
        this.valorAdtoSalario = valorAdtoSalario;
    }

    public Double getProventosTransparencia() {
        return proventosTransparencia;
    }

    public void setProventosTransparencia(Double proventosTransparencia) {
        this.proventosTransparencia = proventosTransparencia;
    }

    public Double getDescontosTransparencia() {
        return descontosTransparencia;
    }

    public void setDescontosTransparencia(Double descontosTransparencia) {
        this.descontosTransparencia = descontosTransparencia;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    /**
     * Changes the column written on save; a loaded subdivisao still reflects the previous code
     * until the entity is reloaded.
     */
    public void setSubdivisaoCodigo(String subdivisaoCodigo) {
        this.subdivisaoCodigo = subdivisaoCodigo;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    /**
     * Writes LOCAL_TRABALHO; the localTrabalho association follows only after a reload.
     */
    public void setLocalTrabalhoCodigo(String localTrabalhoCodigo) {
        this.localTrabalhoCodigo = localTrabalhoCodigo;
    }

    public LocalTrabalho getLocalTrabalho() {
        return localTrabalho;
    }

    /**
     * Sets only the association; LOCAL_TRABALHO is written from localTrabalhoCodigo.
     */
    public void setLocalTrabalho(LocalTrabalho localTrabalho) {
        this.localTrabalho = localTrabalho;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public void setDivisaoCodigo(String divisaoCodigo) {
        this.divisaoCodigo = divisaoCodigo;
    }

    public Integer getUnidadeCodigo() {
        return unidadeCodigo;
    }

    /**
     * The only writer of DEPDESPESA; the unidade association is not updated.
     */
    public void setUnidadeCodigo(Integer unidadeCodigo) {
        this.unidadeCodigo = unidadeCodigo;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    /**
     * Writes CARGO; the cargo association follows only after a reload.
     */
    public void setCargoCodigo(String cargoCodigo) {
        this.cargoCodigo = cargoCodigo;
    }

    public Cargo getCargo() {
        return cargo;
    }

    /**
     * Sets only the association; the saved CARGO comes from cargoCodigo.
     */
    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }

    public MovimentoSefip getMovtoSefip() {
        return movtoSefip;
    }

    /**
     * Sets only the association; all three of its join columns are written by other fields or not
     * through this class.
     */
    public void setMovtoSefip(MovimentoSefip movtoSefip) {
        this.movtoSefip = movtoSefip;
    }

    public Causa getCausa() {
        return causa;
    }

    public void setCausa(Causa causa) {
        // Copies the code from the cause so that the CAUSA column written on save matches the
        // object; null clears both.
        if (causa != null) {
            this.causaCodigo = causa.getCodigo();
        } else {
            this.causaCodigo = null;
        }
        this.causa = causa;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    /**
     * Sets only the code; a vinculo already loaded or set through setVinculo stays as it was until
     * reload.
     */
    public void setVinculoCodigo(String vinculoCodigo) {
        this.vinculoCodigo = vinculoCodigo;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    /**
     * Read-only association, so this changes only what getEntidade returns in memory.
     */
    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public int getReferenciaCodigo() {
        // Unboxes the Integer field, so it throws NullPointerException when the field is null, for
        // example after setReferencia(null) or on an instance from the no-argument constructor.
        return referenciaCodigo;
    }

    public void setReferenciaCodigo(int referenciaCodigo) {
        // Changes only the in-memory value; the column mapping is not updatable, so the saved
        // REFERENCIA is not affected.
        this.referenciaCodigo = referenciaCodigo;
    }

    public String getReferenciaSalarial() {
        return referenciaSalarial;
    }

    public void setReferenciaSalarial(String referenciaSalarial) {
        this.referenciaSalarial = referenciaSalarial;
    }

    public CategoriaFuncional getCategoriaFuncional() {
        return categoriaFuncional;
    }

    /**
     * Sets only the association; CATFUNCIONAL is written from categoriaFuncionalCodigo.
     */
    public void setCategoriaFuncional(CategoriaFuncional categoriaFuncional) {
        this.categoriaFuncional = categoriaFuncional;
    }

    public List<Movimento> getMovimentoList() {
        return movimentoList;
    }

    public void setMovimentoList(List<Movimento> movimentoList) {
        // Replacing the list writes nothing, because the join columns of this relationship are
        // neither insertable nor updatable.
        this.movimentoList = movimentoList;
    }

    public List<Provisao> getProvisaoList() {
        return provisaoList;
    }

    public void setProvisaoList(List<Provisao> provisaoList) {
        // Provisions in the new list are persisted or merged with this entity through the cascade,
        // but a link is stored only when each Provisao refers back to this instance.
        this.provisaoList = provisaoList;
    }

    public TrabalhadorCongelado getTrabalhadorCongelado() {
        return trabalhadorCongelado;
    }

    public void setTrabalhadorCongelado(TrabalhadorCongelado trabalhadorCongelado) {
        // Inverse side of the one-to-one, so the link is stored only from the TrabalhadorCongelado
        // side.
        this.trabalhadorCongelado = trabalhadorCongelado;
    }

    public List<HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia> getHistoricosFiplanBeneficiarioPensaoAlimenticia() {
        return historicosFiplanBeneficiarioPensaoAlimenticia;
    }

    public void setHistoricosFiplanBeneficiarioPensaoAlimenticia(List<HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia> historicosFiplanBeneficiarioPensaoAlimenticia) {
        // Inverse side without cascade; the stored links come only from the bases field of each
        // beneficiary history entry.
        this.historicosFiplanBeneficiarioPensaoAlimenticia = historicosFiplanBeneficiarioPensaoAlimenticia;
    }

    public String getTipoCargoAtual() {
        return tipoCargoAtual;
    }

    public void setTipoCargoAtual(String tipoCargoAtual) {
        // Not checked here; the one-character limit applies only when bean validation runs.
        this.tipoCargoAtual = tipoCargoAtual;
    }
}
