/*
 * Maps one row of table GR_CNAE as an audited, filterable entity keyed by a code of one to seven
 * characters, with a name of up to 200 characters and a grauRisco number. Identity rests on the
 * code alone: equals, hashCode, getHashId and getItemId all use it, while getItemLabel supplies
 * the name for display.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.api.SearchCodigo;
import br.com.zalleto.sip.persistence.api.SearchNome;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@FilterConfigType(rootQueryType = Cnae.class)
@Entity
@Table(name = "GR_CNAE")
@Audited
public class Cnae implements Serializable, GenericEntity, Filterable {

    private static final long serialVersionUID = 1L;

    @SearchCodigo
    @FilterConfig(label = "Código", order = 1)
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 7)
    @Column(name = "COCNAE")
    private String codigo;

    @SearchNome
    @FilterConfig(label = "Nome", order = 2, condition = FilterCondition.COMECE)
    @Size(max = 200)
    @Column(name = "NOCNAE")
    private String nome;

    @FilterConfig(label = "Grau de Risco", order = 3)
    @Column(name = "GRAU_RISCO")
    private Double grauRisco;

    /**
     * The no-argument constructor starts grauRisco at 0, whereas Cnae(String) leaves it null, so
     * code reading grauRisco can meet either value.
     */
    public Cnae() {
        grauRisco = 0D;
    }

    public Cnae(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Double getGrauRisco() {
        return grauRisco;
    }

    public void setGrauRisco(Double grauRisco) {
        this.grauRisco = grauRisco;
    }

    /**
     * Hashes the code only, which keeps it consistent with equals; an entity without a code hashes
     * to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances are equal when their codes are equal or both null; name and grauRisco are
     * ignored, and a null or non-Cnae argument yields false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Cnae)) {
            return false;
        }
        Cnae other = (Cnae) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Cnae [codigo=" + codigo + ", nome=" + nome + ", grauRisco=" + grauRisco + "]";
    }

    @Override
    public String getHashId() {
        return this.codigo;
    }

    public String getItemId() {
        return this.codigo;
    }

    public String getItemLabel() {
        return this.nome;
    }

}
