/*
 * Embeddable key of a ponto event row, pairing the CODPONTO ponto code with an event code of up to
 * four characters. It also keeps an unpersisted snapshot of the event code so callers can tell
 * whether the code was edited: updateEventoOriginal records the current value and isChanged
 * compares against it.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PontoEventoPK implements Serializable {
    private static final long serialVersionUID = 1L;

    @NotNull
    @Column(name = "CODPONTO")
    private Integer ponto;

    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String evento;

    /**
     * Not persisted; it stays null until updateEventoOriginal runs, and that method is protected,
     * so only this package and subclasses can record it.
     */
    @Transient
    private String eventoOriginal;

    protected void updateEventoOriginal() {
        this.eventoOriginal = this.evento;
    }

    public PontoEventoPK() {
    }

    public PontoEventoPK(Integer codponto, String evento) {
        this.ponto = codponto;
        this.evento = evento;
    }

    public Integer getPonto() {
        return ponto;
    }

    public void setPonto(Integer codponto) {
        this.ponto = codponto;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    public String getEventoOriginal() {
        return eventoOriginal;
    }

    /**
     * Requires a non-null evento. Before any snapshot is taken eventoOriginal is null, so this
     * returns true. After updateEventoOriginal with "001" it is false, and after setEvento("002")
     * it is true again.
     */
    public boolean isChanged() {
        return !this.evento.equals(this.eventoOriginal);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PontoEventoPK that = (PontoEventoPK) o;
        // equals is called directly on these fields, so both must be non-null on this instance.
        // eventoOriginal is left out, so the snapshot never affects equality.
        return ponto.equals(that.ponto) && evento.equals(that.evento);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ponto, evento);
    }

    @Override
    public String toString() {
        return "PontoEventoPK{" +
                "ponto=" + ponto +
                ", evento='" + evento + '\'' +
                ", eventoOriginal='" + eventoOriginal + '\'' +
                '}';
    }
}
