/*
 * Composite primary key embedded by an entity, made of a company code held in the EMPRESA column,
 * a registro of up to six characters and an integer referencia. The three values are set together
 * through the constructor or one by one through the setters. equals and hashCode both use all
 * three fields, so two keys match only when every field matches.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PontoMesPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Stored in the EMPRESA column; bean validation requires one to three characters here and one
     * to six for registro below.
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
    @Column(name = "REFERENCIA")
    private Integer referencia;

    public PontoMesPK() {
    }

    public PontoMesPK(String entidade, String registro, Integer referencia) {
        this.entidade = entidade;
        this.registro = registro;
        this.referencia = referencia;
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

    public Integer getReferencia() {
        return referencia;
    }

    public void setReferencia(Integer referencia) {
        this.referencia = referencia;
    }

    @Override
    public int hashCode() {
        // Adds the two string hashes, with null counting as 0, to the int value of referencia; for
        // example referencia 5 adds 5. Keys that are equal always get the same sum because both
        // methods read the same three fields.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (int) referencia;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Null and any object that is not a PontoMesPK are unequal; subclasses pass this
        // instanceof test.
        if (!(object instanceof PontoMesPK)) {
            return false;
        }
        PontoMesPK other = (PontoMesPK) object;
        // Each field is compared null-safely: two nulls match, and a null against a value does
        // not.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if ((this.referencia == null && other.referencia != null) || (this.referencia != null && !this.referencia.equals(other.referencia))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PontoMesPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", referencia=" + referencia + '}';
    }
}
