/*
 * Composite key class that EventoTCESP names in @IdClass. It holds the entity code and the event
 * code under the same names and types as the entity's @Id fields. JPA uses it to look up, compare
 * and cache rows, which relies on its value-based equals and hashCode.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class EventoTCESPPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The mapping annotations mirror those on EventoTCESP. Any change to a key field's name or
     * type must be made in both classes.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA", insertable = false, updatable = false)
    private String entidadeCodigo;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    /**
     * Example: with both codes null, result becomes 31*1+0 = 31, then 31*31+0 = 961.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((eventoCodigo == null) ? 0 : eventoCodigo.hashCode());
        return result;
    }

    /**
     * Compares both codes field by field and treats two null values as equal. Any other class,
     * including a subclass, is rejected by the getClass check.
     */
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
        EventoTCESPPK other = (EventoTCESPPK) obj;
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null) {
                return false;
            }
        } else if (!entidadeCodigo.equals(other.entidadeCodigo)) {
            return false;
        }
        if (eventoCodigo == null) {
            if (other.eventoCodigo != null) {
                return false;
            }
        } else if (!eventoCodigo.equals(other.eventoCodigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Wraps each code in single quotes, so empty strings and null values stay distinguishable
        // in logs.
        return "EventoTCESPPK{" +
                "entidadeCodigo='" + entidadeCodigo + '\'' +
                ", eventoCodigo='" + eventoCodigo + '\'' +
                '}';
    }

}
