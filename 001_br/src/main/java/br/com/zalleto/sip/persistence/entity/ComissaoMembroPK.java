/*
 * Composite key of a commission member: the commission code plus the worker's EMPRESA and
 * REGISTRO. equals and hashCode compare all three parts by value.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ComissaoMembroPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "COMISSAO", nullable = false)
    private int comissaoCodigo;
    
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidade;
    
    @Column(name = "REGISTRO", nullable = false, length = 6)
    private String registro;

    public int getComissaoCodigo() {
        return comissaoCodigo;
    }

    public void setComissaoCodigo(int comissao) {
        this.comissaoCodigo = comissao;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String empresa) {
        this.entidade = empresa;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComissaoMembroPK)) {
            return false;
        }
        ComissaoMembroPK castOther = (ComissaoMembroPK) other;
        // Strings compare by content; entidade and registro must both be set, as a null one throws
        // NullPointerException here.
        return comissaoCodigo == castOther.comissaoCodigo
                && entidade.equals(castOther.entidade)
                && registro.equals(castOther.registro);
    }

    @Override
    public int hashCode() {
        // Folds each part in with multiplier 31 from a seed of 17: code 5 gives 17*31+5 = 532
        // after the first step, so part order matters.
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + comissaoCodigo;
        hash = hash * prime + (entidade == null ? 0 : entidade.hashCode());
        hash = hash * prime + (registro == null ? 0 : registro.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "ComissaoMembroPK{" + "comissaoCodigo=" + comissaoCodigo + ", entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + '}';
    }
    
}
