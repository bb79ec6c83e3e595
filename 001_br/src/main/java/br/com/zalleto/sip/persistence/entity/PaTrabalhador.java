/*
 * Maps one PA_TRABALHADOR row, identified by the composite PaTrabalhadorPK (EMPRESA plus
 * REGISTRO), to three short optional text columns. hashCode, equals and toString all pass through
 * to the embedded key. As a result, two rows with equal entidade and registro are equal here
 * whatever their cargo, situacao or process number.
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
@Table(name = "PA_TRABALHADOR")
@Audited
public class PaTrabalhador implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The whole primary key; both columns live inside the embeddable, so changing either part
     * changes which row this object stands for.
     */
    @EmbeddedId
    protected PaTrabalhadorPK paTrabalhadorPK;
    /**
     * Widths are checked by Bean Validation when it runs: a 3-character cargo fails with a
     * constraint violation, while null passes.
     */
    @Size(max = 2)
    @Column(name = "CARGO")
    private String cargo;
    @Size(max = 2)
    @Column(name = "SITUACAO")
    private String situacao;
    @Size(max = 12)
    @Column(name = "NR_PROCESSO_TCM")
    private String nrProcessoTcm;

    public PaTrabalhador() {
    }

    public PaTrabalhador(PaTrabalhadorPK paTrabalhadorPK) {
        this.paTrabalhadorPK = paTrabalhadorPK;
    }

    /**
     * Builds the key in place, e.g. ("1", "000123") gives entidade "1" and registro "000123"; the
     * other fields stay null.
     */
    public PaTrabalhador(String entidade, String registro) {
        this.paTrabalhadorPK = new PaTrabalhadorPK(entidade, registro);
    }

    public PaTrabalhadorPK getPaTrabalhadorPK() {
        return paTrabalhadorPK;
    }

    public void setPaTrabalhadorPK(PaTrabalhadorPK paTrabalhadorPK) {
        this.paTrabalhadorPK = paTrabalhadorPK;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getNrProcessoTcm() {
        return nrProcessoTcm;
    }

    public void setNrProcessoTcm(String nrProcessoTcm) {
        this.nrProcessoTcm = nrProcessoTcm;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paTrabalhadorPK != null ? paTrabalhadorPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaTrabalhador)) {
            return false;
        }
        PaTrabalhador other = (PaTrabalhador) object;
        if ((this.paTrabalhadorPK == null && other.paTrabalhadorPK != null) || (this.paTrabalhadorPK != null && !this.paTrabalhadorPK.equals(other.paTrabalhadorPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Embeds the key's own format, e.g. entity.PaTrabalhador[
        // paTrabalhadorPK=PaTrabalhadorPK{entidade='1', registro='2'} ].
        return "entity.PaTrabalhador[ paTrabalhadorPK=" + paTrabalhadorPK + " ]";
    }
    
}
