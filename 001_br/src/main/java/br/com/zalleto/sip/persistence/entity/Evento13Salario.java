/*
 * Embeddable group of five nullable flags stored in the owning entity's table, each column
 * converted through the Hibernate type registered as BooleanTypeSip. It has no identity or
 * behaviour of its own beyond getters, setters and a toString that lists every flag.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Type;

@Embeddable
public class Evento13Salario {

    private static final long serialVersionUID = 1L;

    /**
     * Column INFORMA13SAL; setInforma takes a parameter named after the column but assigns this
     * field.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "INFORMA13SAL")
    private Boolean informa;

    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIA13SALARIO")
    private Boolean media;

    @Type(type = "BooleanTypeSip")
    @Column(name = "REFERENTE13SAL")
    private Boolean referente13sal;

    /**
     * Column SALARIO13 is exposed as incide, so getIncide and setIncide are its accessors.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "SALARIO13")
    private Boolean incide;
    
    /**
     * Column CALCULAR_ADTO_SAL, mapped the same way as the other four flags.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "CALCULAR_ADTO_SAL")
    private Boolean calcularAdtoSal;

    /**
     * @return the informa
     */
    public Boolean getInforma() {
        return informa;
    }

    /**
     * @return the media
     */
    public Boolean getMedia() {
        return media;
    }

    /**
     * @return the referente13sal
     */
    public Boolean getReferente13sal() {
        return referente13sal;
    }

    /**
     * @return the incide
     */
    public Boolean getIncide() {
        return incide;
    }

    /**
     * @param informa13sal the informa to set
     */
    public void setInforma(Boolean informa13sal) {
        this.informa = informa13sal;
    }

    /**
     * @param media13salario the media to set
     */
    public void setMedia(Boolean media13salario) {
        this.media = media13salario;
    }

    /**
     * @param referente13sal the referente13sal to set
     */
    public void setReferente13sal(Boolean referente13sal) {
        this.referente13sal = referente13sal;
    }

    /**
     * @param salario13 the incide to set
     */
    public void setIncide(Boolean salario13) {
        this.incide = salario13;
    }

    public Boolean getCalcularAdtoSal() {
        return calcularAdtoSal;
    }

    public void setCalcularAdtoSal(Boolean calcularAdtoSal) {
        this.calcularAdtoSal = calcularAdtoSal;
    }

    /**
     * Prints every flag; unset flags appear as the text null, e.g. informa=null.
     */
    @Override
    public String toString() {
        return "Evento13Salario{" + "informa=" + informa + ", media=" + media + ", referente13sal=" + referente13sal + ", incide=" + incide + ", calcularAdtoSal=" + calcularAdtoSal + '}';
    }

}
