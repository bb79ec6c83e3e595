/*
 * Composite key of a HistoricoTrabalhadorJornada row: company (EMPRESA, 1 to 3 characters),
 * registration (1 to 6 characters), JORNADA code and item, all required. equals and hashCode cover
 * all four fields, so the same worker and item with a different jornada form a different key. The
 * worker parts come from TrabalhadorPK, while jornada and item are filled later through their
 * setters.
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
public class HistoricoTrabalhadorJornadaPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "EMPRESA")
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    private String entidade;

    /**
     * No column name is given, so the column takes the field name; the entity joins Trabalhador
     * through it as REGISTRO.
     */
    @Column
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    private String registro;

    @Column(name = "JORNADA")
    @Basic(optional = false)
    @NotNull
    private Integer jornada;

    @Column
    @Basic(optional = false)
    @NotNull
    private Short item;

    public HistoricoTrabalhadorJornadaPK() {
    }

    public HistoricoTrabalhadorJornadaPK(TrabalhadorPK trabalhadorPK) {
        this.entidade = trabalhadorPK.getEntidade();
        this.registro = trabalhadorPK.getRegistro();
        this.item = this.item;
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

    public Integer getJornada() {
        return jornada;
    }

    public void setJornada(Integer jornada) {
        this.jornada = jornada;
    }

    public Short getItem() {
        return item;
    }

    public void setItem(Short item) {
        this.item = item;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass())
            return false;
        HistoricoTrabalhadorJornadaPK that = (HistoricoTrabalhadorJornadaPK) o;
        return Objects.equals(entidade, that.entidade) &&
                Objects.equals(registro, that.registro) &&
                Objects.equals(jornada, that.jornada) &&
                Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entidade, registro, jornada, item);
    }
}
