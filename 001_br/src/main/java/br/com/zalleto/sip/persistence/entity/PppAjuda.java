/*
 * Maps rows of the PPP_AJUDA table, each holding a text entry (ajuda) filed under a numeric group
 * and a field name of 1 to 31 characters. It also supplies two JPQL strings for reading entries by
 * group, or by group and field. Identity rests on codigo alone: equals and hashCode ignore every
 * other column, so two instances with the same codigo count as one entity in sets and maps.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PPP_AJUDA")
@Audited
public class PppAjuda implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Takes the named parameter grupo and returns every entry of that group sorted by campo; a
     * group with no rows yields an empty list.
     */
    public static final String FIND_BY_GRUPO = "SELECT p FROM PppAjuda p WHERE p.grupo = :grupo ORDER BY p.campo";
    /**
     * Both grupo and campo must be bound. The mapping declares no uniqueness on that pair, so a
     * caller must not assume a single row.
     */
    public static final String FIND_BY_GRUPO_CAMPO = "SELECT p FROM PppAjuda p WHERE p.grupo = :grupo AND p.campo = :campo";
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    @Basic(optional = false)
    @NotNull
    @Column(name = "GRUPO")
    private short grupo;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 31)
    @Column(name = "CAMPO")
    private String campo;
    @Lob
    @Size(max = 2147483647)
    @Column(name = "AJUDA")
    private String ajuda;

    public PppAjuda() {
    }

    public PppAjuda(Integer codigo) {
        this.codigo = codigo;
    }

    public PppAjuda(Integer codigo, short grupo, String campo) {
        this.codigo = codigo;
        this.grupo = grupo;
        this.campo = campo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public short getGrupo() {
        return grupo;
    }

    public void setGrupo(short grupo) {
        this.grupo = grupo;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getAjuda() {
        return ajuda;
    }

    public void setAjuda(String ajuda) {
        this.ajuda = ajuda;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null codigo adds 0, so every instance without an id gets the same hash.
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PppAjuda)) {
            return false;
        }
        PppAjuda other = (PppAjuda) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PppAjuda[ codigo=" + codigo + " ]";
    }
    
}
