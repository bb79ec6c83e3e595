/*
 * Maps one row of SIPPR_EMPRESA, which is keyed by a company code and carries a pessoa identifier.
 * The same code links the row one-to-one to Entidade, but that association reuses the EMPRESA
 * column read-only, so Entidade is loaded lazily from whatever entidadeCodigo holds. Identity,
 * hashing and both JPQL constants all rest on that code.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPPR_EMPRESA")
@Audited
public class EntidadeTcePr implements Serializable {

    /**
     * Binds :entidadeId to the code string; since the code is the key, at most one row matches.
     */
    public static final String FIND_BY_ENTIDADE = "SELECT s FROM EntidadeTcePr s WHERE s.entidadeCodigo = :entidadeId";
    private static final long serialVersionUID = 1L;
    @Id
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;
    @Size(max = 7)
    @Column(name = "IDPESSOA")
    private String pessoaId;
    /**
     * Insertable and updatable are false because EMPRESA is already written through
     * entidadeCodigo, so this reference never changes the row, and no setter is offered for it.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    public EntidadeTcePr() {
    }

    public EntidadeTcePr(final String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(final String entidade) {
        this.entidadeCodigo = entidade;
    }

    public String getPessoaId() {
        return pessoaId;
    }

    public void setPessoaId(final String idpessoa) {
        this.pessoaId = idpessoa;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code hashes to 0, which agrees with equals treating two null codes as equal.
        hash += (entidadeCodigo != null ? entidadeCodigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof EntidadeTcePr)) {
            return false;
        }
        final EntidadeTcePr other = (EntidadeTcePr) object;
        // Two instances without a code compare equal; otherwise the strings must match exactly, so
        // "1" and "001" differ.
        if ((this.entidadeCodigo == null && other.entidadeCodigo != null) || (this.entidadeCodigo != null && !this.entidadeCodigo.equals(other.entidadeCodigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipprEmpresa[ entidade=" + entidadeCodigo + " ]";
    }
    /**
     * Returns each stored pessoaId value once, across all companies.
     */
    public static final String FIND_PESSOAID_LIST = "select distinct e.pessoaId from EntidadeTcePr e";

}
