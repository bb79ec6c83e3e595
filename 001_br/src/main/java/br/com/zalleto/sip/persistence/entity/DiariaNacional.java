/*
 * Maps a national per-diem value for one year, one destination kind and one cargo group. The cargo
 * link is held as a writable Integer column plus an eagerly loaded read-only association on the
 * same column, kept in step by setDiariaCargo. The queries find current-year rows for a cargo and
 * test whether a year, cargo and kind combination already exists. They also count or list one
 * year's rows for an entity code taken from the linked cargo group.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "DIARIA_NACIONAL")
@Audited
public class DiariaNacional implements Serializable, GenericEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Only rows whose ano equals the database's current year are returned, so entries of other
     * years are never picked up here.
     */
    public static final String FIND_BY_CARGO = "SELECT dn FROM DiariaNacional dn "
            + "JOIN dn.diariaCargo dc "
            + "JOIN dc.diariaCargoItemList dcl "
            + "WHERE dcl.diariaCargoItemPK.cargo = :cargo "
            + "AND dcl.diariaCargoItemPK.entidade = :entidade "
            + "AND dn.ano = YEAR(CURRENT_DATE)";

    /**
     * Yields true when at least one row has the same ano, cargo group id and kind, and false
     * otherwise.
     */
    public static final String IF_EXISTS_BY_ANO_CARGO_TIPO = "SELECT CASE WHEN COALESCE(COUNT(dn.id), 0) > 0 THEN TRUE ELSE FALSE END "
            + "FROM DiariaNacional dn "
            + "WHERE dn.ano = :ano AND dn.diarioCargoId = :diarioCargoId AND dn.tipoDiaria = :tipoDiaria";

    /**
     * The entity filter is read from the joined cargo group, since no entity field is mapped on
     * this entity.
     */
    public static final String COUNT_BY_YEAR = "SELECT COALESCE(COUNT(di.id), 0) FROM DiariaNacional di "
            + "LEFT JOIN di.diariaCargo dc "
            + "WHERE di.ano = :ano "
            + "AND dc.entidade = :entidadeCodigo";

    public static final String FIND_BY_YEAR = "SELECT di FROM DiariaNacional di "
            + "LEFT JOIN di.diariaCargo dc "
            + "WHERE di.ano = :ano "
            + "AND dc.entidade = :entidadeCodigo";

    @Id
    @Column(unique = true, nullable = false)
    private int id;

    @FilterConfig(label = "Ano", required = true, requiredMessage = "O campo Ano é obrigatório")
    @Column(nullable = false, length = 4)
    private String ano;

    @FilterConfig(label = "Tipo Diária", inputType = FilterInputType.SELECT_ONE_MENU)
    @FilterConfigEnum(enumClass = DiariaNacionalTipo.class, enumId = "ordinal", itemLabel = "descricao")
    @Enumerated
    @Column(name = "TIPO_DIARIA", nullable = false)
    private DiariaNacionalTipo tipoDiaria;

    @Column(name = "VALOR")
    private double valor;

    @Column(name = "DIARIA_CARGO_ID")
    private Integer diarioCargoId;

    @ManyToOne
    @JoinColumn(name = "DIARIA_CARGO_ID", nullable = false, insertable = false, updatable = false)
    private DiariaCargo diariaCargo;

    /**
     * Builds an unsaved copy for the next year: id stays 0, ano "10" becomes "11", and kind, value
     * and cargo id carry over while the cargo association stays null. A non-numeric ano throws
     * NumberFormatException.
     */
    public DiariaNacional withNextYear() {
        DiariaNacional diaria = new DiariaNacional();
        diaria.ano = String.valueOf(Integer.parseInt(this.ano) + 1);
        diaria.tipoDiaria = this.tipoDiaria;
        diaria.valor = this.valor;
        diaria.diarioCargoId = this.diarioCargoId;
        return diaria;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public DiariaNacionalTipo getTipoDiaria() {
        return tipoDiaria;
    }

    public void setTipoDiaria(DiariaNacionalTipo tipoDiaria) {
        this.tipoDiaria = tipoDiaria;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public DiariaCargo getDiariaCargo() {
        return diariaCargo;
    }

    /**
     * Copies the cargo group's id into the writable column; null clears it.
     */
    public void setDiariaCargo(DiariaCargo diariaCargo) {
        if (diariaCargo != null) {
            diarioCargoId = diariaCargo.getId();
        } else {
            diarioCargoId = null;
        }
        this.diariaCargo = diariaCargo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DiariaNacional other = (DiariaNacional) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    /**
     * String form of id for GenericEntity, so id 12 gives "12"; like equals and hashCode, it
     * ignores every other field.
     */
    @Override
    public String getHashId() {
        return String.valueOf(this.id);
    }

    public Integer getDiarioCargoId() {
        return diarioCargoId;
    }

    public void setDiarioCargoId(Integer diarioCargoId) {
        this.diarioCargoId = diarioCargoId;
    }

}
