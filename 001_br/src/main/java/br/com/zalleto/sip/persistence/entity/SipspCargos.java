/*
 * Maps a row of SIPSP_CARGOS: a cargo identified by an integer code, with an optional name of up
 * to 60 characters. Its list of SipspInexisteremuneracaoap rows is the lazy inverse side of their
 * sipspCargos link, so the rows, not this entity, hold the relationship. Every persistence
 * operation on a cargo cascades to the rows in that list. Equality and hashing use the code alone.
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
@Table(name = "SIPSP_CARGOS")
@Audited
public class SipspCargos implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO_SIPSPCARGO")
    private Integer codigoSipspcargo;
    @Size(max = 60)
    @Column(name = "NOME_SIPSPCARGO")
    private String nomeSipspcargo;
    /**
     * Because of mappedBy, adding a row here does not set that row's CARGO_AUDESP column; the list
     * is read from the row side. With cascade ALL, removing a cargo also removes the rows loaded
     * into it.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sipspCargos", fetch = FetchType.LAZY)
    private List<SipspInexisteremuneracaoap> sipspInexisteremuneracaoapList;

    public SipspCargos() {
    }

    public SipspCargos(Integer codigoSipspcargo) {
        this.codigoSipspcargo = codigoSipspcargo;
    }

    public Integer getCodigoSipspcargo() {
        return codigoSipspcargo;
    }

    public void setCodigoSipspcargo(Integer codigoSipspcargo) {
        this.codigoSipspcargo = codigoSipspcargo;
    }

    public String getNomeSipspcargo() {
        return nomeSipspcargo;
    }

    public void setNomeSipspcargo(String nomeSipspcargo) {
        this.nomeSipspcargo = nomeSipspcargo;
    }

    public List<SipspInexisteremuneracaoap> getSipspInexisteremuneracaoapList() {
        return sipspInexisteremuneracaoapList;
    }

    public void setSipspInexisteremuneracaoapList(List<SipspInexisteremuneracaoap> sipspInexisteremuneracaoapList) {
        this.sipspInexisteremuneracaoapList = sipspInexisteremuneracaoapList;
    }

    @Override
    public int hashCode() {
        // The hash is the Integer code's own hash, which is its value, so code 12 hashes to 12;
        // with no code set the hash is 0.
        int hash = 0;
        hash += (codigoSipspcargo != null ? codigoSipspcargo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipspCargos)) {
            return false;
        }
        SipspCargos other = (SipspCargos) object;
        // Two cargos with no code set are treated as equal, so several unsaved instances in one
        // set collapse into one.
        if ((this.codigoSipspcargo == null && other.codigoSipspcargo != null) || (this.codigoSipspcargo != null && !this.codigoSipspcargo.equals(other.codigoSipspcargo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipspCargos[ codigoSipspcargo=" + codigoSipspcargo + " ]";
    }


}
