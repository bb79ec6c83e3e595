/*
 * Embeddable composite key made of EMPRESA, a string of 1 to 3 characters, and the Integer CODIGO.
 * TomadorObraMovimento reads both parts through getTomadorObraPK to fill its own join columns, and
 * equality compares both parts null-safely.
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
public class TomadorObraPK implements Serializable {

    private static final long serialVersionUID = 3269709543545452966L;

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

    public TomadorObraPK() {
    }

    public TomadorObraPK(String entidade, Integer codigo) {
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

    /**
     * Adds the entidade string hash to the codigo value, so ("A", 7) gives 65 + 7 = 72. Pairs that
     * are equal under equals get the same sum.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (codigo != null ? (int) codigo : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TomadorObraPK)) {
            return false;
        }
        TomadorObraPK other = (TomadorObraPK) object;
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
        return "TomadorObraPK{" + "entidade='" + entidade + '\'' + ", codigo=" + codigo + '}';
    }
}
