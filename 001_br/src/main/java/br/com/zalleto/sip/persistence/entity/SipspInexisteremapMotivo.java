/*
 * Maps a row of SIPSP_INEXISTEREMAP_MOTIVO: a reason identified by an integer code, with an
 * optional name of up to 150 characters. SipspInexisteremuneracaoap rows point to it through their
 * writable motivo link over MOTIVO. The list here is the lazy inverse of that link, and every
 * persistence operation on a reason cascades to the rows in it. Equality and hashing use the code
 * alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPSP_INEXISTEREMAP_MOTIVO")
@Audited
public class SipspInexisteremapMotivo implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO_MOTIVO")
    private Integer codigoMotivo;
    @Size(max = 150)
    @Column(name = "NOME_MOTIVO")
    private String nomeMotivo;
    /**
     * Adding a row to this list does not set the row's MOTIVO column; call setMotivo on the row,
     * which owns the link. With cascade ALL, removing a reason also removes the rows loaded here.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "motivo", fetch = FetchType.LAZY)
    private List<SipspInexisteremuneracaoap> sipspInexisteremuneracaoapList;

    public SipspInexisteremapMotivo() {
    }

    public SipspInexisteremapMotivo(Integer codigoMotivo) {
        this.codigoMotivo = codigoMotivo;
    }

    public Integer getCodigoMotivo() {
        return codigoMotivo;
    }

    public void setCodigoMotivo(Integer codigoMotivo) {
        this.codigoMotivo = codigoMotivo;
    }

    public String getNomeMotivo() {
        return nomeMotivo;
    }

    public void setNomeMotivo(String nomeMotivo) {
        this.nomeMotivo = nomeMotivo;
    }

    public List<SipspInexisteremuneracaoap> getSipspInexisteremuneracaoapList() {
        return sipspInexisteremuneracaoapList;
    }

    public void setSipspInexisteremuneracaoapList(List<SipspInexisteremuneracaoap> sipspInexisteremuneracaoapList) {
        this.sipspInexisteremuneracaoapList = sipspInexisteremuneracaoapList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the Integer code's hash, which is its value, so code 3 hashes to 3; with no
        // code set the hash is 0.
        hash += (codigoMotivo != null ? codigoMotivo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipspInexisteremapMotivo)) {
            return false;
        }
        SipspInexisteremapMotivo other = (SipspInexisteremapMotivo) object;
        // An instance with no code equals any other instance with no code.
        if ((this.codigoMotivo == null && other.codigoMotivo != null) || (this.codigoMotivo != null && !this.codigoMotivo.equals(other.codigoMotivo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipspInexisteremapMotivo[ codigoMotivo=" + codigoMotivo + " ]";
    }


}
