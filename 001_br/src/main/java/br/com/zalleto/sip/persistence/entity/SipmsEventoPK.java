/*
 * Holds the two-column key of SipmsEvento, EMPRESA and EVENTO, as strings compared by value.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipmsEventoPK implements Serializable {

	private static final long serialVersionUID = 6752637879282319840L;

	/**
	 * Validation limits entidade to 1 to 3 characters and evento to 1 to 4.
	 */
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

    public SipmsEventoPK() {
    }

    /**
     * The constructor checks nothing. Lengths are checked only when Bean Validation processes the
     * owning entity.
     */
    public SipmsEventoPK(String entidade, String evento) {
        this.entidade = entidade;
        this.evento = evento;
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

    /**
     * Sum of both string hashes, with 0 for a null field. For entidade "A" and evento "B" the
     * result is 65 + 66 = 131. Swapping the two values gives the same 131, and equals then tells
     * the keys apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    /**
     * Compares each field null-safely: a field matches when both sides are null or both are equal,
     * and both fields must match.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipmsEventoPK)) {
            return false;
        }
        SipmsEventoPK other = (SipmsEventoPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SipmsEventoPK{" +
                "entidade='" + entidade + '\'' +
                ", evento='" + evento + '\'' +
                '}';
    }
}
