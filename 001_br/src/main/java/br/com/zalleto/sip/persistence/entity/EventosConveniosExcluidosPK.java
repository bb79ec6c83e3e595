/*
 * Composite key embedded in EventosConveniosExcluidos, made of company, registration, reference,
 * event code and item. It has value semantics: equals and hashCode cover all five fields, and it
 * can be changed through setters. The length limits come from Bean Validation and apply only when
 * validation runs; the constructor stores whatever it is given.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventosConveniosExcluidosPK implements Serializable {

    private static final long serialVersionUID = 2311845190242651655L;

    /**
     * Must hold 1 to 3 characters when validated.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * Must hold 1 to 6 characters when validated.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    @Basic(optional = false)
    @NotNull
    @Column(name = "REFERENCIA")
    private int referencia;

    /**
     * Must hold 1 to 4 characters when validated.
     */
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
     * JPA needs this no-arg constructor to build the key when it loads a row.
     */
    public EventosConveniosExcluidosPK() {
    }

    public EventosConveniosExcluidosPK(String entidade, String registro, int referencia, String evento, short item) {
        this.entidade = entidade;
        this.registro = registro;
        this.referencia = referencia;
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

    public int getReferencia() {
        return referencia;
    }

    public void setReferencia(int referencia) {
        this.referencia = referencia;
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

    @Override
    public int hashCode() {
        // Plain sum of the field hashes, with silent int overflow. Because addition is
        // commutative, swapping two string values between fields gives the same hash. Example: all
        // three strings null, referencia 5 and item 2 gives 5 + 2 = 7.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += referencia;
        hash += (evento != null ? evento.hashCode() : 0);
        hash += item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EventosConveniosExcluidosPK)) {
            return false;
        }
        EventosConveniosExcluidosPK other = (EventosConveniosExcluidosPK) object;
        // Both null counts as a match; a null on only one side fails.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        // Primitive fields are compared by value.
        if (this.referencia != other.referencia) {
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
        return "EventosConveniosExcluidosPK{"
                + "entidade='" + entidade + '\''
                + ", registro='" + registro + '\''
                + ", referencia=" + referencia
                + ", evento='" + evento + '\''
                + ", item=" + item
                + '}';
    }

}
