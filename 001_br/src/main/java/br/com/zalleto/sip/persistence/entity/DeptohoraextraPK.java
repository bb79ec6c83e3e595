/*
 * Embeddable composite key of the HORAEXTRA and UNIDADE integer columns, used by Deptohoraextra as
 * its embedded identifier. Values come either from the two-argument constructor or from setters
 * after the no-argument constructor used by the persistence provider. equals and hashCode compare
 * both numbers.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

@Embeddable
public class DeptohoraextraPK implements Serializable {

    private static final long serialVersionUID = 2849543571858336108L;

    @Basic(optional = false)
    @NotNull
    @Column(name = "HORAEXTRA")
    private int horaextra;

    @Basic(optional = false)
    @NotNull
    @Column(name = "UNIDADE")
    private int unidade;

    public DeptohoraextraPK() {
    }

    public DeptohoraextraPK(int horaextra, int unidade) {
        this.horaextra = horaextra;
        this.unidade = unidade;
    }

    public int getHoraextra() {
        return horaextra;
    }

    public void setHoraextra(int horaextra) {
        this.horaextra = horaextra;
    }

    public int getUnidade() {
        return unidade;
    }

    public void setUnidade(int unidade) {
        this.unidade = unidade;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the plain sum of both ints, so swapped pairs collide: (3, 5) and (5, 3) both
        // hash to 8, yet equals still tells them apart. Very large sums wrap around under int
        // overflow, which hashing tolerates.
        hash += horaextra;
        hash += unidade;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DeptohoraextraPK)) {
            return false;
        }
        DeptohoraextraPK other = (DeptohoraextraPK) object;
        if (this.horaextra != other.horaextra) {
            return false;
        }
        if (this.unidade != other.unidade) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "DeptohoraextraPK{" +
                "horaextra=" + horaextra +
                ", unidade=" + unidade +
                '}';
    }

}
