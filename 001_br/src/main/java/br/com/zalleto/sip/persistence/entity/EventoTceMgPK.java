/*
 * Composite key class that EventoTceMg names in @IdClass. It carries the entity and event codes.
 * Its equals and hashCode use only these two codes, so identifying a row ignores tipoRemuneracao,
 * which the entity's own equals does compare.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class EventoTceMgPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Id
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
     * Example: with entidadeCodigo null and eventoCodigo "A", result becomes 31, then 31*31+65 =
     * 1026, because "A".hashCode() is 65.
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
     * Two keys are equal when both codes match, with null matching null. Only exact EventoTceMgPK
     * instances can be equal.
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
        EventoTceMgPK other = (EventoTceMgPK) obj;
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
        return "EventoTceMgPK{" +
                "entidadeCodigo='" + entidadeCodigo + '\'' +
                ", eventoCodigo='" + eventoCodigo + '\'' +
                '}';
    }
}
