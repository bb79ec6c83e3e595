/*
 * Maps a user-defined field: its code, the name shown to the user, a numeric type, the table it
 * extends, its name inside the system, an optional size, a script flag, a location number and a
 * list of item rows. JPA reads the fields directly because @Id sits on a field, which lets getTipo
 * return a TipoCampoUsuario while setTipo takes an int. Items link back through their codigoCampo
 * field, and equality and hashing use only codigo.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SIPCAMPOSUSUARIO")
@Audited
public class Sipcamposusuario implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The :tabela parameter must be bound before the query runs; it matches the TABELA column
     * exactly.
     */
    public final static String QUERY_FROM_TABELA = "SELECT c FROM Sipcamposusuario c WHERE c.tabela = :tabela ";
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 27)
    @Column(name = "NOMEUSUARIO")
    private String nomeusuario;
    @Basic(optional = false)
    @NotNull
    @Column(name = "TIPO")
    private int tipo;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 31)
    @Column(name = "TABELA")
    private String tabela;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 27)
    @Column(name = "NOMESISTEMA")
    private String nomesistema;
    @Column(name = "TAMANHO")
    private Integer tamanho;
    @Type(type = "BooleanTypeSip")
    @Column(name = "HA_SCRIPT")
    private Boolean haScript;
    @Column(name = "LOCAL")
    private Integer local;
    /**
     * The items own the link through codigoCampo, so an item added only to this list is not tied
     * to this field until its codigoCampo is set; CascadeType.ALL carries persist, merge and
     * remove down to the listed items.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "codigoCampo", fetch = FetchType.LAZY)
    private List<Sipcamposusuarioitens> sipcamposusuarioitensList;

    public Sipcamposusuario() {
    }

    public Sipcamposusuario(Integer codigo) {
        this.codigo = codigo;
    }

    public Sipcamposusuario(Integer codigo, String nomeusuario, int tipo, String tabela, String nomesistema) {
        this.codigo = codigo;
        this.nomeusuario = nomeusuario;
        this.tipo = tipo;
        this.tabela = tabela;
        this.nomesistema = nomesistema;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNomeusuario() {
        return nomeusuario;
    }

    public void setNomeusuario(String nomeusuario) {
        this.nomeusuario = nomeusuario;
    }

    /**
     * Converts the stored int each time it is called, through TipoCampoUsuario.toEntity.
     */
    public TipoCampoUsuario getTipo() {
        return TipoCampoUsuario.toEntity(tipo);
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public String getNomesistema() {
        return nomesistema;
    }

    public void setNomesistema(String nomesistema) {
        this.nomesistema = nomesistema;
    }

    /**
     * A missing size reads as 0, so callers never have to unbox a null.
     */
    public Integer getTamanho() {
        return tamanho == null ? 0 : tamanho;
    }

    public void setTamanho(Integer tamanho) {
        this.tamanho = tamanho;
    }

    public Boolean getHaScript() {
        return haScript;
    }

    public void setHaScript(Boolean haScript) {
        this.haScript = haScript;
    }

    public Integer getLocal() {
        return local;
    }

    public void setLocal(Integer local) {
        this.local = local;
    }

    public List<Sipcamposusuarioitens> getSipcamposusuarioitensList() {
        return sipcamposusuarioitensList;
    }

    public void setSipcamposusuarioitensList(List<Sipcamposusuarioitens> sipcamposusuarioitensList) {
        this.sipcamposusuarioitensList = sipcamposusuarioitensList;
    }

    /**
     * Starting from 0 and adding the code's hash gives that hash unchanged, or 0 for a null code,
     * which agrees with equals.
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
        if (!(object instanceof Sipcamposusuario)) {
            return false;
        }
        // The check uses instanceof, so a subclass instance with the same codigo compares equal;
        // when both codes are null, neither condition holds and the method returns true.
        Sipcamposusuario other = (Sipcamposusuario) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only the code, so printing never loads the lazy item list.
     */
    @Override
    public String toString() {
        return "entity.Sipcamposusuario[ codigo=" + codigo + " ]";
    }
}
