/*
 * Composite key embedded as the id of SipwebAcessoTrab, built from EMPRESA, REGISTRO, LOGIN,
 * DATA_ACESSO and TENTATIVA. Unlike the other keys here, its equals and hashCode use
 * java.util.Objects over all five fields. The same company, registration and login therefore give
 * a distinct key for each access time and attempt value.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipwebAcessoTrabPK implements Serializable {

    private static final long serialVersionUID = 1L;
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
    @Column(name = "LOGIN")
    private String login;
    /**
     * Compared through Date.equals, which looks at the millisecond instant, so two times differing
     * by one millisecond are different keys.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATA_ACESSO")
    private Date dataAcesso;
    @Basic(optional = false)
    @Column(name = "TENTATIVA")
    private Long tentativa;

    public SipwebAcessoTrabPK() {
    }

    public SipwebAcessoTrabPK(String entidade, String registro, String login, Date dataAcesso, Long tentativa) {
        this.entidade = entidade;
        this.registro = registro;
        this.login = login;
        this.dataAcesso = dataAcesso;
        this.tentativa = tentativa;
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

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Date getDataAcesso() {
        return dataAcesso;
    }

    public void setDataAcesso(Date dataAcesso) {
        this.dataAcesso = dataAcesso;
    }

    public Long getTentativa() {
        return tentativa;
    }

    public void setTentativa(Long tentativa) {
        this.tentativa = tentativa;
    }

    @Override
    public boolean equals(Object o) {
        // Returns true at once for the same instance, skipping the field comparisons.
        if (this == o) return true;
        // Compares exact runtime classes, so an instance of a subclass is never equal to an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        SipwebAcessoTrabPK that = (SipwebAcessoTrabPK) o;
        // Objects.equals treats two nulls as equal and otherwise calls equals on the first value,
        // so unset fields match each other.
        return Objects.equals(entidade, that.entidade) && Objects.equals(registro, that.registro) && Objects.equals(login, that.login) && Objects.equals(dataAcesso, that.dataAcesso) && Objects.equals(tentativa, that.tentativa);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the five values in this order with a factor of 31 per step, with
        // null counting as 0, which matches equals because equal fields give equal hashes.
        return Objects.hash(entidade, registro, login, dataAcesso, tentativa);
    }

    @Override
    public String toString() {
        return "SipwebAcessoTrabPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", login='" + login + '\'' + ", dataAcesso=" + dataAcesso + ", tentativa=" + tentativa + '}';
    }
}
