/*
 * Address of one of the SCPI web service interfaces (SCPI_WS_CONFIG), kept per interface type.
 * The type is stored as the id of TipoWsScpi. Listed and edited through the filter framework.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.enums.admin.TipoWsScpi;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * With allocationSize 1, every insert asks the database sequence for its next value instead of
 * handing out numbers from a preallocated block. Equality and hashing rest on the id alone.
 */
@Entity
@Table(name = "SCPI_WS_CONFIG")
@SequenceGenerator(name = "GEN_SCPI_WS_CONFIG", sequenceName = "GEN_SCPI_WS_CONFIG", allocationSize = 1)
@FilterConfigType(rootQueryType = ScpiWsConfig.class)
@Audited
public class ScpiWsConfig implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * The id comes from the sequence when the entity is persisted, so it is null on a new
     * instance. The filter offers it as a numeric input labelled "Código".
     */
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    @Id
    @Column(name = "ID")
    @GeneratedValue(generator = "GEN_SCPI_WS_CONFIG", strategy = GenerationType.SEQUENCE)
    private Integer id;

    /**
     * Stored as an integer. For the filter menu, FilterConfigEnum names TipoWsScpi's id property
     * as the stored value and its nome property as the shown label.
     */
    @FilterConfig(label = "Tipo", inputType = FilterInputType.SELECT_ONE_MENU)
    @FilterConfigEnum(enumClass = TipoWsScpi.class, enumId = "id", itemLabel = "nome")
    @NotNull
    @Column(name = "TIPO")
    private Integer tipo;

    /**
     * Filtered with the CONTENHA condition. The URL is required and limited to 255 characters by
     * both the validator and the column length.
     */
    @FilterConfig(label = "URL", condition = FilterCondition.CONTENHA)
    @NotNull
    @Size(max = 255)
    @Column(name = "URL", length = 255)
    private String url;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * A null column gives null without calling TipoWsScpi.getBy. Any other value goes through
     * getBy, which decides the result for an unknown id.
     */
    public TipoWsScpi getTipo() {
        return tipo == null ? null : TipoWsScpi.getBy(tipo);
    }

    public void setTipo(TipoWsScpi tipo) {
        // Passing null clears the column. Otherwise the enum's id is stored.
        this.tipo = tipo == null ? null : tipo.getId();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getItemId() {
        // String.valueOf on a null Integer yields the text "null", so an unsaved record reports
        // that string as its item id.
        return String.valueOf(id);
    }

    @Override
    public String getItemLabel() {
        // The filter lists records by their URL.
        return url;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and other types. Two unsaved records both have a null id and
        // therefore compare equal.
        if (!(obj instanceof ScpiWsConfig)) {
            return false;
        }
        return Objects.equals(id, ((ScpiWsConfig) obj).id);
    }
}
