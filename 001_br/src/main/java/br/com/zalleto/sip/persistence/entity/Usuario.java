/*
 * User of the system (USUARIOS): login, name, e-mail, the ciphered password with its MD5 hash,
 * the access token, the active and superuser flags, the company and worker it is tied to, the
 * doctor record of an expert examiner and the profiles that grant its permissions. EMPRESA and
 * REGISTRO are written through entidadeCodigo and registro; the entidade and trabalhador links over
 * them are read-only. senhaAlterada is not stored: it tells the save to cipher a newly typed
 * password.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.util.UsuarioInterno;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "USUARIOS")
@Audited
public class Usuario implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @Size(max = 30)
    @Column(name = "LOGIN")
    private String login;

    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    @Size(max = 100)
    @Column(name = "EMAIL")
    private String email;

    /**
     * Holds at most 100 characters. The 32-character limit of senhaHash fits an MD5 digest written
     * as hexadecimal, 16 bytes at two characters each.
     */
    @Size(max = 100)
    @Column(name = "SENHA")
    private String senha;

    @Size(max = 32)
    @Column(name = "SENHA_HASH")
    private String senhaHash;

    @Size(max = 20)
    @Column(name = "TOKEN")
    private String token;

    /**
     * The custom Hibernate type registered as BooleanTypeSip converts the ATIVO column to and from
     * Boolean. getAtivo returns the wrapper as loaded, so callers may see null.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ATIVO")
    private Boolean ativo;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SUPERUSER")
    private Boolean superUser;

    /**
     * The entidade and trabalhador links read this column but never write it. Calling setEntidade
     * or setTrabalhador leaves entidadeCodigo and registro as they were, so the row keeps the old
     * codes unless these setters are also called.
     */
    @Size(max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Size(max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * Lazy: the company is loaded on first access. A user detached from its session needs the link
     * fetched beforehand.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Entidade entidade;

    /**
     * The worker is matched on both EMPRESA and REGISTRO, the two parts of its key. A user with a
     * company but no registration therefore has no worker.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * Unlike the company and worker links, this one is insertable and updatable. Setting
     * medicoPerito changes MEDICO_PERITO on the next flush.
     */
    @JoinColumn(name = "MEDICO_PERITO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Medico medicoPerito;

    /**
     * Stored as a bare code; this class maps no association over REPRESENTANTE.
     */
    @Column(name = "REPRESENTANTE")
    private Integer representanteCodigo;

    /**
     * Each USUARIOS_PERFIS row pairs a USUARIO code with a PERFIL code. Adding to or removing from
     * this list changes those rows when the user is flushed.
     */
    @JoinTable(name = "USUARIOS_PERFIS", joinColumns = {
        @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO")}, inverseJoinColumns = {
        @JoinColumn(name = "PERFIL", referencedColumnName = "CODIGO")})
    @ManyToMany(fetch = FetchType.LAZY)
    private List<PerfilUsuarios> perfilUsuariosList;

    /**
     * Not persisted. It starts false on every constructed or loaded instance, so a user read from
     * the database never appears to carry a newly typed password.
     */
    @Transient
    private boolean senhaAlterada;

    public Usuario() {
    }

    public Usuario(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Gives selection lists the user's name as its label; it is null when nome is null.
     */
    public String getItemLabel() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getSenhaHash() {
        return senhaHash;
    }

    public void setSenhaHash(String senhaHash) {
        this.senhaHash = senhaHash;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Medico getMedicoPerito() {
        return medicoPerito;
    }

    public void setMedicoPerito(Medico medicoPerito) {
        this.medicoPerito = medicoPerito;
    }

    public Integer getRepresentanteCodigo() {
        return representanteCodigo;
    }

    public void setRepresentanteCodigo(Integer representanteCodigo) {
        this.representanteCodigo = representanteCodigo;
    }

    public List<PerfilUsuarios> getPerfilUsuariosList() {
        return perfilUsuariosList;
    }

    public void setPerfilUsuariosList(List<PerfilUsuarios> perfilUsuariosList) {
        this.perfilUsuariosList = perfilUsuariosList;
    }

    public boolean isSenhaAlterada() {
        return senhaAlterada;
    }

    public void setSenhaAlterada(boolean senhaAlterada) {
        this.senhaAlterada = senhaAlterada;
    }

    /**
     * A null SUPERUSER column reads as an ordinary user.
     */
    public boolean isSuperUser() {
        return Boolean.TRUE.equals(superUser);
    }

    public void setSuperUser(Boolean superUser) {
        this.superUser = superUser;
    }

    /**
     * True for the system's own SIP account (login 'SIP', UsuarioInterno.SIP), the user that
     * CadastroEntidadeService.getUsuarioSip looks up; any other login is an ordinary user.
     */
    public boolean isUsuarioSIP() {
        // Calls equals on the constant's login, so a null login returns false instead of throwing.
        // The comparison is case-sensitive.
        return UsuarioInterno.SIP.getLogin().equals(login);
    }

    @Override
    public int hashCode() {
        // Hash and equality use codigo alone, so the same user loaded twice counts once in a set.
        // Two unsaved users whose codes are both null also compare equal.
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usuario)) {
            return false;
        }
        return Objects.equals(this.codigo, ((Usuario) object).codigo);
    }

    @Override
    public String toString() {
        return "entity.Usuario[ codigo=" + codigo + " ]";
    }
}
