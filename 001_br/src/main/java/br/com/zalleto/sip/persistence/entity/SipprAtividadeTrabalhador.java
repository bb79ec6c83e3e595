/*
 * Holds, for each worker, an activity code and an activity class in SIPPR_ATIVIDADE_TRABALHADOR,
 * keyed by a TrabalhadorPK built from entidade and registro. The same EMPRESA and REGISTRO values
 * also drive a lazy, read-only link to Trabalhador. The key set through the constructors or
 * setSipprAtividadeTrabalhadorPK is therefore the only thing that decides which worker the row
 * belongs to. Identity in hashCode and equals rests on that key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPPR_ATIVIDADE_TRABALHADOR")
@Audited
public class SipprAtividadeTrabalhador implements Serializable {
    private static final long serialVersionUID = 1L;
    
    @EmbeddedId
    protected TrabalhadorPK sipprAtividadeTrabalhadorPK;
    
    /**
     * At most two characters, and null is allowed; classeAtividade below is a nullable Integer as
     * well.
     */
    @Size(max = 2)
    @Column(name = "ATIVIDADE")
    private String atividade;
    
    @Column(name = "CLASSE_ATIVIDADE")
    private Integer classeAtividade;
    
    /**
     * Lazy and read-only: setTrabalhador changes the loaded object but never the stored EMPRESA or
     * REGISTRO, so the key and this reference should name the same worker.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns(
        {
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
        })    
    private Trabalhador trabalhador;

    public SipprAtividadeTrabalhador() {
    }

    public SipprAtividadeTrabalhador(TrabalhadorPK sipprAtividadeTrabalhadorPK) {
        this.sipprAtividadeTrabalhadorPK = sipprAtividadeTrabalhadorPK;
    }

    /**
     * Builds the key from the two parts, passing them to TrabalhadorPK in entidade, registro
     * order.
     */
    public SipprAtividadeTrabalhador(String entidade, String registro) {
        this.sipprAtividadeTrabalhadorPK = new TrabalhadorPK(entidade, registro);
    }

    /**
     * Unlike the on-demand keys in SippeEvento and SipprEvento, this returns null when the
     * no-argument constructor was used.
     */
    public TrabalhadorPK getSipprAtividadeTrabalhadorPK() {
        return sipprAtividadeTrabalhadorPK;
    }

    public void setSipprAtividadeTrabalhadorPK(TrabalhadorPK sipprAtividadeTrabalhadorPK) {
        this.sipprAtividadeTrabalhadorPK = sipprAtividadeTrabalhadorPK;
    }

    public String getAtividade() {
        return atividade;
    }

    public void setAtividade(String atividade) {
        this.atividade = atividade;
    }

    public Integer getClasseAtividade() {
        return classeAtividade;
    }

    public void setClasseAtividade(Integer classeAtividade) {
        this.classeAtividade = classeAtividade;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Two instances with null keys are equal and both hash to 0. A loaded instance and a new one
     * built from the same entidade and registro are equal.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sipprAtividadeTrabalhadorPK != null ? sipprAtividadeTrabalhadorPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SipprAtividadeTrabalhador)) {
            return false;
        }
        SipprAtividadeTrabalhador other = (SipprAtividadeTrabalhador) object;
        if ((this.sipprAtividadeTrabalhadorPK == null && other.sipprAtividadeTrabalhadorPK != null) || (this.sipprAtividadeTrabalhadorPK != null && !this.sipprAtividadeTrabalhadorPK.equals(other.sipprAtividadeTrabalhadorPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipprAtividadeTrabalhador[ sipprAtividadeTrabalhadorPK=" + sipprAtividadeTrabalhadorPK + " ]";
    }
    
}
