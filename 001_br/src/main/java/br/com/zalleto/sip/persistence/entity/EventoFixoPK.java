/*
 * Holds the four-part composite key EMPRESA, REGISTRO, EVENTO and ITEM as an embeddable value,
 * with Bean Validation bounds on each text part. Equality compares all four parts and hashing sums
 * them, so keys built from the same values match in hash-based collections.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventoFixoPK implements Serializable {

    private static final long serialVersionUID = -2253352658897835663L;

    /**
     * Stored in the field entidade but mapped to the EMPRESA column; it must have 1 to 3
     * characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String evento;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    /**
     * No-argument constructor, needed by JPA when it builds the key from a row.
     */
    public EventoFixoPK() {
    }

    public EventoFixoPK(String entidade, String registro, String evento, short item) {
        this.entidade = entidade;
        this.registro = registro;
        this.evento = evento;
        this.item = item;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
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
     * A plain sum of the part hashes, so order is ignored: keys that swap their registro and
     * evento values hash alike, and equals must tell them apart. For example, all strings null
     * with item 7 gives 7. The sum wraps silently on overflow.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Using instanceof, unlike the getClass check in the embedded document classes, lets
        // subclass instances be equal and makes a null argument return false.
        if (!(object instanceof EventoFixoPK)) {
            return false;
        }
        EventoFixoPK other = (EventoFixoPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        // item is a primitive short, so it is compared by value and can never be null.
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EventoFixoPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", evento='" + evento + '\'' + ", item=" + item + '}';
    }

}
