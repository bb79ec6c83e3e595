/*
 * Maps PA_EVENTOS_GRATIFICACAO, keyed by EMPRESA and EVENTO in PaEventosGratificacaoPK, with one
 * optional TIPO column of up to two characters. Identity comes only from the key: equals and
 * hashCode delegate to it, so changing tipo never changes equality. The class has the same shape
 * as PaEventosOutras but maps a different table. Because equals checks the class first, instances
 * of the two never compare equal, even with the same key values.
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
 * Entidade modelada pela tabela "PA_EVENTOS_GRATIFICACAO".
 *
 */
@Entity
@Table(name = "PA_EVENTOS_GRATIFICACAO")
@Audited
public class PaEventosGratificacao implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected PaEventosGratificacaoPK paEventosGratificacaoPK;

    @Size(max = 2)
    @Column(name = "TIPO")
    private String tipo;

    public PaEventosGratificacao() {
    }

    public PaEventosGratificacao(PaEventosGratificacaoPK paEventosGratificacaoPK) {
        this.paEventosGratificacaoPK = paEventosGratificacaoPK;
    }

    /**
     * Argument order is entidade, then evento, matching the key constructor; both are strings, so
     * a swap compiles unnoticed.
     */
    public PaEventosGratificacao(String entidade, String evento) {
        this.paEventosGratificacaoPK = new PaEventosGratificacaoPK(entidade, evento);
    }

    public PaEventosGratificacaoPK getPaEventosGratificacaoPK() {
        return paEventosGratificacaoPK;
    }

    public void setPaEventosGratificacaoPK(PaEventosGratificacaoPK paEventosGratificacaoPK) {
        this.paEventosGratificacaoPK = paEventosGratificacaoPK;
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
        hash += (paEventosGratificacaoPK != null ? paEventosGratificacaoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaEventosGratificacao)) {
            return false;
        }
        PaEventosGratificacao other = (PaEventosGratificacao) object;
        // Two instances that both lack a key fall through to true; the key must be set before
        // hashing, since hashCode returns 0 until then.
        if ((this.paEventosGratificacaoPK == null && other.paEventosGratificacaoPK != null) || (this.paEventosGratificacaoPK != null && !this.paEventosGratificacaoPK.equals(other.paEventosGratificacaoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PaEventosGratificacao[ paEventosGratificacaoPK=" + paEventosGratificacaoPK + " ]";
    }
    
}
