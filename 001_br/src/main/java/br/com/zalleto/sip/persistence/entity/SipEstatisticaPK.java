/*
 * Key of SipEstatistica: the company CNPJ and the function used.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

/**
 * Both parts are plain strings with no length or format constraint here, so the CNPJ is kept
 * exactly as given. Both are NotNull.
 */
@Embeddable
public class SipEstatisticaPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Required. Together with funcao, it decides which statistics row is meant.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "CNPJ")
    private String cnpj;
    @Basic(optional = false)
    @NotNull
    @Column(name = "FUNCAO")
    private String funcao;

    public SipEstatisticaPK() {
    }

    public SipEstatisticaPK(String cnpj, String funcao) {
        this.cnpj = cnpj;
        this.funcao = funcao;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getFuncao() {
        return funcao;
    }

    public void setFuncao(String funcao) {
        this.funcao = funcao;
    }

    /**
     * Equal only to another object of exactly this class whose cnpj and funcao both match by
     * Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SipEstatisticaPK that = (SipEstatisticaPK) o;
        return Objects.equals(cnpj, that.cnpj)
                && Objects.equals(funcao, that.funcao);
    }

    /**
     * Combines cnpj and funcao in that order, matching the fields equals checks.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cnpj, funcao);
    }

    /**
     * For example, cnpj "123" and funcao "X" print as SipEstatisticaPK{cnpj='123', funcao='X'}.
     */
    @Override
    public String toString() {
        return "SipEstatisticaPK{cnpj='" + cnpj + '\'' + ", funcao='" + funcao + '\'' + '}';
    }
}
