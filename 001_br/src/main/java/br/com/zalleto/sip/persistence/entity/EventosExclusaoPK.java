/*
 * Four-string composite key for EventosExclusao: company and code of the master event, then
 * company and code of the exclusion event. EventosExclusao fills it by copying from the Evento
 * keys it is given. equals and hashCode cover all four fields and treat two nulls as a match.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventosExclusaoPK implements Serializable {
    
    private static final long serialVersionUID = 1L;

    /**
     * Every part of this key must hold 1 to 3 characters when Bean Validation runs.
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
    @Column(name = "EMPRESA_EXCLUSAO")
    private String entidadeExclusao;
    
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EVENTO_EXCLUSAO")
    private String eventoExclusao;

    /**
     * Used by EventosExclusao.getEventosExclusaoPK to create an all-null key.
     */
    public EventosExclusaoPK() {
    }
    
    /**
     * Takes the master pair first, then the exclusion pair. All four are Strings, so swapped
     * arguments compile but produce a different key.
     */
    public EventosExclusaoPK(String entidadeMestre, String eventoMestre, String entidadeExclusao, String eventoExclusao) {
        this.entidadeMestre = entidadeMestre;
        this.eventoMestre = eventoMestre;
        this.entidadeExclusao = entidadeExclusao;
        this.eventoExclusao = eventoExclusao;
    }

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

    public String getEntidadeExclusao() {
        return entidadeExclusao;
    }

    public void setEntidadeExclusao(String entidadeExclusao) {
        this.entidadeExclusao = entidadeExclusao;
    }

    public String getEventoExclusao() {
        return eventoExclusao;
    }

    public void setEventoExclusao(String eventoExclusao) {
        this.eventoExclusao = eventoExclusao;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Fields are combined in the order exclusion company, master company, exclusion code,
        // master code, each step multiplying by 31, so position matters. An all-null key hashes to
        // 31⁴ = 923521.
        result = prime * result + ((entidadeExclusao == null) ? 0 : entidadeExclusao.hashCode());
        result = prime * result + ((entidadeMestre == null) ? 0 : entidadeMestre.hashCode());
        result = prime * result + ((eventoExclusao == null) ? 0 : eventoExclusao.hashCode());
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
        // Requires an exact class match, so a subclass instance never equals this key.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EventosExclusaoPK other = (EventosExclusaoPK) obj;
        // Each field is compared null-safely: both null matches, a null on only one side fails.
        if (entidadeExclusao == null) {
            if (other.entidadeExclusao != null) {
                return false;
            }
        } else if (!entidadeExclusao.equals(other.entidadeExclusao)) {
            return false;
        }
        if (entidadeMestre == null) {
            if (other.entidadeMestre != null) {
                return false;
            }
        } else if (!entidadeMestre.equals(other.entidadeMestre)) {
            return false;
        }
        if (eventoExclusao == null) {
            if (other.eventoExclusao != null) {
                return false;
            }
        } else if (!eventoExclusao.equals(other.eventoExclusao)) {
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

    @Override
    public String toString() {
        return "EventosExclusaoPK{"
                + "entidadeMestre='" + entidadeMestre + '\''
                + ", eventoMestre='" + eventoMestre + '\''
                + ", entidadeExclusao='" + entidadeExclusao + '\''
                + ", eventoExclusao='" + eventoExclusao + '\''
                + '}';
    }
    
}
