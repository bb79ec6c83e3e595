/*
 * Composite key of a worker that pairs a 1-to-3-character entidade, stored in column EMPRESA, with
 * a 1-to-6-character registro. It is shared by worker-related entities such as TrabalhadorFoto.
 * Search and filter annotations mark which part acts as the entity scope and which acts as the
 * searchable code. equals and hashCode treat null parts explicitly, and toMatriculaEsocial joins
 * both parts into a single identifier.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.sip.persistence.api.SearchCodigo;
import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class TrabalhadorPK implements Serializable {

    private static final long serialVersionUID = -5807530502058467391L;

    /**
     * Field name and column name differ: entidade is stored in column EMPRESA.
     */
    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * The only part exposed to the filter, labelled Registro and placed first.
     */
    @SearchCodigo
    @FilterConfig(label = "Registro", order = 1)
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * No-argument constructor that JPA uses to create the key before filling its fields.
     */
    public TrabalhadorPK() {
    }

    public TrabalhadorPK(String entidade, String registro) {
        this.entidade = entidade;
        this.registro = registro;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Adds the two hashes, so a null part adds 0; swapping the values, as in ("1","2") and
        // ("2","1"), gives the same hash, and equals still tells them apart.
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TrabalhadorPK)) {
            return false;
        }
        TrabalhadorPK other = (TrabalhadorPK) object;
        // Null parts are matched with null, so two keys with both fields null count as equal.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "TrabalhadorPK[" + this.entidade + "," + this.registro + "]";
    }

    public String toMatriculaEsocial() {
        // Joins the parts with a hyphen, for example entidade "001" and registro "000123" give
        // "001-000123"; a null part prints as null.
        return String.format("%s-%s", entidade, registro);
    }
}
