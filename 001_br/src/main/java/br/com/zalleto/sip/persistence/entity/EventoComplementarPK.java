/*
 * Composite key for EventoComplementar, pairing the company code in EMPRESA with the normal event
 * code in EVENTO_NORMAL. Under Bean Validation each part is required and 1 to 3 characters long.
 * Equality compares both parts and treats two nulls as equal, and hashing adds the parts' hashes
 * so equal keys always hash alike.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventoComplementarPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1,
            max = 3)
    @SearchEntidade
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1,
            max = 3)
    @Column(name = "EVENTO_NORMAL")
    private String eventoNormalCodigo;

    public EventoComplementarPK() {
    }

    /**
     * The eventoNormal parameter is the normal event's code string, not an Evento.
     */
    public EventoComplementarPK(String entidade, String eventoNormal) {
        this.entidade = entidade;
        this.eventoNormalCodigo = eventoNormal;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getEventoNormalCodigo() {
        return eventoNormalCodigo;
    }

    public void setEventoNormalCodigo(String eventoNormal) {
        this.eventoNormalCodigo = eventoNormal;
    }

    @Override
    public int hashCode() {
        // Null parts count as 0. For example, a key with entidade "1" and no code hashes to 49,
        // which is the hash of "1".
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (eventoNormalCodigo != null ? eventoNormalCodigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EventoComplementarPK)) {
            return false;
        }
        EventoComplementarPK other = (EventoComplementarPK) object;
        // Each part matches when both sides are null or when String.equals holds. The code part is
        // checked only after the company part has matched.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.eventoNormalCodigo == null && other.eventoNormalCodigo != null) || (this.eventoNormalCodigo != null && !this.eventoNormalCodigo.equals(other.eventoNormalCodigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EventoComplementarPK{" + "entidade=" + "'" + entidade + '\'' + ", eventoNormalCodigo=" + "'" + eventoNormalCodigo + '\'' + '}';
    }
}
