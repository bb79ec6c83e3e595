/*
 * JPA entity for one row of DEPENDENTES, a dependent of a Trabalhador, identified by a composite
 * key that includes an item number. Coded columns (estado civil, parentesco, motivos) are kept as
 * raw values, and their getters and setters translate them to and from enums. Some columns are
 * mapped twice: the worker key columns, TIPODOC and PARENTESCO each have a writable field and a
 * read-only relation, and the setters keep the two sides in step. The embedded address, phone and
 * birth certificate are filled with empty instances by the no-arg constructor, after load and by
 * their getters. It also implements Documento, exposing the legal document number, type and date.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "DEPENDENTES")
@Audited
public class Dependente implements Serializable, Documento {

    private static final long serialVersionUID = 1L;
    /**
     * Loads every dependent of one worker by the worker's key, and fetches tipoDocumento in the
     * same query so that the lazy relation can be read without a second query.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT de FROM Dependente de LEFT JOIN FETCH de.tipoDocumento WHERE de.trabalhador.trabalhadorPK = :trabalhadorPK";
    /**
     * Returns the highest item among a worker's dependents. COALESCE turns the empty case into 0,
     * so items 1, 2 and 5 give 5 and a worker with no dependents gives 0.
     */
    public static final String FIND_MAX_ITEM = "SELECT COALESCE(MAX(de.dependentePK.item), 0) FROM Dependente de WHERE de.trabalhador.trabalhadorPK = :trabalhadorPK";

    /**
     * Composite key. It is filled by the two-argument constructors, by setDependentesPK, or lazily
     * by getDependentesPK, and setTrabalhador overwrites its entidade and registro parts.
     */
    @EmbeddedId
    protected DependentePK dependentePK;

    /**
     * Exposed to the filter framework under the label "Nome" with condition COMECE.
     */
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 120)
    @Column(name = "NOME")
    private String nome;

    @Column(name = "DTNASC")
    @Temporal(TemporalType.DATE)
    private Date dataNascimento;

    @Size(max = 30)
    @Column(name = "LOCALNASC")
    private String localNascimento;

    /**
     * The custom Hibernate type BooleanTypeSip converts the stored column to Boolean; the other
     * flag columns use the same type.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "IRRF")
    private Boolean irrf;

    @Type(type = "BooleanTypeSip")
    @Column(name = "DEFICIENTE")
    private Boolean deficiente;

    @Size(max = 11)
    @Column(name = "CPF")
    private String cpf;

    @Size(max = 15)
    @Column(name = "RG")
    private String rg;

    @Size(max = 10)
    @Column(name = "ORGAOESPUF")
    private String orgaoExpedidorUf;

    /**
     * Stored as a raw Character; getEstadoCivil and setEstadoCivil convert it through EstadoCivil.
     */
    @Column(name = "ESTADOCIVIL")
    private Character estadoCivil;

    @Size(max = 120)
    @Column(name = "NOMEMAE")
    private String nomeMae;

    @Column(name = "DTOBITO")
    @Temporal(TemporalType.DATE)
    private Date dataObito;

    @Column(name = "DTINICIO")
    @Temporal(TemporalType.DATE)
    private Date dataInicio;

    @Column(name = "DTFIM")
    @Temporal(TemporalType.DATE)
    private Date dataFim;

    @Embedded
    private Endereco endereco;

    @Embedded
    private TelefoneFixo telefone;

    @Size(max = 60)
    @Column(name = "EMAIL")
    private String email;

    @Size(max = 6)
    @Column(name = "MATRICULAPENCIONISTA")
    private String matriculaPencionista;

    @Column(name = "DTREGISPENCIONISTA")
    @Temporal(TemporalType.DATE)
    private Date dataRegistroPencionista;

    @Size(max = 7)
    @Column(name = "MUNICIPIOSIPREV")
    private String municipioSipRev;

    @Type(type = "BooleanTypeSip")
    @Column(name = "AUXILIO_EDUCACAO")
    private Boolean auxilioEducacao;

    @Column(name = "INI_AUXILIO_EDUCACAO")
    @Temporal(TemporalType.DATE)
    private Date dataInicioAuxilioEducacao;

    @Column(name = "LIMITE_AUXILIO_EDUCACAO")
    private Short limiteAuxilioEducacao;

    @Column(name = "AUXILIO_ESPOSA")
    @Type(type = "BooleanTypeSip")
    private Boolean auxilioEsposa;

    @Column(name = "INI_AUXILIO_ESPOSA")
    @Temporal(TemporalType.DATE)
    private Date dataInicioAuxilioEsposa;

    @Column(name = "FIM_AUXILIO_EDUCACAO")
    @Temporal(TemporalType.DATE)
    private Date dataFimAuxilioEducacao;

    @Column(name = "FIM_AUXILIO_ESPOSA")
    @Temporal(TemporalType.DATE)
    private Date dataFimAuxilioEsposa;

    @Type(type = "BooleanTypeSip")
    @Column(name = "UNIVERSITARIO")
    private Boolean universitario;

    /**
     * TIPODOC is mapped twice. This writable integer is the value that is persisted, while
     * tipoDocumento below is insertable=false and updatable=false, so only changes made here reach
     * the database. setTipoLegal sets both sides.
     */
    @Column(name = "TIPODOC")
    private Integer tipoDocumentoCodigo;

    @JoinColumn(name = "TIPODOC", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoDocumento;

    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;

    @Size(max = 60)
    @Column(name = "OBS")
    private String observacao;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SALFAMILIA")
    private Boolean salarioFamilia;

    @Column(name = "INI_IRRF")
    @Temporal(TemporalType.DATE)
    private Date dataInicioIrrf;

    @Column(name = "FIM_IRRF")
    @Temporal(TemporalType.DATE)
    private Date dataFimIrrf;

    @Column(name = "INI_SALFAM")
    @Temporal(TemporalType.DATE)
    private Date dataIncioSalarioFamilia;

    @Column(name = "FIM_SALFAM")
    @Temporal(TemporalType.DATE)
    private Date dataFimSalarioFamilia;

    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumento;
    
    /**
     * Stored by constant name (EnumType.STRING), so renaming a UF constant stops existing rows
     * from mapping.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "LOCALNASCUF")
    private UF localNacimentoUf;

    @Column(name = "DH_REGISTRO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataRegistro;

    @Column(name = "ID_CADUNICO")
    private Double cadastroUnicoId;

    /**
     * Read-only: this entity never writes IDADE and has no setter, so the value is whatever the
     * database held when the row was loaded.
     */
    @Column(name = "IDADE", insertable = false, updatable = false)
    private Short idade;

    /**
     * EMPRESA and REGISTRO are shared with the key columns, so this relation is read-only. The
     * link is persisted through dependentePK, which setTrabalhador updates from the worker's key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * Raw PARENTESCO code. The filter builds a select list from Parentesco, with codigo as the
     * value and descricao as the label. The same column also backs the read-only
     * siprevTipoDependencia relation.
     */
    @FilterConfig(label = "Parentesco", inputType = FilterInputType.SELECT_ONE_MENU)
    @FilterConfigEnum(enumClass = Parentesco.class, enumId = "codigo", itemLabel = "descricao")
    @Column(name = "PARENTESCO")
    private String parentesco;

    /**
     * Raw code of a DependenteMotivoInicio constant; null or blank is read back as NENHUM.
     */
    @Column(name = "MOTIVOINISIPREV")
    private String motivoInicio;

    /**
     * Raw code of a DependenteMotivoFim constant; null or blank is read back as NENHUM.
     */
    @Column(name = "MOTIVOFIMSIPREV")
    private String motivoFim;

    @Enumerated(EnumType.STRING)
    @Column(name = "SEXO")
    private Sexo sexo;

    @Embedded
    private CertidaoNascimento certidaoNascimento;

    /**
     * Read-only view of the PARENTESCO column. setSiprevTipoDependencia copies its code into the
     * parentesco field, and that field is what gets written.
     */
    @JoinColumns(@JoinColumn(name = "PARENTESCO", referencedColumnName = "CODIGO", insertable = false, updatable = false))
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SiprevTipoDependencia siprevTipoDependencia;

    /**
     * An embedded object can come back null after load, for example when all of its columns are
     * null. Replacing it with an empty instance lets callers chain calls such as getEndereco()
     * without null checks.
     */
    @PostLoad
    public void postLoad() {
        if (endereco == null) {
            endereco = new Endereco();
        }
        if (certidaoNascimento == null) {
            certidaoNascimento = new CertidaoNascimento();
        }
        if (telefone == null) {
            telefone = new TelefoneFixo();
        }
    }

    /**
     * Only this constructor creates the embedded objects eagerly. The other constructors leave
     * them null, and the lazy getters cover that case.
     */
    public Dependente() {
        if (endereco == null) {
            endereco = new Endereco();
        }
        if (certidaoNascimento == null) {
            certidaoNascimento = new CertidaoNascimento();
        }
        if (telefone == null) {
            telefone = new TelefoneFixo();
        }
    }

    public Dependente(DependentePK dependentePK) {
        this.dependentePK = dependentePK;
    }

    /**
     * Builds the key directly, so setTrabalhador can be called right after this constructor.
     */
    public Dependente(String entidade, String registro, short item) {
        this.dependentePK = new DependentePK(entidade, registro, item);
    }

    /**
     * Creates an empty key on first access, so reading through this getter can change the entity's
     * key and therefore its equals and hashCode.
     */
    public DependentePK getDependentesPK() {
        if (dependentePK == null) {
            dependentePK = new DependentePK();
        }
        return dependentePK;
    }

    public void setDependentesPK(DependentePK dependentePK) {
        this.dependentePK = dependentePK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dtnasc) {
        this.dataNascimento = dtnasc;
    }

    public String getLocalNascimento() {
        return localNascimento;
    }

    public void setLocalNascimento(String localnasc) {
        this.localNascimento = localnasc;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getOrgaoExpedidorUf() {
        return orgaoExpedidorUf;
    }

    public void setOrgaoExpedidorUf(String orgaoespuf) {
        this.orgaoExpedidorUf = orgaoespuf;
    }

    public EstadoCivil getEstadoCivil() {
        // Converts the stored code through EstadoCivil.of each time it is called; nothing is
        // cached.
        return EstadoCivil.of(estadoCivil);
    }

    /**
     * Reads the code from the argument, so a null argument throws a NullPointerException.
     */
    public void setEstadoCivil(EstadoCivil estadoCivil) {
        this.estadoCivil = estadoCivil.getCodigo();
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public void setNomeMae(String nomemae) {
        this.nomeMae = nomemae;
    }

    public Date getDataObito() {
        return dataObito;
    }

    public void setDataObito(Date dtobito) {
        this.dataObito = dtobito;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dtinicio) {
        this.dataInicio = dtinicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    /**
     * Lazily creates the address, so it never returns null, even for instances built with the key
     * constructors.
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

    public String getMatriculaPencionista() {
        return matriculaPencionista;
    }

    public void setMatriculaPencionista(String matriculapencionista) {
        this.matriculaPencionista = matriculapencionista;
    }

    public Date getDataRegistroPencionista() {
        return dataRegistroPencionista;
    }

    public void setDataRegistroPencionista(Date dtregispencionista) {
        this.dataRegistroPencionista = dtregispencionista;
    }

    public String getMunicipioSipRev() {
        return municipioSipRev;
    }

    public void setMunicipioSipRev(String municipiosiprev) {
        this.municipioSipRev = municipiosiprev;
    }

    public Date getDataInicioAuxilioEducacao() {
        return dataInicioAuxilioEducacao;
    }

    public void setDataInicioAuxilioEducacao(Date iniAuxilioEducacao) {
        this.dataInicioAuxilioEducacao = iniAuxilioEducacao;
    }

    public Short getLimiteAuxilioEducacao() {
        return limiteAuxilioEducacao;
    }

    public void setLimiteAuxilioEducacao(Short limiteAuxilioEducacao) {
        this.limiteAuxilioEducacao = limiteAuxilioEducacao;
    }

    public Date getDataInicioAuxilioEsposa() {
        return dataInicioAuxilioEsposa;
    }

    public void setDataInicioAuxilioEsposa(Date iniAuxilioEsposa) {
        this.dataInicioAuxilioEsposa = iniAuxilioEsposa;
    }

    public Date getDataFimAuxilioEducacao() {
        return dataFimAuxilioEducacao;
    }

    public void setDataFimAuxilioEducacao(Date fimAuxilioEducacao) {
        this.dataFimAuxilioEducacao = fimAuxilioEducacao;
    }

    public Date getDataFimAuxilioEsposa() {
        return dataFimAuxilioEsposa;
    }

    public void setDataFimAuxilioEsposa(Date fimAuxilioEsposa) {
        this.dataFimAuxilioEsposa = fimAuxilioEsposa;
    }

    public Integer getTipoDocumentoCodigo() {
        return tipoDocumentoCodigo;
    }

    public void setTipoDocumentoCodigo(Integer tipoDocumentoCodigo) {
        this.tipoDocumentoCodigo = tipoDocumentoCodigo;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date datadoc) {
        this.dataDocumento = datadoc;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String obs) {
        this.observacao = obs;
    }

    public Date getDataInicioIrrf() {
        return dataInicioIrrf;
    }

    public void setDataInicioIrrf(Date iniIrrf) {
        this.dataInicioIrrf = iniIrrf;
    }

    public Date getDataFimIrrf() {
        return dataFimIrrf;
    }

    public void setDataFimIrrf(Date fimIrrf) {
        this.dataFimIrrf = fimIrrf;
    }

    public Date getDataIncioSalarioFamilia() {
        return dataIncioSalarioFamilia;
    }

    public void setDataIncioSalarioFamilia(Date iniSalfam) {
        this.dataIncioSalarioFamilia = iniSalfam;
    }

    public Date getDataFimSalarioFamilia() {
        return dataFimSalarioFamilia;
    }

    public void setDataFimSalarioFamilia(Date fimSalfam) {
        this.dataFimSalarioFamilia = fimSalfam;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String numdoc) {
        this.numeroDocumento = numdoc;
    }

    public Date getDataRegistro() {
        return dataRegistro;
    }

    public void setDataRegistro(Date dhRegistro) {
        this.dataRegistro = dhRegistro;
    }

    public Double getCadastroUnicoId() {
        return cadastroUnicoId;
    }

    public void setCadastroUnicoId(Double idCadunico) {
        this.cadastroUnicoId = idCadunico;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Copies the worker's entidade and registro into the key, because those key columns are what
     * persist the link. It uses the field directly, so dependentePK must already be set; with the
     * no-arg constructor, call getDependentesPK or setDependentesPK first. Passing null clears
     * both key parts, and the item is never touched.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        if (trabalhador != null) {
            dependentePK.setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
            dependentePK.setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
        } else {
            dependentePK.setEntidade(null);
            dependentePK.setRegistro(null);
        }
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
    }

    /**
     * The hash comes from the key alone (0 when the key is null), so the key must not change while
     * the entity sits in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (dependentePK != null ? dependentePK.hashCode() : 0);
        return hash;
    }

    /**
     * Equality is decided by the key only. Two instances with null keys are equal: with both keys
     * null, neither condition below holds, so the method returns true. A null argument fails
     * instanceof and gives false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Dependente)) {
            return false;
        }
        Dependente other = (Dependente) object;
        if ((this.dependentePK == null && other.dependentePK != null) || (this.dependentePK != null && !this.dependentePK.equals(other.dependentePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Dependente[ dependentePK=" + dependentePK + " ]";
    }

    /**
     * Converts the stored code through Parentesco.of on each call.
     */
    public Parentesco getParentesco() {
        return Parentesco.of(parentesco);
    }

    /**
     * Writes only the raw code (null clears it); an already loaded siprevTipoDependencia is not
     * updated here.
     */
    public void setParentesco(Parentesco parentesco) {
        this.parentesco = parentesco == null ? null : parentesco.getCodigo();
    }

    public Boolean getDeficiente() {
        return deficiente;
    }

    public void setDeficiente(Boolean deficiente) {
        this.deficiente = deficiente;
    }

    /**
     * Lazily creates the certificate, so the getter never returns null.
     */
    public CertidaoNascimento getCertidaoNascimento() {
        if (certidaoNascimento == null) {
            certidaoNascimento = new CertidaoNascimento();
        }
        return certidaoNascimento;
    }

    public void setCertidaoNascimento(CertidaoNascimento certidaoNascimento) {
        this.certidaoNascimento = certidaoNascimento;
    }

    public Boolean getIrrf() {
        return irrf;
    }

    public void setIrrf(Boolean irrf) {
        this.irrf = irrf;
    }

    /**
     * Lazily creates the phone, so the getter never returns null.
     */
    public TelefoneFixo getTelefone() {
        if (telefone == null) {
            telefone = new TelefoneFixo();
        }
        return telefone;
    }

    public void setTelefone(TelefoneFixo telefone) {
        this.telefone = telefone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getAuxilioEducacao() {
        return auxilioEducacao;
    }

    public void setAuxilioEducacao(Boolean auxilioEducacao) {
        this.auxilioEducacao = auxilioEducacao;
    }

    public Boolean getAuxilioEsposa() {
        return auxilioEsposa;
    }

    public void setAuxilioEsposa(Boolean auxilioEsposa) {
        this.auxilioEsposa = auxilioEsposa;
    }

    public Boolean getUniversitario() {
        return universitario;
    }

    public void setUniversitario(Boolean universitario) {
        this.universitario = universitario;
    }

    public Boolean getSalarioFamilia() {
        return salarioFamilia;
    }

    public void setSalarioFamilia(Boolean salarioFamilia) {
        this.salarioFamilia = salarioFamilia;
    }

    public UF getLocalNacimentoUf() {
        return localNacimentoUf;
    }

    public void setLocalNacimentoUf(UF localNacimentoUf) {
        this.localNacimentoUf = localNacimentoUf;
    }

    /**
     * DependenteMotivoInicio.get maps null, blank or unknown codes to NENHUM, so this never
     * returns null.
     */
    public DependenteMotivoInicio getMotivoInicio() {
        return DependenteMotivoInicio.get(motivoInicio);
    }

    /**
     * Passing NENHUM or null stores null (NENHUM's code is null).
     */
    public void setMotivoInicio(DependenteMotivoInicio motivoInicio) {
        this.motivoInicio = motivoInicio == null ? null : motivoInicio.getCodigo();
    }

    /**
     * Same conversion as getMotivoInicio: it never returns null and falls back to
     * DependenteMotivoFim.NENHUM.
     */
    public DependenteMotivoFim getMotivoFim() {
        return DependenteMotivoFim.get(motivoFim);
    }

    /**
     * Passing NENHUM or null stores null.
     */
    public void setMotivoFim(DependenteMotivoFim motivoFimSiprev) {
        this.motivoFim = motivoFimSiprev == null ? null : motivoFimSiprev.getCodigo();
    }

    public SiprevTipoDependencia getSiprevTipoDependencia() {
        return siprevTipoDependencia;
    }

    /**
     * The relation itself is never written, so the parentesco code set here is what persists; null
     * clears it.
     */
    public void setSiprevTipoDependencia(SiprevTipoDependencia siprevTipoDependencia) {
        this.siprevTipoDependencia = siprevTipoDependencia;
        if (siprevTipoDependencia != null) {
            this.parentesco = siprevTipoDependencia.getCodigo();
        } else {
            this.parentesco = null;
        }
    }

    public Short getIdade() {
        return idade;
    }
    
    /**
     * Reads the code from the loaded relation, not from tipoDocumentoCodigo. After
     * setTipoDocumentoCodigo alone, it still returns the old relation's code.
     */
    @Override
    public Integer getTipoLegalCodigo() {
        return tipoDocumento != null
                ? tipoDocumento.getCodigo()
                : null;
    }

    /**
     * Both document helpers derive their values from numeroDocumento through SIPUtil, and nothing
     * parsed is stored.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }

    /**
     * The generic Documento date is dataDocumento.
     */
    @Override
    public Date getData() {
        return getDataDocumento();
    }

    @Override
    public void setData(Date value) {
        setDataDocumento(value);
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoDocumento;
    }

    /**
     * Sets the writable code first, then the read-only relation, so both mappings of TIPODOC
     * agree. Null clears both.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal tipoDocumento) {
        if (tipoDocumento != null) {
            this.tipoDocumentoCodigo = tipoDocumento.getCodigo();
        } else {
            this.tipoDocumentoCodigo = null;
        }
        this.tipoDocumento = tipoDocumento;
    }
}
