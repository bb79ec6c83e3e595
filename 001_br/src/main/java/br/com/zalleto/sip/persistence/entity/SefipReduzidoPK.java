/*
 * Composite key pairing a required code of one to three characters, stored in column EMPRESA under
 * the field name entidade, with a required integer code. Equality checks both parts with
 * null-aware comparisons, and the hash adds the string hash of entidade to the integer code.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SefipReduzidoPK implements Serializable {

    private static final long serialVersionUID = 6936076891637409541L;

    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    public SefipReduzidoPK() {
    }

    /**
     * Arguments are stored as given; the size and not-null limits apply when bean validation runs.
     */
    public SefipReduzidoPK(String entidade, Integer codigo) {
        this.entidade = entidade;
        this.codigo = codigo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        // The code is added by value, so an entidade with string hash h and codigo 5 gives h + 5;
        // the sum may wrap on overflow and is still a usable int hash.
        hash += codigo;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SefipReduzidoPK)) {
            return false;
        }
        SefipReduzidoPK other = (SefipReduzidoPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SefipReduzidoPK{" +
                "entidade='" + entidade + '\'' +
                ", codigo=" + codigo +
                '}';
    }
}
