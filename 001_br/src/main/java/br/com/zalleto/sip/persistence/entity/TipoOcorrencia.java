/*
 * Kind of time-clock occurrence (TIPO_OCORRENCIA) that can be attached to a day of a worker's
 * time card (PontoTipoOcorrencia, PontoTrabOcorrencia). The id comes from GEN_TIPO_OCORRENCIA on
 * first save. Listed by the filter framework on its own screen.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * allocationSize=1 makes each new id a separate sequence call with no block of ids held in memory,
 * so the increment of the database sequence must also be 1. The filter annotations are read by the
 * project's filter framework, whose behaviour is not shown here.
 */
@SequenceGenerator(name = "GEN_TIPO_OCORRENCIA", sequenceName = "GEN_TIPO_OCORRENCIA", allocationSize = 1)
@FilterConfigType(rootQueryType = TipoOcorrencia.class)
@Entity
@Table(name = "TIPO_OCORRENCIA")
@Audited
public class TipoOcorrencia implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the first persist, when the provider takes the next value from
     * GEN_TIPO_OCORRENCIA. Until then hashCode is 0 and all unsaved instances are equal, so one
     * placed in a HashSet before saving is left under a stale hash.
     */
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    @Id
    @Column(name = "ID")
    @GeneratedValue(generator = "GEN_TIPO_OCORRENCIA", strategy = GenerationType.AUTO)
    private Integer id;

    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    public TipoOcorrencia() {
    }

    public TipoOcorrencia(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoOcorrencia)) {
            return false;
        }
        return Objects.equals(this.id, ((TipoOcorrencia) object).id);
    }

    @Override
    public String toString() {
        return "entity.TipoOcorrencia[ id=" + id + " ]";
    }

    /**
     * String.valueOf turns a null id into the text "null", not into null, so an unsaved instance
     * yields "null" as its item id.
     */
    public String getItemId() {
        return String.valueOf(id);
    }

    /**
     * The label is nome as stored, so it can be null.
     */
    public String getItemLabel() {
        return nome;
    }
}
