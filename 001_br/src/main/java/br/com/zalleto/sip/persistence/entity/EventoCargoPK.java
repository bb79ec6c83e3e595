/*
 * Embeddable composite key of three string codes, EMPRESA, CARGO and EVENTO, with a length rule on
 * each. equals and hashCode compare all three fields with null-safe checks, so two keys match only
 * when every part is equal or both are null. EventoCargo relies on this for its own identity.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventoCargoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One to three characters; this column is shared by the cargo and evento joins in EventoCargo.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    /**
     * One to four characters, non-null when validated; the same rule applies to eventoCodigo.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "CARGO")
    private String cargoCodigo;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;

    /**
     * @return the entidadeCodigo
     */
    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    /**
     * @param empresa the entidadeCodigo to set
     */
    public void setEntidadeCodigo(String empresa) {
        this.entidadeCodigo = empresa;
    }

    /**
     * @return the cargoCodigo
     */
    public String getCargoCodigo() {
        return cargoCodigo;
    }

    /**
     * @param cargoCodigo the cargoCodigo to set
     */
    public void setCargoCodigo(String cargoCodigo) {
        this.cargoCodigo = cargoCodigo;
    }

    /**
     * @return the eventoCodigo
     */
    public String getEventoCodigo() {
        return eventoCodigo;
    }

    /**
     * @param eventoCodigo the eventoCodigo to set
     */
    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }


    /**
     * Fields are mixed in the order cargo, entidade, evento, with null counting as 0; three nulls
     * give ((31 + 0) * 31 + 0) * 31 + 0 = 29791. Any field added to equals must also be added
     * here.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + ((cargoCodigo == null) ? 0 : cargoCodigo.hashCode());
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((eventoCodigo == null) ? 0 : eventoCodigo.hashCode());
        return result;
    }

    /**
     * Compares the same three fields that hashCode mixes, so equal keys always have equal hashes.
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
        EventoCargoPK other = (EventoCargoPK) obj;
        // Null equals only null; otherwise String.equals decides, so differences in case or
        // padding make keys unequal.
        if (cargoCodigo == null) {
            if (other.cargoCodigo != null) {
                return false;
            }
        } else if (!cargoCodigo.equals(other.cargoCodigo)) {
            return false;
        }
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

    /**
     * A null field prints as 'null' inside the quotes, which looks the same as the literal text
     * null.
     */
    @Override
    public String toString() {
        return "EventoCargoPK{"
                + "entidadeCodigo='" + entidadeCodigo + '\''
                + ", cargoCodigo='" + cargoCodigo + '\''
                + ", eventoCodigo='" + eventoCodigo + '\''
                + '}';
    }

}
