/*
 * Embeddable value holding an event's family-allowance settings: the age limits for female and
 * male dependants, and whether the event counts toward the allowance. Its three columns are stored
 * in the owning entity's table, so it has no identity of its own.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Type;

@Embeddable
public class EventoSalarioFamilia {

    private static final long serialVersionUID = 1L;

    @Column(name = "IDADE_DEP_SALFAM_FEM")
    private Short idadeDepSalfamFem;

    @Column(name = "IDADE_DEP_SALFAM_MASC")
    private Short idadeDepSalfamMasc;

    /**
     * BooleanTypeSip is a custom Hibernate type that converts the SALARIOFAMILIA column to and
     * from Boolean. setIncide takes this value under the parameter name salarioFamilia.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "SALARIOFAMILIA")
    private Boolean incide;

    public Short getIdadeDepSalfamFem() {
        return idadeDepSalfamFem;
    }

    public Short getIdadeDepSalfamMasc() {
        return idadeDepSalfamMasc;
    }

    public Boolean getIncide() {
        return incide;
    }

    public void setIdadeDepSalfamFem(Short idadeDepSalfamFem) {
        this.idadeDepSalfamFem = idadeDepSalfamFem;
    }

    public void setIdadeDepSalfamMasc(Short idadeDepSalfamMasc) {
        this.idadeDepSalfamMasc = idadeDepSalfamMasc;
    }

    public void setIncide(Boolean salarioFamilia) {
        this.incide = salarioFamilia;
    }

    @Override
    public String toString() {
        return "EventoSalarioFamilia{" +
                "idadeDepSalfamFem=" + idadeDepSalfamFem +
                ", idadeDepSalfamMasc=" + idadeDepSalfamMasc +
                ", incide=" + incide +
                '}';
    }

}
