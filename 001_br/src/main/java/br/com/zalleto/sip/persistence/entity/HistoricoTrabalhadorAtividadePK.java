/*
 * Composite key of HistoricoTrabalhadorAtividade (HISTTRAB_ATIVIDADE): worker (EMPRESA,
 * REGISTRO), activity (ATIVIDADE) and the sequence number of the change (ITEM).
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Embedded key made of four columns; two keys are the same row only when all four fields match.
 */
@Embeddable
public class HistoricoTrabalhadorAtividadePK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The Java field is named entidade but maps to column EMPRESA, with 1 to 3 characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * The worker's registration, 1 to 6 characters, which together with entidade identifies the
     * worker.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * The activity code; it is a boxed Integer, so it stays null until it is set.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ATIVIDADE")
    private Integer atividade;

    /**
     * The item is a Short, so the sequence can only go up to 32767 for one worker and activity.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private Short item;

    /**
     * No-argument constructor that JPA uses before it fills the four fields.
     */
    public HistoricoTrabalhadorAtividadePK() {
    }

    public HistoricoTrabalhadorAtividadePK(String entidade, String registro, Integer atividade, Short item) {
        this.entidade = entidade;
        this.registro = registro;
        this.atividade = atividade;
        this.item = item;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Integer getAtividade() {
        return atividade;
    }

    public void setAtividade(Integer atividade) {
        this.atividade = atividade;
    }

    public Short getItem() {
        return item;
    }

    public void setItem(Short item) {
        this.item = item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A getClass check, so a subclass instance never equals a plain key.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HistoricoTrabalhadorAtividadePK other = (HistoricoTrabalhadorAtividadePK) o;
        // Compares all four parts in a null-safe way: ("001", "000123", 5, 1) and ("001",
        // "000123", 5, 2) are different keys because only item differs.
        return Objects.equals(entidade, other.entidade)
                && Objects.equals(registro, other.registro)
                && Objects.equals(atividade, other.atividade)
                && Objects.equals(item, other.item);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so keys that are equal always share a
        // hash code.
        return Objects.hash(entidade, registro, atividade, item);
    }

    @Override
    public String toString() {
        return "HistoricoTrabalhadorAtividadePK{entidade=" + entidade + ", registro=" + registro + ", atividade=" + atividade + ", item=" + item + "}";
    }
}
