/*
 * A two-part composite key for EventoPerdeAvoBeneficio, holding the EMPRESA and EVENTO codes as
 * strings. The parent's setEvento fills it from an Evento key. The child entities copy both parts
 * into their own keys when they are linked to the parent.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventoPerdeAvoBeneficioPK implements Serializable {

    private static final long serialVersionUID = -2877263089197052725L;

    /**
     * Size allows one to three characters and NotNull forbids null, but both are checked only by
     * bean validation. The setters store whatever they receive.
     */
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

    public EventoPerdeAvoBeneficioPK() {
    }

    public EventoPerdeAvoBeneficioPK(String entidade, String evento) {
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
        // Adds the two string hashes. An empty key therefore hashes to 0, the same value the
        // owning entity uses for a missing key. For example, entidade "A" (65) with evento "B"
        // (66) gives 131.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EventoPerdeAvoBeneficioPK)) {
            return false;
        }
        EventoPerdeAvoBeneficioPK other = (EventoPerdeAvoBeneficioPK) object;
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
        StringBuilder sb = new StringBuilder("EventoPerdeAvoBeneficioPK{");
        sb.append("entidade='").append(entidade).append('\'');
        sb.append(", evento='").append(evento).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
