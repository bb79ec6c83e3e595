/*
 * Maps one row of the GEN_EMPRESA table. The row's whole identity is the embedded GenEntidadePK,
 * made of entidade, tabela, campo and ultimo. Equality, hashing and the text form all go through
 * that key, and the entity holds no other state.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "GEN_EMPRESA")
public class GenEntidade implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected GenEntidadePK genEmpresaPK;

    public GenEntidade() {
    }

    public GenEntidade(GenEntidadePK genEmpresaPK) {
        this.genEmpresaPK = genEmpresaPK;
    }

    /**
     * Builds the key in place. Because ultimo is part of the identity, the same entidade, tabela
     * and campo with a different ultimo give a different entity.
     */
    public GenEntidade(String entidade, String tabela, String campo, int ultimo) {
        this.genEmpresaPK = new GenEntidadePK(entidade, tabela, campo, ultimo);
    }

    public GenEntidadePK getgenEmpresaPK() {
        return genEmpresaPK;
    }

    public void setgenEmpresaPK(GenEntidadePK genEmpresaPK) {
        this.genEmpresaPK = genEmpresaPK;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (genEmpresaPK != null ? genEmpresaPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GenEntidade)) {
            return false;
        }
        GenEntidade other = (GenEntidade) object;
        // Two instances that both lack a key compare equal. Only a null key here paired with a
        // non-null key on the other side is rejected.
        if ((this.genEmpresaPK == null && other.genEmpresaPK != null) || (this.genEmpresaPK != null && !this.genEmpresaPK.equals(other.genEmpresaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.GenEmpresa[ genEmpresaPK=" + genEmpresaPK + " ]";
    }

}
