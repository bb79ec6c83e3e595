/*
 * Holds the premium leave incidence flags of a payroll event as an embeddable nested in
 * EventoIncidencia. The flags are incide, acumula and media, each stored in its own BooleanTypeSip
 * column.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Type;

@Embeddable
@SuppressWarnings("PersistenceUnitPresent")
public class EventoLicencaPremio {

    private static final long serialVersionUID = 1L;
    @Type(type = "BooleanTypeSip")
    @Column(name = "LICENCAPREMIO")
    private Boolean incide;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ACUMULA_LICENCAPREMIO")
    private Boolean acumula;
    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIALICENCAPREMIO")
    private Boolean media;

    public Boolean getAcumula() {
        return acumula;
    }

    public Boolean getIncide() {
        return incide;
    }

    public Boolean getMedia() {
        return media;
    }

    public void setAcumula(Boolean acumula) {
        this.acumula = acumula;
    }

    /**
     * The parameter is named after the LICENCAPREMIO column but sets incide; setMedia likewise
     * writes MEDIALICENCAPREMIO through media.
     */
    public void setIncide(Boolean licencapremio) {
        this.incide = licencapremio;
    }

    public void setMedia(Boolean medialicencapremio) {
        this.media = medialicencapremio;
    }

    @Override
    public String toString() {
        return "EventoLicencaPremio{" + "incide=" + incide + ", acumula=" + acumula + ", media=" + media + '}';
    }

}
