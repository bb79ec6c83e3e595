/*
 * Entity for the optional RPPS_PROCESSO_INDEFERIDO row, which records a legal basis and a reason
 * for one RppsProcesso. It uses that process's IDPROCESSO as its own key. The column is written
 * only from the idprocesso field; the rppsProcesso association reads the same column but never
 * writes it. Equality and hash rest on the id alone.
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
@Table(name = "RPPS_PROCESSO_INDEFERIDO")
@Audited
public class RppsProcessoIndeferido implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * No generated value is declared. This must equal the owning process's idprocesso, because
     * this field alone fills the shared IDPROCESSO column.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "IDPROCESSO")
    private Integer idprocesso;
    /**
     * Both text fields are nullable and capped at 150 characters by Bean Validation.
     */
    @Size(max = 150)
    @Column(name = "FUNDAMENTO_LEGAL")
    private String fundamentoLegal;
    @Size(max = 150)
    @Column(name = "MOTIVO")
    private String motivo;
    /**
     * Marked insertable and updatable false because idprocesso already maps IDPROCESSO. Setting
     * only this association leaves the column unchanged.
     */
    @JoinColumn(name = "IDPROCESSO", referencedColumnName = "IDPROCESSO", insertable = false, updatable = false)
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private RppsProcesso rppsProcesso;

    public RppsProcessoIndeferido() {
    }

    public RppsProcessoIndeferido(Integer idprocesso) {
        this.idprocesso = idprocesso;
    }

    public Integer getIdprocesso() {
        return idprocesso;
    }

    public void setIdprocesso(Integer idprocesso) {
        this.idprocesso = idprocesso;
    }

    public String getFundamentoLegal() {
        return fundamentoLegal;
    }

    public void setFundamentoLegal(String fundamentoLegal) {
        this.fundamentoLegal = fundamentoLegal;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public RppsProcesso getRppsProcesso() {
        return rppsProcesso;
    }

    public void setRppsProcesso(RppsProcesso rppsProcesso) {
        this.rppsProcesso = rppsProcesso;
    }

    @Override
    public int hashCode() {
        // Hash is 0 while the id is null and otherwise equals the Integer's value, e.g. idprocesso
        // 42 gives 42.
        int hash = 0;
        hash += (idprocesso != null ? idprocesso.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RppsProcessoIndeferido)) {
            return false;
        }
        RppsProcessoIndeferido other = (RppsProcessoIndeferido) object;
        // A null id matches only another null id. Otherwise Integer.equals decides, and no other
        // field is compared.
        if ((this.idprocesso == null && other.idprocesso != null) || (this.idprocesso != null && !this.idprocesso.equals(other.idprocesso))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.RppsProcessoIndeferido[ idprocesso=" + idprocesso + " ]";
    }

}
