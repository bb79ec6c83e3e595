/*
 * Maps one row of the EMPRESA table to a JPA entity whose key is a short string code, with
 * settings split between plain columns and twenty-one embedded groups stored in that same row.
 * newInstance builds an entity ready for editing: every group except scpi is filled in, and a
 * court child is created for the given state. The @PostLoad hook passes each instance read from
 * the database to EmbeddedLoader. A few getters create their group on first access instead of
 * returning null. equals and hashCode compare the code alone, and the class ends with JPQL strings
 * for lookups by key and by SCPI code, an existence check and a listing ordered by code.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.listeners.EmbeddedLoader;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PostLoad;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

/**
 * The table is EMPRESA, not a name derived from the class, so JPQL refers to the entity as
 * Entidade while native SQL must use EMPRESA.
 */
@Entity
@Table(name = "EMPRESA")
@FilterConfigType(autoFilter = true)
@Audited
public class Entidade implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is assigned by hand, since there is no generated value: codigo must hold 1 to 3
     * characters before persist, or Bean Validation rejects it. Changing it on a managed instance
     * means changing the primary key, and it also changes the result of equals and hashCode.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "CODIGO")
    private String codigo;

    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    /**
     * Stored as the enum constant's name, so renaming a constant orphans existing rows. The
     * literal 'CEI' in EXISTS_BY_CODIGO_AND_IDENTIFICADOR depends on that name.
     */
    @Column(name = "TIPOID")
    @Enumerated(EnumType.STRING)
    private IdentificadorTipo identificadorTipo;

    /**
     * Up to 18 characters. Its meaning depends on identificadorTipo, and
     * EXISTS_BY_CODIGO_AND_IDENTIFICADOR matches on both.
     */
    @Size(max = 18)
    @Column(name = "IDENTIFICADOR")
    private String identificador;

    // Endereço
    @Embedded
    private Endereco endereco;

    /**
     * Each embedded group is a set of columns in the EMPRESA row, not a separate table. When every
     * column of a group is null, Hibernate leaves the field null on load. Only the getters for
     * endereco, calculo, assinaturas, opcoesGerais and esocial replace null with a new instance.
     */
    @Embedded
    private EntidadeRais rais;

    @Embedded
    private EntidadePrevidencia previdencia;

    @Embedded
    private EntidadeFgts fgts;

    @Embedded
    private EntidadeFerias ferias;

    @Embedded
    private EntidadeMensagem mensagens;

    @Embedded
    private EntidadeSIPREV siprev;

    @Embedded
    private EntidadeOpcoesCalculo calculo;

    @Embedded
    private EntidadeFrequencia frequencia;

    @Embedded
    private EntidadeAssinaturas assinaturas;

    @Embedded
    private EntidadeHorista horistas;

    @Embedded
    private EntidadeFolhaComplementar folhaComplementar;

    @Embedded
    private EntidadeLicencaPremio licencaPremio;

    @Embedded
    private Entidade13Salario salario13;

    @Embedded
    private EntidadeComplemento13Salario complemento13Salario;

    @Embedded
    private EntidadeOpcaoGeral opcoesGerais;

    @Embedded
    private EntidadeSipweb sipweb;

    @Embedded
    private EntidadeRPPS rpps;

    @Embedded
    private EntidadeAudesp audesp;

    @Embedded
    private EntidadeESocial esocial;

    /**
     * newInstance does not create this group, so code reading getScpi() on a new entity gets null.
     * FIND_BY_CODIGO_NO_SCPI filters on its codigoNoScpi column.
     */
    @Embedded
    private EntidadeScpi scpi;

    @Column(name = "TELEFONE", length = 11)
    private String telefone;

    @Column(name = "FAX", length = 11)
    private String fax;

    @Size(max = 60)
    @Column(name = "EMAIL")
    private String email;

    /**
     * Held as a large object in column FOTO and read into memory whole with the rest of the row.
     */
    @Lob
    @Column(name = "FOTO")
    private byte[] brasao;

    /**
     * Keeps both date and time, unlike mudarefsalDtdoc, which is mapped as DATE and keeps only the
     * day.
     */
    @Column(name = "DTENCERRA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEncerramentoAtividades;

    @Size(max = 30)
    @Column(name = "NOME_ABREVIADO")
    private String nomeAbreviado;

    @Size(max = 6)
    @Column(name = "REFERENCIA_LOGSEFIP")
    private String referenciaLogsefip;

    @Size(max = 80)
    @Column(name = "SITE")
    private String site;

    @Type(type = "BooleanTypeSip")
    @Column(name = "IMPORTAR_CONTAS")
    private Boolean importarContas;

    @Type(type = "BooleanTypeSip")
    @Column(name = "IMPORTAR_FIXOS")
    private Boolean importarFixos;

    @Type(type = "BooleanTypeSip")
    @Column(name = "IMPORTAR_EVENTUAIS")
    private Boolean importarEventuais;

    @Type(type = "BooleanTypeSip")
    @Column(name = "IMPORTAR_DEPTES")
    private Boolean importarDeptes;

    @Type(type = "BooleanTypeSip")
    @Column(name = "IMPORTAR_BENEFPENSAO")
    private Boolean importarBenefpensao;

    @Type(type = "BooleanTypeSip")
    @Column(name = "IMPORTAR_CARGO")
    private Boolean importarCargo;

    @Type(type = "BooleanTypeSip")
    @Column(name = "IMPORTAR_UNIDADE")
    private Boolean importarUnidade;

    @Type(type = "BooleanTypeSip")
    @Column(name = "VERIFICAR_CHAVE_INICIO")
    private Boolean verificarChaveInicio;

    /**
     * Mapped as DATE, so any time of day set on the Date is lost after a round trip to the
     * database.
     */
    @Column(name = "MUDAREFSAL_DTDOC")
    @Temporal(TemporalType.DATE)
    private Date mudarefsalDtdoc;

    @Size(max = 16)
    @Column(name = "MUDAREFSAL_NUMDOC")
    private String mudarefsalNumdoc;

    @Size(max = 1)
    @Column(name = "UFRJ_TABELA_SECRETARIA")
    private String ufrjTabelaSecretaria;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SOMAR_UM_TERCOS")
    private Boolean somarUmTercos;

    @Size(max = 6)
    @Column(name = "CODIGO_PARA_RPPS")
    private String codigoParaRpps;

    @Column(name = "TIPO")
    @Enumerated
    private EntidadeTipo tipo;

    @Type(type = "BooleanTypeSip")
    @Column(name = "FERIAS_INDENIZADAS_SEPARADAS")
    private Boolean feriasIndenizadasSeparadas;

    @Size(max = 16)
    @Column(name = "LEITEMPORARIOS")
    private String leitemporarios;

    @Column(name = "DESEMPENHO_TRABALHADOR")
    private Double desempenhoTrabalhador;

    @Column(name = "ID_CADUNICO")
    private Double idCadunico;

    @Column(name = "NUMEROLEI_PORTARIA154_ANEXOI")
    private Integer numeroleiPortaria154Anexoi;

    @Column(name = "DATALEI_PORTARIA154_ANEXOI")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataleiPortaria154Anexoi;

    @Column(name = "ID_PORTARIA154_ANEXOI")
    private Integer idPortaria154Anexoi;

    /**
     * Year held as text, at most 4 characters, and the same applies to anoRaisRecalculado.
     */
    @Size(max = 4)
    @Column(name = "ANO_DIRF_RECALCULADO")
    private String anoDirfRecalculado;

    @Size(max = 4)
    @Column(name = "ANO_RAIS_RECALCULADO")
    private String anoRaisRecalculado;

    @Column(name = "TIPOSALARIO_SEGURODESEMPREGO")
    private Integer tiposalarioSegurodesemprego;

    @Column(name = "RPPS_CORRECAO_MONETARIA")
    private Double rppsCorrecaoMonetaria;

    @Column(name = "RPPS_JUROS_MORA")
    private Double rppsJurosMora;

    @Column(name = "RPPS_MULTA")
    private Double rppsMulta;

    @Type(type = "BooleanTypeSip")
    @Column(name = "UTILIZA_CONTROLE_PORTARIA")
    private Boolean utilizaControlePortaria;

    @Column(name = "ENVIADO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date enviado;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CALCULAR_PROVISAO")
    private Boolean calcularProvisao;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SINCRONIZAR_RPPS")
    private Boolean sincronizarRpps;

    /**
     * Loaded eagerly with every Entidade through a join from MUDAREFSAL_TIPOLEGAL to the CODIGO
     * column of the TipoDocumentoLegal table.
     */
    @JoinColumn(name = "MUDAREFSAL_TIPOLEGAL", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.EAGER)
    private TipoDocumentoLegal mudarefsalTipolegal;

    /**
     * Inverse side of Trabalhador.entidade, with no cascade: adding a worker here and saving the
     * Entidade does not persist the worker. The list is null on instances built by the
     * constructors or by newInstance, and reading it after the session closes raises Hibernate's
     * lazy-initialization error. The other mappedBy lists below follow the same rules.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entidade")
    private List<Trabalhador> trabalhadorList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entidade")
    private List<Responsavel> responsavel;

    /**
     * The child row owns the foreign key (mappedBy). With cascade ALL and orphanRemoval, saving or
     * removing the Entidade does the same to the child, and setting the field to null deletes the
     * child row at flush.
     */
    @OneToOne(fetch = FetchType.LAZY, mappedBy = "entidade", cascade = {CascadeType.ALL}, orphanRemoval = true)
    private EntidadeTceMg tceMg;

    @OneToOne(fetch = FetchType.LAZY, mappedBy = "entidade", cascade = {CascadeType.ALL}, orphanRemoval = true)
    private EntidadeTceMs tceMs;

    @OneToOne(fetch = FetchType.LAZY, mappedBy = "entidade", cascade = {CascadeType.ALL}, orphanRemoval = true)
    private EntidadeTcmGo tcmGo;

    @OneToOne(fetch = FetchType.LAZY, mappedBy = "entidade", cascade = {CascadeType.ALL}, orphanRemoval = true)
    private EntidadeTcePr tcePr;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entidade")
    private List<Referencia> referenciaList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entidade")
    private List<GrupoPonto> grupoPontoList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entidade")
    private List<PericiaNova> pericias;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entidade")
    private List<AmbienteTrabalho> ambientesTrabalho;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entidade")
    private List<AtividadeCargo> atividadesCargo;

    @OneToOne(mappedBy = "entidade", cascade = CascadeType.ALL)
    @PrimaryKeyJoinColumn
    private EntidadeCertificado certificado;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "entidade")
    private List<Usuario> usuarios;

    /**
     * Builds a new entity with every embedded group set to a non-null instance except scpi, so
     * callers can write into nested fields before the first save; the address starts in uf. The
     * court children are created last because initTribunais only fills the ones that are still
     * null.
     */
    public static Entidade newInstance(UF uf) {
        Entidade e = new Entidade();
        e.endereco = new Endereco();
        // The state is written into the address before initTribunais runs. Later, isSMA reads it
        // back through getEndereco().getUf().
        e.endereco.setUf(uf);
        e.rais = new EntidadeRais();
        e.previdencia = new EntidadePrevidencia();
        e.fgts = new EntidadeFgts();
        e.ferias = new EntidadeFerias();
        e.mensagens = new EntidadeMensagem();
        e.siprev = new EntidadeSIPREV();
        e.calculo = new EntidadeOpcoesCalculo();
        e.frequencia = new EntidadeFrequencia();
        e.assinaturas = new EntidadeAssinaturas();
        e.horistas = new EntidadeHorista();
        e.folhaComplementar = new EntidadeFolhaComplementar();
        e.licencaPremio = new EntidadeLicencaPremio();
        e.salario13 = new Entidade13Salario();
        e.complemento13Salario = new EntidadeComplemento13Salario();
        e.opcoesGerais = new EntidadeOpcaoGeral();
        e.sipweb = new EntidadeSipweb();
        e.rpps = new EntidadeRPPS();
        e.esocial = new EntidadeESocial();
        e.audesp = new EntidadeAudesp();
        // Runs last so that it sees the final uf. At this point tceMg and tceMs are both null, so
        // exactly one is created when uf is MG or MS, and none otherwise.
        e.initTribunais(uf);
        return e;
    }

    /**
     * Creates at most one court child per call, testing MG before MS, and never replaces an
     * existing one. If the state of an MG entity changes to MS, a later call adds tceMs while
     * tceMg stays, and cascade then saves both. uf must not be null, because isMG() is called on
     * it directly.
     */
    public void initTribunais(UF uf) {
        if (uf.isMG() && tceMg == null) {
            tceMg = new EntidadeTceMg();
        } else if (uf.isMS() && tceMs == null) {
            tceMs = new EntidadeTceMs();
        }
    }

    /**
     * JPA calls this after the row is loaded or refreshed, so every instance read from the
     * database passes through EmbeddedLoader before the caller sees it. The checked exceptions it
     * declares propagate to the provider, which makes the load fail.
     */
    @PostLoad
    public void postLoad() throws IllegalArgumentException, IllegalAccessException, InstantiationException {
        new EmbeddedLoader().load(this);
    }

    /**
     * JPA requires this no-arg constructor. Unlike newInstance, it leaves every embedded group,
     * collection and court child null.
     */
    public Entidade() {
    }

    /**
     * Sets only the key: useful as a reference for equals or for a lookup, but every other field
     * is null.
     */
    public Entidade(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Boolean getImportarContas() {
        return importarContas;
    }

    public void setImportarContas(Boolean importarContas) {
        this.importarContas = importarContas;
    }

    public Boolean getImportarFixos() {
        return importarFixos;
    }

    public void setImportarFixos(Boolean importarFixos) {
        this.importarFixos = importarFixos;
    }

    public Boolean getImportarEventuais() {
        return importarEventuais;
    }

    public void setImportarEventuais(Boolean importarEventuais) {
        this.importarEventuais = importarEventuais;
    }

    public Boolean getImportarDeptes() {
        return importarDeptes;
    }

    public void setImportarDeptes(Boolean importarDeptes) {
        this.importarDeptes = importarDeptes;
    }

    public Boolean getImportarBenefpensao() {
        return importarBenefpensao;
    }

    public void setImportarBenefpensao(Boolean importarBenefpensao) {
        this.importarBenefpensao = importarBenefpensao;
    }

    public Boolean getImportarCargo() {
        return importarCargo;
    }

    public void setImportarCargo(Boolean importarCargo) {
        this.importarCargo = importarCargo;
    }

    public Boolean getImportarUnidade() {
        return importarUnidade;
    }

    public void setImportarUnidade(Boolean importarUnidade) {
        this.importarUnidade = importarUnidade;
    }

    public Boolean getVerificarChaveInicio() {
        return verificarChaveInicio;
    }

    public void setVerificarChaveInicio(Boolean verificarChaveInicio) {
        this.verificarChaveInicio = verificarChaveInicio;
    }

    public Boolean getSomarUmTercos() {
        return somarUmTercos;
    }

    public void setSomarUmTercos(Boolean somarUmTercos) {
        this.somarUmTercos = somarUmTercos;
    }

    public IdentificadorTipo getIdentificadorTipo() {
        return identificadorTipo;
    }

    public void setIdentificadorTipo(IdentificadorTipo tipoid) {
        this.identificadorTipo = tipoid;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    /**
     * Never returns null. On an entity whose address columns were all null, it attaches an empty
     * Endereco, which the entity then keeps and may write back. isSMA relies on this non-null
     * result.
     */
    public Endereco getEndereco() {
        if (endereco == null) {
            endereco = new Endereco();
        }
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public EntidadeRais getRais() {
        return rais;
    }

    public void setRais(EntidadeRais rais) {
        this.rais = rais;
    }

    public EntidadePrevidencia getPrevidencia() {
        return previdencia;
    }

    public void setPrevidencia(EntidadePrevidencia previdencia) {
        this.previdencia = previdencia;
    }

    public EntidadeFgts getFgts() {
        return fgts;
    }

    public void setFgts(EntidadeFgts fgts) {
        this.fgts = fgts;
    }

    public EntidadeFerias getFerias() {
        return ferias;
    }

    public void setFerias(EntidadeFerias ferias) {
        this.ferias = ferias;
    }

    public EntidadeMensagem getMensagens() {
        return mensagens;
    }

    public void setMensagens(EntidadeMensagem mensagens) {
        this.mensagens = mensagens;
    }

    public EntidadeSIPREV getSiprev() {
        return siprev;
    }

    public void setSiprev(EntidadeSIPREV siprev) {
        this.siprev = siprev;
    }

    /**
     * Created on first access, so calculation code can read options without a null check. A fresh
     * group has whatever defaults EntidadeOpcoesCalculo gives it.
     */
    public EntidadeOpcoesCalculo getCalculo() {
        if (calculo == null) {
            calculo = new EntidadeOpcoesCalculo();
        }
        return calculo;
    }

    public void setCalculo(EntidadeOpcoesCalculo calculo) {
        this.calculo = calculo;
    }

    /**
     * Unlike the other accessors, these two are final, so no subclass, including a generated
     * proxy, can override them.
     */
    public final EntidadeFrequencia getFrequencia() {
        return frequencia;
    }

    public final void setFrequencia(EntidadeFrequencia frequencia) {
        this.frequencia = frequencia;
    }

    /**
     * Created on first access, like getCalculo, so a caller never has to check for null.
     */
    public EntidadeAssinaturas getAssinaturas() {
        if (assinaturas == null) {
            assinaturas = new EntidadeAssinaturas();
        }
        return assinaturas;
    }

    public void setAssinaturas(EntidadeAssinaturas assinaturas) {
        this.assinaturas = assinaturas;
    }

    public EntidadeHorista getHoristas() {
        return horistas;
    }

    public void setHoristas(EntidadeHorista horistas) {
        this.horistas = horistas;
    }

    public EntidadeFolhaComplementar getFolhaComplementar() {
        return folhaComplementar;
    }

    public void setFolhaComplementar(EntidadeFolhaComplementar folhaComplementar) {
        this.folhaComplementar = folhaComplementar;
    }

    public Entidade13Salario getSalario13() {
        return salario13;
    }

    public void setSalario13(Entidade13Salario salario13) {
        this.salario13 = salario13;
    }

    public EntidadeComplemento13Salario getComplemento13Salario() {
        return complemento13Salario;
    }

    public void setComplemento13Salario(EntidadeComplemento13Salario complemento13Salario) {
        this.complemento13Salario = complemento13Salario;
    }

    public EntidadeLicencaPremio getLicencaPremio() {
        return licencaPremio;
    }

    public void setLicencaPremio(EntidadeLicencaPremio licencaPremio) {
        this.licencaPremio = licencaPremio;
    }

    public EntidadeSipweb getSipweb() {
        return sipweb;
    }

    public void setSipweb(EntidadeSipweb sipweb) {
        this.sipweb = sipweb;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public byte[] getBrasao() {
        return brasao;
    }

    public void setBrasao(byte[] brasao) {
        this.brasao = brasao;
    }

    public Date getDataEncerramentoAtividades() {
        return dataEncerramentoAtividades;
    }

    public void setDataEncerramentoAtividades(Date dataEncerramentoAtividades) {
        this.dataEncerramentoAtividades = dataEncerramentoAtividades;
    }

    public String getNomeAbreviado() {
        return nomeAbreviado;
    }

    public void setNomeAbreviado(String nomeAbreviado) {
        this.nomeAbreviado = nomeAbreviado;
    }

    public String getReferenciaLogsefip() {
        return referenciaLogsefip;
    }

    public void setReferenciaLogsefip(String referenciaLogsefip) {
        this.referenciaLogsefip = referenciaLogsefip;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public Date getMudarefsalDtdoc() {
        return mudarefsalDtdoc;
    }

    public void setMudarefsalDtdoc(Date mudarefsalDtdoc) {
        this.mudarefsalDtdoc = mudarefsalDtdoc;
    }

    public String getMudarefsalNumdoc() {
        return mudarefsalNumdoc;
    }

    public void setMudarefsalNumdoc(String mudarefsalNumdoc) {
        this.mudarefsalNumdoc = mudarefsalNumdoc;
    }

    public String getUfrjTabelaSecretaria() {
        return ufrjTabelaSecretaria;
    }

    public void setUfrjTabelaSecretaria(String ufrjTabelaSecretaria) {
        this.ufrjTabelaSecretaria = ufrjTabelaSecretaria;
    }

    public String getCodigoParaRpps() {
        return codigoParaRpps;
    }

    public void setCodigoParaRpps(String codigoParaRpps) {
        this.codigoParaRpps = codigoParaRpps;
    }

    public EntidadeTipo getTipo() {
        return tipo;
    }

    public void setTipo(EntidadeTipo tipo) {
        this.tipo = tipo;
    }

    public Boolean getFeriasIndenizadasSeparadas() {
        return feriasIndenizadasSeparadas;
    }

    public void setFeriasIndenizadasSeparadas(Boolean feriasIndenizadasSeparadas) {
        this.feriasIndenizadasSeparadas = feriasIndenizadasSeparadas;
    }

    public String getLeitemporarios() {
        return leitemporarios;
    }

    public void setLeitemporarios(String leitemporarios) {
        this.leitemporarios = leitemporarios;
    }

    public Double getDesempenhoTrabalhador() {
        return desempenhoTrabalhador;
    }

    public void setDesempenhoTrabalhador(Double desempenhoTrabalhador) {
        this.desempenhoTrabalhador = desempenhoTrabalhador;
    }

    public Double getIdCadunico() {
        return idCadunico;
    }

    public void setIdCadunico(Double idCadunico) {
        this.idCadunico = idCadunico;
    }

    public Integer getNumeroleiPortaria154Anexoi() {
        return numeroleiPortaria154Anexoi;
    }

    public void setNumeroleiPortaria154Anexoi(Integer numeroleiPortaria154Anexoi) {
        this.numeroleiPortaria154Anexoi = numeroleiPortaria154Anexoi;
    }

    public Date getDataleiPortaria154Anexoi() {
        return dataleiPortaria154Anexoi;
    }

    public void setDataleiPortaria154Anexoi(Date dataleiPortaria154Anexoi) {
        this.dataleiPortaria154Anexoi = dataleiPortaria154Anexoi;
    }

    public Integer getIdPortaria154Anexoi() {
        return idPortaria154Anexoi;
    }

    public void setIdPortaria154Anexoi(Integer idPortaria154Anexoi) {
        this.idPortaria154Anexoi = idPortaria154Anexoi;
    }

    public String getAnoDirfRecalculado() {
        return anoDirfRecalculado;
    }

    public void setAnoDirfRecalculado(String anoDirfRecalculado) {
        this.anoDirfRecalculado = anoDirfRecalculado;
    }

    public String getAnoRaisRecalculado() {
        return anoRaisRecalculado;
    }

    public void setAnoRaisRecalculado(String anoRaisRecalculado) {
        this.anoRaisRecalculado = anoRaisRecalculado;
    }

    public Integer getTiposalarioSegurodesemprego() {
        return tiposalarioSegurodesemprego;
    }

    public void setTiposalarioSegurodesemprego(Integer tiposalarioSegurodesemprego) {
        this.tiposalarioSegurodesemprego = tiposalarioSegurodesemprego;
    }

    public Double getRppsCorrecaoMonetaria() {
        return rppsCorrecaoMonetaria;
    }

    public void setRppsCorrecaoMonetaria(Double rppsCorrecaoMonetaria) {
        this.rppsCorrecaoMonetaria = rppsCorrecaoMonetaria;
    }

    public Double getRppsJurosMora() {
        return rppsJurosMora;
    }

    public void setRppsJurosMora(Double rppsJurosMora) {
        this.rppsJurosMora = rppsJurosMora;
    }

    public Double getRppsMulta() {
        return rppsMulta;
    }

    public void setRppsMulta(Double rppsMulta) {
        this.rppsMulta = rppsMulta;
    }

    public Boolean getUtilizaControlePortaria() {
        return utilizaControlePortaria;
    }

    public void setUtilizaControlePortaria(Boolean utilizaControlePortaria) {
        this.utilizaControlePortaria = utilizaControlePortaria;
    }

    public Date getEnviado() {
        return enviado;
    }

    public void setEnviado(Date enviado) {
        this.enviado = enviado;
    }

    public Boolean getCalcularProvisao() {
        return calcularProvisao;
    }

    public void setCalcularProvisao(Boolean calcularProvisao) {
        this.calcularProvisao = calcularProvisao;
    }

    public Boolean getSincronizarRpps() {
        return sincronizarRpps;
    }

    public void setSincronizarRpps(Boolean sincronizarRpps) {
        this.sincronizarRpps = sincronizarRpps;
    }

    public TipoDocumentoLegal getMudarefsalTipolegal() {
        return mudarefsalTipolegal;
    }

    public void setMudarefsalTipolegal(TipoDocumentoLegal mudarefsalTipolegal) {
        this.mudarefsalTipolegal = mudarefsalTipolegal;
    }

    /**
     * Created on first access like the other lazy getters. Changes made to the new instance are
     * kept on this entity.
     */
    public EntidadeOpcaoGeral getOpcoesGerais() {
        if (opcoesGerais == null) {
            opcoesGerais = new EntidadeOpcaoGeral();
        }
        return opcoesGerais;
    }

    public void setOpcoesGerais(EntidadeOpcaoGeral opcoesGerais) {
        this.opcoesGerais = opcoesGerais;
    }

    public EntidadeRPPS getRpps() {
        return rpps;
    }

    public void setRpps(EntidadeRPPS rpps) {
        this.rpps = rpps;
    }

    public EntidadeAudesp getAudesp() {
        return audesp;
    }

    public void setAudesp(EntidadeAudesp audesp) {
        this.audesp = audesp;
    }

    public List<Trabalhador> getTrabalhadorList() {
        return trabalhadorList;
    }

    public void setTrabalhadorList(List<Trabalhador> trabalhadorList) {
        this.trabalhadorList = trabalhadorList;
    }

    public List<Responsavel> getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(List<Responsavel> responsavel) {
        this.responsavel = responsavel;
    }

    public List<Referencia> getReferenciaList() {
        return referenciaList;
    }

    public void setReferenciaList(List<Referencia> referenciaList) {
        this.referenciaList = referenciaList;
    }

    public List<GrupoPonto> getGrupoPontoList() {
        return grupoPontoList;
    }

    public void setGrupoPontoList(List<GrupoPonto> grupoPontoList) {
        this.grupoPontoList = grupoPontoList;
    }

    public List<PericiaNova> getPericias() {
        return pericias;
    }

    public void setPericias(List<PericiaNova> pericias) {
        this.pericias = pericias;
    }

    public List<AmbienteTrabalho> getAmbientesTrabalho() {
        return ambientesTrabalho;
    }

    public void setAmbientesTrabalho(List<AmbienteTrabalho> ambientesTrabalho) {
        this.ambientesTrabalho = ambientesTrabalho;
    }

    public List<AtividadeCargo> getAtividadesCargo() {
        return atividadesCargo;
    }

    public void setAtividadesCargo(List<AtividadeCargo> atividadesCargo) {
        this.atividadesCargo = atividadesCargo;
    }

    public List<Usuario> getUsuarios() {
        return usuarios;
    }

    public void setUsuarios(List<Usuario> usuarios) {
        this.usuarios = usuarios;
    }

    /**
     * Derived from codigo only, so two instances with the same code, such as two loads of "001",
     * hash alike. An entity with a null code hashes to 0. Changing codigo after the entity is
     * placed in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    /**
     * Equality depends only on codigo. instanceof also accepts subclasses such as proxies. Two
     * instances whose codigo is null compare equal, because neither branch returns false: for
     * example, two entities from newInstance are equal until each receives a code.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Entidade)) {
            return false;
        }
        Entidade other = (Entidade) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    /**
     * Created on first access like the other lazy getters. newInstance already sets it, so this
     * matters mainly for loaded rows whose eSocial columns are all null.
     */
    public EntidadeESocial getEsocial() {
        if (esocial == null) {
            esocial = new EntidadeESocial();
        }
        return esocial;
    }

    public void setEsocial(EntidadeESocial esocial) {
        this.esocial = esocial;
    }

    public EntidadeScpi getScpi() {
        return scpi;
    }

    public void setScpi(EntidadeScpi scpi) {
        this.scpi = scpi;
    }

    /**
     * True only for a state-level entity (ENTIDADE_ESTADUAL) in SP. Because equals is called on
     * the constants, a null tipo or uf yields false instead of throwing. For example,
     * ENTIDADE_ESTADUAL with MG gives false.
     */
    public static boolean isSMA(EntidadeTipo tipo, UF uf) {
        return EntidadeTipo.ENTIDADE_ESTADUAL.equals(tipo) && UF.SP.equals(uf);
    }

    /**
     * getEndereco() never returns null, so this cannot fail on a missing address. If the address
     * exists but has no uf, the result is false.
     */
    public boolean isSMA() {
        return isSMA(getTipo(), getEndereco().getUf());

    }

    public EntidadeTceMg getTceMg() {
        return tceMg;
    }

    public void setTceMg(EntidadeTceMg tceMg) {
        this.tceMg = tceMg;
    }

    public EntidadeTceMs getTceMs() {
        return tceMs;
    }

    public void setTceMs(EntidadeTceMs tceMs) {
        this.tceMs = tceMs;
    }

    public EntidadeCertificado getCertificado() {
        return certificado;
    }

    public void setCertificado(EntidadeCertificado certificado) {
        this.certificado = certificado;
    }

    /**
     * Expects the :codigoNoScpi parameter. It only matches rows whose scpi group has that column
     * set, and getSingleResult fails if more than one entity shares the code.
     */
    public static final String FIND_BY_CODIGO_NO_SCPI
            = "SELECT e FROM Entidade e WHERE e.scpi.codigoNoScpi = :codigoNoScpi";

    public static final String FIND_ENTIDADE_SIPWEB = "SELECT e FROM Entidade e LEFT JOIN FETCH e.sipweb WHERE e.codigo = :id";
    /**
     * The calculation options are embedded in the same row, so they load with the entity.
     */
    public static final String FIND_BY_ID = "SELECT e FROM Entidade e WHERE e.codigo = :id";

    /**
     * The constructor expression returns a single Double instead of the entity, so only one value
     * is read per code. An unknown :entidadeId gives an empty result.
     */
    public static final String FIND_13_SALARIO_MAX_SOLICITACAO = "SELECT NEW java.lang.Double(e.salario13.porcentagemAdiantamento) FROM Entidade e WHERE e.codigo = :entidadeId";
    /**
     * The COALESCE keeps a numeric result for the CASE, so the query yields a boolean true or
     * false. The second branch matches the :cei parameter only for a CEI entity.
     */
    public static final String EXISTS_BY_CODIGO_AND_IDENTIFICADOR= "SELECT CASE WHEN COALESCE(COUNT(e.codigo), 0) > 0 THEN true ELSE false END FROM Entidade e WHERE e.codigo = :entidadeCodigo AND (e.identificador = :identificador OR (e.identificadorTipo = 'CEI' AND e.identificador = :cei))";
    /**
     * The key is a string, so ordering is lexical: codes "10", "2", "9" come back as "10", "2",
     * "9", not numerically. Codes padded to the same width, such as "002", "009", "010", sort as
     * numbers would.
     */
    public static final String FIND_ALL = "SELECT e FROM Entidade e ORDER BY e.codigo";
}
