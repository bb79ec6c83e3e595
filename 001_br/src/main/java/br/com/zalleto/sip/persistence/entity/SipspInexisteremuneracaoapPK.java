/*
 * Groups six non-optional columns into one embeddable composite key value: MUNICIPIO_AUDESP,
 * ENTIDADE_AUDESP, CPF, ANO, MES and CARGO_AUDESP. Callers build it through the six-argument
 * constructor, or through the no-argument constructor followed by the setters. It is then compared
 * through equals and hashCode, which both cover all six fields, so two keys holding the same
 * values act as the same identity in hashed collections and in the persistence context. toString
 * prints every field.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipspInexisteremuneracaoapPK implements Serializable {

    /**
     * Fixed so that serialized keys stay readable after class changes; altering it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6720632345379363189L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "MUNICIPIO_AUDESP")
    private String municipioAudesp;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ENTIDADE_AUDESP")
    private int entidadeAudesp;
    /**
     * String of 1 to 11 characters, compared exactly by equals, so leading zeros or padding make a
     * different key.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 11)
    @Column(name = "CPF")
    private String cpf;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    private String mes;
    @Basic(optional = false)
    @NotNull
    @Column(name = "CARGO_AUDESP")
    private int cargoAudesp;

    /**
     * Needed by JPA to instantiate the key reflectively; leaves the strings null and the ints 0.
     */
    public SipspInexisteremuneracaoapPK() {
    }

    public SipspInexisteremuneracaoapPK(String municipioAudesp, int entidadeAudesp, String cpf, String ano, String mes, int cargoAudesp) {
        this.municipioAudesp = municipioAudesp;
        this.entidadeAudesp = entidadeAudesp;
        this.cpf = cpf;
        this.ano = ano;
        this.mes = mes;
        this.cargoAudesp = cargoAudesp;
    }

    public String getMunicipioAudesp() {
        return municipioAudesp;
    }

    public void setMunicipioAudesp(String municipioAudesp) {
        this.municipioAudesp = municipioAudesp;
    }

    public int getEntidadeAudesp() {
        return entidadeAudesp;
    }

    public void setEntidadeAudesp(int entidadeAudesp) {
        this.entidadeAudesp = entidadeAudesp;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public int getCargoAudesp() {
        return cargoAudesp;
    }

    public void setCargoAudesp(int cargoAudesp) {
        this.cargoAudesp = cargoAudesp;
    }

    @Override
    public int hashCode() {
        // Adds the string hash codes, with 0 for null, and the two ints as they are; with all
        // strings null, entidadeAudesp 5 and cargoAudesp 2 the result is 7. The sum wraps silently
        // on int overflow.
        int hash = 0;
        hash += (municipioAudesp != null ? municipioAudesp.hashCode() : 0);
        hash += entidadeAudesp;
        hash += (cpf != null ? cpf.hashCode() : 0);
        hash += (ano != null ? ano.hashCode() : 0);
        hash += (mes != null ? mes.hashCode() : 0);
        hash += cargoAudesp;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof check also returns false for null, before any field is read.
        if (!(object instanceof SipspInexisteremuneracaoapPK)) {
            return false;
        }
        SipspInexisteremuneracaoapPK other = (SipspInexisteremuneracaoapPK) object;
        // A null field matches only another null; a non-null one uses String.equals. Keys with
        // equal fields give equal sums in hashCode, which keeps the two methods consistent.
        if ((this.municipioAudesp == null && other.municipioAudesp != null) || (this.municipioAudesp != null && !this.municipioAudesp.equals(other.municipioAudesp))) {
            return false;
        }
        if (this.entidadeAudesp != other.entidadeAudesp) {
            return false;
        }
        if ((this.cpf == null && other.cpf != null) || (this.cpf != null && !this.cpf.equals(other.cpf))) {
            return false;
        }
        if ((this.ano == null && other.ano != null) || (this.ano != null && !this.ano.equals(other.ano))) {
            return false;
        }
        if ((this.mes == null && other.mes != null) || (this.mes != null && !this.mes.equals(other.mes))) {
            return false;
        }
        if (this.cargoAudesp != other.cargoAudesp) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and print as null when unset, for example
        // municipioAudesp='12', entidadeAudesp=3.
        return "SipspInexisteremuneracaoapPK{" + "municipioAudesp='" + municipioAudesp + '\'' + ", entidadeAudesp=" + entidadeAudesp + ", cpf='" + cpf + '\'' + ", ano='" + ano + '\'' + ", mes='" + mes + '\'' + ", cargoAudesp=" + cargoAudesp + '}';
    }
}
