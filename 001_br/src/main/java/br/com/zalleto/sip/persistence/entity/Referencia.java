/*
 * Maps one row of the REFERENCIA table, keyed by CODIGO and tied to an entity, a year/month (Mes)
 * and a type, and carries the JPQL query strings that look these rows up. The EMPRESA, ANO, MES,
 * TIPO and CODIGO_MES_ANTERIOR columns are each mapped twice: once as a read-only copy and once as
 * the field that is actually written. The setters for the entity and the previous reference keep
 * those copies in step. New rows are usually made through the nested Builder, whose build() fills
 * in derived defaults (closing date, Saturday and Sunday counts, vacation receipt month and year,
 * first and last day) before calling the private constructor. Equality, hashing and getHashId all
 * rest on codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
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
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Entity whose identity is codigo; getHashId satisfies GenericEntity by turning that same key into
 * text.
 */
@Entity
@Table(name = "REFERENCIA")
@Audited
public class Referencia implements Serializable, GenericEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Closed references (encerrado = 'S') in NORMAL situation for one entity and year/month,
     * newest primeiroDia first, so the first result is the latest closing in that month. The
     * 'S'/'N' literals here and below are what the BooleanTypeSip-mapped flag columns hold.
     */
    public static final String FIND_REFERENCIAS_ENCERRADAS_BY_ANO_MES =
        "SELECT r FROM Referencia r "
            + "WHERE r.entidade.codigo = :entidadeCodigo "
            + "AND r.encerrado = 'S' "
            + "AND r.situacao = br.com.zalleto.sip.persistence.entity.SituacaoReferencia.NORMAL "
            + "AND r.mes.mesPK.ano = :ano "
            + "AND r.mes.mesPK.mes = :mes "
            + "ORDER BY r.primeiroDia DESC";
    /**
     * Expects a single ReferenciaTipo in :referenciaTipo; the query on the next line is the same
     * filter but takes a collection for an IN list.
     */
    public static final String FIND_BY_ANO_MES_TIPO = "SELECT r FROM Referencia r WHERE r.entidade.codigo = :entidadeCodigo AND r.tipo = :referenciaTipo AND r.mes.mesPK.ano = :ano AND r.mes.mesPK.mes = :mes";
    public static final String FIND_BY_ANO_MES_TIPOS = "SELECT r FROM Referencia r WHERE r.entidade.codigo = :entidadeCodigo AND r.tipo IN (:referenciaTipo) AND r.mes.mesPK.ano = :ano AND r.mes.mesPK.mes = :mes";
    /**
     * Matches on the entity's SCPI code instead of its own code, and only returns references that
     * are both closed and flagged sipweb.
     */
    public static final String FIND_BY_CODIGO_SCPI_ANO_MES_TIPO = "SELECT r FROM Referencia r "
                                                                   + "WHERE r.entidade.scpi.codigoNoScpi = :codigoNoScpi "
                                                                   + "AND r.tipo = :referenciaTipo "
                                                                   + "AND r.mes.mesPK.ano = :ano "
                                                                   + "AND r.mes.mesPK.mes = :mes "
                                                                   + "AND r.encerrado = 'S' "
                                                                   + "AND r.sipweb = 'S'";
    /**
     * Constructor expression: the five selected values are passed in this order to the
     * ReferenciaWsVo constructor, so changing the list needs a matching constructor. Its entity
     * parameter is named :entidadeId, not :entidadeCodigo as in the other queries.
     */
    public static final String FIND_BY_ANO_MES_TIPO_VO = "SELECT NEW br.com.zalleto.sipweb.vo.ws.ReferenciaWsVo("
                                                         + "r.codigo, "
                                                         + "r.mes.mesPK.ano, "
                                                         + "r.mes.mesPK.mes, "
                                                         + "r.tipo, "
                                                         + "r.dataPagamento) "
                                                         + "FROM Referencia r "
                                                         + "WHERE r.entidade.codigo = :entidadeId "
                                                         + "AND r.tipo = :referenciaTipo "
                                                         + "AND r.mes.mesPK.ano = :ano "
                                                         + "AND r.mes.mesPK.mes = :mes "
                                                         + "ORDER BY r.mes.mesPK.ano, r.mes.mesPK.mes";
    /**
     * Returns only the primeiroDia date of open (encerrado = 'N') references, not the entities.
     */
    public static final String FIND_PRIMEIRO_DIA_BY_ANO_AND_MES =   "SELECT r.primeiroDia "
                                                                  + "FROM Referencia r "
                                                                  + "WHERE r.entidade.codigo = :entidadeCodigo "
                                                                  + "AND r.tipo = :tipo "
                                                                  + "AND r.mes.mesPK.ano = :ano "
                                                                  + "AND r.mes.mesPK.mes = :mes "
                                                                  + "AND r.encerrado = 'N'";
    /**
     * Open references of one type for an entity, newest primeiroDia first, so the first row is the
     * most recent open one.
     */
    public static final String FIND_REFERENCIA_NOT_ENCERRADA =   "SELECT r "
                                                                  + "FROM Referencia r "
                                                                  + "WHERE r.entidade.codigo = :entidadeCodigo "
                                                                  + "AND r.tipo = :tipo "
                                                                  + "AND r.encerrado = 'N' "
                                                                  + "ORDER BY r.primeiroDia DESC";
    
    /**
     * Same filter as the primeiroDia query above, but yields the ultimoDia date.
     */
    public static final String FIND_ULTIMO_DIA_BY_ANO_AND_MES =   "SELECT r.ultimoDia "
                                                                + "FROM Referencia r "
                                                                + "WHERE r.entidade.codigo = :entidadeCodigo "
                                                                + "AND r.tipo = :tipo "
                                                                + "AND r.mes.mesPK.ano = :ano "
                                                                + "AND r.mes.mesPK.mes = :mes "
                                                                + "AND r.encerrado = 'N'";

    /**
     * Has no month condition, so it can return one ultimoDia per open month of the year.
     */
    public static final String FIND_ULTIMO_DIA_BY_ANO =   "SELECT r.ultimoDia "
                                                                + "FROM Referencia r "
                                                                + "WHERE r.entidade.codigo = :entidadeCodigo "
                                                                + "AND r.tipo = :tipo "
                                                                + "AND r.mes.mesPK.ano = :ano "
                                                                + "AND r.encerrado = 'N'";
    /**
     * Works on the flat read-only columns rather than the mes association and fixes the type to
     * '1'. A row qualifies if it is earlier in the same year or in any earlier year; the
     * descending year/month order puts the immediately preceding reference first.
     */
    public static final String FIND_REFERENCIA_ANTERIOR =  "SELECT r.codigo " + "FROM Referencia r " + "WHERE r.entidadeCodigo = :entidadeCodigo " + "AND r.tipo = '1' "
        + "AND ((r.ano = :ano AND r.mesCodigo < :mes) "
        + "OR (r.ano < :ano)) " + "ORDER BY r.ano DESC, r.mesCodigo DESC";
    /**
     * Finds the references whose CODIGO_MES_ANTERIOR points at the given codigo, i.e. the
     * successors of a reference.
     */
    public static final String FIND_BY_REFERENCIA_ANTERIOR = "SELECT r FROM Referencia r WHERE r.referenciaAnteriorCodigo = :codigo";
    public static final String GENERATOR = "GEN_CODIGOREFERENCIA";

    /**
     * Primary key; must be set before persisting, since no generation strategy is declared on it.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "DTPAGTO")
    @Temporal(TemporalType.DATE)
    private Date dataPagamento;
    @Column(name = "DTFECHA")
    @Temporal(TemporalType.DATE)
    private Date dataFechamento;
    @Column(name = "PRIMEIRO_DIA")
    @Temporal(TemporalType.DATE)
    private Date primeiroDia;
    @Column(name = "ULTIMO_DIA")
    @Temporal(TemporalType.DATE)
    private Date ultimoDia;
    /**
     * Converted by the custom BooleanTypeSip type; the queries compare this column with 'S' and
     * 'N'.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ENCERRADO")
    private Boolean encerrado;
    @Column(name = "ADMITIDOS")
    private Short admitidos;
    @Column(name = "DEMITIDOS")
    private Short demitidos;
    @Column(name = "SALDO_ANTERIOR")
    private Short saldoAnterior;
    @Column(name = "SALDO_ATUAL")
    private Short saldoAtual;
    @Column(name = "SALMINNACIONAL")
    private Double salarioMinimoNacional;
    @Column(name = "SALMINMUNICIPAL")
    private Double salarioMinimoMunicipal;
    @Column(name = "DATAHORA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date datahora;
    @Column(name = "DOMINGOS")
    private Short domingos;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO_REC_FERIAS")
    private String anoReciboFerias;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES_REC_FERIAS")
    private String mesReciboFerias;
    @Column(name = "FERIADOS")
    private Short feriados;
    @Column(name = "PRIMEIRO_DIA_FREQ")
    @Temporal(TemporalType.DATE)
    private Date primeiroDiaFreq;
    @Column(name = "ULTIMO_DIA_FREQ")
    @Temporal(TemporalType.DATE)
    private Date ultimoDiaFreq;
    @Type(type = "BooleanTypeSip")
    @Column(name = "CALCULO_COMPLETO")
    private Boolean calculoCompleto;
    @Column(name = "SITUACAO")
    @Enumerated
    private SituacaoReferencia situacao;
    @Column(name = "DTVENCIMENTO_PREVIDENCIA")
    @Temporal(TemporalType.DATE)
    private Date dtvencimentoPrevidencia;
    @Column(name = "DTRECOLHIMENTO_PREVIDENCIA")
    @Temporal(TemporalType.DATE)
    private Date dtrecolhimentoPrevidencia;
    @Column(name = "SABADOS")
    private Short sabados;
    @Type(type = "BooleanTypeSip")
    @Column(name = "SIPWEB")
    private Boolean sipweb;
    /**
     * CascadeType.ALL: persisting, merging or removing a Referencia does the same to its Bases
     * rows; most of the child lists below follow the same rule.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<Bases> basesList;
    /**
     * Eagerly fetched and fully cascaded, so each loaded Referencia also loads its Msgholerite.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "referencia1", fetch = FetchType.EAGER)
    private Msgholerite msgholerite;
    /**
     * No cascade: these movements point at this reference as their payment reference but are saved
     * and removed on their own.
     */
    @OneToMany(mappedBy = "referenciaPagto", fetch = FetchType.LAZY)
    private List<LicencaPremioMovimento> movtolicencapremioList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<SipempenhosCtrl> sipempenhosCtrlList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<Sipimportcabecalho> sipimportcabecalhoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia1", fetch = FetchType.LAZY)
    private List<Rpps> rppsList;
    /**
     * Read-only view of TIPO as a raw code; setTipo changes only memory, and the column is written
     * through tipoReferencia.
     */
    @Column(name = "TIPO", insertable = false, updatable = false)
    private String tipo;
    /**
     * Writable mapping of TIPO, converted by the custom TipoReferencia type.
     */
    @Column(name = "TIPO")
    @Type(type = "TipoReferencia")
    private ReferenciaTipo tipoReferencia;
    /**
     * Inverse side of referenciaAnterior: the references that name this one as their predecessor;
     * not cascaded.
     */
    @OneToMany(mappedBy = "referenciaAnterior", fetch = FetchType.LAZY)
    private List<Referencia> referenciaList;
    /**
     * Writable foreign key to the previous reference; it is what gets stored in
     * CODIGO_MES_ANTERIOR.
     */
    @Column(name = "CODIGO_MES_ANTERIOR")
    private Integer referenciaAnteriorCodigo;
    /**
     * Read-only object view of the same column; changing only this field does not alter the stored
     * key, which is why setReferenciaAnterior also updates the code.
     */
    @JoinColumn(name = "CODIGO_MES_ANTERIOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia referenciaAnterior;
    /**
     * Read-only copy of ANO; the stored value comes from the mes association.
     */
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO", insertable = false, updatable = false)
    private String ano;
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES", insertable = false, updatable = false)
    private String mesCodigo;
    /**
     * The only writable mapping of EMPRESA, ANO and MES, because every other mapping of these
     * columns is marked insertable = false and updatable = false. The Mes set here therefore
     * decides all three stored values. It is required and eagerly fetched.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "ANO", referencedColumnName = "ANO"),
        @JoinColumn(name = "MES", referencedColumnName = "MES")
    })
    @ManyToOne(optional = false, fetch = FetchType.EAGER)
    private Mes mes;
    /**
     * Read-only copy of EMPRESA; like ano and mesCodigo, it is refreshed from the database on
     * reload, not from mes in memory.
     */
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA", insertable = false, updatable = false)
    private String entidadeCodigo;
    /**
     * Read-only, lazy view of the owning entity through EMPRESA.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;
    @OneToMany(mappedBy = "referenciaPagamento", fetch = FetchType.LAZY)
    private List<FeriasMovimento> movimentoFeriasList;
    @OneToMany(mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<MovimentoSefip> movimentoSefipList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<MovimentoRateio> movimentoRateioList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<BasesRateio> basesRateioList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<FolhaPosteriorComplementar> folhaPosteriorComplList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<CtrlMargemConsignavel> ctrlMargemConsignavelList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<Ponto> pontoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia1", fetch = FetchType.LAZY)
    private List<ExcluiuMovimento> excluiuMovimentoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<Movimento> movimentoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<DespmedicaEntidade> despmedicaEntidadeList;
    /**
     * Stored as an ordinal like situacao, so constant order matters.
     */
    @Enumerated
    @Column(name = "TIPO_FOLHA_COMPL_ESOCIAL")
    private FolhaComplementarTipoESocial tipoFolhaComplementarESocial;
    @OneToOne(fetch = FetchType.LAZY, mappedBy = "referencia")
    private ReferenciaTcePr tcePr;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<PontoEvento> pontoEventoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referenciaPagto", fetch = FetchType.LAZY)
    private List<PontoEvento> pontoEventoPagtoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "referencia", fetch = FetchType.LAZY)
    private List<PontoMes> pontoMesList;

    /**
     * Reads month and year from the Mes primary key and passes them month first. It throws
     * NullPointerException when mes is null, e.g. on an instance built without mesObject.
     */
    public MesAno getMesAno() {
        return new MesAno(mes.getMesPK().getMes(), mes.getMesPK().getAno());
    }

    /**
     * No-argument constructor for JPA; every field starts null.
     */
    public Referencia() {
    }

    public Referencia(Integer codigo) {
        this.codigo = codigo;
    }

    public Referencia(Integer codigo, String anoRecFerias, String mesRecFerias) {
        this.codigo = codigo;
        this.anoReciboFerias = anoRecFerias;
        this.mesReciboFerias = mesRecFerias;
    }
    /**
     * Used only by Builder.build(), after build has filled in its defaults.
     */
    private Referencia(Builder b) {
        // The builder's int is boxed, so a builder that never called codigo() yields codigo 0, and
        // exists() returns false for it.
        this.codigo=b.codigo;
        
        this.ano = b.ano;
        // b.mes must be set; otherwise this line throws NullPointerException.
        this.mesCodigo = b.mes.getCodigo();  //04 - 05 - 06
        this.entidadeCodigo = b.entidade;  // 001
        this.tipoReferencia =  b.tipo; // MENSAL
        // Calling tipo(null) on the builder makes this line throw NullPointerException.
        this.tipo =  b.tipo.getCodigo(); // 1
        
        this.primeiroDia = b.primeiroDia;
        this.ultimoDia = b.ultimoDia;
        this.primeiroDiaFreq = b.primeiroDiaFrequencia;
        this.ultimoDiaFreq = b.ultimoDiaFrequencia;
        this.sabados = b.sabados;
        this.domingos = b.domingos;
        this.feriados = b.feriados;
        // This Mes is what writes EMPRESA, ANO and MES, so it should agree with the ano, mesCodigo
        // and entidadeCodigo copied just above, or the in-memory copies will differ from what is
        // stored.
        this.mes = b.mesObject;
        this.dataPagamento = b.dataPagamento;
        this.dataFechamento = b.dataFechamento;
        this.salarioMinimoMunicipal = b.salarioMinimoMunicipal;
        this.salarioMinimoNacional = b.salarioMinimoNacional;
        this.referenciaAnteriorCodigo = b.referenciaAnteriorCodigo;
        this.situacao = b.situacao;
        this.mesReciboFerias = b.mesReciboFerias;
        this.anoReciboFerias =b.anoReciboFerias;
        this.encerrado = b.encerrado;
        this.datahora = b.dataHora;
    }
    
    
    /**
     * Fluent builder: each setter returns this, and build() derives missing values. It has no
     * setters for encerrado, dataHora or anoReciboFerias, so those always take their defaults or
     * derived values. Fields it does not copy, such as calculoCompleto, sipweb and entidade, stay
     * null on the result.
     */
    public static class  Builder{
        
        /**
         * Primitive default 0; see exists().
         */
        private int codigo;
        private String ano;
        private MesNomeEnum mes;
        private String entidade;
        /**
         * When no tipo is given, FOLHA_MENSAL is used, and its code fills the read-only tipo
         * field.
         */
        private ReferenciaTipo tipo=ReferenciaTipo.FOLHA_MENSAL;
        private Date primeiroDia;
        private Date ultimoDia;
        private Date primeiroDiaFrequencia;
        private Date ultimoDiaFrequencia;
        private short sabados;
        private short domingos;
        private short feriados;
        private Mes mesObject;
        /**
         * Defaults to the moment the builder was created, and build() also copies it into
         * dataFechamento when that is unset.
         */
        private Date dataPagamento = new Date();
        private Date dataFechamento;
        private  Double salarioMinimoMunicipal;
        private  Double salarioMinimoNacional;
        private Integer referenciaAnteriorCodigo;
        /**
         * New references start in NORMAL situation.
         */
        private  SituacaoReferencia situacao= SituacaoReferencia.NORMAL;
        private String mesReciboFerias;
        private String anoReciboFerias;
        /**
         * New references start open (false); no Builder method changes this.
         */
        private boolean encerrado=false;
        /**
         * Timestamp of builder creation, copied to datahora.
         */
        private Date dataHora=new Date();
        
        public Builder(){
        }
        
        /**
         * Fills each missing value in turn and then constructs the entity. mes must be set,
         * because the receipt month and the period dates derive from it. The vacation receipt year
         * is computed after the receipt month, since it tests that month.
         */
        public Referencia build(){
            
            // A null closing date falls back to the payment date, which itself defaults to builder
            // creation time.
            if(this.dataFechamento == null){
                this.dataFechamento = this.dataPagamento;
            }
            
            // Zero means unset here, so an explicit sadados((short) 0) is also replaced by the
            // count over the frequency period.
            if(this.sabados == 0){
                this.sabados =SIPDateUtil.countSaturdays(this.primeiroDiaFrequencia, this.ultimoDiaFrequencia);
            }
            
            // Same rule as Saturdays: a 0 count is recomputed from the frequency dates.
            if(this.domingos == 0){
                this.domingos = SIPDateUtil.countSundays(this.primeiroDiaFrequencia, this.ultimoDiaFrequencia);
            }
            
            // When not given, the receipt month is the month after mes, taken as its code string.
            if(this.mesReciboFerias == null){
                this.mesReciboFerias = this.mes.next().getCodigo();
            }
            
            // anoReciboFerias is never set by a Builder method, so this branch always runs.
            if(this.anoReciboFerias == null){
                // A receipt month of "01" means the receipt falls in the next year, so ano is
                // parsed and incremented. ano must then hold digits only, or Integer.parseInt
                // throws NumberFormatException. This also applies when "01" was passed explicitly
                // through mesReciboFerias.
                if("01".equals(mesReciboFerias)) {
                    this.anoReciboFerias = String.valueOf(Integer.parseInt(this.ano) + 1);
                }
                else{
                    anoReciboFerias = this.ano;
                }
            }
            
            // The month interval is computed only when a bound is missing, and each missing bound
            // is filled on its own, so a caller-supplied primeiroDia survives even if ultimoDia is
            // derived.
            if(this.primeiroDia == null || this.ultimoDia == null){
                Interval periodoReferencia = SIPUtil.getPrimeiroUltimoDiaFromMesAno(this.ano, this.mes.getCodigo());

                if(this.primeiroDia == null){
                    this.primeiroDia = periodoReferencia.getStart().toDate();
                }

                if(this.ultimoDia == null){
                    this.ultimoDia = periodoReferencia.getEnd().toDate();
                }
            }
            return new Referencia(this);
        }
        
        public  Builder codigo(int codigo){
            this.codigo=codigo;
            return this;
        }
        
         public  Builder ano(String ano){
            this.ano=ano;
            return this;
        }
         
         public  Builder mes(MesNomeEnum mesNomeEnum){
            this.mes=mesNomeEnum;
            return this;
        }
          public  Builder entidade(String entidade){
            this.entidade=entidade;
            return this;
        }
           public  Builder tipo(ReferenciaTipo tipo){
            this.tipo=tipo;
            return this;
        }
        
         public  Builder primeiroDia(Date primeiroDia){
            this.primeiroDia=primeiroDia;
            return this;
        }
         
         public  Builder ultimoDia(Date ultimoDia){
            this.ultimoDia=ultimoDia;
            return this;
        }
         
         public  Builder primeiroDiaFrequencia(Date primeiroDiaFrequencia){
            this.primeiroDiaFrequencia=primeiroDiaFrequencia;
            return this;
        }
         
         public  Builder ultimoDiaFrequencia(Date ultimoDiaFrequencia){
            this.ultimoDiaFrequencia=ultimoDiaFrequencia;
            return this;
        }
         
         /**
          * Sets the Saturday count under this name; passing 0 lets build() count Saturdays between
          * the frequency dates.
          */
         public  Builder sadados(short sadados){
            this.sabados=sadados;
            return this;
        }
         
          public  Builder domingos(short domingos){
            this.domingos=domingos;
            return this;
        }
          
          public  Builder feriados(short feriados){
            this.feriados=feriados;
            return this;
        }
          
          public Builder mesObject(Mes mesObject){
            this.mesObject=mesObject;
            return this;
        } 
          public Builder dataPagamento(Date dataPagamento){
            this.dataPagamento=dataPagamento;
            return this;
        }
          public Builder dataFechamento(Date dataFechamento){
            this.dataFechamento=dataFechamento;
            return this;
        }
          
          public Builder salarioMinimoMunicipal(Double salarioMinimoMunicipal){
            this.salarioMinimoMunicipal=salarioMinimoMunicipal;
            return this;
        }
          public Builder salarioMinimoNacional(Double salarioMinimoNacional){
            this.salarioMinimoNacional=salarioMinimoNacional;
            return this;
         } 
          
          public Builder referenciaAnteriorCodigo(Integer referenciaAnteriorCodigo){
            this.referenciaAnteriorCodigo=referenciaAnteriorCodigo;
            return this;
        } 
          public Builder situacao(SituacaoReferencia situacao){
            this.situacao=situacao;
            return this;
        } 
          /**
           * Overrides the derived receipt month; a value of "01" still makes build() advance the
           * receipt year.
           */
          public Builder mesReciboFerias(String mesReciboFerias){
            this.mesReciboFerias=mesReciboFerias;
            return this;
        } 
    } 

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(Date dtpagto) {
        this.dataPagamento = dtpagto;
    }

    public Date getDataFechamento() {
        return dataFechamento;
    }

    public void setDataFechamento(Date dtfecha) {
        this.dataFechamento = dtfecha;
    }

    public Date getPrimeiroDia() {
        return primeiroDia;
    }

    public void setPrimeiroDia(Date primeiroDia) {
        this.primeiroDia = primeiroDia;
    }

    public Date getUltimoDia() {
        return ultimoDia;
    }

    public void setUltimoDia(Date ultimoDia) {
        this.ultimoDia = ultimoDia;
    }

    public Short getAdmitidos() {
        return admitidos;
    }

    public void setAdmitidos(Short admitidos) {
        this.admitidos = admitidos;
    }

    public Short getDemitidos() {
        return demitidos;
    }

    public void setDemitidos(Short demitidos) {
        this.demitidos = demitidos;
    }

    public Short getSaldoAnterior() {
        return saldoAnterior;
    }

    public void setSaldoAnterior(Short saldoAnterior) {
        this.saldoAnterior = saldoAnterior;
    }

    public Short getSaldoAtual() {
        return saldoAtual;
    }

    public void setSaldoAtual(Short saldoAtual) {
        this.saldoAtual = saldoAtual;
    }

    public Double getSalarioMinimoNacional() {
        return salarioMinimoNacional;
    }

    public void setSalarioMinimoNacional(Double salminnacional) {
        this.salarioMinimoNacional = salminnacional;
    }

    public Double getSalarioMinimoMunicipal() {
        return salarioMinimoMunicipal;
    }

    public void setSalarioMinimoMunicipal(Double salminmunicipal) {
        this.salarioMinimoMunicipal = salminmunicipal;
    }

    public Date getDatahora() {
        return datahora;
    }

    public void setDatahora(Date datahora) {
        this.datahora = datahora;
    }

    public Short getDomingos() {
        return domingos;
    }

    public void setDomingos(Short domingos) {
        this.domingos = domingos;
    }

    public String getAnoReciboFerias() {
        return anoReciboFerias;
    }

    public void setAnoReciboFerias(String anoRecFerias) {
        this.anoReciboFerias = anoRecFerias;
    }

    public String getMesReciboFerias() {
        return mesReciboFerias;
    }

    public void setMesReciboFerias(String mesRecFerias) {
        this.mesReciboFerias = mesRecFerias;
    }

    public Short getFeriados() {
        return feriados;
    }

    public void setFeriados(Short feriados) {
        this.feriados = feriados;
    }

    public Date getPrimeiroDiaFreq() {
        return primeiroDiaFreq;
    }

    public void setPrimeiroDiaFreq(Date primeiroDiaFreq) {
        this.primeiroDiaFreq = primeiroDiaFreq;
    }

    public Date getUltimoDiaFreq() {
        return ultimoDiaFreq;
    }

    public void setUltimoDiaFreq(Date ultimoDiaFreq) {
        this.ultimoDiaFreq = ultimoDiaFreq;
    }

    public SituacaoReferencia getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoReferencia situacao) {
        this.situacao = situacao;
    }

    public Date getDtvencimentoPrevidencia() {
        return dtvencimentoPrevidencia;
    }

    public void setDtvencimentoPrevidencia(Date dtvencimentoPrevidencia) {
        this.dtvencimentoPrevidencia = dtvencimentoPrevidencia;
    }

    public Date getDtrecolhimentoPrevidencia() {
        return dtrecolhimentoPrevidencia;
    }

    public void setDtrecolhimentoPrevidencia(Date dtrecolhimentoPrevidencia) {
        this.dtrecolhimentoPrevidencia = dtrecolhimentoPrevidencia;
    }

    public Short getSabados() {
        return sabados;
    }

    public void setSabados(Short sabados) {
        this.sabados = sabados;
    }

    public Boolean getEncerrado() {
        return encerrado;
    }

    public void setEncerrado(Boolean encerrado) {
        this.encerrado = encerrado;
    }

    public Boolean getCalculoCompleto() {
        return calculoCompleto;
    }

    public void setCalculoCompleto(Boolean calculoCompleto) {
        this.calculoCompleto = calculoCompleto;
    }

    public Boolean getSipweb() {
        return sipweb;
    }

    public void setSipweb(Boolean sipweb) {
        this.sipweb = sipweb;
    }

    public List<Bases> getBasesList() {
        return basesList;
    }

    public void setBasesList(List<Bases> basesList) {
        this.basesList = basesList;
    }

    public Msgholerite getMsgholerite() {
        return msgholerite;
    }

    public void setMsgholerite(Msgholerite msgholerite) {
        this.msgholerite = msgholerite;
    }

    public List<LicencaPremioMovimento> getMovtolicencapremioList() {
        return movtolicencapremioList;
    }

    public void setMovtolicencapremioList(List<LicencaPremioMovimento> movtolicencapremioList) {
        this.movtolicencapremioList = movtolicencapremioList;
    }

    public List<SipempenhosCtrl> getSipempenhosCtrlList() {
        return sipempenhosCtrlList;
    }

    public void setSipempenhosCtrlList(List<SipempenhosCtrl> sipempenhosCtrlList) {
        this.sipempenhosCtrlList = sipempenhosCtrlList;
    }

    public List<Sipimportcabecalho> getSipimportcabecalhoList() {
        return sipimportcabecalhoList;
    }

    public void setSipimportcabecalhoList(List<Sipimportcabecalho> sipimportcabecalhoList) {
        this.sipimportcabecalhoList = sipimportcabecalhoList;
    }

    public List<Rpps> getRppsList() {
        return rppsList;
    }

    public void setRppsList(List<Rpps> rppsList) {
        this.rppsList = rppsList;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Changes only the in-memory code; TIPO is written from tipoReferencia.
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public final ReferenciaTipo getTipoReferencia() {
        return tipoReferencia;
    }

    /**
     * This is the setter that affects the stored TIPO; tipo keeps its old value until the row is
     * reloaded.
     */
    public final void setTipoReferencia(ReferenciaTipo tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }

    public List<Referencia> getReferenciaList() {
        return referenciaList;
    }

    public void setReferenciaList(List<Referencia> referenciaList) {
        this.referenciaList = referenciaList;
    }

    public Referencia getReferenciaAnterior() {
        return referenciaAnterior;
    }

    /**
     * Copies the predecessor's codigo into the writable key before storing the object, so the
     * stored CODIGO_MES_ANTERIOR follows the object; null clears both.
     */
    public void setReferenciaAnterior(Referencia referenciaAnterior) {
        if(referenciaAnterior != null){
            this.referenciaAnteriorCodigo = referenciaAnterior.getCodigo();
        } else {
            this.referenciaAnteriorCodigo = null;
        }
        this.referenciaAnterior = referenciaAnterior;
    }

    /**
     * Determines the stored EMPRESA, ANO and MES; the read-only copies are not updated here.
     */
    public void setMes(Mes mes) {
        this.mes = mes;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    /**
     * Keeps entidadeCodigo in step with the object, but neither is written; the stored EMPRESA
     * comes from mes.
     */
    public void setEntidade(Entidade empresa) {
        if(empresa != null){
            this.entidadeCodigo = empresa.getCodigo();
        } else {
            this.entidadeCodigo = null;
        }
        this.entidade = empresa;
    }

    public List<FeriasMovimento> getMovimentoFeriasList() {
        return movimentoFeriasList;
    }

    public void setMovimentoFeriasList(List<FeriasMovimento> movtoferiasList) {
        this.movimentoFeriasList = movtoferiasList;
    }

    public List<MovimentoSefip> getMovimentoSefipList() {
        return movimentoSefipList;
    }

    public void setMovimentoSefipList(List<MovimentoSefip> movtosefipList) {
        this.movimentoSefipList = movtosefipList;
    }

    public List<MovimentoRateio> getMovimentoRateioList() {
        return movimentoRateioList;
    }

    public void setMovimentoRateioList(List<MovimentoRateio> movimentoRateioList) {
        this.movimentoRateioList = movimentoRateioList;
    }

    public List<BasesRateio> getBasesRateioList() {
        return basesRateioList;
    }

    public void setBasesRateioList(List<BasesRateio> basesRateioList) {
        this.basesRateioList = basesRateioList;
    }

    public List<FolhaPosteriorComplementar> getFolhaPosteriorComplList() {
        return folhaPosteriorComplList;
    }

    public void setFolhaPosteriorComplList(List<FolhaPosteriorComplementar> folhaPosteriorComplList) {
        this.folhaPosteriorComplList = folhaPosteriorComplList;
    }

    public List<CtrlMargemConsignavel> getCtrlMargemConsignavelList() {
        return ctrlMargemConsignavelList;
    }

    public void setCtrlMargemConsignavelList(List<CtrlMargemConsignavel> ctrlMargemConsignavelList) {
        this.ctrlMargemConsignavelList = ctrlMargemConsignavelList;
    }

    public List<Ponto> getPontoList() {
        return pontoList;
    }

    public void setPontoList(List<Ponto> pontoList) {
        this.pontoList = pontoList;
    }

    public List<ExcluiuMovimento> getExcluiuMovimentoList() {
        return excluiuMovimentoList;
    }

    public void setExcluiuMovimentoList(List<ExcluiuMovimento> excluiuMovimentoList) {
        this.excluiuMovimentoList = excluiuMovimentoList;
    }

    public List<Movimento> getMovimentoList() {
        return movimentoList;
    }

    public void setMovimentoList(List<Movimento> movimentoList) {
        this.movimentoList = movimentoList;
    }

    /**
     * Hash of codigo only, or 0 when it is null, consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    /**
     * Equal when both are Referencia instances with the same codigo. Two instances whose codigo is
     * null compare equal, and so do two builder-made instances left at codigo 0.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Referencia)) {
            return false;
        }
        Referencia other = (Referencia) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    public List<PontoMes> getPontoMesList() {
        return pontoMesList;
    }

    public void setPontoMesList(List<PontoMes> pontoMesList) {
        this.pontoMesList = pontoMesList;
    }

    @Override
    public String toString() {
        return "entity.Referencia[ codigo=" + codigo + " ]";
    }

    /**
     * String.valueOf on a null codigo gives the text "null".
     */
    @Override
    public String getHashId() {
        return String.valueOf(codigo);
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    /**
     * In-memory only; EMPRESA is stored from mes.
     */
    public void setEntidadeCodigo(String empresaCodigo) {
        this.entidadeCodigo = empresaCodigo;
    }

    public String getAno() {
        return ano;
    }

    /**
     * In-memory only; ANO is stored from mes.
     */
    public void setAno(String ano) {
        this.ano = ano;
    }

    public Mes getMes() {
        return mes;
    }

    public String getMesCodigo() {
        return mesCodigo;
    }

    /**
     * In-memory only; MES is stored from mes.
     */
    public void setMesCodigo(String mesCodigo) {
        this.mesCodigo = mesCodigo;
    }

    public Integer getReferenciaAnteriorCodigo() {
        return referenciaAnteriorCodigo;
    }

    /**
     * Writes the stored key directly, but leaves any loaded referenciaAnterior object unchanged
     * until reload.
     */
    public void setReferenciaAnteriorCodigo(Integer referenciaAnteriorId) {
        this.referenciaAnteriorCodigo = referenciaAnteriorId;
    }

    public FolhaComplementarTipoESocial getTipoFolhaComplementarESocial() {
        return tipoFolhaComplementarESocial;
    }

    public void setTipoFolhaComplementarESocial(FolhaComplementarTipoESocial tipoFolhaComplementarESocial) {
        this.tipoFolhaComplementarESocial = tipoFolhaComplementarESocial;
    }

    /**
     * True only for a positive key, so both null and the builder default 0 count as not existing.
     */
    public boolean exists() {
        return codigo != null && codigo > 0;
    }
    
    /**
     * Dias corridos do mês da referência.
     * 
     * @return Quantidade de dias corridos da referência
     */
    public int getDiasMes() throws javax.jms.IllegalStateException {
        // Both bounds are needed; a missing one raises the checked JMS IllegalStateException,
        // which callers must handle.
        if (primeiroDia != null && ultimoDia != null) {
            // Counts whole days between the two instants, so the end day is not itself counted.
            // For example, primeiroDia on day 1 and ultimoDia on day 30 at the same time of day
            // give 29.
            return new Period(primeiroDia.getTime(), ultimoDia.getTime(), PeriodType.days()).getDays();
        } else {
            throw new javax.jms.IllegalStateException("Não é possível calcular a quantidade de dias corridos do mês. O primeiro ou o úLtimo dia estão em branco");
        }
    }   
}
