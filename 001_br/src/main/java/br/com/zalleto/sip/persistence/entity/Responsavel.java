/*
 * Person responsible for a company's electronic information (RESPONSAVEL): name, CPF, contact
 * and the company identifier, valid from dataInicio to dataTermino (open when null). The key pk is
 * drawn from GEN_RESPONSAVEL. EMPRESA is written through entidadeCodigo; the entidade association
 * is read-only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Identity is pk alone. Records for the same company or the same CPF stay distinct unless their pk
 * matches.
 */
@Entity
@Table(name = "RESPONSAVEL")
@Audited
public class Responsavel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The Java name pk maps column CODIGO. No generator is mapped, so the value must be set before
     * persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer pk;

    /**
     * This is the only writable field for EMPRESA. setEntidadeCodigo does not change the loaded
     * entidade association, which still reflects the column as it was last read.
     */
    @Size(max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    /**
     * The association is lazy, so the Entidade row is read only when getEntidade is first used on
     * a managed instance.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Entidade entidade;

    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    /**
     * The CPF is limited to at most 11 characters. Only the length is checked.
     */
    @Size(max = 11)
    @Column(name = "CPF")
    private String cpf;

    @Size(max = 60)
    @Column(name = "EMAIL")
    private String email;

    @Size(max = 15)
    @Column(name = "TELEFONE")
    private String telefone;

    /**
     * Holds the code string of an IdentificadorTipo and has no length constraint. Callers go
     * through the enum-typed accessors below rather than this raw field.
     */
    @Column(name = "TIPOID")
    private String tipoIdentificador;

    /**
     * The identifier is limited to 18 characters. Its format is not checked here.
     */
    @Size(max = 18)
    @Column(name = "IDENTIFICADOR")
    private String identificador;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_INICIO")
    private Date dataInicio;

    /**
     * No rule in this class orders dataTermino after dataInicio.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_TERMINO")
    private Date dataTermino;

    public Responsavel() {
    }

    public Integer getPk() {
        return pk;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public Entidade getEntidade() {
        return entidade;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataTermino() {
        return dataTermino;
    }

    public void setDataTermino(Date dataTermino) {
        this.dataTermino = dataTermino;
    }

    /**
     * Converts the stored code on every call. What comes back for a null or unrecognised code
     * depends on IdentificadorTipo.get.
     */
    public IdentificadorTipo getTipoIdentificador() {
        return IdentificadorTipo.get(tipoIdentificador);
    }

    public void setTipoIdentificador(IdentificadorTipo identificadorTipo) {
        // Passing null clears TIPOID. Otherwise the enum's code is stored.
        this.tipoIdentificador = identificadorTipo != null ? identificadorTipo.getCodigo() : null;
    }

    /**
     * A new, unsaved responsible person of the given company, for screens and exports that need an
     * instance when none is current.
     */
    public static Responsavel createNoNull(String entidadeCodigo) {
        // The pk stays null, so until a key is assigned this instance equals any other Responsavel
        // whose pk is also null.
        Responsavel responsavel = new Responsavel();
        responsavel.setEntidadeCodigo(entidadeCodigo);
        return responsavel;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(pk);
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so comparing with null returns false.
        if (!(object instanceof Responsavel)) {
            return false;
        }
        return Objects.equals(this.pk, ((Responsavel) object).pk);
    }

    @Override
    public String toString() {
        return "entity.Responsavel[ pk=" + pk + " ]";
    }
}
