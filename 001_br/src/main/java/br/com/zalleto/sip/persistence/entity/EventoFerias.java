/*
 * Groups five vacation-related Boolean flags of an event as an embeddable, so the owning entity
 * stores them as columns of its own table. Every flag is converted through the Hibernate type
 * registered as BooleanTypeSip instead of the default Boolean mapping. The class has no key, no
 * equality and no logic beyond plain accessors and a toString that prints every flag.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Type;

@Embeddable
public class EventoFerias {

    /**
     * Maps the FERIAS column. The setter's parameter is named ferias but it writes this field.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "FERIAS")
    private Boolean incide;

    /**
     * Maps the INFORMARRECIBOFERIAS column and is written through setInformar.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "INFORMARRECIBOFERIAS")
    private Boolean informar;

    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIAFERIAS")
    private Boolean media;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ACUMULA_FERIAS")
    private Boolean acumula;

    /**
     * Maps the EXCLUIR_FERIAS column, read and written through getExcluirQuandoHouveFerias and
     * setExcluirQuandoHouveFerias.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "EXCLUIR_FERIAS")
    private Boolean excluirQuandoHouveFerias;

    public Boolean getIncide() {
        return this.incide;
    }

    public Boolean getInformar() {
        return this.informar;
    }

    public Boolean getMedia() {
        return this.media;
    }

    public void setIncide(Boolean ferias) {
        this.incide = ferias;
    }

    public void setInformar(Boolean informarReciboFerias) {
        this.informar = informarReciboFerias;
    }

    public void setMedia(Boolean mediaFerias) {
        this.media = mediaFerias;
    }

    public Boolean getExcluirQuandoHouveFerias() {
        return excluirQuandoHouveFerias;
    }

    public void setExcluirQuandoHouveFerias(Boolean excluirFerias) {
        this.excluirQuandoHouveFerias = excluirFerias;
    }

    public Boolean getAcumula() {
        return acumula;
    }

    public void setAcumula(Boolean acumula) {
        this.acumula = acumula;
    }

    @Override
    public String toString() {
        return "EventoFerias{" +
                "incide=" + incide +
                ", informar=" + informar +
                ", media=" + media +
                ", acumula=" + acumula +
                ", excluirQuandoHouveFerias=" + excluirQuandoHouveFerias +
                '}';
    }
}
