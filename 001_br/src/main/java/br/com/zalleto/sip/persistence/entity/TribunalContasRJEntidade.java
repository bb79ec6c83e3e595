/*
 * JPA entity for SIPRJ_EMPRESA that stores an audited-unit code of up to four characters for each
 * entity. The EMPRESA column is mapped twice: entidadeId is the written primary key, and entidade
 * is a lazy, read-only one-to-one view of the same column. setEntidade therefore does not change
 * which row this is; only setEntidadeId does. FIND_BY_ENTIDADE filters on entidadeId, and equals
 * and hashCode use only that id.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPRJ_EMPRESA")
@Audited
public class TribunalContasRJEntidade implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeId;
    @Size(max = 4)
    @Column(name = "UNIDADE_AUDITADA")
    private String unidadeAuditada;
    /**
     * Marked insertable=false and updatable=false, so the linked Entidade follows entidadeId and
     * never writes EMPRESA itself.
     */
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    /**
     * The parameter name matches the field entidadeId that it filters.
     */
    public static final String FIND_BY_ENTIDADE = "SELECT s FROM TribunalContasRJEntidade s WHERE s.entidadeId = :entidadeId";

    public TribunalContasRJEntidade() {
    }

    /**
     * The parameter named entidade is the id string, not the Entidade association.
     */
    public TribunalContasRJEntidade(String entidade) {
        this.entidadeId = entidade;
    }

    public String getEntidadeId() {
        return entidadeId;
    }

    public void setEntidadeId(String entidade) {
        this.entidadeId = entidade;
    }

    public String getUnidadeAuditada() {
        return unidadeAuditada;
    }

    public void setUnidadeAuditada(String unidadeAuditada) {
        this.unidadeAuditada = unidadeAuditada;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    /**
     * Only replaces the in-memory association; the stored EMPRESA still comes from entidadeId.
     */
    public void setEntidade(Entidade value) {
        this.entidade = value;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidadeId != null ? entidadeId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TribunalContasRJEntidade)) {
            return false;
        }
        TribunalContasRJEntidade other = (TribunalContasRJEntidade) object;
        // Two instances with null ids compare equal; a null id never matches a set one.
        if ((this.entidadeId == null && other.entidadeId != null) || (this.entidadeId != null && !this.entidadeId.equals(other.entidadeId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SiprjEmpresa[ entidadeId=" + entidadeId + " ]";
    }

}
