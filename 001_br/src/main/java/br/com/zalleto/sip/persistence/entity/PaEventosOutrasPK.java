/*
 * Composite primary key of PA_EVENTOS_OUTRAS, embedded in PaEventosOutras: EMPRESA, up to three
 * characters, and EVENTO, up to four, both required and non-empty. Entity identity in JPA rests on
 * the equals and hashCode defined here over both fields, and the class is Serializable as embedded
 * ids must be. Setters let the provider fill a key created with the no-argument constructor.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Entidade modelada pela tabela "PA_EVENTOS_OUTRAS".
 * Chave primária.
 *
 */
@Embeddable
public class PaEventosOutrasPK implements Serializable {

    /**
     * Altering this value breaks deserialization of keys serialized earlier.
     */
    private static final long serialVersionUID = -5503247410273594621L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String evento;

    public PaEventosOutrasPK() {
    }

    public PaEventosOutrasPK(String entidade, String evento) {
        this.entidade = entidade;
        this.evento = evento;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Adds the two string hashes, with null counted as 0, so a key with both fields null
        // hashes to 0 and swapped values such as "A"/"B" and "B"/"A" both give 131.
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaEventosOutrasPK)) {
            return false;
        }
        PaEventosOutrasPK other = (PaEventosOutrasPK) object;
        // Each field needs both sides null or equal strings; a null field on one side alone makes
        // the keys unequal.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PaEventosOutrasPK{" +
                "entidade='" + entidade + '\'' +
                ", evento='" + evento + '\'' +
                '}';
    }
    
}
