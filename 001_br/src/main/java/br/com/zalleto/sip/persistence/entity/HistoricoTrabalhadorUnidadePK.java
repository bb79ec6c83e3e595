/*
 * Composite key for the unit history table, made of company (EMPRESA), worker record (REGISTRO),
 * unit (UNIDADE) and a per-worker item. The owning entity fills entidade, registro and unidade
 * through its relation setters, and callers usually take item from the entity's GET_NEXT_ITEM
 * query. Equality and hashing cover all four parts, so changing any of them after the key is
 * placed in a hash collection makes it impossible to find.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class HistoricoTrabalhadorUnidadePK implements Serializable {

    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    /**
     * Integer, so setUnidadeAtual(null) can clear it. The not-null constraint still rejects that
     * value on validation.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "UNIDADE")
    private Integer unidade;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    public HistoricoTrabalhadorUnidadePK() {
    }

    public HistoricoTrabalhadorUnidadePK(String entidade, String registro, Integer unidade, short item) {
        this.entidade = entidade;
        this.registro = registro;
        this.unidade = unidade;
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

    public Integer getUnidade() {
        return unidade;
    }

    public void setUnidade(Integer unidade) {
        this.unidade = unidade;
    }

    public short getItem() {
        return item;
    }

    public void setItem(short item) {
        this.item = item;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (unidade != null ? unidade.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof HistoricoTrabalhadorUnidadePK)) {
            return false;
        }
        HistoricoTrabalhadorUnidadePK other = (HistoricoTrabalhadorUnidadePK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        // Objects.equals treats two null units as equal, matching the null handling used for
        // entidade and registro above.
        if (!Objects.equals(this.unidade, other.unidade)) {
            return false;
        }
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "HistoricoTrabalhadorUnidadePK{" +
                "entidade='" + entidade + '\'' +
                ", registro='" + registro + '\'' +
                ", unidade=" + unidade +
                ", item=" + item +
                '}';
    }

}
