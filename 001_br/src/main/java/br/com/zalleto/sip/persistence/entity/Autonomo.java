/*
 * Maps a row of AUTONOMOSEFIP: personal, document, bank and tax data for a person, identified by
 * an embedded key scoped to an entity. Several code columns (CBO, CATEGORIA, CODRETDIRF, BANCO and
 * the item columns) are mapped twice, once as a writable plain field and once as a read-only lazy
 * association. The association setters copy the related code into the plain field so the two stay
 * in step. Queries cover next-code numbering, a fetch-joined load and a name search. The address
 * is never handed out as null, and equality, hashing and the filter ids all derive from the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.api.SearchNome;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

/**
 * Entidade que representa a pessoa que executa o trabalho autonomo.
 *
 */
@Entity
@Table(name = "AUTONOMOSEFIP")
@Audited
public class Autonomo implements Serializable, Filterable, GenericEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Returns the next free integer code for one entity. If the highest codigoInteiro is 41, it
     * yields 42. With no rows the MAX is null, COALESCE turns it into 0, and the result is 1.
     */
    public static final String FIND_LAST_CODIGO = "SELECT COALESCE(MAX(a.codigoInteiro), 0) + 1 FROM Autonomo a WHERE a.autonomoPK.entidade = :entidadeCodigo";
    /**
     * Loads one row with its lazy associations already joined, including the convenio's banco and
     * conta through alias co. Callers can then read them after the session closes. LEFT joins keep
     * the row when any association is absent.
     */
    public static final String GET_FETCHED = "SELECT au FROM Autonomo au "
            + "LEFT JOIN FETCH au.categoria "
            + "LEFT JOIN FETCH au.retencaoDirf "
            + "LEFT JOIN FETCH au.convenio co "
            + "LEFT JOIN FETCH au.cboOcupacao "
            + "LEFT JOIN FETCH co.banco b "
            + "LEFT JOIN FETCH co.conta "
            + "WHERE au.autonomoPK = :pk";
    /**
     * Wraps :param in % on both sides, so it matches the value anywhere in the name, not just at
     * the start.
     */
    public static final String FIND_FOR_FILTER = "SELECT a FROM Autonomo a WHERE a.nome LIKE '%'||:param||'%' ";
    @EmbeddedId
    protected AutonomoPK autonomoPK;
    @SearchNome
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    @Size(max = 11)
    @Column(name = "PIS", length = 11)
    private String pis;
    @Embedded
    private Endereco endereco;
    /**
     * This writable CBO column is also read by cboOcupacao. setCboOcupacao copies the number here,
     * so assigning the association alone would not persist a change.
     */
    @Size(max = 6)
    @Column(name = "CBO")
    private String cbo;
    @JoinColumn(name = "CBO", referencedColumnName = "NUMEROCBO", insertable = false, updatable = false)
    @ManyToOne(fetch = javax.persistence.FetchType.LAZY)
    private CboOcupacao cboOcupacao;
    @Size(max = 11)
    @Column(name = "MATRICULA")
    private String matricula;
    @Size(max = 7)
    @Column(name = "CTPS")
    private String ctps;
    @Size(max = 5)
    @Column(name = "SERIE")
    private String serie;
    /**
     * Stored as a code of up to 2 characters but exposed as SefipTipoOcorrencia through the getter
     * and setter.
     */
    @Size(max = 2)
    @Column(name = "OCORRENCIA")
    private String ocorrencia;
    @Column(name = "DTNASC")
    @Temporal(TemporalType.DATE)
    private Date dataNascimento;
    @Column(name = "DTADMISSAO")
    @Temporal(TemporalType.DATE)
    private Date dataAdmissao;
    /**
     * Uses the custom Hibernate type BooleanTypeSip to convert between the column value and
     * Boolean.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "FGTS")
    private Boolean fgts;
    @Column(name = "DTOPCAO")
    @Temporal(TemporalType.DATE)
    private Date dataOpcao;
    @Size(max = 11)
    @Column(name = "CPF", length = 11)
    private String cpf;
    @Column(name = "DH_REGISTRO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraRegistro;
    @Column(name = "ALIQUOTA_SERVICO")
    private BigDecimal aliquotaServico;
    @Column(name = "DEPIRRF")
    private Short dependentesIrrf;
    @Column(name = "ID_CADUNICO")
    private Double cadastroUnicoId;
    /**
     * This is the numeric code that FIND_LAST_CODIGO takes the maximum of when proposing the next
     * code.
     */
    @Column(name = "CODIGOINT")
    private Integer codigoInteiro;
    /**
     * BANCO, ITEMAGENCIA, ITEMCONTA and ITEMCONVENIO are the writable copies of the convenio join
     * columns. Within this class only setConvenio writes the three item fields, since they have no
     * setters.
     */
    @Column(name = "BANCO", length = 3)
    private String bancoCodigo;
    @Column(name = "ITEMAGENCIA")
    private Short agenciaItem;
    @Column(name = "ITEMCONTA")
    private Short contaItem;
    @Column(name = "ITEMCONVENIO")
    private Short convenioItem;
    /**
     * This writable column backs the read-only retencaoDirf join, and setRetencaoDirf keeps it in
     * step.
     */
    @Column(name = "CODRETDIRF", length = 4)
    private String codRetencaoDirf;
    @JoinColumn(name = "CODRETDIRF", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = javax.persistence.FetchType.LAZY)
    private RetencaoDIRF retencaoDirf;
    @Size(max = 15)
    @Column(name = "RG")
    private String rg;
    @Type(type = "BooleanTypeSip")
    @Column(name = "MEI_ART18B_LC128_2008")
    private Boolean meiArtigo18bLc1282008;
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = javax.persistence.FetchType.LAZY)
    private Entidade entidade;
    /**
     * CATEGORIA is written only through this field. It has no setter of its own and is updated by
     * setCategoria, because the categoria join below is read-only.
     */
    @Column(name = "CATEGORIA")
    private String categoriaCodigo;
    @JoinColumn(name = "CATEGORIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = javax.persistence.FetchType.LAZY)
    private CategoriaSefip categoria;
    /**
     * This is the only association here without insertable = false or updatable = false. Assigning
     * pessoaPortaria therefore writes IDCADPORTARIA directly.
     */
    @JoinColumn(name = "IDCADPORTARIA", referencedColumnName = "IDCADPORTARIA")
    @ManyToOne(fetch = javax.persistence.FetchType.LAZY)
    private PessoaPortaria pessoaPortaria;
    /**
     * Five columns identify a Convenio. ITEMCONVENIO maps to the target's ITEM column, and EMPRESA
     * is shared with the entidade join. All are read-only here, so the stored values come from the
     * plain fields above.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "BANCO", referencedColumnName = "BANCO", insertable = false, updatable = false),
        @JoinColumn(name = "ITEMAGENCIA", referencedColumnName = "ITEMAGENCIA", insertable = false, updatable = false),
        @JoinColumn(name = "ITEMCONTA", referencedColumnName = "ITEMCONTA", insertable = false, updatable = false),
        @JoinColumn(name = "ITEMCONVENIO", referencedColumnName = "ITEM", insertable = false, updatable = false)})
    @ManyToOne(fetch = javax.persistence.FetchType.LAZY)
    private Convenio convenio;
    @Size(max = 12)
    @Column(name = "CONTA")
    private String conta;
    @Size(max = 2)
    @Column(name = "DVCONTA")
    private String dvConta;
    @Size(max = 5)
    @Column(name = "TIPOCONTA")
    private String tipoConta;
    @Size(max = 6)
    @Column(name = "AGENCIA")
    private String agencia;
    @Size(max = 2)
    @Column(name = "DVAGENCIA")
    private String dvAgencia;
    /**
     * mappedBy makes MovimentoAutonomo.autonomo own the foreign key, so adding to this list alone
     * does not link a movement. With cascade ALL, persisting, merging or removing this row carries
     * over to its movements.
     */
    @OneToMany(cascade = javax.persistence.CascadeType.ALL, mappedBy = "autonomo", fetch = javax.persistence.FetchType.LAZY)
    private List<MovimentoAutonomo> movimentoAutonomoList;
    @Embedded
    private DocumentoProfissional documentoProfissional;

    @JoinColumn(name = "INSTRUCAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = javax.persistence.FetchType.LAZY)
    private Instrucao instrucao;

    @Pattern(regexp = "[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?", message = "E-mail inválido")
    @Size(max = 60)
    @Column(name = "EMAIL")
    private String email;

    @Embedded
    private TelefoneFixo telefone;

    /**
     * Hibernate leaves an embedded value null when all its columns are null. Replacing it after
     * load lets callers use the address without null checks.
     */
    @PostLoad
    public void postLoad() {
        if (endereco == null) {
            endereco = new Endereco();
        }
    }

    public Autonomo() {
    }

    public Autonomo(AutonomoPK autonomoPK) {
        this.autonomoPK = autonomoPK;
    }

    /**
     * Builds the key from entity and code. createNotNull passes a null code for a record that is
     * not yet numbered.
     */
    public Autonomo(String entidade, String codigo) {
        this.autonomoPK = new AutonomoPK(entidade, codigo);
    }

    /**
     * Creates an empty key on first access, so callers can fill key parts even on an instance
     * built with the no-argument constructor.
     */
    public AutonomoPK getAutonomoPK() {
        if (autonomoPK == null) {
            autonomoPK = new AutonomoPK();
        }
        return autonomoPK;
    }

    public void setAutonomoPK(AutonomoPK autonomoPK) {
        this.autonomoPK = autonomoPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getPis() {
        return pis;
    }

    public void setPis(String pis) {
        this.pis = pis;
    }

    public String getCbo() {
        return cbo;
    }

    public void setCbo(String cbo) {
        this.cbo = cbo;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public String getCtps() {
        return ctps;
    }

    public void setCtps(String ctps) {
        this.ctps = ctps;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    /**
     * Converts the stored code through SefipTipoOcorrencia.get each time it is called. The enum
     * value itself is never cached.
     */
    public SefipTipoOcorrencia getOcorrencia() {
        return SefipTipoOcorrencia.get(this.ocorrencia);
    }

    /**
     * Stores only the code. A null argument throws NullPointerException, so this setter cannot
     * clear the field.
     */
    public void setOcorrencia(SefipTipoOcorrencia ocorrencia) {
        this.ocorrencia = ocorrencia.getCodigo();
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dtnasc) {
        this.dataNascimento = dtnasc;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public void setDataAdmissao(Date dataAdmissao) {
        this.dataAdmissao = dataAdmissao;
    }

    public Date getDataOpcao() {
        return dataOpcao;
    }

    public Boolean getFgts() {
        return fgts;
    }

    public void setFgts(Boolean fgts) {
        this.fgts = fgts;
    }

    public void setDataOpcao(Date dtopcao) {
        this.dataOpcao = dtopcao;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public Date getDataHoraRegistro() {
        return dataHoraRegistro;
    }

    public void setDataHoraRegistro(Date dhRegistro) {
        this.dataHoraRegistro = dhRegistro;
    }

    public BigDecimal getAliquotaServico() {
        return aliquotaServico;
    }

    public void setAliquotaServico(BigDecimal aliquotaServico) {
        this.aliquotaServico = aliquotaServico;
    }

    /**
     * Passes the stored count through SIPNumberUtil.defaultShort instead of returning the raw
     * field.
     */
    public Short getDependentesIrrf() {
        return SIPNumberUtil.defaultShort(dependentesIrrf);
    }

    public void setDependentesIrrf(Short depirrf) {
        this.dependentesIrrf = depirrf;
    }

    public Double getCadastroUnicoId() {
        return cadastroUnicoId;
    }

    public void setCadastroUnicoId(Double idCadunico) {
        this.cadastroUnicoId = idCadunico;
    }

    public Integer getCodigoInteiro() {
        return codigoInteiro;
    }

    public void setCodigoInteiro(Integer codigoint) {
        this.codigoInteiro = codigoint;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public CategoriaSefip getCategoria() {
        return categoria;
    }

    /**
     * Keeps categoriaCodigo, the column actually written, in step with the read-only association.
     * A null category clears the code too.
     */
    public void setCategoria(CategoriaSefip value) {
        this.categoria = value;
        if (value != null) {
            categoriaCodigo = categoria.getCodigo();
        } else {
            categoriaCodigo = null;
        }
    }

    public PessoaPortaria getPessoaPortaria() {
        return pessoaPortaria;
    }

    public void setPessoaPortaria(PessoaPortaria idcadportaria) {
        this.pessoaPortaria = idcadportaria;
    }

    public List<MovimentoAutonomo> getMovimentoAutonomoList() {
        return movimentoAutonomoList;
    }

    public void setMovimentoAutonomoList(List<MovimentoAutonomo> movtoautonomosefipList) {
        this.movimentoAutonomoList = movtoautonomosefipList;
    }

    /**
     * Same guard as postLoad, covering instances that were never loaded, such as those built by
     * constructors.
     */
    public Endereco getEndereco() {
        if (this.endereco == null) {
            endereco = new Endereco();
        }
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    /**
     * Uses only the key. With a null key the result is 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((autonomoPK == null) ? 0 : autonomoPK.hashCode());
        return result;
    }

    /**
     * Matches on exact class and key only. Two instances that both have a null key are equal.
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
        Autonomo other = (Autonomo) obj;
        if (autonomoPK == null) {
            if (other.autonomoPK != null) {
                return false;
            }
        } else if (!autonomoPK.equals(other.autonomoPK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Autonomo [autonomoPK=" + autonomoPK + "]";
    }

    public Convenio getConvenio() {
        return convenio;
    }

    /**
     * Copies the bank, agency, account and convenio items from the convenio's key into the
     * writable columns, because the convenio join itself never writes them; a null convenio clears
     * them. EMPRESA is not copied.
     */
    public void setConvenio(Convenio convenio) {
        if (convenio != null) {
            bancoCodigo = convenio.getConvenioPK().getBanco();
            agenciaItem = convenio.getConvenioPK().getItemAgencia();
            contaItem = convenio.getConvenioPK().getItemConta();
            convenioItem = convenio.getConvenioPK().getItem();
            bancoCodigo = convenio.getConvenioPK().getBanco();
        } else {
            bancoCodigo = null;
            agenciaItem = null;
            contaItem = null;
            convenioItem = null;
        }
        this.convenio = convenio;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getDvConta() {
        return dvConta;
    }

    public void setDvConta(String dvConta) {
        this.dvConta = dvConta;
    }

    public String getTipoConta() {
        return tipoConta;
    }

    public void setTipoConta(String tipoConta) {
        this.tipoConta = tipoConta;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getDvAgencia() {
        return dvAgencia;
    }

    public void setDvAgencia(String dvAgencia) {
        this.dvAgencia = dvAgencia;
    }

    /**
     * Starts a record for an entity with a null code and a non-null address, ready for a form
     * before a code is assigned.
     */
    public static Autonomo createNotNull(String entidadeCodigo) {
        Autonomo autonomo = new Autonomo(entidadeCodigo, null);
        autonomo.endereco = new Endereco();
        return autonomo;
    }

    /**
     * Read-only accessor; the value changes only through setCategoria.
     */
    public String getCategoriaCodigo() {
        return categoriaCodigo;
    }

    public String getCodRetencaoDirf() {
        return codRetencaoDirf;
    }

    public void setCodRetencaoDirf(String codRetencaoDirf) {
        this.codRetencaoDirf = codRetencaoDirf;
    }

    public String getBancoCodigo() {
        return bancoCodigo;
    }

    public void setBancoCodigo(String bancoCodigo) {
        this.bancoCodigo = bancoCodigo;
    }

    public Short getAgenciaItem() {
        return agenciaItem;
    }

    public Short getContaItem() {
        return contaItem;
    }

    public Short getConvenioItem() {
        return convenioItem;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    /**
     * Treats a null column as false, so callers always get a non-null value.
     * getMeiArtigo18bLc1282008 returns the same thing.
     */
    public Boolean isMeiArtigo18bLc1282008() {
        return meiArtigo18bLc1282008 != null ? meiArtigo18bLc1282008 : false;
    }

    public Boolean getMeiArtigo18bLc1282008() {
        return isMeiArtigo18bLc1282008();
    }

    public void setMeiArtigo18bLc1282008(Boolean meiArtigo18bLc1282008) {
        this.meiArtigo18bLc1282008 = meiArtigo18bLc1282008;
    }

    public RetencaoDIRF getRetencaoDirf() {
        return retencaoDirf;
    }

    /**
     * Keeps codRetencaoDirf in step with the association. A null argument clears the code, and
     * otherwise the related record's code is copied.
     */
    public void setRetencaoDirf(RetencaoDIRF retencaoDirf) {
        if (retencaoDirf == null) {
            codRetencaoDirf = null;
        } else {
            codRetencaoDirf = retencaoDirf.getCodigo();
        }
        this.retencaoDirf = retencaoDirf;
    }

    public CboOcupacao getCboOcupacao() {
        return cboOcupacao;
    }

    /**
     * Copies the occupation's CBO number into cbo, which is the column actually written. Passing
     * null clears it.
     */
    public void setCboOcupacao(CboOcupacao cboObj) {
        this.cboOcupacao = cboObj;
        if (cboObj == null) {
            this.cbo = null;
        } else {
            this.cbo = this.cboOcupacao.getNumeroCbo();
        }
    }

    /**
     * Derived from hashCode, so it depends only on the key. Two instances with the same key share
     * an id, and a keyless instance yields "31".
     */
    public String getItemId() {
        return String.valueOf(this.hashCode());
    }

    public String getItemLabel() {
        return nome;
    }

    /**
     * Same value as getItemId, so it is stable only while the key does not change.
     */
    @Override
    public String getHashId() {
        return String.valueOf(this.hashCode());
    }
}
