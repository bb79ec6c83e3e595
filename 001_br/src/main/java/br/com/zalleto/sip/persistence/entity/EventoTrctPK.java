/*
 * Composite key of SIPTRCT_EVENTO made of entidade, event code, TRCT rubrica code and item number.
 * Bean validation limits the three strings to 1 to 3, 1 to 4 and 1 to 6 characters. equals and
 * hashCode compare all four parts, so the key works in maps and in Hibernate's identity handling.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventoTrctPK implements Serializable {

    private static final long serialVersionUID = 6033206885565071899L;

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

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "RUBRICA_TRCT")
    private String rubricaTrct;

    @Basic(optional = false)
    @NotNull
    @Column(name = "RUBRICA_TRCT_ITEM")
    private short rubricaTrctItem;

    public EventoTrctPK() {
    }

    /**
     * Argument order follows the key's fields, and EventoTrct's four-argument constructor passes
     * its values through in this same order.
     */
    public EventoTrctPK(String entidade, String evento, String rubricaTrct, short rubricaTrctItem) {
        this.entidade = entidade;
        this.evento = evento;
        this.rubricaTrct = rubricaTrct;
        this.rubricaTrctItem = rubricaTrctItem;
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

    public String getRubricaTrct() {
        return rubricaTrct;
    }

    public void setRubricaTrct(String rubricaTrct) {
        this.rubricaTrct = rubricaTrct;
    }

    public short getRubricaTrctItem() {
        return rubricaTrctItem;
    }

    public void setRubricaTrctItem(short rubricaTrctItem) {
        this.rubricaTrctItem = rubricaTrctItem;
    }

    /**
     * Sums the parts' hashes and adds the item number directly. Because addition ignores order,
     * entidade "A" with evento "B" hashes the same as entidade "B" with evento "A"; equals still
     * tells such keys apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        hash += (rubricaTrct != null ? rubricaTrct.hashCode() : 0);
        hash += rubricaTrctItem;
        return hash;
    }

    /**
     * instanceof accepts subclasses; each string part matches when both are null or equal by
     * String.equals, and the item number must match exactly.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EventoTrctPK)) {
            return false;
        }
        EventoTrctPK other = (EventoTrctPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        if ((this.rubricaTrct == null && other.rubricaTrct != null) || (this.rubricaTrct != null && !this.rubricaTrct.equals(other.rubricaTrct))) {
            return false;
        }
        if (this.rubricaTrctItem != other.rubricaTrctItem) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "EventoTrctPK{"
                + "entidade='" + entidade + '\''
                + ", evento='" + evento + '\''
                + ", rubricaTrct='" + rubricaTrct + '\''
                + ", rubricaTrctItem=" + rubricaTrctItem + '}';
    }

}
