/*
 * Holds the pension incidence flags of a payroll event as an embeddable nested in
 * EventoIncidencia; each flag is mapped to a BooleanTypeSip column of the owning table. The fields
 * use rgps and rpps names, while the columns and setter parameters keep INSS and PREVFUNDO names.
 * Read the field-to-column mapping from the annotations.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Type;

@Embeddable
@SuppressWarnings("PersistenceUnitPresent")
public class EventoIncidenciaPrevidencia {

    private static final long serialVersionUID = 1L;

    @Type(type = "BooleanTypeSip")
    @Column(name = "INSS")
    private Boolean rgps;
    @Type(type = "BooleanTypeSip")
    @Column(name = "INSS_PATRONAL")
    private Boolean rgpsPatronal;
    /**
     * rpps and rppsPatronal live in the PREVFUNDO columns; the setters below take parameters named
     * after these columns.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "PREVFUNDO")
    private Boolean rpps;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PREVFUNDO_PATRONAL")
    private Boolean rppsPatronal;
    /**
     * The deduction flags pair by column: deduzGuiaRpps uses DEDUZ_GUIA_FUNDO and deduzGuiaRgps
     * uses DEDUZ_GUIA_INSS.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "DEDUZ_GUIA_FUNDO")
    private Boolean deduzGuiaRpps;
    @Type(type = "BooleanTypeSip")
    @Column(name = "DEDUZ_GUIA_INSS")
    private Boolean deduzGuiaRgps;

    /**
     * @return the inss
     */
    public Boolean getRgps() {
        return rgps;
    }

    /**
     * @return the inssPatronal
     */
    public Boolean getRgpsPatronal() {
        return rgpsPatronal;
    }

    /**
     * @return the prevfundo
     */
    public Boolean getRpps() {
        return rpps;
    }

    /**
     * @return the prevfundoPatronal
     */
    public Boolean getRppsPatronal() {
        return rppsPatronal;
    }

    /**
     * @param inss the inss to set
     */
    public void setRgps(Boolean inss) {
        // Writes rgps; the parameter name inss is the column name, not another field.
        this.rgps = inss;
    }

    /**
     * @param inssPatronal the inssPatronal to set
     */
    public void setRgpsPatronal(Boolean inssPatronal) {
        this.rgpsPatronal = inssPatronal;
    }

    /**
     * @param prevfundo the prevfundo to set
     */
    public void setRpps(Boolean prevfundo) {
        this.rpps = prevfundo;
    }

    /**
     * @param prevfundoPatronal the prevfundoPatronal to set
     */
    public void setRppsPatronal(Boolean prevfundoPatronal) {
        this.rppsPatronal = prevfundoPatronal;
    }

    /**
     * @return the deduzGuiaRpps
     */
    public Boolean getDeduzGuiaRpps() {
        return deduzGuiaRpps;
    }

    /**
     * @return the deduzGuiaRgps
     */
    public Boolean getDeduzGuiaRgps() {
        return deduzGuiaRgps;
    }

    /**
     * @param deduzGuiaFundo the deduzGuiaRpps to set
     */
    public void setDeduzGuiaRpps(Boolean deduzGuiaFundo) {
        // Writes deduzGuiaRpps, even though the parameter is named after the fund column.
        this.deduzGuiaRpps = deduzGuiaFundo;
    }

    /**
     * @param deduzGuiaInss the deduzGuiaRgps to set
     */
    public void setDeduzGuiaRgps(Boolean deduzGuiaInss) {
        this.deduzGuiaRgps = deduzGuiaInss;
    }

    @Override
    public String toString() {
        // Lists every flag, printing unset ones as null, so the whole nested group shows in logs.
        return "EventoIncidenciaPrevidencia{"
                + "rgps=" + rgps
                + ", rgpsPatronal=" + rgpsPatronal
                + ", rpps=" + rpps
                + ", rppsPatronal=" + rppsPatronal
                + ", deduzGuiaRpps=" + deduzGuiaRpps
                + ", deduzGuiaRgps=" + deduzGuiaRgps
                + '}';
    }
}
