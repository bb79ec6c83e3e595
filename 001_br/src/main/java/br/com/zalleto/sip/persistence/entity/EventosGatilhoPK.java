/*
 * Embeddable composite key made of four required strings of one to three characters, mapped to
 * EMPRESA_MESTRE, EVENTO_MESTRE, EMPRESA_GATILHO and EVENTO_GATILHO. The constructors and setters
 * only store values. Both equals and hashCode use all four fields and treat null safely, so equal
 * keys always share a hash, which JPA identity lookups and hash-based collections depend on.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable

public class EventosGatilhoPK implements Serializable {

    /**
     * Fixed serialization version. Changing it makes keys serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each of the four key columns is required and limited to 1 to 3 characters. These rules are
     * checked by Bean Validation when the bean is validated, not by the setters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA_MESTRE")
    private String entidadeMestre;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EVENTO_MESTRE")
    private String eventoMestre;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA_GATILHO")
    private String entidadeGatilho;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EVENTO_GATILHO")
    private String eventoGatilho;

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public EventosGatilhoPK() {
        // Para implementar @Embeddable a classe precisa de um construtor padrão
    }

    /**
     * Stores the four parts exactly as given, without checks. A null or over-long code is only
     * rejected once the bean is validated.
     */
    public EventosGatilhoPK(String entidadeMestre, String eventoMestre, String entidadeGatilho, String eventoGatilho) {
        this.entidadeMestre = entidadeMestre;
        this.eventoMestre = eventoMestre;
        this.entidadeGatilho = entidadeGatilho;
        this.eventoGatilho = eventoGatilho;
    }
    //</editor-fold>

    public String getEntidadeMestre() {
        return entidadeMestre;
    }

    public void setEntidadeMestre(String entidadeMestre) {
        this.entidadeMestre = entidadeMestre;
    }

    public String getEventoMestre() {
        return eventoMestre;
    }

    public void setEventoMestre(String eventoMestre) {
        this.eventoMestre = eventoMestre;
    }

    public String getEntidadeGatilho() {
        return entidadeGatilho;
    }

    public void setEntidadeGatilho(String entidadeGatilho) {
        this.entidadeGatilho = entidadeGatilho;
    }

    public String getEventoGatilho() {
        return eventoGatilho;
    }

    public void setEventoGatilho(String eventoGatilho) {
        this.eventoGatilho = eventoGatilho;
    }

    /**
     * Multiplier-31 hash over all four fields, with null counting as 0. With every field null the
     * result is 31^4 = 923521. The field order only changes the value, not its agreement with
     * equals, which checks the same four fields.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + ((entidadeGatilho == null) ? 0 : entidadeGatilho.hashCode());
        result = prime * result + ((this.entidadeMestre == null) ? 0 : entidadeMestre.hashCode());
        result = prime * result + ((eventoGatilho == null) ? 0 : eventoGatilho.hashCode());
        result = prime * result + ((eventoMestre == null) ? 0 : eventoMestre.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a plain key, even
        // when all four values are the same.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EventosGatilhoPK other = (EventosGatilhoPK) obj;
        // Each field treats two nulls as equal. A null on only one side makes the keys differ, and
        // the same rule repeats for the other three fields.
        if (entidadeGatilho == null) {
            if (other.entidadeGatilho != null) {
                return false;
            }
        } else if (!entidadeGatilho.equals(other.entidadeGatilho)) {
            return false;
        }
        if (entidadeMestre == null) {
            if (other.entidadeMestre != null) {
                return false;
            }
        } else if (!entidadeMestre.equals(other.entidadeMestre)) {
            return false;
        }
        if (eventoGatilho == null) {
            if (other.eventoGatilho != null) {
                return false;
            }
        } else if (!eventoGatilho.equals(other.eventoGatilho)) {
            return false;
        }
        if (eventoMestre == null) {
            if (other.eventoMestre != null) {
                return false;
            }
        } else if (!eventoMestre.equals(other.eventoMestre)) {
            return false;
        }
        return true;
    }

    /**
     * Debug text listing all four fields in quotes. A null field prints as the word null.
     */
    @Override
    public String toString() {
        return "EventosGatilhoPK{"
                + "entidadeMestre='" + entidadeMestre + '\''
                + ", eventoMestre='" + eventoMestre + '\''
                + ", entidadeGatilho='" + entidadeGatilho + '\''
                + ", eventoGatilho='" + eventoGatilho + '\''
                + '}';
    }

}
