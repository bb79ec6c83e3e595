/*
 * Maps PA_EVENTOS_OUTRAS, whose rows are keyed by EMPRESA and EVENTO in PaEventosOutrasPK and
 * carry one optional TIPO column of up to two characters. equals and hashCode delegate to the key
 * alone, so tipo can change without affecting identity. The instanceof check limits equality to
 * this class, so a PaEventosGratificacao with the same key values is never equal.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * Entidade modelada pela tabela "PA_EVENTOS_OUTRAS".
 *
 */
@Entity
@Table(name = "PA_EVENTOS_OUTRAS")
@Audited
public class PaEventosOutras implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected PaEventosOutrasPK paEventosOutrasPK;
    @Size(max = 2)
    @Column(name = "TIPO")
    private String tipo;

    public PaEventosOutras() {
    }

    public PaEventosOutras(PaEventosOutrasPK paEventosOutrasPK) {
        this.paEventosOutrasPK = paEventosOutrasPK;
    }

    /**
     * The parts are passed straight to PaEventosOutrasPK in the order entidade, evento.
     */
    public PaEventosOutras(String entidade, String evento) {
        this.paEventosOutrasPK = new PaEventosOutrasPK(entidade, evento);
    }

    public PaEventosOutrasPK getPaEventosOutrasPK() {
        return paEventosOutrasPK;
    }

    public void setPaEventosOutrasPK(PaEventosOutrasPK paEventosOutrasPK) {
        this.paEventosOutrasPK = paEventosOutrasPK;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paEventosOutrasPK != null ? paEventosOutrasPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaEventosOutras)) {
            return false;
        }
        PaEventosOutras other = (PaEventosOutras) object;
        // When both keys are null the result is true; the key must be set before the instance
        // enters a hash-based collection.
        if ((this.paEventosOutrasPK == null && other.paEventosOutrasPK != null) || (this.paEventosOutrasPK != null && !this.paEventosOutrasPK.equals(other.paEventosOutrasPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PaEventosOutras[ paEventosOutrasPK=" + paEventosOutrasPK + " ]";
    }
    
}
