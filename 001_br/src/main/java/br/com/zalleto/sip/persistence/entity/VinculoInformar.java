/*
 * Holds five Boolean flags named after SEFIP, CAGED, RAIS, SIPRPPS and SIPREV as columns embedded
 * in the owning entity's table, all mapped through the BooleanTypeSip Hibernate type.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Type;

@Embeddable
public class VinculoInformar {

    private static final long serialVersionUID = 1L;

    /**
     * Wrapper Boolean fields can hold null, so unboxing an unset flag in a condition throws
     * NullPointerException. Boolean.TRUE.equals avoids that.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "SEFIP")
    private Boolean sefip;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CAGED")
    private Boolean caged;

    @Type(type = "BooleanTypeSip")
    @Column(name = "RAIS")
    private Boolean rais;

    /**
     * The property is named sipRpps while its column is ENVIAR_SIPRPPS, and JPQL queries use the
     * property name.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ENVIAR_SIPRPPS")
    private Boolean sipRpps;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SIPREV")
    private Boolean siprev;

    public Boolean getSefip() {
        return sefip;
    }

    public void setSefip(Boolean sefip) {
        this.sefip = sefip;
    }

    public Boolean getCaged() {
        return caged;
    }

    public void setCaged(Boolean caged) {
        this.caged = caged;
    }

    public Boolean getRais() {
        return rais;
    }

    public void setRais(Boolean rais) {
        this.rais = rais;
    }

    public Boolean getSipRpps() {
        return sipRpps;
    }

    public void setSipRpps(Boolean sipRpps) {
        this.sipRpps = sipRpps;
    }

    public Boolean getSiprev() {
        return siprev;
    }

    public void setSiprev(Boolean siprev) {
        this.siprev = siprev;
    }

    @Override
    public String toString() {
        return "VinculoInformar{" +
                "sefip=" + sefip +
                ", caged=" + caged +
                ", rais=" + rais +
                ", sipRpps=" + sipRpps +
                ", siprev=" + siprev +
                '}';
    }
}
