/*
 * Maps one row of the MOVIMENTO table to a Hibernate/JPA entity, keyed by an integer code, and
 * holds many numeric, character and flag columns plus links to worker, event, reference, entity,
 * base and unit records. Most associations reuse the columns EMPRESA, REGISTRO, REFERENCIA and
 * EVENTO, which are written through plain scalar fields; the association side of those columns is
 * read-only, so the scalar fields decide what reaches the database. setEvento is the one setter
 * that keeps a scalar code in step with its association. Equality and hashing use only the primary
 * key. Two JPQL strings serve lookups by worker with event or by worker with secondary unit.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "MOVIMENTO")
@Audited
public class Movimento implements Serializable {

    /**
     * Named-parameter JPQL that navigates the trabalhador and evento associations and compares
     * their composite keys as whole objects. The caller binds trabalhadorPK and eventoPK with key
     * instances of the matching types, and must bind both before running the query.
     */
    public static final String FIND_BY_TRABALHADOR_EVENTO = "select m from Movimento m where m.trabalhador.trabalhadorPK = :trabalhadorPK and m.evento.eventoPK = :eventoPK";
    /**
     * Compares the secondary-unit column as a plain Integer, because unidadeSecundaria is a scalar
     * field and not an association, so :unidadeSecundaria takes a unit code rather than an entity.
     */
    public static final String FIND_BY_TRABALHADOR_UNIDADE_SECUNDARIA = "select m from Movimento m where m.trabalhador.trabalhadorPK = :trabalhadorPK and m.unidadeSecundaria = :unidadeSecundaria";
    
    /**
     * Fixed serialization version; changing the field set without changing this keeps old
     * serialized instances readable only while the fields still match.
     */
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Stored as a raw unit code in DEPSECUNDARIO, unlike the main unit, which is mapped as an
     * association through depprincipal.
     */
    @Column(name = "DEPSECUNDARIO")
    private Integer unidadeSecundaria;
    /**
     * Bean validation rejects values longer than 10 characters; the check runs when the entity is
     * validated, not on assignment.
     */
    @Size(max = 10)
    @Column(name = "REFHOLLERIT")
    private String refhollerit;
    /**
     * Numeric columns use wrapper types, so a NULL in the database stays null here instead of
     * turning into 0.0; callers must check for null before unboxing.
     */
    @Column(name = "QTDE")
    private Double quantidade;
    @Column(name = "VALOR")
    private Double valor;
    @Type(type = "BooleanTypeSip")
    @Column(name = "INSS")
    private Boolean inss;
    @Type(type = "BooleanTypeSip")
    @Column(name = "DEDUZ_GUIA_INSS")
    private Boolean deduzGuiaInss;
    @Type(type = "BooleanTypeSip")
    @Column(name = "SALARIOFAMILIA")
    private Boolean salariofamilia;
    @Type(type = "BooleanTypeSip")
    @Column(name = "FGTS")
    private Boolean fgts;
    @Type(type = "BooleanTypeSip")
    @Column(name = "IRRF")
    private Boolean irrf;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ACIDENTETRABALHO")
    private Boolean acidentetrabalho;
    @Type(type = "BooleanTypeSip")
    @Column(name = "DOENCA")
    private Boolean doenca;
    @Type(type = "BooleanTypeSip")
    @Column(name = "MATERNIDADE")
    private Boolean maternidade;
    @Type(type = "BooleanTypeSip")
    @Column(name = "SIPREV")
    private Boolean siprev;
    @Size(max = 2)
    @Column(name = "SIPREVBENEFICIO")
    private String siprevbeneficio;
    @Type(type = "BooleanTypeSip")
    @Column(name = "FERIAS")
    private Boolean ferias;
    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIAFERIAS")
    private Boolean mediaferias;
    @Type(type = "BooleanTypeSip")
    @Column(name = "SALARIO13")
    private Boolean salario13;
    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIA13SALARIO")
    private Boolean media13salario;
    /**
     * Read and written through the custom Hibernate type registered as EventoClassificacao, which
     * turns the column into the EventoClassificacao value.
     */
    @Column(name = "CLASSIFICACAO")
    @Type(type = "EventoClassificacao")
    private EventoClassificacao classificacao;
    /**
     * Short wrapper, so a NULL column reads as null rather than 0.
     */
    @Column(name = "CLASSIFICACAOCONTABIL")
    private Short classificacaoContabil;
    @Type(type = "BooleanTypeSip")
    @Column(name = "DESCONTAR_DO_TOTAL_A_EMPENHAR")
    private Boolean descontarDoTotalAEmpenhar;
    @Column(name = "INFORMERENDIMENTOS")
    private Short informerendimentos;
    /**
     * Single-character columns are held as Character wrappers; an empty or NULL column leaves the
     * field null.
     */
    @Column(name = "VANTAGEM")
    private Character vantagem;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ACUMULA_ACIDTRAB")
    private Boolean acumulaAcidtrab;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ACUMULA_DOENCA")
    private Boolean acumulaDoenca;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ACUMULA_MATERNIDADE")
    private Boolean acumulaMaternidade;
    @Column(name = "TIPOMEDIA")
    private Character tipomedia;
    @Column(name = "NATUREZA")
    private Character natureza;
    @Column(name = "INFORMARRECIBOFERIAS")
    private Character informarreciboferias;
    @Column(name = "PORCENTAGEM")
    private Double porcentagem;
    @Column(name = "BASECALCULO")
    private Double basecalculo;
    @Column(name = "QTDEINT")
    private Double qtdeint;
    @Column(name = "TIPOCALC")
    private Character tipocalc;
    @Column(name = "VALORINT")
    private Double valorint;
    @Type(type = "BooleanTypeSip")
    @Column(name = "FORMULA")
    private Boolean formula;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ARITIMETICA_POSTERIOR")
    private Boolean aritimeticaPosterior;
    @Column(name = "BASE")
    private Short base;
    @Size(max = 10)
    @Column(name = "OUTRA_REFSAL")
    private String outraRefsal;
    @Column(name = "CALCULO_OU_MANUAL")
    private Character calculoOuManual;
    @Column(name = "FONTE_EVENTO")
    private Character fonteEvento;
    @Column(name = "FONTE_QTDE")
    private Character fonteQtde;
    @Column(name = "FONTE_PERC")
    private Character fontePerc;
    @Column(name = "FONTE_VALOR")
    private Character fonteValor;
    @Type(type = "BooleanTypeSip")
    @Column(name = "BASE_SALBASE")
    private Boolean baseSalbase;
    @Type(type = "BooleanTypeSip")
    @Column(name = "TSAVANCADO")
    private Boolean tsavancado;
    @Column(name = "FORMULA_TABELA")
    private Character formulaTabela;
    @Type(type = "BooleanTypeSip")
    @Column(name = "LICENCAPREMIO")
    private Boolean licencapremio;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ACUMULA_LICENCAPREMIO")
    private Boolean acumulaLicencapremio;
    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIALICENCAPREMIO")
    private Boolean medialicencapremio;
    @Type(type = "BooleanTypeSip")
    @Column(name = "EXCLUIR_FERIAS")
    private Boolean excluirFerias;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PAGAR_SEM_VENCTO")
    private Boolean pagarSemVencto;
    @Type(type = "BooleanTypeSip")
    @Column(name = "EXCLUIR_SALDO_ZERAR")
    private Boolean excluirSaldoZerar;
    @Type(type = "BooleanTypeSip")
    @Column(name = "INFORMA13SAL")
    private Boolean informa13sal;
    @Type(type = "BooleanTypeSip")
    @Column(name = "BASEINTEGRAL")
    private Boolean baseintegral;
    @Type(type = "BooleanTypeSip")
    @Column(name = "FILTRO_APOSUMANOADMISSAO")
    private Boolean filtroAposumanoadmissao;
    /**
     * At most one character is accepted by bean validation, even though the field is a String
     * rather than a Character.
     */
    @Size(max = 1)
    @Column(name = "PROPORCIONAL_DATA")
    private String proporcionalData;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PREVFUNDO")
    private Boolean prevfundo;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PERMITIR_BASE_NEGATIVA")
    private Boolean permitirBaseNegativa;
    @Type(type = "BooleanTypeSip")
    @Column(name = "DEDUZ_GUIA_FUNDO")
    private Boolean deduzGuiaFundo;
    @Type(type = "BooleanTypeSip")
    @Column(name = "BASE_EXERCICIO")
    private Boolean baseExercicio;
    @Column(name = "FORMULA_QTDE")
    private Short formulaQtde;
    @Column(name = "RATEIO")
    private Short rateio;
    @Type(type = "BooleanTypeSip")
    @Column(name = "INSS_PATRONAL")
    private Boolean inssPatronal;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PREVFUNDO_PATRONAL")
    private Boolean prevfundoPatronal;
    @Column(name = "QTDMESESMEDIA")
    private Short qtdmesesmedia;
    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIAMATERNIDADE")
    private Boolean mediamaternidade;
    @Type(type = "BooleanTypeSip")
    @Column(name = "TSTEMPOSERVICO")
    private Boolean tstemposervico;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ABATE_TEMPO_SERVICO")
    private Boolean abateTempoServico;
    /**
     * Inverse side of a many-to-many whose join data is owned by Eventuais.movimentoList; adding
     * or removing elements only here is not written to the database, so the owning list on
     * Eventuais must change too.
     */
    @ManyToMany(mappedBy = "movimentoList", fetch = FetchType.LAZY)
    private List<Eventuais> eventuaisList;
    /**
     * The only association in this class whose join column is writable, so assigning depprincipal
     * changes DEPPRINCIPAL on flush; it is optional and loaded lazily.
     */
    @JoinColumn(name = "DEPPRINCIPAL", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Unidade depprincipal;
    /**
     * Write side of the REGISTRO column; trabalhador and bases join on the same column read-only,
     * so this field decides the stored worker key.
     */
    @Column(name = "REGISTRO")
    private String registro;
    /**
     * Write side of EMPRESA, the column shared by the entidade, trabalhador, evento, bases and
     * eventoDespesaMedica joins; changing it moves all of those links at once after a reload.
     */
    @Column(name = "EMPRESA")
    private String entidadeCodigo;
    /**
     * Read-only view of EMPRESA; setEntidade changes only the in-memory reference, and the stored
     * value comes from entidadeCodigo.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;
    /**
     * Joins on the pair EMPRESA plus REGISTRO against Trabalhador's composite key. Both columns
     * are read-only here, so a new worker is stored by setting entidadeCodigo and registro, not by
     * setTrabalhador.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * Write side of REFERENCIA, declared non-nullable in the mapping; referencia and bases read
     * the same column.
     */
    @Column(name = "REFERENCIA", nullable = false)
    private Integer referenciaCodigo;
    /**
     * Read-only association over REFERENCIA; assigning it leaves referenciaCodigo, and so the
     * stored value, unchanged.
     */
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO",insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia referencia;
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;
    /**
     * Loaded eagerly, so every fetch of a Movimento also fetches its Evento, matched on EMPRESA
     * against Evento.EMPRESA and EVENTO against Evento.CODIGO; both columns are read-only here.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.EAGER)
    private Evento evento;
    /**
     * Joins on three columns, EMPRESA, REGISTRO and REFERENCIA, so the linked Bases row follows
     * whatever entidadeCodigo, registro and referenciaCodigo hold; the association itself never
     * writes them.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
        @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Bases bases;
    /**
     * Children own the foreign key through their movimento field, and CascadeType.ALL carries
     * persist, merge, remove and refresh from this entity to every element of the list. A child
     * added here is stored only if its own movimento reference is set.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "movimento", fetch = FetchType.LAZY)
    private List<DespesaMedicaDependente> despesaMedicaDependenteList;
    /**
     * Optional, lazy link matched on EMPRESA plus EVENTO against the same-named columns of
     * EventoDespesaMedica, so it follows the event code without writing it.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "EVENTO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)

    private EventoDespesaMedica eventoDespesaMedica;

    /**
     * No-argument constructor needed by JPA to build instances when loading rows.
     */
    public Movimento() {
    }

    /**
     * Sets only the key, which is enough for equals and hashCode but leaves every column and
     * association null.
     */
    public Movimento(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getUnidadeSecundaria() {
        return unidadeSecundaria;
    }

    /**
     * Takes a raw unit code; no unit lookup or check takes place.
     */
    public void setUnidadeSecundaria(Integer depsecundario) {
        this.unidadeSecundaria = depsecundario;
    }

    public String getRefhollerit() {
        return refhollerit;
    }

    public void setRefhollerit(String refhollerit) {
        this.refhollerit = refhollerit;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double qtde) {
        this.quantidade = qtde;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public String getSiprevbeneficio() {
        return siprevbeneficio;
    }

    public void setSiprevbeneficio(String siprevbeneficio) {
        this.siprevbeneficio = siprevbeneficio;
    }

    public EventoClassificacao getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(EventoClassificacao classificacao) {
        this.classificacao = classificacao;
    }

    public Short getClassificacaoContabil() {
        return classificacaoContabil;
    }

    public void setClassificacaoContabil(Short classificacaocontabil) {
        this.classificacaoContabil = classificacaocontabil;
    }

    public Short getInformerendimentos() {
        return informerendimentos;
    }

    public void setInformerendimentos(Short informerendimentos) {
        this.informerendimentos = informerendimentos;
    }

    public Character getVantagem() {
        return vantagem;
    }

    public void setVantagem(Character vantagem) {
        this.vantagem = vantagem;
    }

    public Character getTipomedia() {
        return tipomedia;
    }

    public void setTipomedia(Character tipomedia) {
        this.tipomedia = tipomedia;
    }

    public Character getNatureza() {
        return natureza;
    }

    public void setNatureza(Character natureza) {
        this.natureza = natureza;
    }

    public Character getInformarreciboferias() {
        return informarreciboferias;
    }

    public void setInformarreciboferias(Character informarreciboferias) {
        this.informarreciboferias = informarreciboferias;
    }

    public Double getPorcentagem() {
        return porcentagem;
    }

    public void setPorcentagem(Double porcentagem) {
        this.porcentagem = porcentagem;
    }

    public Double getBasecalculo() {
        return basecalculo;
    }

    public void setBasecalculo(Double basecalculo) {
        this.basecalculo = basecalculo;
    }

    public Double getQtdeint() {
        return qtdeint;
    }

    public void setQtdeint(Double qtdeint) {
        this.qtdeint = qtdeint;
    }

    public Character getTipocalc() {
        return tipocalc;
    }

    public void setTipocalc(Character tipocalc) {
        this.tipocalc = tipocalc;
    }

    public Double getValorint() {
        return valorint;
    }

    public void setValorint(Double valorint) {
        this.valorint = valorint;
    }

    public Short getBase() {
        return base;
    }

    public void setBase(Short base) {
        this.base = base;
    }

    public String getOutraRefsal() {
        return outraRefsal;
    }

    public void setOutraRefsal(String outraRefsal) {
        this.outraRefsal = outraRefsal;
    }

    public Character getCalculoOuManual() {
        return calculoOuManual;
    }

    public void setCalculoOuManual(Character calculoOuManual) {
        this.calculoOuManual = calculoOuManual;
    }

    public Character getFonteEvento() {
        return fonteEvento;
    }

    public void setFonteEvento(Character fonteEvento) {
        this.fonteEvento = fonteEvento;
    }

    public Character getFonteQtde() {
        return fonteQtde;
    }

    public void setFonteQtde(Character fonteQtde) {
        this.fonteQtde = fonteQtde;
    }

    public Character getFontePerc() {
        return fontePerc;
    }

    public void setFontePerc(Character fontePerc) {
        this.fontePerc = fontePerc;
    }

    public Character getFonteValor() {
        return fonteValor;
    }

    public void setFonteValor(Character fonteValor) {
        this.fonteValor = fonteValor;
    }

    public Character getFormulaTabela() {
        return formulaTabela;
    }

    public void setFormulaTabela(Character formulaTabela) {
        this.formulaTabela = formulaTabela;
    }

    public String getProporcionalData() {
        return proporcionalData;
    }

    public void setProporcionalData(String proporcionalData) {
        this.proporcionalData = proporcionalData;
    }

    public Short getFormulaQtde() {
        return formulaQtde;
    }

    public void setFormulaQtde(Short formulaQtde) {
        this.formulaQtde = formulaQtde;
    }

    public Short getRateio() {
        return rateio;
    }

    public void setRateio(Short rateio) {
        this.rateio = rateio;
    }

    public Short getQtdmesesmedia() {
        return qtdmesesmedia;
    }

    public void setQtdmesesmedia(Short qtdmesesmedia) {
        this.qtdmesesmedia = qtdmesesmedia;
    }

    public Boolean getInss() {
        return inss;
    }

    public void setInss(Boolean inss) {
        this.inss = inss;
    }

    public Boolean getDeduzGuiaInss() {
        return deduzGuiaInss;
    }

    public void setDeduzGuiaInss(Boolean deduzGuiaInss) {
        this.deduzGuiaInss = deduzGuiaInss;
    }

    public Boolean getSalariofamilia() {
        return salariofamilia;
    }

    public void setSalariofamilia(Boolean salariofamilia) {
        this.salariofamilia = salariofamilia;
    }

    public Boolean getFgts() {
        return fgts;
    }

    public void setFgts(Boolean fgts) {
        this.fgts = fgts;
    }

    public Boolean getIrrf() {
        return irrf;
    }

    public void setIrrf(Boolean irrf) {
        this.irrf = irrf;
    }

    public Boolean getAcidentetrabalho() {
        return acidentetrabalho;
    }

    public void setAcidentetrabalho(Boolean acidentetrabalho) {
        this.acidentetrabalho = acidentetrabalho;
    }

    public Boolean getDoenca() {
        return doenca;
    }

    public void setDoenca(Boolean doenca) {
        this.doenca = doenca;
    }

    public Boolean getMaternidade() {
        return maternidade;
    }

    public void setMaternidade(Boolean maternidade) {
        this.maternidade = maternidade;
    }

    public Boolean getSiprev() {
        return siprev;
    }

    public void setSiprev(Boolean siprev) {
        this.siprev = siprev;
    }

    public Boolean getFerias() {
        return ferias;
    }

    public void setFerias(Boolean ferias) {
        this.ferias = ferias;
    }

    public Boolean getMediaferias() {
        return mediaferias;
    }

    public void setMediaferias(Boolean mediaferias) {
        this.mediaferias = mediaferias;
    }

    public Boolean getSalario13() {
        return salario13;
    }

    public void setSalario13(Boolean salario13) {
        this.salario13 = salario13;
    }

    public Boolean getMedia13salario() {
        return media13salario;
    }

    public void setMedia13salario(Boolean media13salario) {
        this.media13salario = media13salario;
    }

    public Boolean getDescontarDoTotalAEmpenhar() {
        return descontarDoTotalAEmpenhar;
    }

    public void setDescontarDoTotalAEmpenhar(Boolean descontarDoTotalAEmpenhar) {
        this.descontarDoTotalAEmpenhar = descontarDoTotalAEmpenhar;
    }

    public Boolean getAcumulaAcidtrab() {
        return acumulaAcidtrab;
    }

    public void setAcumulaAcidtrab(Boolean acumulaAcidtrab) {
        this.acumulaAcidtrab = acumulaAcidtrab;
    }

    public Boolean getAcumulaDoenca() {
        return acumulaDoenca;
    }

    public void setAcumulaDoenca(Boolean acumulaDoenca) {
        this.acumulaDoenca = acumulaDoenca;
    }

    public Boolean getAcumulaMaternidade() {
        return acumulaMaternidade;
    }

    public void setAcumulaMaternidade(Boolean acumulaMaternidade) {
        this.acumulaMaternidade = acumulaMaternidade;
    }

    public Boolean getFormula() {
        return formula;
    }

    public void setFormula(Boolean formula) {
        this.formula = formula;
    }

    public Boolean getAritimeticaPosterior() {
        return aritimeticaPosterior;
    }

    public void setAritimeticaPosterior(Boolean aritimeticaPosterior) {
        this.aritimeticaPosterior = aritimeticaPosterior;
    }

    public Boolean getBaseSalbase() {
        return baseSalbase;
    }

    public void setBaseSalbase(Boolean baseSalbase) {
        this.baseSalbase = baseSalbase;
    }

    public Boolean getTsavancado() {
        return tsavancado;
    }

    public void setTsavancado(Boolean tsavancado) {
        this.tsavancado = tsavancado;
    }

    public Boolean getLicencapremio() {
        return licencapremio;
    }

    public void setLicencapremio(Boolean licencapremio) {
        this.licencapremio = licencapremio;
    }

    public Boolean getAcumulaLicencapremio() {
        return acumulaLicencapremio;
    }

    public void setAcumulaLicencapremio(Boolean acumulaLicencapremio) {
        this.acumulaLicencapremio = acumulaLicencapremio;
    }

    public Boolean getMedialicencapremio() {
        return medialicencapremio;
    }

    public void setMedialicencapremio(Boolean medialicencapremio) {
        this.medialicencapremio = medialicencapremio;
    }

    public Boolean getExcluirFerias() {
        return excluirFerias;
    }

    public void setExcluirFerias(Boolean excluirFerias) {
        this.excluirFerias = excluirFerias;
    }

    public Boolean getPagarSemVencto() {
        return pagarSemVencto;
    }

    public void setPagarSemVencto(Boolean pagarSemVencto) {
        this.pagarSemVencto = pagarSemVencto;
    }

    public Boolean getExcluirSaldoZerar() {
        return excluirSaldoZerar;
    }

    public void setExcluirSaldoZerar(Boolean excluirSaldoZerar) {
        this.excluirSaldoZerar = excluirSaldoZerar;
    }

    public Boolean getInforma13sal() {
        return informa13sal;
    }

    public void setInforma13sal(Boolean informa13sal) {
        this.informa13sal = informa13sal;
    }

    public Boolean getBaseintegral() {
        return baseintegral;
    }

    public void setBaseintegral(Boolean baseintegral) {
        this.baseintegral = baseintegral;
    }

    public Boolean getFiltroAposumanoadmissao() {
        return filtroAposumanoadmissao;
    }

    public void setFiltroAposumanoadmissao(Boolean filtroAposumanoadmissao) {
        this.filtroAposumanoadmissao = filtroAposumanoadmissao;
    }

    public Boolean getPrevfundo() {
        return prevfundo;
    }

    public void setPrevfundo(Boolean prevfundo) {
        this.prevfundo = prevfundo;
    }

    public Boolean getPermitirBaseNegativa() {
        return permitirBaseNegativa;
    }

    public void setPermitirBaseNegativa(Boolean permitirBaseNegativa) {
        this.permitirBaseNegativa = permitirBaseNegativa;
    }

    public Boolean getDeduzGuiaFundo() {
        return deduzGuiaFundo;
    }

    public void setDeduzGuiaFundo(Boolean deduzGuiaFundo) {
        this.deduzGuiaFundo = deduzGuiaFundo;
    }

    public Boolean getBaseExercicio() {
        return baseExercicio;
    }

    public void setBaseExercicio(Boolean baseExercicio) {
        this.baseExercicio = baseExercicio;
    }

    public Boolean getInssPatronal() {
        return inssPatronal;
    }

    public void setInssPatronal(Boolean inssPatronal) {
        this.inssPatronal = inssPatronal;
    }

    public Boolean getPrevfundoPatronal() {
        return prevfundoPatronal;
    }

    public void setPrevfundoPatronal(Boolean prevfundoPatronal) {
        this.prevfundoPatronal = prevfundoPatronal;
    }

    public Boolean getMediamaternidade() {
        return mediamaternidade;
    }

    public void setMediamaternidade(Boolean mediamaternidade) {
        this.mediamaternidade = mediamaternidade;
    }

    public Boolean getTstemposervico() {
        return tstemposervico;
    }

    public void setTstemposervico(Boolean tstemposervico) {
        this.tstemposervico = tstemposervico;
    }

    public Boolean getAbateTempoServico() {
        return abateTempoServico;
    }

    public void setAbateTempoServico(Boolean abateTempoServico) {
        this.abateTempoServico = abateTempoServico;
    }

    public List<Eventuais> getEventuaisList() {
        return eventuaisList;
    }

    /**
     * Replaces the inverse-side list, which changes nothing in the join data on flush.
     */
    public void setEventuaisList(List<Eventuais> eventuaisList) {
        this.eventuaisList = eventuaisList;
    }

    public Unidade getDepprincipal() {
        return depprincipal;
    }

    public void setDepprincipal(Unidade depprincipal) {
        // Writable association, so the new unit's key goes into DEPPRINCIPAL on flush; null clears
        // the column.
        this.depprincipal = depprincipal;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Changes only the in-memory reference; EMPRESA and REGISTRO keep their values until
     * entidadeCodigo and registro are set.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public void setReferencia(Referencia referencia) {
        // referenciaCodigo is not updated here, so the REFERENCIA column keeps its old value
        // unless setReferenciaCodigo is also called.
        this.referencia = referencia;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * Copies the code part of the event's composite key into eventoCodigo, so the stored EVENTO
     * column follows the association; for example an event whose key code is "A1" leaves
     * eventoCodigo as "A1". A non-null event must have a non-null key or getEventoPK().getCodigo()
     * throws NullPointerException. The company part of the key is not copied, so EMPRESA keeps the
     * value from setEntidadeCodigo.
     */
    public void setEvento(Evento evento) {
        if (evento != null) {
            this.eventoCodigo = evento.getEventoPK().getCodigo();
        } else {
            // Clearing the event also clears the code, so the EVENTO column is written as NULL and
            // the @Size check does not reject the null.
            this.eventoCodigo = null;
        }
        this.evento = evento;
    }

    public Bases getBases() {
        return bases;
    }

    public void setBases(Bases bases) {
        // Sets the reference only; the three join columns of bases are read-only, so nothing about
        // this link is written.
        this.bases = bases;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    /**
     * Changes EMPRESA, the column shared by every composite join in this class, so the worker,
     * event, bases and event-expense links all resolve against the new value after reload.
     */
    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        // In-memory only; EMPRESA is written from entidadeCodigo.
        this.entidade = entidade;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public void setReferenciaCodigo(Integer referenciaCodigo) {
        // Writes REFERENCIA on flush; the referencia and bases references already loaded stay
        // stale until the entity is reloaded.
        this.referenciaCodigo = referenciaCodigo;
    }

    public EventoDespesaMedica getEventoDespesaMedica() {
        return eventoDespesaMedica;
    }

    public void setEventoDespesaMedica(EventoDespesaMedica eventoDespesaMedica) {
        this.eventoDespesaMedica = eventoDespesaMedica;
    }
    
    

    /**
     * Hash depends only on codigo: codigo 42 gives Integer.hashCode 42 and a null codigo gives 0,
     * so the hash changes once the key is assigned.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances are equal when both codigo values are null or both are equal Integers; a null
     * argument or another type fails the instanceof test and yields false. For example
     * Movimento(7) equals another Movimento(7) regardless of every other field.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Movimento)) {
            return false;
        }
        Movimento other = (Movimento) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so logging an instance never touches the lazy associations.
        return "entity.Movimento[ codigo=" + codigo + " ]";
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    /**
     * Writes EVENTO directly without changing the evento reference, so a loaded Evento stays as it
     * was until reload; setEvento is the way to change both together.
     */
    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public List<DespesaMedicaDependente> getDespesaMedicaDependenteList() {
        return despesaMedicaDependenteList;
    }

    /**
     * The given list becomes the cascaded collection, so its elements are persisted or removed
     * along with this entity.
     */
    public void setDespesaMedicaDependenteList(List<DespesaMedicaDependente> despesaMedicaDependenteList) {
        this.despesaMedicaDependenteList = despesaMedicaDependenteList;
    }
    
}
