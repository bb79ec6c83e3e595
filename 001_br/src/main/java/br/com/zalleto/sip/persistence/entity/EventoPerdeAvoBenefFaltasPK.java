/*
 * A composite key embedded in EventoPerdeAvoBenefFaltas, made of the parent's EMPRESA and EVENTO
 * codes plus a FALTA number. The falta is stored as a Short but exposed as a FaltaAvoBeneficio
 * through toEntity and getId. The column holds the id, while callers work with the typed value.
 * The owning entity fills entidade and evento from its parent, and equals and hashCode compare all
 * three parts.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventoPerdeAvoBenefFaltasPK implements Serializable {

    private static final long serialVersionUID = -560675795405988062L;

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
     * Kept as the raw Short that maps to the column. The three-argument constructor takes a
     * primitive short, which is boxed when stored here.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "FALTA")
    private Short falta;

    public EventoPerdeAvoBenefFaltasPK() {
    }

    public EventoPerdeAvoBenefFaltasPK(String entidade, String evento, short falta) {
        this.entidade = entidade;
        this.evento = evento;
        this.falta = falta;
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

    /**
     * Converts on every call instead of keeping a converted copy, so the result always follows the
     * current Short.
     */
    public FaltaAvoBeneficio getFalta() {
        return FaltaAvoBeneficio.toEntity(falta);
    }

    public void setFalta(FaltaAvoBeneficio falta) {
        this.falta = falta.getId();
    }

    @Override
    public int hashCode() {
        // Sums the hashes of the parts, so their order plays no part. For example, entidade "A"
        // (65), evento "B" (66) and falta 3 give 134, and so do entidade "B", evento "A" and falta
        // 3. equals still tells such keys apart.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        hash += (falta != null ? falta : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EventoPerdeAvoBenefFaltasPK)) {
            return false;
        }
        EventoPerdeAvoBenefFaltasPK other = (EventoPerdeAvoBenefFaltasPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        if ((this.falta == null && other.falta != null) || (this.falta != null && !this.falta.equals(other.falta))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EventoPerdeAvoBenefFaltasPK{");
        sb.append("entidade='").append(entidade).append('\'');
        sb.append(", evento='").append(evento).append('\'');
        sb.append(", falta=").append(falta);
        sb.append('}');
        return sb.toString();
    }

}
