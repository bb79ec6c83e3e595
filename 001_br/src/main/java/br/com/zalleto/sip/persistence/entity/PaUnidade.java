/*
 * Maps one PA_UNIDADE row, keyed by PaUnidadePK (EMPRESA plus UNIDADE), holding a short code, a
 * FUNDEB flag and an optional lazy link to its PaOrgao. This class owns the ORGAO foreign key, so
 * its orgao field decides what PaOrgao.paUnidadeList holds once reloaded. Identity is delegated to
 * the embedded key in hashCode, equals and toString.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "PA_UNIDADE")
@Audited
public class PaUnidade implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected PaUnidadePK paUnidadePK;
    @Size(max = 5)
    @Column(name = "PAUNIDADE")
    private String paunidade;
    /**
     * Converted by the Hibernate type registered as BooleanTypeSip instead of the default Boolean
     * mapping; the wrapper type allows null.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "FUNDEB")
    private Boolean fundeb;
    /**
     * Owning side of the link to PaOrgao; ORGAO joins PA_ORGAO.CODORGAO and may be null, since
     * optional defaults to true.
     */
    @JoinColumn(name = "ORGAO", referencedColumnName = "CODORGAO")
    @ManyToOne(fetch = FetchType.LAZY)
    private PaOrgao orgao;

    public PaUnidade() {
    }

    public PaUnidade(PaUnidadePK paUnidadePK) {
        this.paUnidadePK = paUnidadePK;
    }

    /**
     * e.g. ("1", "10") builds a key with entidade "1" and unidade "10"; paunidade, fundeb and
     * orgao stay null.
     */
    public PaUnidade(String entidade, String unidade) {
        this.paUnidadePK = new PaUnidadePK(entidade, unidade);
    }

    public PaUnidadePK getPaUnidadePK() {
        return paUnidadePK;
    }

    public void setPaUnidadePK(PaUnidadePK paUnidadePK) {
        this.paUnidadePK = paUnidadePK;
    }

    public String getPaunidade() {
        return paunidade;
    }

    public void setPaunidade(String paunidade) {
        this.paunidade = paunidade;
    }

    public Boolean getFundeb() {
        return fundeb;
    }

    public void setFundeb(Boolean fundeb) {
        this.fundeb = fundeb;
    }

    public PaOrgao getOrgao() {
        return orgao;
    }

    public void setOrgao(PaOrgao orgao) {
        this.orgao = orgao;
    }

    /**
     * Same value as the key's hash, or 0 when no key is set.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paUnidadePK != null ? paUnidadePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaUnidade)) {
            return false;
        }
        PaUnidade other = (PaUnidade) object;
        if ((this.paUnidadePK == null && other.paUnidadePK != null) || (this.paUnidadePK != null && !this.paUnidadePK.equals(other.paUnidadePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PaUnidade[ paUnidadePK=" + paUnidadePK + " ]";
    }
}
