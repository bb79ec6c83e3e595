/*
 * Maps the RR_ORGAO table as an entity with an embedded composite key and a name that bean
 * validation limits to 40 characters. Equality and hashing depend only on the key, so an RrOrgao
 * whose key is still null equals any other keyless RrOrgao.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "RR_ORGAO")
@Audited
public class RrOrgao implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected RrOrgaoPK rrOrgaoPK;

    @Size(max = 40)
    @Column(name = "NOME")
    private String nome;

    public RrOrgao() {
    }

    public RrOrgao(RrOrgaoPK rrOrgaoPK) {
        this.rrOrgaoPK = rrOrgaoPK;
    }

    /**
     * Passes both strings to the RrOrgaoPK constructor in the same order, leaving nome unset.
     */
    public RrOrgao(String entidade, String codigo) {
        this.rrOrgaoPK = new RrOrgaoPK(entidade, codigo);
    }

    public RrOrgaoPK getRrOrgaoPK() {
        return rrOrgaoPK;
    }

    public void setRrOrgaoPK(RrOrgaoPK rrOrgaoPK) {
        this.rrOrgaoPK = rrOrgaoPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0, consistent with equals treating two null keys as equal.
        hash += (rrOrgaoPK != null ? rrOrgaoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RrOrgao)) {
            return false;
        }
        RrOrgao other = (RrOrgao) object;
        // False when only this key is null or when the keys differ; with both keys null the method
        // reaches true.
        if ((this.rrOrgaoPK == null && other.rrOrgaoPK != null) || (this.rrOrgaoPK != null && !this.rrOrgaoPK.equals(other.rrOrgaoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.RrOrgao[ rrOrgaoPK=" + rrOrgaoPK + " ]";
    }

}
