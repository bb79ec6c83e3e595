/*
 * Composite key of EventosAritimetica, made of company code, principal event code and operand
 * event code. All three are required and limited to 1–3 characters by the validation annotations.
 * equals and hashCode compare every part by value, and a null part is equal only to another null.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventosAritimeticaPK implements Serializable {

    private static final long serialVersionUID = 8327870619673760108L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EVENTOPRINCIPAL")
    private String eventoprincipal;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EVENTOCONTA")
    private String eventoconta;

    public EventosAritimeticaPK() {
    }

    public EventosAritimeticaPK(String entidade, String eventoprincipal, String eventoconta) {
        this.entidade = entidade;
        this.eventoprincipal = eventoprincipal;
        this.eventoconta = eventoconta;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getEventoprincipal() {
        return eventoprincipal;
    }

    public void setEventoprincipal(String eventoprincipal) {
        this.eventoprincipal = eventoprincipal;
    }

    public String getEventoconta() {
        return eventoconta;
    }

    public void setEventoconta(String eventoconta) {
        this.eventoconta = eventoconta;
    }

    /**
     * Plain sum of the three string hashes, with nulls as 0. Because addition ignores order,
     * swapping the principal and operand codes gives the same hash. For example, ("001","10","20")
     * and ("001","20","10") collide, yet equals still tells them apart because it compares each
     * field by position.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (eventoprincipal != null ? eventoprincipal.hashCode() : 0);
        hash += (eventoconta != null ? eventoconta.hashCode() : 0);
        return hash;
    }

    /**
     * Null-safe per field. Two freshly built keys with every part null are equal, which holds
     * before setEventoPrincipal and setEventoConta have run.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EventosAritimeticaPK)) {
            return false;
        }
        EventosAritimeticaPK other = (EventosAritimeticaPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.eventoprincipal == null && other.eventoprincipal != null) || (this.eventoprincipal != null && !this.eventoprincipal.equals(other.eventoprincipal))) {
            return false;
        }
        if ((this.eventoconta == null && other.eventoconta != null) || (this.eventoconta != null && !this.eventoconta.equals(other.eventoconta))) {
            return false;
        }
        return true;
    }

    /**
     * Prints every key part quoted, including nulls as the text null.
     */
    @Override
    public String toString() {
        return "EventosAritimeticaPK{"
                + "entidade='" + entidade + '\''
                + ", eventoprincipal='" + eventoprincipal + '\''
                + ", eventoconta='" + eventoconta + '\''
                + '}';
    }

}
