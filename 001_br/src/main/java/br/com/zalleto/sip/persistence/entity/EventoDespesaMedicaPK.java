/*
 * Two-part key for EventoDespesaMedica: the company code in EMPRESA (1 to 3 characters) and the
 * event code in EVENTO (1 to 4 characters), both required under Bean Validation. Equality treats
 * nulls on both parts as matching, and the hash is the sum of the parts' hashes, so equal keys
 * hash alike.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventoDespesaMedicaPK implements Serializable {

    private static final long serialVersionUID = -7122674257661102218L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String evento;

    /**
     * Leaves both parts null. EventoDespesaMedica relies on it when it creates a key lazily and
     * then fills the parts through the setters.
     */
    public EventoDespesaMedicaPK() {
    }

    public EventoDespesaMedicaPK(String entidade, String evento) {
        this.entidade = entidade;
        this.evento = evento;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Null parts add 0, so a key with both parts null hashes to 0 and collides with any other
        // empty key.
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EventoDespesaMedicaPK)) {
            return false;
        }
        EventoDespesaMedicaPK other = (EventoDespesaMedicaPK) object;
        // Two nulls count as a match; otherwise String.equals decides. The event part is checked
        // only if the company part matched.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EventoDespesaMedicaPK{" + "entidade='" + entidade + '\'' + ", evento='" + evento + '\'' + '}';
    }
}
