/*
 * Composite key of entidade, vinculo code and event code for an event-to-vinculo link, mapped as
 * an embeddable with column lengths 3, 2 and 3. equals and hashCode compare all three strings.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class EventoVinculoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only the three parts together are unique: a vinculo has several events, and an event belongs
     * to several vinculos.
     */
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidade;

    @Column(nullable = false, length = 2)
    private String vinculo;

    @Column(nullable = false, length = 3)
    private String evento;

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String empresa) {
        this.entidade = empresa;
    }

    public String getVinculo() {
        return vinculo;
    }

    public void setVinculo(String vinculo) {
        this.vinculo = vinculo;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    /**
     * Calls equals on this object's fields directly, so all three must be set first; a null
     * entidade, vinculo or evento here throws NullPointerException.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof EventoVinculoPK)) {
            return false;
        }

        final EventoVinculoPK castOther = (EventoVinculoPK) other;
        return entidade.equals(castOther.entidade)
                && vinculo.equals(castOther.vinculo)
                && evento.equals(castOther.evento);
    }

    /**
     * Starts at 17 and multiplies by 31 before adding each part, so field order changes the
     * result; like equals, it needs all three fields to be non-null.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + entidade.hashCode();
        hash = hash * prime + vinculo.hashCode();
        hash = hash * prime + evento.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "EventoVinculoPK{"
                + "entidade='" + entidade + '\''
                + ", vinculo='" + vinculo + '\''
                + ", evento='" + evento + '\'' + '}';
    }

}
