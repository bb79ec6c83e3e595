/*
 * Composite key for a classification row, pairing the three-character EMPRESA code with a numeric
 * id; equality and hashing use both parts, so two keys match only when entidade and id both agree.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DiariaClassificacaoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read-only here: insertable and updatable are false, so the EMPRESA value is never written
     * through this key field.
     */
    @SearchEntidade
    @Column(name = "EMPRESA", insertable = false, updatable = false, nullable = false, length = 3)
    private String entidade;

    @Column(nullable = false)
    private int id;

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String empresa) {
        this.entidade = empresa;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        // Check if the other object is the same instance
        if (this == other) {
            return true;
        }
        // Check if the other object is an instance of DiariaClassificacaoPK
        if (!(other instanceof DiariaClassificacaoPK)) {
            return false;
        }
        // Cast the other object to DiariaClassificacaoPK
        DiariaClassificacaoPK castOther = (DiariaClassificacaoPK) other;
        // Compare the fields
        return this.entidade.equals(castOther.entidade)
                && this.id == castOther.id;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int hash = 17;
        // Both equals and hashCode call methods on entidade directly, so it must be set first.
        // Example: with entidade hash h and id 5, (17*31 + h)*31 + 5 gives 16342 + 31h.
        hash = hash * prime + this.entidade.hashCode();
        hash = hash * prime + this.id;
        return hash;
    }

    @Override
    public String toString() {
        return "DiariaClassificacaoPK{entidade='" + entidade + '\'' + ", id=" + id + '}';
    }

}
