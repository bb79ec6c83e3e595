package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.gov.mg.tce.persistence.entity.SipMgCargo;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.math.NumberUtils;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.hibernate.annotations.Type;

/**
 * Cargo
 */
@FilterConfigType
@Entity
@Table(name = "CARGOS", uniqueConstraints = {
    @UniqueConstraint(name = "UNQ_IDCARGOS", columnNames = {"ID"})})
@Audited
public class Cargo implements Serializable, GenericEntity, Filterable {

    // The JPQL filter concatenates the code and the name before an uppercase LIKE. So one
    // parameter matches text inside either one, or text that spans the end of the code and the
    // start of the name. Results are limited to the given entity and ordered by name.
    public static final String FIND_FOR_FILTER = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome";
    // Generator of ID, which a new cargo takes in CadastroCargoServiceImpl.saveCargo.
    public static final String GENERATOR = "GEN_CARGOS";
    // This CBO value is compared against a cargo's CBO elsewhere.
    public static final String CBO_CONSELHO_TUTELAR = "515320";
    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;
    /**
     * Chave primária
     */
    @EmbeddedId
    protected CargoPK cargoPK = new CargoPK();
    /**
     * Código do cargo
     */
    @Column(name = "CODIGO", insertable = false, updatable = false)
    private String codigo;
    /**
     * Identificador
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private int id;
    /**
     * Nome do cargo
     */
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    /**
     * Código da Classificação Brasileira de Ocupações
     */
    @Size(max = 6)
    @Column(name = "CBO")
    private String cbo;
    /**
     * Número de vagas
     */
    @Column(name = "VAGACARGO")
    private Short vagaCargo;
    /**
     * Número de vagas em carater de função
     */
    @Column(name = "VAGAFUNCAO")
    private Short vagaFuncao;
    /**
     * Número de empregos
     */
    @Column(name = "VAGAEMPREGO")
    private Short vagaEmprego;
    /**
     * Número de vagas em carater de contrato
     */
    @Column(name = "VAGACONTRATO")
    private Short vagaContrato;
    /**
     * Criação
     */
    @Embedded
    private CargoCriacao criacao;
    /**
     * Extinção
     */
    @Embedded
    private CargoExtincao extincao;
    /**
     * Indica se o cargo pertence ou não ao SIPREV
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "SIPREV")
    private Boolean siprev;
    /**
     * Indica se o cargo estará habilitado para mudança de salário
     * automaticamente
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "MUDAREFSAL")
    private Boolean mudarSalarioAutomaticamente;
    /**
     * Tempo anos para aposentadoria
     */
    @Column(name = "TEMPOANOS")
    private Double tempoAnos;
    /**
     * Tempo anos para aposentadoria na regra especial de carência
     */
    @Column(name = "TEMPOANOS_CARENCIA")
    private Double tempoAnosCarencia;
    /**
     * Tempo em horas de um mês de trabalho
     */
    @Column(name = "HORASMES")
    private Double horasMes;
    /**
     * Tempo em horas de uma semana de trabalho
     */
    @Column(name = "HORASEMANAL")
    private Double horasSemanal;
    /**
     * Quantidade de dias da semana úteis de trabalho
     */
    @Column(name = "DIASSEMANA")
    private Double diasSemana;
    /**
     * Tempo em horas efetivas trabalhadas
     */
    @Column(name = "HORAS_EFETIVAS")
    private Double horasEfetivas;
    /**
     * Data de publicação no documento legal de mudança de referência salarial
     */
    @Column(name = "MUDAREFSAL_DTDOC")
    @Temporal(TemporalType.DATE)
    private Date mudarefsalDtdoc;
    /**
     * Número do documento legal de mudança de referência salarial
     */
    @Size(max = 16)
    @Column(name = "MUDAREFSAL_NUMDOC")
    private String mudarefsalNumdoc;
    /**
     * Indica se esse cargo horistas possui media de férias e 13 salario
     * mensalizada
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "HORISTAS_MEDIA_FERIAS_13SAL")
    private Boolean horistasMediaFerias13Salario;
    /**
     * Indica qual o tipo de aposentadoria especial (acréscimo de 15, 10 e 5
     * anos) - SIPREV: 1 - Tempo aposentadoria acrescida 15 opção normal; 2 -
     * Tempo aposentadoria acrescida 10; 3 - Tempo aposentadoria acrescida 5.
     */
    @Column(name = "SIPREV_TIPOAPOS")
    private Integer siprevTipoAposentadoria;
    /**
     * Indica se o cargo é acumulável - SIPREV Cargos acumuláveis 1: registro
     * obrigatório de movimentação do histórico de cargos (remuneração,
     * formação, etc)
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "SIPREV_ACUMULA")
    private Boolean siprevAcumula;
    /**
     * Indica qual o tipo da classificação de cargo para TCESP
     */
    @Enumerated
    @Column(name = "TIPO_TCESP")
    private ClassificacaoCargoAgentePolitico classificacaoAgentePolitico;
    /**
     * Número do processo de seleção para médico
     */
    @Size(max = 16)
    @Column(name = "NUMERO_SELECAO")
    private String numeroSelecao;
    /**
     * Número da Lei Autorizadora do processo de seleção para médico
     */
    @Size(max = 16)
    @Column(name = "LEI_AUTORIZADORA_SELECAO")
    private String leiAutorizadoraSelecao;
    /**
     * Prazo em dias do processo de seleção
     */
    @Column(name = "PRAZO_DIAS_SELECAO")
    private Integer prazoDiasSelecao;
    /**
     * Curso Superior
     */
    @Size(max = 255)
    @Column(name = "NOMECURSO_SUPERIOR")
    private String nomecursoSuperior;
    /**
     * Código do Tribunal de Contas do Estado da Paraíba
     */
    @Size(max = 8)
    @Column(name = "CODIGO_TCEPB")
    private String codigoTcepb;
    /**
     * Indica que o cargo deve ter registro obrigatório - SIPREV Cargos
     * acumuláveis 1: Efetivo - Servidor efetivo 2: Comissionado - Servidor
     * ocupante EXCLUSIVAMENTE de cargo em comissão 3: Espcial - Servidor
     * investido em mandato eletivo 4: Sub Judice - Servidor Ocupante de Cargo
     * em Sub-judice 5: Sem cargo vinculado 6: Militar - Cargo vinculado a
     * regime de militar
     */
    @Column(name = "SIPREV_ACUMULA_TIPOCARGO")
    private Integer siprevAcumulaTipoCargo;
    /**
     * Código do Tribunal de Contas do Estado do Paraná
     */
    @Size(max = 3)
    @Column(name = "CODIGO_TCEPR")
    private String codigoTcepr;
    /**
     * Código inteiro
     */
    @Column(name = "CODIGOINT")
    private Integer codigoInt;
    /**
     * Média do 13 Salário
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIA13SAL")
    private Boolean mediaAdiantamento13Salario;
    /**
     * Indica se a dedicação é exclusiva ou não
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "DEDICACAO_EXCLUSIVA")
    private Boolean dedicacaoExclusiva;
    @Type(type = "BooleanTypeSip")
    @Column(name = "TECNICO_CIENTIFICO")
    private Boolean tecnicoCientifico;
    /**
     * Código do cargo na Entidade
     */
    @Size(max = 10)
    @Column(name = "CODIGO_TCEPR_ENTIDADE")
    private String codigoTceprEntidade;
    /**
     * Natureza do cargo
     */
    @Column
    @Type(type = "NaturezaCargo")
    private CargoNatureza natureza;
    /**
     * Tipo de Documento Legal
     */
    @JoinColumn(name = "MUDAREFSAL_TIPOLEGAL", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal mudarefsalTipolegal;
    /**
     * Código da Instrução
     */
    @Size(min = 1, max = 2)
    @Column(name = "INSTRUCAO")
    private String instrucaoExigidaCodigo;
    /**
     * Instruções Necessárias
     */
    @JoinColumn(name = "INSTRUCAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Instrucao instrucaoExigida;
    /**
     * Código do conselho e número de inscrição ou registro profissional
     */
    @Column(name = "CONSELHO_REGIONAL")
    private Integer conselhoRegionalCodigo;
    /**
     * Conselho regional
     */
    @JoinColumn(name = "CONSELHO_REGIONAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private ConselhoRegional conselhoRegional;
    /**
     * Código do CNAE
     */
    @Size(min = 1, max = 7)
    @Column(name = "CNAE")
    private String cnaeCodigo;
    /**
     * Classificação Nacional de Atividades Econômicas
     */
    @JoinColumn(name = "CNAE", referencedColumnName = "COCNAE", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Cnae cnae;
    /**
     * Entidade pública da federação
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;
    /**
     * Código da carreira
     */
    @Column(name = "CARREIRA")
    private Integer carreiraCodigo;
    /**
     * Carreira
     */
    @JoinColumn(name = "CARREIRA", referencedColumnName = "CODIGOCARREIRA", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Carreira carreira;
    /**
     * Código do Cargo da Declaração de Imposto de Renda de Pessoa Física
     */
    @Size(min = 1, max = 3)
    @Column(name = "CARGOIR")
    private String cargoIRCodigo;
    /**
     * Cargo da Declaração de Imposto de Renda de Pessoa Física
     */
    @JoinColumn(name = "CARGOIR", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private CargoIR cargoIR;
    /**
     * Lista de Alterações
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cargo", cascade = {
        CascadeType.ALL}, orphanRemoval = true)
    private List<CargoAlteracao> alteracoes;
    /**
     * Lista de Eventos Cargo
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cargo", cascade = {
        CascadeType.ALL}, orphanRemoval = true)
    private List<EventoCargo> eventoCargoList;
    /**
     * Lista de Código de Divisão de Pessoal
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cargo", cascade = {
        CascadeType.MERGE})
    private List<DivisaoCargoAudesp> divisaoAudespList;
    /**
     * Forma Provimento Cargo Audesp
     */
    @Column(name = "FORMA_PROVIMENTO")
    @Enumerated
    private FormaProvimentoCargoAudesp formaProvimento;
    /**
     * Regime Jurídico do Cargo Audesp
     */
    @Enumerated
    @Column(name = "REGIME_JURIDICO")
    private RegimeJuridico regimeJuridico;
    /**
     * Enviar o cargo para o audesp?
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ENVIAR_AUDESP")
    private Boolean enviarParaAudesp;
    // This column is mapped as plain text with no length constraint.
    @Column(name = "CARGO_TCESP")
    private String cargoAudesp;
    // The size rule requires at least one character when a value is present. An empty string fails
    // validation, while null passes.
    @Size(min = 1, max = 512)
    @Column(name = "OBS")
    private String observacoes;

    // This is a negative flag: true means the cargo is left out of the Audesp staff listing.
    @Type(type = "BooleanTypeSip")
    @Column(name = "NAO_ENV_QUADROPESSOAL_AUDESP")
    private Boolean naoEnviarQuadroPessoalAudesp;

    /**
     * Informações para o TCE MG
     */
    @OneToOne(fetch = FetchType.LAZY, mappedBy = "cargo", cascade = CascadeType.ALL, orphanRemoval = true)
    private SipMgCargo tceMg;

    /**
     * Informações para o TCE MT
     */
    @OneToMany(mappedBy = "cargos", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<SipMtCargosDiaria> sipMtCargoDiaria;

    // The join reuses the EMPRESA and CODIGO columns of the composite key as read-only. So the
    // association never writes those columns; the key alone decides them. Only a cargo of a body
    // of Mato Grosso has the row, which is stored with the cargo as the other tribunals' rows are;
    // a cargo without it reads null, not a proxy of a missing row, so its next save stores it. The
    // link is optional, since a required one here and the row's required link back to the cargo
    // would each wait for the other to be saved first.
    @JoinColumns({
        // The column names here must stay in step with CargoPK. If they diverge, the mapping would
        // try to write the key columns twice.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    @NotFound(action = NotFoundAction.IGNORE)
    private SipmtCargos sipmtCargo;

    // This is the inverse side with no cascade. Workers point to this cargo as their current
    // cargo, and persisting or removing a Cargo does not touch them.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cargoAtual")
    private List<Trabalhador> trabalhadorCargoAtual;

    // This is the inverse side for the worker's initial cargo, also with no cascade.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cargoInicial")
    private List<Trabalhador> trabalhadorCargoInicial;

    // All operations cascade from the cargo, but there is no orphan removal. Taking an element out
    // of the list does not delete its row.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cargo", cascade = CascadeType.ALL)
    private List<SipMsCargo> tceMs = new ArrayList<>();

    // Same cascade rule as tceMs: cascade all, with no orphan removal. The child side names its
    // back-reference "cargos".
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cargos", cascade = CascadeType.ALL)
    private List<SiprjCargos> tceRj = new ArrayList<>();
    
    // Same cascade rule as tceRj, with the back-reference named "cargos".
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cargos", cascade = CascadeType.ALL)
    private List<SipAmCargos> tceAm = new ArrayList<>();

    // All operations cascade to the expert assessments, without orphan removal.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cargo", cascade = CascadeType.ALL)
    private List<PericiaNova> pericias = new ArrayList<>();

    /**
     * Atividades do Cargo
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cargo", cascade = CascadeType.ALL)
    private List<AtividadeCargo> atividadesCargo = new ArrayList<>();

    // JPA requires a no-argument constructor. The key is still initialised by the field
    // initialiser.
    public Cargo() {
    }

    // A null argument leaves the key null until getCargoPK replaces it. Meanwhile toString and
    // getItemId will throw.
    public Cargo(CargoPK cargosPK) {
        this.cargoPK = cargosPK;
    }

    // Sets both the composite key and the surrogate ID column. The ID is separately required to be
    // unique.
    public Cargo(CargoPK cargosPK, int id) {
        this.cargoPK = cargosPK;
        this.id = id;
    }

    // Builds the key from entity code and cargo code, in that order.
    public Cargo(String entidade, String codigo) {
        this.cargoPK = new CargoPK(entidade, codigo);
    }

    // Exact match against four radiology CBOs. isNumber only screens out null and non-numeric
    // values before the equals calls.
    public boolean isRadiologista() {
        if (!NumberUtils.isNumber(this.getCbo())) {
            return false;
        } else {
            return this.getCbo().equals("225320") || this.getCbo().equals("324115") || this.getCbo().equals("324120") || this.getCbo().equals("766420");
        }
    }

    // The subgroup is the first three CBO digits. For example, CBO 231105 gives 231, which lies in
    // 231..234 and returns true. So do 239 and 331..333. A CBO of 235xxx gives false.
    public boolean isProfessor() {
        // The length test guards the three-character substring. Without it, a numeric CBO shorter
        // than three characters would throw.
        if (!NumberUtils.isNumber(this.getCbo()) || this.getCbo().length() < 3) {
            return false;
        } else {
            // Integer.valueOf needs only digits in the prefix. Because isNumber accepts forms such
            // as decimals or signs, a prefix like "1.2" would still throw NumberFormatException.
            Integer subgrupo = Integer.valueOf(this.getCbo().substring(0, 3));
            return (subgrupo >= 231 && subgrupo <= 234) || subgrupo == 239 || (subgrupo >= 331 && subgrupo <= 333);
        }

    }

    // A cargo is military when the CBO's first character is "0". For example, 010105 is military
    // and 010 would also be. isNumber rejects null and empty strings, so substring(0, 1) never
    // runs on an empty CBO.
    public boolean isMilitar() {
        if (!NumberUtils.isNumber(this.getCbo())) {
            return false;
        } else {
            return this.getCbo().substring(0, 1).equals("0");
        }
    }

    // Health professionals are CBO subgroups 223 through 226. For example, 225125 gives 225 and
    // returns true. The same short-CBO guard and digit-prefix caveat as isProfessor apply.
    public boolean isProfissionalSaude() {
        if (!NumberUtils.isNumber(this.getCbo()) || this.getCbo().length() < 3) {
            return false;
        } else {
            Integer subgrupo = Integer.valueOf(this.getCbo().substring(0, 3));
            return subgrupo >= 223 && subgrupo <= 226;
        }
    }

    // The class counts as political agent in two cases. The first is a CBO of 111250, 111255,
    // 111220 or 111120, or any CBO starting with 1114. The second is a classification that is set
    // and differs from NAO_AGENTE_POLITICO. Both tests are reached only when the CBO parses as a
    // number. So a cargo with a null or non-numeric CBO returns false even when its classification
    // marks it as a political agent.
    public boolean isAgentePolitico() {
        if (!NumberUtils.isNumber(this.getCbo())) {
            return false;
        } else {
            // The null check on cbo always passes here, because isNumber has already rejected
            // null.
            return ((this.cbo != null) && (this.cbo.equals("111250") || this.cbo.equals("111255") || this.cbo.equals("111220") || this.cbo.equals("111120") || this.cbo.startsWith("1114"))) || (this.getClassificacaoAgentePolitico() != null && ClassificacaoCargoAgentePolitico.NAO_AGENTE_POLITICO != this.getClassificacaoAgentePolitico());
        }
    }

    /**
     * @return the cargoPK
     */
    public CargoPK getCargoPK() {
        // This lazily replaces a null key with an empty one, so callers can set key parts through
        // the getter. Reading the field directly bypasses this.
        if (this.cargoPK == null) {
            this.cargoPK = new CargoPK();
        }
        return this.cargoPK;
    }

    /**
     * @param cargoPK the cargoPK to set
     */
    public void setCargoPK(CargoPK cargoPK) {
        // Accepts null. The next getCargoPK call will then replace it with an empty key.
        this.cargoPK = cargoPK;
    }

    /**
     * @return the nome
     */
    public String getNome() {
        return this.nome;
    }

    /**
     * @param nome the nome to set
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * @return the cbo
     */
    public String getCbo() {
        return this.cbo;
    }

    /**
     * @param cbo the cbo to set
     */
    public void setCbo(String cbo) {
        // The CBO drives every is... check. A non-numeric value makes them all return false.
        this.cbo = cbo;
    }

    /**
     * @return the vagaCargo
     */
    public Short getVagaCargo() {
        return this.vagaCargo;
    }

    /**
     * @param vagacargo the vagaCargo to set
     */
    public void setVagaCargo(Short vagacargo) {
        this.vagaCargo = vagacargo;
    }

    /**
     * @return the vagaFuncao
     */
    public Short getVagaFuncao() {
        return this.vagaFuncao;
    }

    /**
     * @param vagafuncao the vagaFuncao to set
     */
    public void setVagaFuncao(Short vagafuncao) {
        this.vagaFuncao = vagafuncao;
    }

    /**
     * @return the vagaEmprego
     */
    public Short getVagaEmprego() {
        return this.vagaEmprego;
    }

    /**
     * @param vagaemprego the vagaEmprego to set
     */
    public void setVagaEmprego(Short vagaemprego) {
        this.vagaEmprego = vagaemprego;
    }

    /**
     * @return the tempoAnos
     */
    public Double getTempoAnos() {
        return this.tempoAnos;
    }

    /**
     * @param tempoanos the tempoAnos to set
     */
    public void setTempoAnos(Double tempoanos) {
        this.tempoAnos = tempoanos;
    }

    /**
     * @return the id
     */
    public int getId() {
        return this.id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the conselhoRegionalCodigo
     */
    public Integer getConselhoRegionalCodigo() {
        return this.conselhoRegionalCodigo;
    }

    /**
     * @param conselhoRegional the conselhoRegionalCodigo to set
     */
    public void setConselhoRegionalCodigo(Integer conselhoRegional) {
        this.conselhoRegionalCodigo = conselhoRegional;
    }

    /**
     * @return the horasMes
     */
    public Double getHorasMes() {
        return this.horasMes;
    }

    /**
     * @param horasmes the horasMes to set
     */
    public void setHorasMes(Double horasmes) {
        this.horasMes = horasmes;
    }

    /**
     * @return the horasSemanal
     */
    public Double getHorasSemanal() {
        return this.horasSemanal;
    }

    /**
     * @param horasemanal the horasSemanal to set
     */
    public void setHorasSemanal(Double horasemanal) {
        this.horasSemanal = horasemanal;
    }

    /**
     * @return the diasSemana
     */
    public Double getDiasSemana() {
        return this.diasSemana;
    }

    /**
     * @param diassemana the diasSemana to set
     */
    public void setDiasSemana(Double diassemana) {
        this.diasSemana = diassemana;
    }

    /**
     * @return the horasEfetivas
     */
    public Double getHorasEfetivas() {
        return horasEfetivas;
    }

    /**
     * @param horasEfetivas the horasEfetivas to set
     */
    public void setHorasEfetivas(Double horasEfetivas) {
        this.horasEfetivas = horasEfetivas;
    }

    /**
     * @return the mudarefsalDtdoc
     */
    public Date getMudarefsalDtdoc() {
        return this.mudarefsalDtdoc;
    }

    /**
     * @param mudarefsalDtdoc the mudarefsalDtdoc to set
     */
    public void setMudarefsalDtdoc(Date mudarefsalDtdoc) {
        this.mudarefsalDtdoc = mudarefsalDtdoc;
    }

    /**
     * @return the mudarefsalNumdoc
     */
    public String getMudarefsalNumdoc() {
        return this.mudarefsalNumdoc;
    }

    /**
     * @param mudarefsalNumdoc the mudarefsalNumdoc to set
     */
    public void setMudarefsalNumdoc(String mudarefsalNumdoc) {
        this.mudarefsalNumdoc = mudarefsalNumdoc;
    }

    /**
     * @return the siprevTipoAposentadoria
     */
    public CargoSIPREVAposentadoriaEspecial getSiprevTipoAposentadoria() {
        // The integer column is exposed as an enum. How an unknown or null code maps depends on
        // CargoSIPREVAposentadoriaEspecial.get.
        return CargoSIPREVAposentadoriaEspecial.get(this.siprevTipoAposentadoria);
    }

    /**
     * @param siprevTipoapos the siprevTipoAposentadoria to set
     */
    public void setSiprevTipoAposentadoria(CargoSIPREVAposentadoriaEspecial siprevTipoapos) {
        // Only the enum's code is stored. Null clears the column.
        if (siprevTipoapos != null) {
            this.siprevTipoAposentadoria = siprevTipoapos.getCodigo();
        } else {
            this.siprevTipoAposentadoria = null;
        }
    }

    /**
     * @return the siprevAcumula
     */
    public Boolean getSiprevAcumula() {
        return this.siprevAcumula;
    }

    /**
     * @param siprevAcumula the siprevAcumula to set
     */
    public void setSiprevAcumula(Boolean siprevAcumula) {
        this.siprevAcumula = siprevAcumula;
    }

    /**
     * @return ClassificacaoCargoAgentePolitico
     */
    public ClassificacaoCargoAgentePolitico getClassificacaoAgentePolitico() {
        return this.classificacaoAgentePolitico;
    }

    /**
     * @param classificacaoAgentePolitico the ClassificacaoCargoAgentePolitico to set
     */
    public void setClassificacaoAgentePolitico(ClassificacaoCargoAgentePolitico classificacaoAgentePolitico) {
        // This value feeds the political-agent test. Any value other than NAO_AGENTE_POLITICO
        // marks the cargo, but only when it has a numeric CBO.
        this.classificacaoAgentePolitico = classificacaoAgentePolitico;
    }

    /**
     * @return String
     */
    public String getNumeroSelecao() {
        return this.numeroSelecao;
    }

    /**
     * @param numeroSelecao the String to set
     */
    public void setNumeroSelecao(String numeroSelecao) {
        this.numeroSelecao = numeroSelecao;
    }

    /**
     * @return String
     */
    public String getLeiAutorizadoraSelecao() {
        return this.leiAutorizadoraSelecao;
    }

    /**
     * @param leiAutorizadoraSelecao the String to set
     */
    public void setLeiAutorizadoraSelecao(String leiAutorizadoraSelecao) {
        this.leiAutorizadoraSelecao = leiAutorizadoraSelecao;
    }

    /**
     * @return Integer
     */
    public Integer getPrazoDiasSelecao() {
        return this.prazoDiasSelecao;
    }

    /**
     * @param prazoDiasSelecao the Integer to set
     */
    public void setPrazoDiasSelecao(Integer prazoDiasSelecao) {
        this.prazoDiasSelecao = prazoDiasSelecao;
    }

    /**
     * @return String
     */
    public String getNomecursoSuperior() {
        return this.nomecursoSuperior;
    }

    /**
     * @param nomecursoSuperior the String to set
     */
    public void setNomecursoSuperior(String nomecursoSuperior) {
        this.nomecursoSuperior = nomecursoSuperior;
    }

    /**
     * @return the codigoTcepb
     */
    public String getCodigoTcepb() {
        return this.codigoTcepb;
    }

    /**
     * @param codigoTcepb the String to set
     */
    public void setCodigoTcepb(String codigoTcepb) {
        this.codigoTcepb = codigoTcepb;
    }

    /**
     * @return the siprevAcumulaTipoCargo
     */
    public CargoSIPREVTipoCargo getSiprevAcumulaTipoCargo() {
        // The integer column is translated to the enum through CargoSIPREVTipoCargo.get.
        return CargoSIPREVTipoCargo.get(this.siprevAcumulaTipoCargo);
    }

    /**
     * @param siprevAcumulaTipocargo the siprevAcumulaTipoCargo to set
     */
    public void setSiprevAcumulaTipoCargo(CargoSIPREVTipoCargo siprevAcumulaTipocargo) {
        // Only the enum's code is stored. Null clears the column.
        if (siprevAcumulaTipocargo != null) {
            this.siprevAcumulaTipoCargo = siprevAcumulaTipocargo.getCodigo();
        } else {
            this.siprevAcumulaTipoCargo = null;
        }

    }

    /**
     * @return the codigoTcepr
     */
    public String getCodigoTcepr() {
        return this.codigoTcepr;
    }

    /**
     * @param codigoTcepr the String to set
     */
    public void setCodigoTcepr(String codigoTcepr) {
        this.codigoTcepr = codigoTcepr;
    }

    /**
     * @return the codigoInt
     */
    public Integer getCodigoInt() {
        return this.codigoInt;
    }

    /**
     * @param codigoint the codigoInt to set
     */
    public void setCodigoInt(Integer codigoint) {
        this.codigoInt = codigoint;
    }

    /**
     * @return the vagaContrato
     */
    public Short getVagaContrato() {
        return vagaContrato;
    }

    /**
     * @param vagacontrato the vagaContrato to set
     */
    public void setVagaContrato(Short vagacontrato) {
        this.vagaContrato = vagacontrato;
    }

    // The sum skips null counts and leaves out vagaContrato. For example, cargo 10, function null
    // and employment 5 give 15. The Short values widen to Integer, so the total cannot overflow.
    public Integer getVagaTotalCargoAudesp() {
        // Soma das vagas de cargo, função e emprego
        Integer total = 0;
        if (vagaCargo != null) {
            total += vagaCargo;
        }
        if (vagaFuncao != null) {
            total += vagaFuncao;
        }
        if (vagaEmprego != null) {
            total += vagaEmprego;
        }
        return total;
    }

    /**
     * @return the codigoTceprEntidade
     */
    public String getCodigoTceprEntidade() {
        return codigoTceprEntidade;
    }

    /**
     * @param codigoTceprEntidade the codigoTceprEntidade to set
     */
    public void setCodigoTceprEntidade(String codigoTceprEntidade) {
        this.codigoTceprEntidade = codigoTceprEntidade;
    }

    /**
     * @return the mudarefsalTipolegal
     */
    public TipoDocumentoLegal getMudarefsalTipolegal() {
        return mudarefsalTipolegal;
    }

    /**
     * @param mudarefsalTipolegal the mudarefsalTipolegal to set
     */
    public void setMudarefsalTipolegal(TipoDocumentoLegal mudarefsalTipolegal) {
        // The document-type relation is writable, so this assignment is what persists
        // MUDAREFSAL_TIPOLEGAL.
        this.mudarefsalTipolegal = mudarefsalTipolegal;
    }

    /**
     * @return the natureza
     */
    public CargoNatureza getNatureza() {
        return this.natureza;
    }

    /**
     * @return the instrucaoExigida
     */
    public Instrucao getInstrucaoExigida() {
        return instrucaoExigida;
    }

    /**
     * @param instrucao the instrucaoExigida to set
     */
    public void setInstrucaoExigida(Instrucao instrucao) {
        // INSTRUCAO is written only through the code field; the relation is read-only. So the code
        // must be kept in step here, or the new instruction would not be persisted.
        if (instrucao != null) {
            this.instrucaoExigidaCodigo = instrucao.getCodigo();
        } else {
            this.instrucaoExigidaCodigo = null;
        }
        // The object is assigned after the code so that both describe the same row until the next
        // load.
        this.instrucaoExigida = instrucao;
    }

    /**
     * @return the cnae
     */
    public Cnae getCnae() {
        return cnae;
    }

    /**
     * @param cnae the cnae to set
     */
    public void setCnae(Cnae cnae) {
        // CNAE is persisted only through cnaeCodigo. Without this copy, assigning the relation
        // would not change the stored value.
        if (cnae != null) {
            this.cnaeCodigo = cnae.getCodigo();
        } else {
            this.cnaeCodigo = null;
        }
        this.cnae = cnae;
    }

    /**
     * @return the entidade
     */
    public Entidade getEntidade() {
        return entidade;
    }

    /**
     * @param entidade the entidade to set
     */
    public void setEntidade(Entidade entidade) {
        // The EMPRESA join is read-only. The stored entity comes from the composite key, not from
        // this object.
        this.entidade = entidade;
    }

    /**
     * @return the carreira
     */
    public Carreira getCarreira() {
        return carreira;
    }

    /**
     * @param carreira the carreira to set
     */
    public void setCarreira(Carreira carreira) {
        // CARREIRA is persisted through carreiraCodigo only. This keeps it aligned with the
        // read-only relation.
        this.carreira = carreira;
        if (carreira != null) {
            this.carreiraCodigo = carreira.getCodigo();
        } else {
            this.carreiraCodigo = null;
        }
    }

    /**
     * @return the cargoIRCodigo
     */
    public String getCargoIRCodigo() {
        return cargoIRCodigo;
    }

    /**
     * @param cargoIRCodigo the cargoIRCodigo to set
     */
    public void setCargoIRCodigo(String cargoIRCodigo) {
        // Setting the code alone leaves any loaded cargoIR stale until the entity is reloaded.
        this.cargoIRCodigo = cargoIRCodigo;
    }

    /**
     * @param cargoIR the cargoIR to set
     */
    public void setCargoIR(CargoIR cargoIR) {
        // CARGOIR is persisted through the code. This copies it from the relation, or clears it on
        // null.
        this.cargoIR = cargoIR;
        if (cargoIR != null) {
            this.cargoIRCodigo = cargoIR.getCodigo();
        } else {
            this.cargoIRCodigo = null;
        }
    }

    /**
     * @return cargoIR
     */
    public CargoIR getCargoIR() {
        return cargoIR;
    }

    /**
     * @return the siprev
     */
    public Boolean getSiprev() {
        return siprev;
    }

    /**
     * @param siprev the siprev to set
     */
    public void setSiprev(Boolean siprev) {
        this.siprev = siprev;
    }

    /**
     * @return the mudarSalarioAutomaticamente
     */
    public Boolean getMudarSalarioAutomaticamente() {
        return mudarSalarioAutomaticamente;
    }

    /**
     * @param mudarefsal the mudarSalarioAutomaticamente to set
     */
    public void setMudarSalarioAutomaticamente(Boolean mudarefsal) {
        this.mudarSalarioAutomaticamente = mudarefsal;
    }

    /**
     * @return the horistasMediaFerias13Salario
     */
    public Boolean getHoristasMediaFerias13Salario() {
        return horistasMediaFerias13Salario;
    }

    /**
     * @param horistasMediaFerias13sal the horistasMediaFerias13Salario to set
     */
    public void setHoristasMediaFerias13Salario(Boolean horistasMediaFerias13sal) {
        this.horistasMediaFerias13Salario = horistasMediaFerias13sal;
    }

    /**
     * @return the tecnicoCientifico
     */
    public Boolean getTecnicoCientifico() {
        return tecnicoCientifico;
    }

    /**
     * @param tecnicoCientifico the tecnicoCientifico to set
     */
    public void setTecnicoCientifico(Boolean tecnicoCientifico) {
        this.tecnicoCientifico = tecnicoCientifico;
    }

    /**
     * @return the mediaAdiantamento13Salario
     */
    public Boolean getMediaAdiantamento13Salario() {
        return mediaAdiantamento13Salario;
    }

    /**
     * @param media13sal the mediaAdiantamento13Salario to set
     */
    public void setMediaAdiantamento13Salario(Boolean media13sal) {
        this.mediaAdiantamento13Salario = media13sal;
    }

    /**
     * @return the dedicacaoExclusiva
     */
    public Boolean getDedicacaoExclusiva() {
        return dedicacaoExclusiva;
    }

    /**
     * @param dedicacaoExclusiva the dedicacaoExclusiva to set
     */
    public void setDedicacaoExclusiva(Boolean dedicacaoExclusiva) {
        this.dedicacaoExclusiva = dedicacaoExclusiva;
    }

    /**
     * @param natureza the natureza to set
     */
    public void setNatureza(CargoNatureza natureza) {
        // The nature drives isTemporario; null makes it false.
        this.natureza = natureza;
    }

    /**
     * @return the atividadesCargo
     */
    public List<AtividadeCargo> getAtividadesCargo() {
        return atividadesCargo;
    }

    /**
     * @param atividadesCargo the atividadesCargo to set
     */
    public void setAtividadesCargo(List<AtividadeCargo> atividadesCargo) {
        // This list cascades all operations but has no orphan removal, so elements dropped from it
        // stay in the database.
        this.atividadesCargo = atividadesCargo;
    }

    // The hash comes only from the composite key, matching equals. Changing the key of an instance
    // already held in a hash set or map leaves it filed under the old hash. A null key hashes to
    // 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.cargoPK != null ? this.cargoPK.hashCode() : 0);
        return hash;
    }

    // Equality rests only on the composite key, so two instances with the same entity and code are
    // equal even if every other column differs. Two instances that both have a null key are also
    // equal. A subclass instance can equal a Cargo because the check uses instanceof.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Cargo)) {
            return false;
        }
        Cargo other = (Cargo) object;
        if ((this.cargoPK == null && other.cargoPK != null)
                || (this.cargoPK != null && !this.cargoPK.equals(other.cargoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // This reads the field directly, so a key set to null makes it throw.
        return "Cargo " + this.cargoPK.toString();
    }

    /**
     * @return the cnaeCodigo
     */
    public String getCnaeCodigo() {
        return cnaeCodigo;
    }

    /**
     * @param cnaeCodigo the cnaeCodigo to set
     */
    public void setCnaeCodigo(String cnaeCodigo) {
        // Setting the code alone does not refresh the loaded cnae relation.
        this.cnaeCodigo = cnaeCodigo;
    }

    /**
     * @return the conselhoRegional
     */
    public ConselhoRegional getConselhoRegional() {
        return conselhoRegional;
    }

    /**
     * @param conselhoRegional the conselhoRegional to set
     */
    public void setConselhoRegional(ConselhoRegional conselhoRegional) {
        // CONSELHO_REGIONAL is written only from conselhoRegionalCodigo. This keeps the two
        // aligned.
        this.conselhoRegional = conselhoRegional;
        if (conselhoRegional != null) {
            this.conselhoRegionalCodigo = conselhoRegional.getCodigo();
        } else {
            this.conselhoRegionalCodigo = null;
        }
    }

    /**
     * @return the carreiraCodigo
     */
    public Integer getCarreiraCodigo() {
        return carreiraCodigo;
    }

    /**
     * @param carreiraCodigo the carreiraCodigo to set
     */
    public void setCarreiraCodigo(Integer carreiraCodigo) {
        // Setting the code alone does not refresh the loaded carreira relation.
        this.carreiraCodigo = carreiraCodigo;
    }

    /**
     * @return the eventoCargoList
     */
    public List<EventoCargo> getEventoCargoList() {
        return eventoCargoList;
    }

    /**
     * @param eventoCargoList the eventoCargoList to set
     */
    public void setEventoCargoList(List<EventoCargo> eventoCargoList) {
        // Replacing the list of a managed cargo has orphan removal applied to the elements that
        // were dropped.
        this.eventoCargoList = eventoCargoList;
    }

    /**
     * @return the alteracoes
     */
    public List<CargoAlteracao> getAlteracoes() {
        return alteracoes;
    }

    /**
     * @param cargoAlteracoes the alteracoes to set
     */
    public void setAlteracoes(List<CargoAlteracao> cargoAlteracoes) {
        // Because of orphan removal, alterations no longer in the collection are deleted on flush.
        this.alteracoes = cargoAlteracoes;
    }

    /**
     * @return the instrucaoExigidaCodigo
     */
    public String getInstrucaoExigidaCodigo() {
        return instrucaoExigidaCodigo;
    }

    /**
     * @param instrucaoCodigo the instrucaoExigidaCodigo to set
     */
    public void setInstrucaoExigidaCodigo(String instrucaoCodigo) {
        // Setting the code alone does not refresh the loaded instrucaoExigida relation.
        this.instrucaoExigidaCodigo = instrucaoCodigo;
    }

    // This identifier is the hash of the composite key, so distinct cargos can share a value. It
    // also changes whenever the key changes.
    @Override
    public String getHashId() {
        return String.valueOf(this.hashCode());
    }

    // Returns the key's cargo code. This throws if the key was set to null and never fetched
    // through getCargoPK.
    public String getItemId() {
        return this.cargoPK.getCodigo();
    }

    public String getItemLabel() {
        return this.nome;
    }

    /**
     * @return the formaProvimento
     */
    public FormaProvimentoCargoAudesp getFormaProvimento() {
        return formaProvimento;
    }

    /**
     * @param formaProvimento the formaProvimento to set
     */
    public void setFormaProvimento(FormaProvimentoCargoAudesp formaProvimento) {
        this.formaProvimento = formaProvimento;
    }

    /**
     * @return the regimeJuridico
     */
    public RegimeJuridico getRegimeJuridico() {
        return regimeJuridico;
    }

    /**
     * @param regimeJuridico the regimeJuridico to set
     */
    public void setRegimeJuridico(RegimeJuridico regimeJuridico) {
        this.regimeJuridico = regimeJuridico;
    }

    /**
     * @return the enviarParaAudesp
     */
    public final Boolean getEnviarParaAudesp() {
        return enviarParaAudesp;
    }

    /**
     * @param enviarParaAudesp the enviarParaAudesp to set
     */
    public final void setEnviarParaAudesp(Boolean enviarParaAudesp) {
        this.enviarParaAudesp = enviarParaAudesp;
    }

    /**
     * Recupera ou cria novo objeto de criação de cargo para ser manipulado.
     *
     * @return CargoCriacao
     */
    public final CargoCriacao getCriacaoNotNull() {
        // The created creation object receives this cargo as its owner, unlike getCriacao, which
        // uses the no-argument constructor.
        if (this.criacao == null) {
            this.criacao = new CargoCriacao(this);
        }
        return criacao;
    }

    /**
     * @return the criacao
     */
    public final CargoCriacao getCriacao() {
        // Never returns null. Calling it replaces a null embedded value with an empty object,
        // which can change what is written on the next flush.
        if (criacao == null) {
            criacao = new CargoCriacao();
        }
        return criacao;
    }

    /**
     * @param criacao the criacao to set
     */
    public final void setCriacao(CargoCriacao criacao) {
        this.criacao = criacao;
    }

    // Creates an empty extinction object on first access, like getExtincao.
    public final CargoExtincao getExtincaoNotNull() {
        if (this.extincao == null) {
            this.extincao = new CargoExtincao();
        }
        return this.extincao;
    }

    /**
     * @return the extincao
     */
    public CargoExtincao getExtincao() {
        // Never returns null. The first call on an absent value installs an empty object.
        if (this.extincao == null) {
            this.extincao = new CargoExtincao();
        }
        return extincao;
    }

    /**
     * @param extincao the extincao to set
     */
    public final void setExtincao(CargoExtincao extincao) {
        this.extincao = extincao;
    }

    // Reads the field without creating it, so checking does not materialise an empty embedded
    // value. Null and empty both count as empty.
    public final Boolean isCriacaoEmpty() {
        return ((criacao == null) || ((criacao != null) && criacao.isEmpty()));
    }

    // Same as isCriacaoEmpty: the check does not create the object, and null or empty both count
    // as empty.
    public final Boolean isExtincaoEmpty() {
        return ((extincao == null) || ((extincao != null) && extincao.isEmpty()));
    }

    /**
     * Verifica através do cbo se o cargo é de motorista profissional
     *
     * @return boolean
     */
    public boolean isMotoristaCNH() {
        // Only these exact six-digit CBOs qualify as professional drivers. A null CBO never
        // matches, since c.equals(null) is false.
        List<String> codigos = Arrays.asList(new String[]{
            "782305", //Motorista de caminhão
            "782310", //Motorista de carreta
            "782315", //Motorista de carroceria
            "782405", //Motorista de ônibus urbano
            "782410", //Motorista de ônibus de viagens
            "782415", //Motorista de micro-ônibus
            "782505", //Motorista de táxi
            "782510", //Motorista de táxi-lotação
            "782515" //Motorista de van
        });

        for (String c : codigos) {
            if (c.equals(cbo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param tceMg the tceMg to set
     */
    public void setTceMg(SipMgCargo tceMg) {
        // The association cascades all operations with orphan removal. Replacing or nulling it
        // deletes the previous row on flush.
        this.tceMg = tceMg;
    }

    /**
     * @return the tceMg
     */
    public SipMgCargo getTceMg() {
        // Never returns null. A new SipMgCargo is created without a back-reference. Because of
        // cascade ALL, it may be persisted with the cargo once it is attached.
        if (tceMg == null) {
            tceMg = new SipMgCargo();
        }
        return tceMg;
    }

    /**
     * @return the trabalhadorCargoAtual
     */
    public List<Trabalhador> getTrabalhadorCargoAtual() {
        return trabalhadorCargoAtual;
    }

    /**
     * @param trabalhadorCargoAtual the trabalhadorCargoAtual to set
     */
    public void setTrabalhadorCargoAtual(List<Trabalhador> trabalhadorCargoAtual) {
        this.trabalhadorCargoAtual = trabalhadorCargoAtual;
    }

    /**
     * @return the trabalhadorCargoInicial
     */
    public List<Trabalhador> getTrabalhadorCargoInicial() {
        return trabalhadorCargoInicial;
    }

    /**
     * @param trabalhadorCargoInicial the trabalhadorCargoInicial to set
     */
    public void setTrabalhadorCargoInicial(List<Trabalhador> trabalhadorCargoInicial) {
        this.trabalhadorCargoInicial = trabalhadorCargoInicial;
    }

    /**
     * @return the observacoes
     */
    public String getObservacoes() {
        return observacoes;
    }

    /**
     * @param observacoes the observacoes to set
     */
    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public List<SipMtCargosDiaria> getSipMtCargoDiaria() {
        return sipMtCargoDiaria;
    }

    // Saving the cargo saves its entries, and dropped ones are deleted.
    public void setSipMtCargoDiaria(List<SipMtCargosDiaria> sipMtCargoDiaria) {
        this.sipMtCargoDiaria = sipMtCargoDiaria;
    }

    // Never returns null. It returns a fresh, unlinked SipmtCargos when none is loaded.
    public SipmtCargos getSipmtCargo() {
        if (this.sipmtCargo == null) {
            this.sipmtCargo = new SipmtCargos();
        }
        return sipmtCargo;
    }

    public void setSipmtCargo(SipmtCargos sipmtCargo) {
        // The join columns are read-only, so assigning a different object does not change the
        // stored key.
        this.sipmtCargo = sipmtCargo;
    }

    /**
     * @return the divisaoAudespList
     */
    public List<DivisaoCargoAudesp> getDivisaoAudespList() {
        // This collection cascades only MERGE.
        return divisaoAudespList;
    }

    /**
     * @param cbo
     * @param classificacaoAgentePolitico
     * @return Cargo
     */
    public static Cargo of(String cbo, ClassificacaoCargoAgentePolitico classificacaoAgentePolitico) {
        // Builds a detached cargo holding only the CBO and classification, with an empty key. This
        // is enough for the CBO-based checks such as isAgentePolitico.
        Cargo c = new Cargo();
        c.setCbo(cbo);
        c.setClassificacaoAgentePolitico(classificacaoAgentePolitico);
        return c;
    }

    /**
     * @return the tempoAnosCarencia
     */
    public Double getTempoAnosCarencia() {
        return tempoAnosCarencia;
    }

    /**
     * @param tempoAnosCarencia the tempoAnosCarencia to set
     */
    public void setTempoAnosCarencia(Double tempoAnosCarencia) {
        this.tempoAnosCarencia = tempoAnosCarencia;
    }

    /**
     * @return the tceMs
     */
    public List<SipMsCargo> getTceMs() {
        return tceMs;
    }

    /**
     * @param tceMs the tceMs to set
     */
    public void setTceMs(List<SipMsCargo> tceMs) {
        // The replacement list is used as given. Orphan removal is off, so rows missing from it
        // remain.
        this.tceMs = tceMs;
    }

    /**
     * @return the tceRj
     */
    public List<SiprjCargos> getTceRj() {
        return tceRj;
    }

    /**
     * @param tceRj the tceRj to set
     */
    public void setTceRj(List<SiprjCargos> tceRj) {
        // Orphan removal is off, so rows missing from the replacement list remain in the database.
        this.tceRj = tceRj;
    }

    /**
     * @return the tceAm
     */
    public List<SipAmCargos> getTceAm() {
        return tceAm;
    }

    /**
     * @param tceAm the tceAm to set
     */
    public void setTceAm(List<SipAmCargos> tceAm) {
        // Orphan removal is off, so rows missing from the replacement list remain in the database.
        this.tceAm = tceAm;
    }

    /**
     * @return the cargoAudesp
     */
    public String getCargoAudesp() {
        return cargoAudesp;
    }

    /**
     * @param cargoAudesp the cargoAudesp to set
     */
    public void setCargoAudesp(String cargoAudesp) {
        this.cargoAudesp = cargoAudesp;
    }

    /**
     * @return the pericias
     */
    public List<PericiaNova> getPericias() {
        return pericias;
    }

    /**
     * @param pericias the pericias to set
     */
    public void setPericias(List<PericiaNova> pericias) {
        // Orphan removal is off, so assessments missing from the replacement list remain in the
        // database.
        this.pericias = pericias;
    }

    // A null nature counts as not temporary.
    public boolean isTemporario() {
        return (natureza != null && natureza.isTemporario());
    }

    /**
     * @return the naoEnviarQuadroPessoalAudesp
     */
    public Boolean getNaoEnviarQuadroPessoalAudesp() {
        return naoEnviarQuadroPessoalAudesp;
    }

    /**
     * @param naoEnviarQuadroPessoalAudesp the naoEnviarQuadroPessoalAudesp to set
     */
    public void setNaoEnviarQuadroPessoalAudesp(Boolean naoEnviarQuadroPessoalAudesp) {
        this.naoEnviarQuadroPessoalAudesp = naoEnviarQuadroPessoalAudesp;
    }

}
