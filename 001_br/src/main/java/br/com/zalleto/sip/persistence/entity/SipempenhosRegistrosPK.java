/*
 * Composite primary key of SipempenhosRegistros, combining ID, EMPRESA and REGISTRO; the field
 * entidade holds the EMPRESA column. All three parts take part in equals and hashCode, so a key
 * used in a hash-based collection must not be changed afterwards.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipempenhosRegistrosPK implements Serializable {

    private static final long serialVersionUID = 1842874839879506817L;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private int id;
    /**
     * Both strings are required and bounded, EMPRESA to 1 to 3 characters and REGISTRO to 1 to 6,
     * so an empty string fails validation.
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

    public SipempenhosRegistrosPK() {
    }

    public SipempenhosRegistrosPK(int id, String entidade, String registro) {
        this.id = id;
        this.entidade = entidade;
        this.registro = registro;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // The three parts are simply summed: id = 5, entidade "A" (hash 65) and a null registro
        // give 70; overflow wraps under int arithmetic.
        hash += id;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipempenhosRegistrosPK)) {
            return false;
        }
        SipempenhosRegistrosPK other = (SipempenhosRegistrosPK) object;
        // id is a primitive, so it is compared with != first; the strings then need the null-aware
        // checks below.
        if (this.id != other.id) {
            return false;
        }
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Unlike the entities' toString, this prints all three parts, with the strings in single
        // quotes.
        return "SipempenhosRegistrosPK{" + "id=" + id + ", entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + '}';
    }
}
