/*
 * Maps a row of SIPSP_COMPLREMUMERACAOAP, identified by municipality, entity, exercise and CPF
 * through SipspComplremumeracaoapPK, with no other data columns. Its only association is a lazy,
 * read-only link to SipspMunicipios over MUNICIPIO_AUDESP, which is filled when the row loads. The
 * saved municipality value comes from the key's column of the same name. Equality and hashing
 * delegate wholly to the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPSP_COMPLREMUMERACAOAP")
@Audited
public class SipspComplremumeracaoap implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected SipspComplremumeracaoapPK sipspComplremumeracaoapPK;
    /**
     * The key also maps MUNICIPIO_AUDESP, so this link is not insertable or updatable.
     * setSipspMunicipios therefore never changes the saved municipality; change the key instead.
     */
    @JoinColumn(name = "MUNICIPIO_AUDESP", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipspMunicipios sipspMunicipios;

    public SipspComplremumeracaoap() {
    }

    public SipspComplremumeracaoap(SipspComplremumeracaoapPK sipspComplremumeracaoapPK) {
        this.sipspComplremumeracaoapPK = sipspComplremumeracaoapPK;
    }

    /**
     * Builds the key straight from its four parts, in the key constructor's order: municipality,
     * entity, exercise, CPF.
     */
    public SipspComplremumeracaoap(String municipioAudesp, int entidadeAudesp, String exercicio, String cpf) {
        this.sipspComplremumeracaoapPK = new SipspComplremumeracaoapPK(municipioAudesp, entidadeAudesp, exercicio, cpf);
    }

    public SipspComplremumeracaoapPK getSipspComplremumeracaoapPK() {
        return sipspComplremumeracaoapPK;
    }

    public void setSipspComplremumeracaoapPK(SipspComplremumeracaoapPK sipspComplremumeracaoapPK) {
        this.sipspComplremumeracaoapPK = sipspComplremumeracaoapPK;
    }

    public SipspMunicipios getSipspMunicipios() {
        return sipspMunicipios;
    }

    public void setSipspMunicipios(SipspMunicipios sipspMunicipios) {
        this.sipspMunicipios = sipspMunicipios;
    }

    @Override
    public int hashCode() {
        // The hash is the key's hash, or 0 while no key is set.
        int hash = 0;
        hash += (sipspComplremumeracaoapPK != null ? sipspComplremumeracaoapPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipspComplremumeracaoap)) {
            return false;
        }
        SipspComplremumeracaoap other = (SipspComplremumeracaoap) object;
        // Two rows without a key are equal; otherwise the key's equals decides.
        if ((this.sipspComplremumeracaoapPK == null && other.sipspComplremumeracaoapPK != null) || (this.sipspComplremumeracaoapPK != null && !this.sipspComplremumeracaoapPK.equals(other.sipspComplremumeracaoapPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipspComplremumeracaoap[ sipspComplremumeracaoapPK=" + sipspComplremumeracaoapPK + " ]";
    }

}
