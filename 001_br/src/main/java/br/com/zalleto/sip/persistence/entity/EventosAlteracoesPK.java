/*
 * Composite primary key of EventosAlteracoes, made of company code, event code and item number. It
 * is compared by value over all three parts. The validation annotations limit the company code to
 * 1–3 characters and the event code to 1–4.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventosAlteracoesPK implements Serializable {

    private static final long serialVersionUID = 967070030072240365L;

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
     * A primitive short, so it defaults to 0 and NotNull can never fail for it; the no-arg
     * constructor leaves it 0 until setItem is called.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    public EventosAlteracoesPK() {
    }

    public EventosAlteracoesPK(String entidade, String evento, short item) {
        this.entidade = entidade;
        this.evento = evento;
        this.item = item;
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

    public short getItem() {
        return item;
    }

    public void setItem(short item) {
        this.item = item;
    }

    /**
     * Sum of the two string hashes plus the item, with a null string counting as 0. It uses the
     * same fields as equals, so equal keys always hash alike. Example: item 3 adds 3 to the sum.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        hash += item;
        return hash;
    }

    /**
     * Each string is compared null-safely, so two keys with null entidade and equal other parts
     * are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EventosAlteracoesPK)) {
            return false;
        }
        EventosAlteracoesPK other = (EventosAlteracoesPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EventosAlteracoesPK{"
                + "entidade='" + entidade + '\''
                + ", evento='" + evento + '\''
                + ", item=" + item
                + '}';
    }
}
