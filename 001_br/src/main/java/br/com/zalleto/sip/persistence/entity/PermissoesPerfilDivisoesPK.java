/*
 * An embeddable three-part key: profile number, company code of 1 to 3 characters and division
 * code of 1 to 6 characters. The validation annotations require every part, but the setters accept
 * null. Equality compares each part, with null matching only null, and the hash adds the parts'
 * hashes.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PermissoesPerfilDivisoesPK implements Serializable {
    private static final long serialVersionUID = 8494417183950497488L;
    @Basic(optional = false)
    @NotNull
    @Column(name = "PERFIL")
    private Integer perfil;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "DIVISAO")
    private String divisao;

    public PermissoesPerfilDivisoesPK() {
    }

    /**
     * Takes a primitive int, so the profile cannot be null through this constructor; the value is
     * boxed into perfil.
     */
    public PermissoesPerfilDivisoesPK(int perfil, String entidade, String divisao) {
        this.perfil = perfil;
        this.entidade = entidade;
        this.divisao = divisao;
    }

    public Integer getPerfil() {
        return perfil;
    }

    public void setPerfil(Integer perfil) {
        this.perfil = perfil;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getDivisao() {
        return divisao;
    }

    public void setDivisao(String divisao) {
        this.divisao = divisao;
    }

    /**
     * Sums the three hashes, with nulls counting as 0; for perfil 2, entidade "A" and divisao "B"
     * the result is 2 + 65 + 66 = 133. Swapping the two strings gives the same hash, but the two
     * keys are not equal.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (perfil != null ? perfil.hashCode() : 0);
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (divisao != null ? divisao.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PermissoesPerfilDivisoesPK)) {
            return false;
        }
        PermissoesPerfilDivisoesPK other = (PermissoesPerfilDivisoesPK) object;
        // Parts are compared in the order perfil, entidade, divisao, and the first mismatch
        // returns false.
        if ((this.perfil == null && other.perfil != null) || (this.perfil != null && !this.perfil.equals(other.perfil))) {
            return false;
        }
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.divisao == null && other.divisao != null) || (this.divisao != null && !this.divisao.equals(other.divisao))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PermissoesPerfilDivisoesPK{" +
            "perfil=" + perfil +
            ", entidade='" + entidade + '\'' +
            ", divisao='" + divisao + '\'' +
            '}';
    }
    
}
