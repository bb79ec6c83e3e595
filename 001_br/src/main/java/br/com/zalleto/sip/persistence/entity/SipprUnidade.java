/*
 * Links a codigo and funcaoGoverno pair, stored as two ints in SipprUnidadePK, to a registered
 * code of up to ten characters in SIPPR_UNIDADE. Only the CODIGO part of the key is used for the
 * lazy, read-only link to Unidade. Every funcaoGoverno under the same codigo therefore points at
 * the same Unidade. Identity rests on the key alone.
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

@Entity
@Table(name = "SIPPR_UNIDADE")
@Audited
public class SipprUnidade implements Serializable {
    private static final long serialVersionUID = 1L;
    
    @EmbeddedId
    protected SipprUnidadePK sipprUnidadePK;
    
    @Size(max = 10)
    @Column(name = "CODIGO_CADASTRADO")
    private String codigoCadastrado;
    
    /**
     * Marked optional = false, so each row is expected to have a Unidade. Because the column is
     * read-only, setUnidade never changes which Unidade is stored; only the key does.
     */
    @JoinColumn(name = "CODIGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Unidade unidade;

    public SipprUnidade() {
    }

    public SipprUnidade(SipprUnidadePK sipprUnidadePK) {
        this.sipprUnidadePK = sipprUnidadePK;
    }

    /**
     * Builds the key from the two ints in codigo, funcaoGoverno order.
     */
    public SipprUnidade(int codigo, int funcaoGoverno) {
        this.sipprUnidadePK = new SipprUnidadePK(codigo, funcaoGoverno);
    }

    /**
     * Returns null when the no-argument constructor was used, and hashCode then gives 0.
     */
    public SipprUnidadePK getSipprUnidadePK() {
        return sipprUnidadePK;
    }

    public void setSipprUnidadePK(SipprUnidadePK sipprUnidadePK) {
        this.sipprUnidadePK = sipprUnidadePK;
    }

    public String getCodigoCadastrado() {
        return codigoCadastrado;
    }

    public void setCodigoCadastrado(String codigoCadastrado) {
        this.codigoCadastrado = codigoCadastrado;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    public void setUnidade(Unidade unidade) {
        this.unidade = unidade;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sipprUnidadePK != null ? sipprUnidadePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SipprUnidade)) {
            return false;
        }
        SipprUnidade other = (SipprUnidade) object;
        if ((this.sipprUnidadePK == null && other.sipprUnidadePK != null) || (this.sipprUnidadePK != null && !this.sipprUnidadePK.equals(other.sipprUnidadePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipprUnidade[ sipprUnidadePK=" + sipprUnidadePK + " ]";
    }
    
}
