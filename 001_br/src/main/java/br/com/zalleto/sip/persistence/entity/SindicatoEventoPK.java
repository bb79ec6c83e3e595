/*
 * Composite key for SindicatoEvento rows, made of empresa, evento and the numeric sindicato code,
 * and embedded in the owning entity. equals and hashCode compare all three parts, so two key
 * objects with the same values match in persistence-context lookups and in hash collections.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class SindicatoEventoPK implements Serializable {

    private static final long serialVersionUID = 1L;
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String empresa;
    @Column(name = "EVENTO", nullable = false, length = 4)
    private String evento;
    @Column(name = "SINDICATO", nullable = false)
    private int sindicatoCodigo;

    public SindicatoEventoPK() {
    }

    public String getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getEvento() {
        return this.evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    public int getSindicatoCodigo() {
        return this.sindicatoCodigo;
    }

    public void setSindicatoCodigo(int sindicatoCodigo) {
        this.sindicatoCodigo = sindicatoCodigo;
    }

    /**
     * Requires empresa and evento to be set on this instance, because their equals is called
     * directly. It uses instanceof, so a subclass with equal fields also compares equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SindicatoEventoPK)) {
            return false;
        }
        SindicatoEventoPK castOther = (SindicatoEventoPK) other;
        return (this.empresa.equals(castOther.empresa))
                && (this.evento.equals(castOther.evento))
                && (this.sindicatoCodigo == castOther.sindicatoCodigo);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + this.empresa.hashCode();
        hash = hash * prime + this.evento.hashCode();
        hash = hash * prime + this.sindicatoCodigo;
        return hash;
    }

    @Override
    public String toString() {
        return "SindicatoEventoPK{" +
                "empresa='" + empresa + '\'' +
                ", evento='" + evento + '\'' +
                ", sindicatoCodigo=" + sindicatoCodigo +
                '}';
    }
}
