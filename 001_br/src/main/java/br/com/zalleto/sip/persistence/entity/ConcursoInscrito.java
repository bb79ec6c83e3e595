/*
 * Maps one row of CONCURSO_INSCRITO, a candidate enrolled for a cargo in a concurso, for JPA with
 * auditing. Address and phones are embedded value objects whose getters create empty instances on
 * demand, and situacao is kept as a raw Integer converted through ConcursoInscritoSituacao. The
 * cargo link is split into an Integer column field that is written and a read-only ConcursoCargo
 * reference on the same column. FIND_BY_CPF_WEB loads inscritos with their cargo and concurso in
 * one query; equality uses codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "CONCURSO_INSCRITO")
@Audited
public class ConcursoInscrito implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * JPQL taking a :cpf parameter; the JOIN FETCHes initialise cargoConcurso and its concurso in
     * the same query, and as inner joins they leave out any inscrito lacking either.
     */
    public static final String FIND_BY_CPF_WEB = "SELECT i FROM ConcursoInscrito i JOIN FETCH i.cargoConcurso cc JOIN FETCH cc.concurso c"
            + " WHERE i.cpf = :cpf";
    public static final String GENERATOR = "GEN_CONCURSOINSCRITO";

    /**
     * Bean validation rejects a null codigo and no generated-value mapping fills it, so it must be
     * set before persist.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NUMINSCRICAO")
    private Integer numeroInscricao;
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    /**
     * Up to 11 characters; the query above matches it by exact equality, so stored and searched
     * values must share the same formatting.
     */
    @Size(max = 11)
    @Column(name = "CPF")
    private String cpf;
    /**
     * The Boolean flags are converted by the Hibernate type registered as BooleanTypeSip, not by
     * the default boolean mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "DEFERIDO")
    private Boolean deferido;
    @Type(type = "BooleanTypeSip")
    @Column(name = "HOMOLOGADO")
    private Boolean homologado;
    @Type(type = "BooleanTypeSip")
    @Column(name = "APROVADO")
    private Boolean aprovado;
    @Column(name = "CLASSIFICACAO")
    private Short classificacao;
    @Type(type = "BooleanTypeSip")
    @Column(name = "SUBJUDICE")
    private Boolean subjudice;
    @Size(max = 16)
    @Column(name = "DOCUMENTO")
    private String documento;
    @Size(max = 2)
    @Column(name = "UF_DOCUMENTO")
    private String documentoUF;
    @Size(max = 8)
    @Column(name = "ORGAOEMISSOR")
    private String orgaoEmissor;
    /**
     * Hibernate leaves an embedded field null when all its columns are null; getEndereco replaces
     * that null with an empty instance.
     */
    @Embedded
    private Endereco endereco;
    @Embedded
    private TelefoneFixo telefone;
    @Embedded
    private TelefoneCelular celular;
    @Size(max = 60)
    @Column(name = "EMAIL")
    private String email;
    @Column(name = "DTNASCIMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataNascimento;
    /**
     * Raw id of a ConcursoInscritoSituacao; two setters write it, one from the enum and one from
     * any Integer.
     */
    @Column(name = "SITUACAO")
    private Integer situacao;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PORTADOR_DEFICIENCIA")
    private Boolean portadorDeficiencia;
    /**
     * Stored by constant name, so Sexo constants can be reordered but not renamed without breaking
     * existing rows.
     */
    @Column(name = "SEXO")
    @Enumerated(EnumType.STRING)
    private Sexo sexo;
    /**
     * Writable value of CARGO_CONCURSO; setCargoConcurso does not update it, so this field decides
     * the cargo stored for the row.
     */
    @Column(name = "CARGO_CONCURSO")
    private Integer concursoCargoCodigo;
    @JoinColumn(name = "CARGO_CONCURSO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private ConcursoCargo cargoConcurso;
    /**
     * mappedBy makes ConcursoConvocado the owner of the foreign key; cascade ALL carries persist,
     * merge and remove of the inscrito over to its ConcursoConvocado.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "concursoInscrito", fetch = FetchType.LAZY)
    private ConcursoConvocado concursoConvocado;
    @Type(type = "BooleanTypeSip")
    @Column(name = "AFRODESCENDENTE")
    private Boolean afrodescendente;

    public ConcursoInscrito() {
    }

    public ConcursoInscrito(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getNumeroInscricao() {
        return numeroInscricao;
    }

    public void setNumeroInscricao(Integer numinscricao) {
        this.numeroInscricao = numinscricao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public Short getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(Short classificacao) {
        this.classificacao = classificacao;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getDocumentoUF() {
        return documentoUF;
    }

    public void setDocumentoUF(String ufDocumento) {
        this.documentoUF = ufDocumento;
    }

    public String getOrgaoEmissor() {
        return orgaoEmissor;
    }

    public void setOrgaoEmissor(String orgaoemissor) {
        this.orgaoEmissor = orgaoemissor;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dtnascimento) {
        this.dataNascimento = dtnascimento;
    }

    /**
     * Converts the stored id through toEntity, so a null or unrecognised id, for example 9 written
     * via setSituacao(Integer), reads back as null.
     */
    public ConcursoInscritoSituacao getSituacao() {
        return ConcursoInscritoSituacao.toEntity(situacao);
    }

    /**
     * Stores the enum's id, e.g. HOMOLOGADO becomes 5, and a null enum clears the column; a bare
     * null literal does not compile here because it fits both setSituacao overloads.
     */
    public void setSituacao(ConcursoInscritoSituacao situacao) {
        if (situacao != null) {
            this.situacao = situacao.getId();
        } else {
            this.situacao = null;
        }
    }

    public Boolean getDeferido() {
        return deferido;
    }

    public void setDeferido(Boolean deferido) {
        this.deferido = deferido;
    }

    public Boolean getHomologado() {
        return homologado;
    }

    public void setHomologado(Boolean homologado) {
        this.homologado = homologado;
    }

    public Boolean getAprovado() {
        return aprovado;
    }

    public void setAprovado(Boolean aprovado) {
        this.aprovado = aprovado;
    }

    public Boolean getSubjudice() {
        return subjudice;
    }

    public void setSubjudice(Boolean subjudice) {
        this.subjudice = subjudice;
    }

    public Boolean getPortadorDeficiencia() {
        return portadorDeficiencia;
    }

    public void setPortadorDeficiencia(Boolean portadorDeficiencia) {
        this.portadorDeficiencia = portadorDeficiencia;
    }

    /**
     * Writes the id without checking it; a value outside 1 to 6 is kept, but getSituacao then
     * returns null.
     */
    public void setSituacao(Integer situacao) {
        this.situacao = situacao;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public void setSexo(Sexo sexo) {
        this.sexo = sexo;
    }

    public ConcursoCargo getCargoConcurso() {
        return cargoConcurso;
    }

    public void setCargoConcurso(ConcursoCargo cargoConcurso) {
        this.cargoConcurso = cargoConcurso;
    }

    public ConcursoConvocado getConcursoConvocado() {
        return concursoConvocado;
    }

    public void setConcursoConvocado(ConcursoConvocado concursoConvocado) {
        this.concursoConvocado = concursoConvocado;
    }

    public Integer getConcursoCargoCodigo() {
        return concursoCargoCodigo;
    }

    public void setConcursoCargoCodigo(Integer concursoCargoCodigo) {
        this.concursoCargoCodigo = concursoCargoCodigo;
    }

    /**
     * Creates and keeps an empty Endereco when none is set, so callers can fill nested fields
     * without a null check.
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

    /**
     * Same on-demand creation as getEndereco, for the fixed phone; getCelular does the same for
     * the mobile.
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

    public TelefoneCelular getCelular() {
        if (celular == null) {
            celular = new TelefoneCelular();
        }
        return celular;
    }

    public void setCelular(TelefoneCelular celular) {
        this.celular = celular;
    }

    public Boolean getAfrodescendente() {
        return afrodescendente;
    }

    public void setAfrodescendente(Boolean afrodescendente) {
        this.afrodescendente = afrodescendente;
    }

    /**
     * Uses codigo alone, consistent with equals; a null codigo hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ConcursoInscrito)) {
            return false;
        }
        ConcursoInscrito other = (ConcursoInscrito) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.ConcursoInscrito[ codigo=" + codigo + " ]";
    }
}
