/*
 * Country (or group of countries) that international daily allowances (DiariaInternacional) are
 * paid for. Ids come from GEN_DIARIAS, 0 marking a new row.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "DIARIA_INTERNACIONAL_PAIS")
@Audited
public class DiariaInternacionalPais implements Serializable {

    private static final long serialVersionUID = 1L;

    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER, order = 1)
    @Id
    @Column(name = "ID", unique = true, nullable = false)
    private int id;

    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidade;

    @FilterConfig(label = "Descrição", condition = FilterCondition.CONTENHA, order = 2)
    @Column(name = "DESCRICAO", length = 150)
    private String descricao;

    public DiariaInternacionalPais() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DiariaInternacionalPais)) {
            return false;
        }
        // Compares the int ids only. Two unsaved countries, both with id 0, are equal.
        return Objects.equals(id, ((DiariaInternacionalPais) o).getId());
    }

    @Override
    public int hashCode() {
        // Boxes id, so the hash equals the id value; for example, id 12 hashes to 12.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "DiariaInternacionalPais[ id=" + id + " ]";
    }
}
