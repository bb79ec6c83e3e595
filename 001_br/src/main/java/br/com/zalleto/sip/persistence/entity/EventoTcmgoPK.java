/*
 * Composite key class that EventoTcmgo names in @IdClass. It holds the entity and event codes. Its
 * column metadata fixes their lengths at 3 and 4 and marks both as non-null and read-only.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;

public class EventoTcmgoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The length and nullable attributes describe the schema only. Nothing in this class checks
     * them at runtime, because there are no validation annotations here.
     */
    @Id
    @Column(name = "EMPRESA", nullable = false, length = 3, insertable = false, updatable = false)
    private String entidadeCodigo;

    @Id
    @Column(name = "EVENTO", nullable = false, length = 4, insertable = false, updatable = false)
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
     * Example: with entidadeCodigo "1" and eventoCodigo null, result becomes 31+49 = 80, then
     * 80*31 = 2480, because "1".hashCode() is 49.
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
     * Matches EventoTceMgPK's rules: both codes must be equal, null equals null, and only exact
     * EventoTcmgoPK instances compare.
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
        EventoTcmgoPK other = (EventoTcmgoPK) obj;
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
        // The output labels are "entidade" and "evento", not the field names.
        return "EventoTcmgoPK [entidade=" + entidadeCodigo + ", evento=" + eventoCodigo + "]";
    }

}
