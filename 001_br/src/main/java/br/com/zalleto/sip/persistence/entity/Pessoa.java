/*
 * Maps one row of the PESSOA table, keyed by an 11-character CPF string, to a JPA entity that
 * carries a person's civil, document, registry, work and contribution-time data. Instruction level
 * and nationality are each mapped twice: once as a read-only lazy many-to-one and once as a
 * writable code column. The setters keep the two in step. Child collections are owned by the child
 * side and cascade every operation, so the add and remove helpers set or clear each child's back
 * reference along with the list. Identity, hashing, the string form and the hash id all depend
 * only on cpf. postLoad and getEndereco together ensure callers never see a null embedded address.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PostLoad;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.swing.text.MaskFormatter;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

/**
 * The class is the root query type for the filter annotation and is marked audited. It implements
 * GenericEntity, which supplies the getHashId contract overridden further down.
 */
@FilterConfigType(rootQueryType = Pessoa.class)
@Entity
@Table(name = "PESSOA")
@Audited
public class Pessoa implements Serializable, GenericEntity {

    /**
     * Prefix search in JPQL. The query itself appends the '%' wildcard to the bound :nome value
     * with the || operator, so callers pass only the leading text. For example, "SIL" matches
     * every name that starts with SIL, ordered by nome.
     */
    public static final String FIND_BY_NOME = "SELECT p FROM Pessoa p WHERE p.nome LIKE :nome||'%' ORDER BY p.nome";

    private static final long serialVersionUID = 1L;

    /**
     * The primary key is the unformatted CPF of at most 11 characters, which is the digit-only
     * form that getCpfFormatted expects. equals, hashCode, toString and getHashId read only this
     * field. Changing it on an instance that already sits in a hash-based collection makes the
     * instance unreachable there.
     */
    @Id
    @NotNull
    @Basic(optional = false)
    @Column(name = "CPF")
    @Size(max = 11)
    private String cpf;

    @Column(name = "ALERGIAMEDICAMENTOS")
    @Size(max = 90)
    private String alergiamedicamentos;

    @Column(name = "ALTURA")
    private Double altura;

    @Column(name = "ANOCHEGADA")
    @Size(max = 4)
    private String anochegada;

    @Column(name = "CATEGORIA_RESERVISTA")
    @Size(max = 6)
    private String categoriaReservista;

    @Column(name = "CELULAR")
    @Size(max = 11)
    private String celular;

    @Column(name = "CNH_CATEGORIA")
    @Size(max = 5)
    private String cnhCategoria;

    @Temporal(TemporalType.DATE)
    @Column(name = "CNH_DTEXPEDIDA")
    private Date cnhDtexpedida;

    @Temporal(TemporalType.DATE)
    @Column(name = "CNH_DTVALIDADE")
    private Date cnhDtvalidade;

    @Column(name = "CNH_NUMERO")
    @Size(max = 14)
    private String cnhNumero;

    @Column(name = "CNH_UF")
    @Size(max = 2)
    private String cnhUf;

    @Column(name = "CORCABELOS")
    @Size(max = 20)
    private String corcabelos;

    @Column(name = "COROLHOS")
    @Size(max = 20)
    private String corolhos;

    @Column(name = "CPF_MAE")
    @Size(max = 11)
    private String cpfMae;

    @Column(name = "CPF_PAI")
    @Size(max = 11)
    private String cpfPai;

    @Column(name = "CTCDATA")
    @Temporal(TemporalType.DATE)
    private Date ctcdata;

    @Column(name = "CTCNUMERO")
    @Size(max = 21)
    private String ctcnumero;

    @Column(name = "CTPS")
    @Size(max = 7)
    private String ctps;

    @Column(name = "CUTIS")
    @Size(max = 30)
    private String cutis;

    @Column(name = "DATAHORA_ENTRAGA_OBITO")
    private Date datahoraEntragaObito;

    @Column(name = "DATAHORA_OBITO")
    private Date datahoraObito;

    @Column(name = "DEFICIENCIAFISICA")
    @Size(max = 60)
    private String deficienciafisica;

    @Enumerated
    @Column(name = "DEFICIENCIARAIS")
    private DeficienciaRais deficienciaRais;

    /**
     * The column is converted through the Hibernate type registered under the name BooleanTypeSip
     * rather than the default boolean mapping. molestiaGrave uses the same conversion.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "DOADOR")
    private Boolean doador;

    @Column(name = "DOCUMENTO_NUMERO")
    @Size(max = 15)
    private String documentoNumero;

    @Column(name = "DOCUMENTO_TIPO")
    @Size(max = 25)
    private String documentoTipo;

    @Column(name = "DOCUMENTO_UF")
    @Size(max = 2)
    private String documentoUf;

    @Column(name = "DTEMISSAOCTPS")
    @Temporal(TemporalType.DATE)
    private Date dtemissaoctps;

    @Column(name = "DTNASCIMENTO")
    @Temporal(TemporalType.DATE)
    private Date dtnascimento;

    @Column(name = "DTRG")
    @Temporal(TemporalType.DATE)
    private Date dtrg;

    @Column(name = "ELEITOR")
    @Size(max = 13)
    private String eleitor;

    @Column(name = "EMAIL")
    @Size(max = 60)
    private String email;

    @Embedded
    private Endereco endereco;

    @Column(name = "ESCOLA_TECNICA")
    private Integer escolaTecnica;

    @NotNull
    @Column(name = "ESTADOCIVIL")
    private Character estadoCivil;

    @Column(name = "ID_CADUNICO")
    private Double idCadunico;

    @Column(name = "IDCADPORTARIA")
    private Integer idcadportaria;

    /**
     * Read-only view of the INSTRUCAO column. With insertable and updatable set to false, JPA
     * never writes this association. The column is written only through codigoInstrucao, which is
     * why setInstrucao copies the code across.
     */
    @JoinColumn(name = "INSTRUCAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Instrucao instrucao;

    /**
     * Writable mapping of the same INSTRUCAO column that the instrucao association reads. Only one
     * of the two mappings may write it.
     */
    @Column(name = "INSTRUCAO")
    @Size(max = 2)
    private String codigoInstrucao;

    @Column(name = "LETRA_SEXO")
    @Size(max = 1)
    private String letraSexo;

    @Column(name = "MATRICULA_OBITO_CARTORIO")
    @Size(max = 32)
    private String matriculaObitoCartorio;

    @Column(name = "MATRICULACEF")
    @Size(max = 11)
    private String matriculacef;

    @Column(name = "MESANO_MOLESTIA_GRAVE")
    @Size(max = 6)
    private String mesanoMolestiaGrave;

    @Type(type = "BooleanTypeSip")
    @Column(name = "MOLESTIA_GRAVE")
    private Boolean molestiaGrave;

    /**
     * Same dual mapping as instrucao. This association only reads NACIONALIDADE, and
     * codigoNacionalidade is the field that persists it.
     */
    @JoinColumn(name = "NACIONALIDADE", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Nacionalidade nacionalidade;

    @Column(name = "NACIONALIDADE")
    @Size(max = 2)
    private String codigoNacionalidade;

    /**
     * Required, and it is the column that FIND_BY_NOME filters and sorts on.
     */
    @NotNull
    @Column(name = "NOME")
    @Size(max = 60)
    private String nome;

    @Column(name = "NOME_FONETICA")
    @Size(max = 60)
    private String nomeFonetica;

    @Column(name = "NOMEMAE")
    @Size(max = 60)
    private String nomemae;

    @Column(name = "NOMEPAI")
    @Size(max = 60)
    private String nomepai;

    @Column(name = "NUMEROPROFISSIONAL")
    @Size(max = 15)
    private String numeroprofissional;

    @Column(name = "PESO")
    private Double peso;

    @Column(name = "PIS")
    @Size(max = 11)
    private String pis;
    /**
     * Stored as a one-character code. getRaca and setRaca convert it through the Raca enum, so the
     * raw character never leaves the class.
     */
    @NotNull
    @Column(name = "RACA")
    private Character raca;

    @Column(name = "REGISTRO_UNICO_CARTORIO")
    @Size(max = 32)
    private String registroUnicoCartorio;

    @Column(name = "RESERVISTA")
    @Size(max = 15)
    private String reservista;

    /**
     * ORDINAL mapping, as with deficienciaRais, so the RESERVISTA_ARMA column depends on the
     * declaration order of the ForcaArmada constants.
     */
    @Column(name = "RESERVISTA_ARMA")
    @Enumerated
    private ForcaArmada forcaArmada;

    @Column(name = "RG")
    @Size(max = 15)
    private String rg;

    @Column(name = "RGORGAOEMISSOR")
    @Size(max = 8)
    private String rgorgaoemissor;

    /**
     * The year, month and day totals and their private and public splits are nine independent
     * columns. Nothing in this class derives one from another or checks that they add up, so
     * callers must keep them consistent.
     */
    @Column(name = "RGPS_ANOS")
    private Short rgpsAnos;

    @Column(name = "RGPS_ANOS_PRIVADO")
    private Short rgpsAnosPrivado;

    @Column(name = "RGPS_ANOS_PUBLICO")
    private Short rgpsAnosPublico;

    @Column(name = "RGPS_DIAS")
    private Short rgpsDias;

    @Column(name = "RGPS_DIAS_PRIVADO")
    private Short rgpsDiasPrivado;

    @Column(name = "RGPS_DIAS_PUBLICO")
    private Short rgpsDiasPublico;

    @Column(name = "RGPS_MESES")
    private Short rgpsMeses;

    @Column(name = "RGPS_MESES_PRIVADO")
    private Short rgpsMesesPrivado;

    @Column(name = "RGPS_MESES_PUBLICO")
    private Short rgpsMesesPublico;

    @Column(name = "RN_CIDADE")
    @Size(max = 30)
    private String rnCidade;

    @Column(name = "RN_CIDADE_TCEMS")
    private Integer rnCidadeTcems;

    @Column(name = "RN_FOLHA")
    @Size(max = 10)
    private String rnFolha;

    @Column(name = "RN_LIVRO")
    @Size(max = 10)
    private String rnLivro;

    @Column(name = "RN_REGISTRO_NASCIMENTO")
    @Size(max = 15)
    private String rnRegistroNascimento;

    @Column(name = "RN_UF")
    @Size(max = 2)
    private String rnUf;

    @Column(name = "RPPS_ANOS")
    private Short rppsAnos;

    @Column(name = "RPPS_DIAS")
    private Short rppsDias;

    @Column(name = "RPPS_MESES")
    private Short rppsMeses;

    @Column(name = "SECAOELEITORAL")
    @Size(max = 5)
    private String secaoeleitoral;

    @Column(name = "SENHAWEB")
    @Size(max = 32)
    private String senhaweb;

    @Column(name = "SERIE")
    @Size(max = 5)
    private String serie;

    /**
     * EnumType.STRING stores the constant's name, so reordering Sexo is harmless, but renaming a
     * constant breaks rows that are already stored.
     */
    @Column(name = "SEXO")
    @Enumerated(EnumType.STRING)
    private Sexo sexo;

    @Column(name = "SINAIS")
    @Size(max = 90)
    private String sinais;

    @Column(name = "SIPWEB_ULTIMO_ACESSO")
    private Timestamp sipwebUltimoAcesso;

    @Column(name = "TELEFONE")
    @Size(max = 11)
    private String telefone;

    @Column(name = "TIPOSANGUE")
    private String tiposangue;

    @Column(name = "UFCTPS")
    @Size(max = 2)
    private String ufctps;

    @Column(name = "UFELEITOR")
    @Size(max = 2)
    private String ufeleitor;

    /**
     * Stored by constant name, as with sexo. The other UF columns in this class, such as cnhUf,
     * rnUf and ufctps, are plain strings and are not validated against UF.
     */
    @Column(name = "UFRG")
    @Enumerated(EnumType.STRING)
    private UF ufrg;

    @Column(name = "USUARIO_WEB")
    @Size(max = 60)
    private String usuarioWeb;

    @Column(name = "ZONAELEITORAL")
    @Size(max = 3)
    private String zonaeleitoral;

    /**
     * The list starts as an empty ArrayList, so the add helpers work on a new, unsaved Pessoa.
     * mappedBy makes the child's pessoa field the owner of the foreign key, so a child added to
     * this list without setting that field is not linked when saved. CascadeType.ALL propagates
     * persist, merge, remove, refresh and detach, but it does not include orphan removal.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "pessoa", fetch = FetchType.LAZY)
    private List<CursoExtraCurricular> cursoExtraCurricular = new ArrayList<>();

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "pessoa", fetch = FetchType.LAZY)
    private List<EnsinoSuperior> ensinoSuperior = new ArrayList<>();

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "pessoa", fetch = FetchType.LAZY)
    private List<EmpregoAnterior> empregoAnterior = new ArrayList<>();

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "pessoa", fetch = FetchType.LAZY)
    private List<TrabalhadorIdioma> idiomas = new ArrayList<>();

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "pessoa", fetch = FetchType.LAZY)
    private List<PessoaBiometria> biometrias = new ArrayList<>();

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "pessoa", fetch = FetchType.LAZY)
    private List<PericiaNova> pericias = new ArrayList<>();

    /**
     * Unlike the other collections, the back reference on DocumentoDigital is named responsavel,
     * not pessoa. This class has no helper that sets it.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "responsavel", fetch = FetchType.LAZY)
    private List<DocumentoDigital> documentosDigitais = new ArrayList<>();

    /**
     * The certificate side owns the relation through its pessoa field, and every operation on this
     * Pessoa cascades to it. No fetch type is given, so the JPA default for one-to-one applies.
     */
    @OneToOne(mappedBy = "pessoa", cascade = CascadeType.ALL)
    @PrimaryKeyJoinColumn
    private PessoaCertificado certificado;

    /**
     * Hibernate loads an embedded component whose columns are all null as a null reference. This
     * callback replaces that null with an empty Endereco right after loading, so code working on
     * loaded entities can read address fields without a null check.
     */
    @PostLoad
    public void postLoad() {
        if (this.endereco == null) {
            this.endereco = new Endereco();
        }
    }

    /**
     * A no-argument constructor is required by JPA to instantiate the entity when loading it.
     */
    public Pessoa() {
    }

    public Pessoa(String cpf) {
        this.cpf = cpf;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getAlergiamedicamentos() {
        return this.alergiamedicamentos;
    }

    public void setAlergiamedicamentos(String alergiamedicamentos) {
        this.alergiamedicamentos = alergiamedicamentos;
    }

    public Double getAltura() {
        return this.altura;
    }

    public void setAltura(Double altura) {
        this.altura = altura;
    }

    public String getAnochegada() {
        return this.anochegada;
    }

    public void setAnochegada(String anochegada) {
        this.anochegada = anochegada;
    }

    public String getCategoriaReservista() {
        return this.categoriaReservista;
    }

    public void setCategoriaReservista(String categoriaReservista) {
        this.categoriaReservista = categoriaReservista;
    }

    public String getCelular() {
        return this.celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getCnhCategoria() {
        return this.cnhCategoria;
    }

    public void setCnhCategoria(String cnhCategoria) {
        this.cnhCategoria = cnhCategoria;
    }

    public Date getCnhDtexpedida() {
        return this.cnhDtexpedida;
    }

    public void setCnhDtexpedida(Date cnhDtexpedida) {
        this.cnhDtexpedida = cnhDtexpedida;
    }

    public Date getCnhDtvalidade() {
        return this.cnhDtvalidade;
    }

    public void setCnhDtvalidade(Date cnhDtvalidade) {
        this.cnhDtvalidade = cnhDtvalidade;
    }

    public String getCnhNumero() {
        return this.cnhNumero;
    }

    public void setCnhNumero(String cnhNumero) {
        this.cnhNumero = cnhNumero;
    }

    public String getCnhUf() {
        return this.cnhUf;
    }

    public void setCnhUf(String cnhUf) {
        this.cnhUf = cnhUf;
    }

    public String getCorcabelos() {
        return this.corcabelos;
    }

    public void setCorcabelos(String corcabelos) {
        this.corcabelos = corcabelos;
    }

    public String getCorolhos() {
        return this.corolhos;
    }

    public void setCorolhos(String corolhos) {
        this.corolhos = corolhos;
    }

    public String getCpfMae() {
        return this.cpfMae;
    }

    public void setCpfMae(String cpfMae) {
        this.cpfMae = cpfMae;
    }

    public String getCpfPai() {
        return this.cpfPai;
    }

    public void setCpfPai(String cpfPai) {
        this.cpfPai = cpfPai;
    }

    public Date getCtcdata() {
        return this.ctcdata;
    }

    public void setCtcdata(Date ctcdata) {
        this.ctcdata = ctcdata;
    }

    public String getCtcnumero() {
        return this.ctcnumero;
    }

    public void setCtcnumero(String ctcnumero) {
        this.ctcnumero = ctcnumero;
    }

    public String getCtps() {
        return this.ctps;
    }

    public void setCtps(String ctps) {
        this.ctps = ctps;
    }

    public String getCutis() {
        return this.cutis;
    }

    public void setCutis(String cutis) {
        this.cutis = cutis;
    }

    public Date getDatahoraEntragaObito() {
        return this.datahoraEntragaObito;
    }

    public void setDatahoraEntragaObito(Date datahoraEntragaObito) {
        this.datahoraEntragaObito = datahoraEntragaObito;
    }

    public Date getDatahoraObito() {
        return this.datahoraObito;
    }

    public void setDatahoraObito(Date datahoraObito) {
        this.datahoraObito = datahoraObito;
    }

    public String getDeficienciafisica() {
        return this.deficienciafisica;
    }

    public void setDeficienciafisica(String deficienciafisica) {
        this.deficienciafisica = deficienciafisica;
    }

    public DeficienciaRais getDeficienciaRais() {
        return this.deficienciaRais;
    }

    public void setDeficienciaRais(DeficienciaRais deficienciaRais) {
        this.deficienciaRais = deficienciaRais;
    }

    public Boolean getDoador() {
        return this.doador;
    }

    public void setDoador(Boolean doador) {
        this.doador = doador;
    }

    public String getDocumentoNumero() {
        return this.documentoNumero;
    }

    public void setDocumentoNumero(String documentoNumero) {
        this.documentoNumero = documentoNumero;
    }

    public String getDocumentoTipo() {
        return this.documentoTipo;
    }

    public void setDocumentoTipo(String documentoTipo) {
        this.documentoTipo = documentoTipo;
    }

    public String getDocumentoUf() {
        return this.documentoUf;
    }

    public void setDocumentoUf(String documentoUf) {
        this.documentoUf = documentoUf;
    }

    public Date getDtemissaoctps() {
        return this.dtemissaoctps;
    }

    public void setDtemissaoctps(Date dtemissaoctps) {
        this.dtemissaoctps = dtemissaoctps;
    }

    public Date getDtnascimento() {
        return this.dtnascimento;
    }

    public void setDtnascimento(Date dtnascimento) {
        this.dtnascimento = dtnascimento;
    }

    public Date getDtrg() {
        return this.dtrg;
    }

    public void setDtrg(Date dtrg) {
        this.dtrg = dtrg;
    }

    public String getEleitor() {
        return this.eleitor;
    }

    public void setEleitor(String eleitor) {
        this.eleitor = eleitor;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * This getter mutates state. It creates the empty address on first access for instances built
     * with new, which postLoad never reaches. After setEndereco(null), the next call returns a
     * fresh empty Endereco instead of null.
     */
    public Endereco getEndereco() {
        if (this.endereco == null) {
            this.endereco = new Endereco();
        }
        return this.endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public Integer getEscolaTecnica() {
        return this.escolaTecnica;
    }

    public void setEscolaTecnica(Integer escolaTecnica) {
        this.escolaTecnica = escolaTecnica;
    }

    /**
     * Returns SOLTEIRO when no code is stored, so a new Pessoa reports that state even though the
     * column is still null. Otherwise EstadoCivil.of maps the stored character back to its
     * constant.
     */
    public EstadoCivil getEstadoCivil() {
        if (this.estadoCivil == null) {
            return EstadoCivil.SOLTEIRO;
        }
        return EstadoCivil.of(this.estadoCivil);
    }

    /**
     * Stores only the enum's code. Passing null throws a NullPointerException on getCodigo, so the
     * field cannot be cleared through this method.
     */
    public void setEstadoCivil(EstadoCivil estadocivil) {
        this.estadoCivil = estadocivil.getCodigo();
    }

    public Double getIdCadunico() {
        return this.idCadunico;
    }

    public void setIdCadunico(Double idCadunico) {
        this.idCadunico = idCadunico;
    }

    public Integer getIdcadportaria() {
        return this.idcadportaria;
    }

    public void setIdcadportaria(Integer idcadportaria) {
        this.idcadportaria = idcadportaria;
    }

    /**
     * @return the instrucao
     */
    public Instrucao getInstrucao() {
        return instrucao;
    }

    /**
     * @param instrucao the instrucao to set
     */
    public void setInstrucao(Instrucao instrucao) {
        // Copies the code into codigoInstrucao, because that field, not the association, is what
        // gets written to the INSTRUCAO column. Passing null clears both, so the in-memory object
        // and the persisted code stay consistent.
        if (instrucao != null) {
            this.codigoInstrucao = instrucao.getCodigo();
        } else {
            this.codigoInstrucao = null;
        }
        this.instrucao = instrucao;
    }

    /**
     * @return the codigoInstrucao
     */
    public String getCodigoInstrucao() {
        return codigoInstrucao;
    }

    /**
     * @param codigoInstrucao the codigoInstrucao to set
     */
    public void setCodigoInstrucao(String codigoInstrucao) {
        // Changes only the code that gets persisted. Any already loaded instrucao object keeps
        // pointing at the old row until the entity is reloaded, so the two can disagree in memory
        // after this call.
        this.codigoInstrucao = codigoInstrucao;
    }

    public String getLetraSexo() {
        return this.letraSexo;
    }

    public void setLetraSexo(String letraSexo) {
        this.letraSexo = letraSexo;
    }

    public String getMatriculaObitoCartorio() {
        return this.matriculaObitoCartorio;
    }

    public void setMatriculaObitoCartorio(String matriculaObitoCartorio) {
        this.matriculaObitoCartorio = matriculaObitoCartorio;
    }

    public String getMatriculacef() {
        return this.matriculacef;
    }

    public void setMatriculacef(String matriculacef) {
        this.matriculacef = matriculacef;
    }

    public String getMesanoMolestiaGrave() {
        return this.mesanoMolestiaGrave;
    }

    public void setMesanoMolestiaGrave(String mesanoMolestiaGrave) {
        this.mesanoMolestiaGrave = mesanoMolestiaGrave;
    }

    public Boolean getMolestiaGrave() {
        return this.molestiaGrave;
    }

    public void setMolestiaGrave(Boolean molestiaGrave) {
        this.molestiaGrave = molestiaGrave;
    }

    /**
     * @return the nacionalidade
     */
    public Nacionalidade getNacionalidade() {
        return nacionalidade;
    }

    /**
     * @param nacionalidade the nacionalidade to set
     */
    public void setNacionalidade(Nacionalidade nacionalidade) {
        // Same synchronization as setInstrucao. The nationality code is copied into
        // codigoNacionalidade, the only writable mapping of NACIONALIDADE, and null clears both.
        if (nacionalidade != null) {
            this.codigoNacionalidade = nacionalidade.getCodigo();
        } else {
            this.codigoNacionalidade = null;
        }
        this.nacionalidade = nacionalidade;
    }

    /**
     * @return the codigoNacionalidade
     */
    public String getCodigoNacionalidade() {
        return codigoNacionalidade;
    }

    /**
     * @param codigoNacionalidade the codigoNacionalidade to set
     */
    public void setCodigoNacionalidade(String codigoNacionalidade) {
        // Like setCodigoInstrucao, this leaves a loaded nacionalidade object untouched, so it can
        // disagree with the new code until the entity is reloaded.
        this.codigoNacionalidade = codigoNacionalidade;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNomeFonetica() {
        return nomeFonetica;
    }

    public void setNomeFonetica(String nomeFonetica) {
        this.nomeFonetica = nomeFonetica;
    }

    public String getNomemae() {
        return this.nomemae;
    }

    public void setNomemae(String nomemae) {
        this.nomemae = nomemae;
    }

    public String getNomepai() {
        return this.nomepai;
    }

    public void setNomepai(String nomepai) {
        this.nomepai = nomepai;
    }

    public String getNumeroprofissional() {
        return this.numeroprofissional;
    }

    public void setNumeroprofissional(String numeroprofissional) {
        this.numeroprofissional = numeroprofissional;
    }

    public Double getPeso() {
        return this.peso;
    }

    public void setPeso(Double peso) {
        this.peso = peso;
    }

    public String getPis() {
        return this.pis;
    }

    public void setPis(String pis) {
        this.pis = pis;
    }

    /**
     * Unlike getEstadoCivil, there is no default for a null code. The raw Character, which may be
     * null on a new instance, goes straight to Raca.of, and that method decides the result.
     */
    public Raca getRaca() {
        return Raca.of(this.raca);
    }

    /**
     * Stores the enum's id character. A null argument throws a NullPointerException.
     */
    public void setRaca(Raca raca) {
        this.raca = raca.getId();
    }

    public String getRegistroUnicoCartorio() {
        return this.registroUnicoCartorio;
    }

    public void setRegistroUnicoCartorio(String registroUnicoCartorio) {
        this.registroUnicoCartorio = registroUnicoCartorio;
    }

    public String getReservista() {
        return this.reservista;
    }

    public void setReservista(String reservista) {
        this.reservista = reservista;
    }

    public ForcaArmada getForcaArmada() {
        return this.forcaArmada;
    }

    public void setForcaArmada(ForcaArmada forcaArmada) {
        this.forcaArmada = forcaArmada;
    }

    public String getRg() {
        return this.rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getRgorgaoemissor() {
        return this.rgorgaoemissor;
    }

    public void setRgorgaoemissor(String rgorgaoemissor) {
        this.rgorgaoemissor = rgorgaoemissor;
    }

    /**
     * @return the rgpsAnos
     */
    public Short getRgpsAnos() {
        return rgpsAnos;
    }

    /**
     * @param rgpsAnos the rgpsAnos to set
     */
    public void setRgpsAnos(Short rgpsAnos) {
        this.rgpsAnos = rgpsAnos;
    }

    /**
     * @return the rgpsAnosPrivado
     */
    public Short getRgpsAnosPrivado() {
        return rgpsAnosPrivado;
    }

    /**
     * @param rgpsAnosPrivado the rgpsAnosPrivado to set
     */
    public void setRgpsAnosPrivado(Short rgpsAnosPrivado) {
        this.rgpsAnosPrivado = rgpsAnosPrivado;
    }

    /**
     * @return the rgpsAnosPublico
     */
    public Short getRgpsAnosPublico() {
        return rgpsAnosPublico;
    }

    /**
     * @param rgpsAnosPublico the rgpsAnosPublico to set
     */
    public void setRgpsAnosPublico(Short rgpsAnosPublico) {
        this.rgpsAnosPublico = rgpsAnosPublico;
    }

    /**
     * @return the rgpsDias
     */
    public Short getRgpsDias() {
        return rgpsDias;
    }

    /**
     * @param rgpsDias the rgpsDias to set
     */
    public void setRgpsDias(Short rgpsDias) {
        this.rgpsDias = rgpsDias;
    }

    /**
     * @return the rgpsDiasPrivado
     */
    public Short getRgpsDiasPrivado() {
        return rgpsDiasPrivado;
    }

    /**
     * @param rgpsDiasPrivado the rgpsDiasPrivado to set
     */
    public void setRgpsDiasPrivado(Short rgpsDiasPrivado) {
        this.rgpsDiasPrivado = rgpsDiasPrivado;
    }

    /**
     * @return the rgpsDiasPublico
     */
    public Short getRgpsDiasPublico() {
        return rgpsDiasPublico;
    }

    /**
     * @param rgpsDiasPublico the rgpsDiasPublico to set
     */
    public void setRgpsDiasPublico(Short rgpsDiasPublico) {
        this.rgpsDiasPublico = rgpsDiasPublico;
    }

    /**
     * @return the rgpsMeses
     */
    public Short getRgpsMeses() {
        return rgpsMeses;
    }

    /**
     * @param rgpsMeses the rgpsMeses to set
     */
    public void setRgpsMeses(Short rgpsMeses) {
        this.rgpsMeses = rgpsMeses;
    }

    /**
     * @return the rgpsMesesPrivado
     */
    public Short getRgpsMesesPrivado() {
        return rgpsMesesPrivado;
    }

    /**
     * @param rgpsMesesPrivado the rgpsMesesPrivado to set
     */
    public void setRgpsMesesPrivado(Short rgpsMesesPrivado) {
        this.rgpsMesesPrivado = rgpsMesesPrivado;
    }

    /**
     * @return the rgpsMesesPublico
     */
    public Short getRgpsMesesPublico() {
        return rgpsMesesPublico;
    }

    /**
     * @param rgpsMesesPublico the rgpsMesesPublico to set
     */
    public void setRgpsMesesPublico(Short rgpsMesesPublico) {
        this.rgpsMesesPublico = rgpsMesesPublico;
    }

    public String getRnCidade() {
        return this.rnCidade;
    }

    public void setRnCidade(String rnCidade) {
        this.rnCidade = rnCidade;
    }

    public Integer getRnCidadeTcems() {
        return this.rnCidadeTcems;
    }

    public void setRnCidadeTcems(Integer rnCidadeTcems) {
        this.rnCidadeTcems = rnCidadeTcems;
    }

    public String getRnFolha() {
        return this.rnFolha;
    }

    public void setRnFolha(String rnFolha) {
        this.rnFolha = rnFolha;
    }

    public String getRnLivro() {
        return this.rnLivro;
    }

    public void setRnLivro(String rnLivro) {
        this.rnLivro = rnLivro;
    }

    public String getRnRegistroNascimento() {
        return this.rnRegistroNascimento;
    }

    public void setRnRegistroNascimento(String rnRegistroNascimento) {
        this.rnRegistroNascimento = rnRegistroNascimento;
    }

    public String getRnUf() {
        return this.rnUf;
    }

    public void setRnUf(String rnUf) {
        this.rnUf = rnUf;
    }

    /**
     * @return the rppsAnos
     */
    public Short getRppsAnos() {
        return rppsAnos;
    }

    /**
     * @param rppsAnos the rppsAnos to set
     */
    public void setRppsAnos(Short rppsAnos) {
        this.rppsAnos = rppsAnos;
    }

    /**
     * @return the rppsDias
     */
    public Short getRppsDias() {
        return rppsDias;
    }

    /**
     * @param rppsDias the rppsDias to set
     */
    public void setRppsDias(Short rppsDias) {
        this.rppsDias = rppsDias;
    }

    /**
     * @return the rppsMeses
     */
    public Short getRppsMeses() {
        return rppsMeses;
    }

    /**
     * @param rppsMeses the rppsMeses to set
     */
    public void setRppsMeses(Short rppsMeses) {
        this.rppsMeses = rppsMeses;
    }

    public String getSecaoeleitoral() {
        return this.secaoeleitoral;
    }

    public void setSecaoeleitoral(String secaoeleitoral) {
        this.secaoeleitoral = secaoeleitoral;
    }

    public String getSenhaweb() {
        return this.senhaweb;
    }

    public void setSenhaweb(String senhaweb) {
        this.senhaweb = senhaweb;
    }

    public String getSerie() {
        return this.serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Sexo getSexo() {
        return this.sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
    }

    public String getSinais() {
        return this.sinais;
    }

    public void setSinais(String sinais) {
        this.sinais = sinais;
    }

    public Timestamp getSipwebUltimoAcesso() {
        return this.sipwebUltimoAcesso;
    }

    public void setSipwebUltimoAcesso(Timestamp sipwebUltimoAcesso) {
        this.sipwebUltimoAcesso = sipwebUltimoAcesso;
    }

    public String getTelefone() {
        return this.telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getTiposangue() {
        return this.tiposangue;
    }

    public void setTiposangue(String tiposangue) {
        this.tiposangue = tiposangue;
    }

    public String getUfctps() {
        return this.ufctps;
    }

    public void setUfctps(String ufctps) {
        this.ufctps = ufctps;
    }

    public String getUfeleitor() {
        return this.ufeleitor;
    }

    public void setUfeleitor(String ufeleitor) {
        this.ufeleitor = ufeleitor;
    }

    public UF getUfrg() {
        return this.ufrg;
    }

    public void setUfrg(UF ufrg) {
        this.ufrg = ufrg;
    }

    public String getUsuarioWeb() {
        return this.usuarioWeb;
    }

    public void setUsuarioWeb(String usuarioWeb) {
        this.usuarioWeb = usuarioWeb;
    }

    public String getZonaeleitoral() {
        return this.zonaeleitoral;
    }

    public void setZonaeleitoral(String zonaeleitoral) {
        this.zonaeleitoral = zonaeleitoral;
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
        this.pericias = pericias;
    }

    /**
     * @return the documentosDigitais
     */
    public List<DocumentoDigital> getDocumentosDigitais() {
        return documentosDigitais;
    }

    /**
     * @param documentosDigitais the documentosDigitais to set
     */
    public void setDocumentosDigitais(List<DocumentoDigital> documentosDigitais) {
        this.documentosDigitais = documentosDigitais;
    }

    public PessoaCertificado getCertificado() {
        return certificado;
    }

    public void setCertificado(PessoaCertificado certificado) {
        this.certificado = certificado;
    }

    @Override
    public int hashCode() {
        // The hash depends only on cpf, matching equals. For a null cpf it is 31 * 1 + 0 = 31, so
        // every unsaved Pessoa without a CPF lands in the same bucket.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cpf == null) ? 0 : cpf.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The checks run in order: same reference, then null, then type. instanceof, rather than a
        // class comparison, lets a lazy Hibernate proxy subclass of Pessoa compare equal to the
        // real entity.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Pessoa)) {
            return false;
        }
        Pessoa other = (Pessoa) obj;
        // The getter is used on both sides so that a proxy passed in answers with its loaded cpf
        // rather than an uninitialized field. Two instances that both have a null cpf are
        // considered equal.
        if (getCpf() == null) {
            if (other.getCpf() != null) {
                return false;
            }
        } else if (!getCpf().equals(other.getCpf())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so logging an instance never triggers loading of the lazy
        // associations or collections.
        return "Pessoa [cpf=" + cpf + "]";
    }

    @Override
    public String getHashId() {
        // String.valueOf returns the four-character text "null" when cpf is null, so the hash id
        // is never a null reference.
        return String.valueOf(cpf);
    }

    /**
     * @return the cursoExtraCurricular
     */
    public List<CursoExtraCurricular> getCursoExtraCurricular() {
        return cursoExtraCurricular;
    }

    /**
     * @param cursoExtraCurricular the cursoExtraCurricular to set
     */
    public void setCursoExtraCurricular(List<CursoExtraCurricular> cursoExtraCurricular) {
        this.cursoExtraCurricular = cursoExtraCurricular;
    }

    /**
     * @return the ensinoSuperior
     */
    public List<EnsinoSuperior> getEnsinoSuperior() {
        return ensinoSuperior;
    }

    /**
     * @param ensinoSuperior the ensinoSuperior to set
     */
    public void setEnsinoSuperior(List<EnsinoSuperior> ensinoSuperior) {
        this.ensinoSuperior = ensinoSuperior;
    }

    /**
     * @return the empregoAnterior
     */
    public List<EmpregoAnterior> getEmpregoAnterior() {
        return empregoAnterior;
    }

    /**
     * @param empregoAnterior the empregoAnterior to set
     */
    public void setEmpregoAnterior(List<EmpregoAnterior> empregoAnterior) {
        this.empregoAnterior = empregoAnterior;
    }

    /**
     * @return the idiomas
     */
    public List<TrabalhadorIdioma> getIdiomas() {
        return idiomas;
    }

    /**
     * @param idiomas the idiomas to set
     */
    public void setIdiomas(List<TrabalhadorIdioma> idiomas) {
        this.idiomas = idiomas;
    }

    /**
     * adiciona um curso para o trabalhador
     *
     *
     * @param cursoExtraCurricular
     */
    public void addCursoExtraCurricular(CursoExtraCurricular cursoExtraCurricular) {
        // Equality is decided by the child's equals. When an equal element is already present,
        // remove drops the first match and the given instance is appended in its place, so the
        // element moves to the end. For example, list [A, B] plus an instance equal to B becomes
        // [A, B']. Both branches set the back reference, because only the child's pessoa field
        // persists the link.
        if (this.getCursoExtraCurricular().contains(cursoExtraCurricular)) {
            this.getCursoExtraCurricular().remove(cursoExtraCurricular);
            this.getCursoExtraCurricular().add(cursoExtraCurricular);
            cursoExtraCurricular.setPessoa(this);
        } else {
            this.getCursoExtraCurricular().add(cursoExtraCurricular);
            cursoExtraCurricular.setPessoa(this);
        }

    }

    /**
     * remove um curso para o trabalhador
     *
     *
     * @param cursoExtraCurricular
     */
    public void removeCursoExtraCurricular(CursoExtraCurricular cursoExtraCurricular) {
        // Removes the first element equal to the argument and clears the back reference on the
        // passed instance, which may not be the same object as the one held in the list. Cascading
        // does not delete orphans, so the child row is unlinked, not deleted. Whether a null
        // pessoa is accepted depends on the child's own mapping.
        this.getCursoExtraCurricular().remove(cursoExtraCurricular);
        cursoExtraCurricular.setPessoa(null);
    }

    /**
     * adiciona uma formacao no ensino superior do trabalhador
     *
     * @param ensinoSuperior
     */
    public void addEnsinoSuperior(EnsinoSuperior ensinoSuperior) {
        // Same replace-or-append rule as addCursoExtraCurricular. An equal existing formation is
        // swapped for the given instance at the end of the list, and the back reference is always
        // set.
        if (this.getEnsinoSuperior().contains(ensinoSuperior)) {
            this.getEnsinoSuperior().remove(ensinoSuperior);
            this.getEnsinoSuperior().add(ensinoSuperior);
            ensinoSuperior.setPessoa(this);
        } else {
            this.getEnsinoSuperior().add(ensinoSuperior);
            ensinoSuperior.setPessoa(this);
        }
    }

    /**
     * remove a formacao no ensino superior do trabalhador
     *
     * @param ensinoSuperior
     */
    public void removeEnsinoSuperior(EnsinoSuperior ensinoSuperior) {

        // Unlinks rather than deletes, as with removeCursoExtraCurricular. The passed instance's
        // pessoa is set to null, even if it was not in the list.
        this.getEnsinoSuperior().remove(ensinoSuperior);
        ensinoSuperior.setPessoa(null);
    }

    /**
     * adiciona um idioma para o trabalhador
     *
     *
     * @param idioma a ser acrescentado
     */
    public void addIdioma(TrabalhadorIdioma idioma) {
        // Equality of TrabalhadorIdioma decides whether this replaces or appends. In both cases
        // the given instance ends up last in the list with its pessoa set to this entity.
        if (this.getIdiomas().contains(idioma)) {
            this.getIdiomas().remove(idioma);
            this.getIdiomas().add(idioma);
            idioma.setPessoa(this);
        } else {
            this.getIdiomas().add(idioma);
            idioma.setPessoa(this);
        }

    }

    /**
     * remove um idioma para o trabalhador
     *
     *
     * @param idioma a ser removido
     */
    public void removeIdioma(TrabalhadorIdioma idioma) {
        // Only the first equal language is removed. The back reference is cleared on the argument,
        // and the row is not deleted by cascade.
        this.getIdiomas().remove(idioma);
        idioma.setPessoa(null);
    }

    /**
     * adiciona um empregoAnterior para o trabalhador
     *
     *
     * @param empregoAnterior a ser acrescentado
     */
    public void addEmpregoAnterior(EmpregoAnterior empregoAnterior) {
        // Same replace-or-append rule as the other add helpers. The given instance replaces any
        // equal previous job and is linked back to this Pessoa.
        if (this.getEmpregoAnterior().contains(empregoAnterior)) {
            this.getEmpregoAnterior().remove(empregoAnterior);
            this.getEmpregoAnterior().add(empregoAnterior);
            empregoAnterior.setPessoa(this);
        } else {
            this.getEmpregoAnterior().add(empregoAnterior);
            empregoAnterior.setPessoa(this);
        }

    }

    /**
     * remove um empregoAnterior para o trabalhador
     *
     *
     * @param empregoAnterior
     */
    public void removeEmpregoAnterior(EmpregoAnterior empregoAnterior) {
        // Detaches the first equal job from the list and clears the argument's pessoa. With no
        // orphan removal configured, deletion is left to the child's mapping or to the caller.
        this.getEmpregoAnterior().remove(empregoAnterior);
        empregoAnterior.setPessoa(null);
    }

    /**
     * Formats the stored digits as a CPF. Each '#' in the mask accepts one digit, and the dots and
     * hyphen are inserted by the formatter.
     */
    public String getCpfFormatted() {
        try {
            MaskFormatter mf = new MaskFormatter("###.###.###-##"); //Create mask
            // With literals excluded, the input must hold only the 11 digits, for example
            // "12345678901", which becomes "123.456.789-01". Input that already contains dots or a
            // hyphen does not match the mask.
            mf.setValueContainsLiteralCharacters(false);
            return mf.valueToString(cpf);
        } catch (Exception e) {
            return cpf;
        }
    }

}
