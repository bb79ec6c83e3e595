/*
 * Composite key made of an entity code (column EMPRESA, 1 to 3 characters) and a vinculo code
 * (column CODIGO, 1 to 2 characters), embedded by the vinculo entities. An embedding entity may
 * remap the code column. Both parts are required by bean validation, and equality and hashing
 * compare the two parts by value, with null matching only null.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.sip.persistence.api.SearchCodigo;
import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class VinculoPK implements Serializable {

    private static final long serialVersionUID = 2831235744487897718L;

    /**
     * Validation rejects null and any length outside 1..3 before persisting.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    @SearchEntidade
    private String entidade;

    /**
     * Limited to 1 or 2 characters; also exposed as the first filter field, labelled "Código".
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "CODIGO")
    @SearchCodigo
    @FilterConfig(label = "Código", order = 1)
    private String codigo;

    public VinculoPK() {
    }

    public VinculoPK(String entidade, String codigo) {
        this.entidade = entidade;
        this.codigo = codigo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    @Override
    public int hashCode() {
        // Adds the two hashes, so swapping values between the parts keeps the hash: ("01","1") and
        // ("1","01") hash alike, though equals still tells them apart.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof VinculoPK)) {
            return false;
        }
        VinculoPK other = (VinculoPK) object;
        // Entity part is checked first; a mismatch returns false without looking at the code.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        return !((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo)));
    }

    @Override
    public String toString() {
        return "VinculoPK{" +
                "entidade='" + entidade + '\'' +
                ", codigo='" + codigo + '\'' +
                '}';
    }
}
