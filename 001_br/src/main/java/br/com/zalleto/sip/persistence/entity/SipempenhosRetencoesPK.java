/*
 * Embeddable composite key of two primitive ints, IDEMPENHO and IDRETENCAO, compared by value so
 * the persistence provider can match instances. A fresh instance from the no-arg constructor holds
 * 0 and 0, because primitives cannot be null.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

@Embeddable
public class SipempenhosRetencoesPK implements Serializable{

    private static final long serialVersionUID = -5507262962025780354L;

    
    @Basic(optional = false)
    @NotNull
    @Column(name = "IDEMPENHO")
    private int idempenho;

    @Basic(optional = false)
    @NotNull
    @Column(name = "IDRETENCAO")
    private int idretencao;

    public SipempenhosRetencoesPK() {
    }

    public SipempenhosRetencoesPK(int idempenho, int idretencao) {
        this.idempenho = idempenho;
        this.idretencao = idretencao;
    }

    public int getIdempenho() {
        return idempenho;
    }

    public void setIdempenho(int idempenho) {
        this.idempenho = idempenho;
    }

    public int getIdretencao() {
        return idretencao;
    }

    public void setIdretencao(int idretencao) {
        this.idretencao = idretencao;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Plain sum of both ids, so (1, 2) and (2, 1) both hash to 3 and only equals tells them
        // apart. Very large values wrap around silently in int arithmetic.
        hash += idempenho;
        hash += idretencao;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SipempenhosRetencoesPK)) {
            return false;
        }
        SipempenhosRetencoesPK other = (SipempenhosRetencoesPK) object;
        // Both ids must match: (10, 3) equals (10, 3) but not (10, 4).
        if (this.idempenho != other.idempenho) {
            return false;
        }
        if (this.idretencao != other.idretencao) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SipempenhosRetencoesPK{" + "idempenho=" + idempenho + ", idretencao=" + idretencao + '}';
    }

   
}
