/*
 * Maps one row of SIPMS_EMPRESA, keyed by the code of the Entidade it extends, and links that
 * entity to a TribunalContasMSUnidadeGestora. The EMPRESA column is both the writable key and a
 * read-only lazy one-to-one to Entidade. setEntidade copies the code so that both stay in
 * agreement. Equality, hashing and toString use only entidadeCodigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "SIPMS_EMPRESA")
@Audited
public class EntidadeTceMs implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @NotNull
    @Basic(optional = false)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @OneToOne(fetch = FetchType.LAZY)
    private Entidade entidade;
    
    /**
     * Unlike the Entidade join, this one is writable, so the UNIDADE_GESTORA column is filled from
     * the associated object's CODIGO.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "UNIDADE_GESTORA", referencedColumnName = "CODIGO")
    private TribunalContasMSUnidadeGestora unidadeGestora;

    public TribunalContasMSUnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(TribunalContasMSUnidadeGestora unidadeGestora) {
        this.unidadeGestora = unidadeGestora;
    }
    
    public EntidadeTceMs() {
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String empresaCodigo) {
        this.entidadeCodigo = empresaCodigo;
    }

    /**
     * Same key-only scheme as equals, so a null code hashes to 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        EntidadeTceMs other = (EntidadeTceMs) obj;
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null) {
                return false;
            }
        } else if (!entidadeCodigo.equals(other.entidadeCodigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "TribunalContasMSEntidade [entidadeCodigo=" + entidadeCodigo + "]";
    }

    public Entidade getEntidade() {
        return entidade;
    }

    /**
     * Sets the association and derives the key from it; passing null clears the key as well.
     */
    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
        if (entidade != null) {
            this.entidadeCodigo = entidade.getCodigo();
        } else {
            this.entidadeCodigo = null;
        }
    }

}
