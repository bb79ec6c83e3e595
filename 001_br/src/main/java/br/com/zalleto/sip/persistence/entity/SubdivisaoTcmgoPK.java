/*
 * Composite key class named by @IdClass on SubdivisaoTcmgo, holding the same two fields,
 * entidadeCodigo and subdivisaoCodigo. Value equality over both fields lets the persistence
 * context match a key to its entity.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;

public class SubdivisaoTcmgoPK implements Serializable {
    
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidadeCodigo;
    @Id
    @Column(name = "SUBDIVISAO", nullable = false, length = 6)
    private String subdivisaoCodigo;

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    /**
     * The parameter is named empresaCodigo, but it is stored in entidadeCodigo.
     */
    public void setEntidadeCodigo(String empresaCodigo) {
        this.entidadeCodigo = empresaCodigo;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public void setSubdivisaoCodigo(String subdivisaoCodigo) {
        this.subdivisaoCodigo = subdivisaoCodigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so subclass instances never compare equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SubdivisaoTcmgoPK that = (SubdivisaoTcmgoPK) o;

        // Null fields compare equal only to null.
        if (entidadeCodigo != null ? !entidadeCodigo.equals(that.entidadeCodigo) : that.entidadeCodigo != null) {
            return false;
        }
        if (subdivisaoCodigo != null ? !subdivisaoCodigo.equals(that.subdivisaoCodigo) : that.subdivisaoCodigo != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines as 31*h(entidade)+h(subdivisao), with null counting as 0. Both fields null
        // gives 0.
        int result = entidadeCodigo != null ? entidadeCodigo.hashCode() : 0;
        result = 31 * result + (subdivisaoCodigo != null ? subdivisaoCodigo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SubdivisaoTcmgoPK{" +
                "entidadeCodigo='" + entidadeCodigo + '\'' +
                ", subdivisaoCodigo='" + subdivisaoCodigo + '\'' +
                '}';
    }
}
