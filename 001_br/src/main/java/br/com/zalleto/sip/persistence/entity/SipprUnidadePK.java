/*
 * Composite key of two int columns, CODIGO and FUNCAO_GOVERNO, embedded by SipprUnidade. Because
 * both are primitives, they start at 0 with the no-argument constructor and can never be null.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

@Embeddable
public class SipprUnidadePK implements Serializable {

    private static final long serialVersionUID = -739857165061868029L;

    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private int codigo;
    @Basic(optional = false)
    @NotNull
    @Column(name = "FUNCAO_GOVERNO")
    private int funcaoGoverno;

    public SipprUnidadePK() {
    }

    public SipprUnidadePK(int codigo, int funcaoGoverno) {
        this.codigo = codigo;
        this.funcaoGoverno = funcaoGoverno;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getFuncaoGoverno() {
        return funcaoGoverno;
    }

    public void setFuncaoGoverno(int funcaoGoverno) {
        this.funcaoGoverno = funcaoGoverno;
    }

    /**
     * Adds the two ints, so (5, 3) and (3, 5) both hash to 8 yet are unequal. A sum past
     * Integer.MAX_VALUE wraps to a negative value.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += codigo;
        hash += funcaoGoverno;
        return hash;
    }

    /**
     * Compares the ints directly, so there is no null case to handle; both must match.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SipprUnidadePK)) {
            return false;
        }
        SipprUnidadePK other = (SipprUnidadePK) object;
        if (this.codigo != other.codigo) {
            return false;
        }
        if (this.funcaoGoverno != other.funcaoGoverno) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SipprUnidadePK{" +
                "codigo=" + codigo +
                ", funcaoGoverno=" + funcaoGoverno +
                '}';
    }
}
