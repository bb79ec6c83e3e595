/*
 * JPA entity for SIPPR_EMPRESA that stores an optional IDPESSOA of up to seven characters for each
 * entity code. FIND_BY_ENTIDADE looks a row up by that code. equals and hashCode depend only on
 * the code.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPPR_EMPRESA")
@Audited
public class TribunalContasPREntidade implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Size(max = 7)
    @Column(name = "IDPESSOA")
    private String pessoaId;

    /**
     * JPQL written against the entity and field names rather than the table. Callers bind the
     * parameter entidadeId even though the field it filters is entidade.
     */
    public static final String FIND_BY_ENTIDADE = "SELECT s FROM TribunalContasPREntidade s WHERE s.entidade = :entidadeId";

    public TribunalContasPREntidade() {
    }

    public TribunalContasPREntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getPessoaId() {
        return pessoaId;
    }

    public void setPessoaId(String idpessoa) {
        this.pessoaId = idpessoa;
    }

    /**
     * Returns 0 for a missing id, so every unsaved instance without a code lands in the same
     * bucket.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TribunalContasPREntidade)) {
            return false;
        }
        TribunalContasPREntidade other = (TribunalContasPREntidade) object;
        // Instances whose ids are both null compare equal; otherwise the string codes must match
        // exactly.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipprEmpresa[ entidade=" + entidade + " ]";
    }

}
