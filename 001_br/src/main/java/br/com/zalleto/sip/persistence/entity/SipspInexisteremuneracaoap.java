/*
 * Maps a row of SIPSP_INEXISTEREMUNERACAOAP, identified by a key built from six values:
 * municipality, entity, CPF, year, month and cargo code. It links lazily to its municipality, its
 * reason and its cargo. Only the reason link writes its column, MOTIVO; the municipality and cargo
 * links are read-only over MUNICIPIO_AUDESP and CARGO_AUDESP. The reason and cargo links are the
 * owning side of the lists kept by SipspInexisteremapMotivo and SipspCargos. Equality and hashing
 * use the key alone.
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
@Table(name = "SIPSP_INEXISTEREMUNERACAOAP")
@Audited
public class SipspInexisteremuneracaoap implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected SipspInexisteremuneracaoapPK sipspInexisteremuneracaoapPK;
    /**
     * Read-only, so setSipspMunicipios does not change MUNICIPIO_AUDESP on save; the value saved
     * in that column never comes from this link.
     */
    @JoinColumn(name = "MUNICIPIO_AUDESP", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipspMunicipios sipspMunicipios;
    /**
     * The only writable association: setMotivo sets the MOTIVO value that is saved, and
     * optional=false requires every row to have a reason.
     */
    @JoinColumn(name = "MOTIVO", referencedColumnName = "CODIGO_MOTIVO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipspInexisteremapMotivo motivo;
    /**
     * Read-only like the municipality link, so this cargo reflects CARGO_AUDESP and never sets it;
     * setSipspCargos affects only the in-memory object.
     */
    @JoinColumn(name = "CARGO_AUDESP", referencedColumnName = "CODIGO_SIPSPCARGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipspCargos sipspCargos;

    public SipspInexisteremuneracaoap() {
    }

    public SipspInexisteremuneracaoap(SipspInexisteremuneracaoapPK sipspInexisteremuneracaoapPK) {
        this.sipspInexisteremuneracaoapPK = sipspInexisteremuneracaoapPK;
    }

    /**
     * Passes the six values to the key in this order: municipality, entity, CPF, year, month,
     * cargo. CPF comes before year and month here, unlike SipspComplremumeracaoap, where exercise
     * comes before CPF.
     */
    public SipspInexisteremuneracaoap(String municipioAudesp, int entidadeAudesp, String cpf, String ano, String mes, int cargoAudesp) {
        this.sipspInexisteremuneracaoapPK = new SipspInexisteremuneracaoapPK(municipioAudesp, entidadeAudesp, cpf, ano, mes, cargoAudesp);
    }

    public SipspInexisteremuneracaoapPK getSipspInexisteremuneracaoapPK() {
        return sipspInexisteremuneracaoapPK;
    }

    public void setSipspInexisteremuneracaoapPK(SipspInexisteremuneracaoapPK sipspInexisteremuneracaoapPK) {
        this.sipspInexisteremuneracaoapPK = sipspInexisteremuneracaoapPK;
    }

    public SipspMunicipios getSipspMunicipios() {
        return sipspMunicipios;
    }

    public void setSipspMunicipios(SipspMunicipios sipspMunicipios) {
        this.sipspMunicipios = sipspMunicipios;
    }

    public SipspInexisteremapMotivo getMotivo() {
        return motivo;
    }

    public void setMotivo(SipspInexisteremapMotivo motivo) {
        this.motivo = motivo;
    }

    public SipspCargos getSipspCargos() {
        return sipspCargos;
    }

    public void setSipspCargos(SipspCargos sipspCargos) {
        this.sipspCargos = sipspCargos;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sipspInexisteremuneracaoapPK != null ? sipspInexisteremuneracaoapPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipspInexisteremuneracaoap)) {
            return false;
        }
        SipspInexisteremuneracaoap other = (SipspInexisteremuneracaoap) object;
        // Rows without a key are equal to one another; otherwise the key's equals decides.
        if ((this.sipspInexisteremuneracaoapPK == null && other.sipspInexisteremuneracaoapPK != null) || (this.sipspInexisteremuneracaoapPK != null && !this.sipspInexisteremuneracaoapPK.equals(other.sipspInexisteremuneracaoapPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipspInexisteremuneracaoap[ sipspInexisteremuneracaoapPK=" + sipspInexisteremuneracaoapPK + " ]";
    }


}
