/*
 * Maps one international per-diem value row, tied to a year row, a cargo group and a country. Each
 * link is held twice: a writable Integer id column and a read-only lazy association on the same
 * column. The association setters copy the related id so the two stay in step. The JPQL constants
 * load rows with those associations fetched, so they can be read after the persistence context
 * closes. Equality, hashing and toString rest on id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "DIARIA_INTERNACIONAL")
@Audited
public class DiariaInternacional implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Finds entries whose cargo group lists the given cargo and entity code; year and country are
     * fetched eagerly, while the cargo group and its items are joined only for filtering.
     */
    public static final String FIND_BY_CARGO = "SELECT di FROM DiariaInternacional di "
            + "JOIN FETCH di.diariaInternacionalAno dia "
            + "JOIN FETCH di.diariaInternacionalPais dip "
            + "JOIN di.diariaCargo dc "
            + "JOIN dc.diariaCargoItemList dcl "
            + "WHERE dcl.diariaCargoItemPK.cargo = :cargo "
            + "AND dcl.diariaCargoItemPK.entidade = :entidade";

    /**
     * Loads every entry of one year row by that row's id, with country, cargo group and year
     * initialized in the same query.
     */
    public static final String GET_FETCHED = "SELECT di FROM DiariaInternacional di "
            + "JOIN FETCH di.diariaInternacionalPais "
            + "JOIN FETCH di.diariaCargo "
            + "JOIN FETCH di.diariaInternacionalAno "
            + "WHERE di.diariaInternacionalAno.id = :diariaInternacionalAnoId";

    /**
     * Same fetch shape as GET_FETCHED, but selects a single entry by its own id.
     */
    public static final String GET_BY_ID = "SELECT di FROM DiariaInternacional di "
            + "JOIN FETCH di.diariaInternacionalPais "
            + "JOIN FETCH di.diariaCargo "
            + "JOIN FETCH di.diariaInternacionalAno "
            + "WHERE di.id = :id";

    @Id
    @Column(unique = true, nullable = false)
    private int id;

    private double valor;

    /**
     * This id column, not the association below it, is what JPA inserts and updates, because the
     * join column repeats it with insertable and updatable set to false.
     */
    @Column(name = "DIARIA_INTERNACIONAL_ANO_ID")
    private Integer diariaInternacionalAnoId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DIARIA_INTERNACIONAL_ANO_ID", insertable = false, updatable = false)
    private DiariaInternacionalAno diariaInternacionalAno;

    @Column(name = "DIARIA_CARGO_ID")
    private Integer diariaCargoId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DIARIA_CARGO_ID", insertable = false, updatable = false)
    private DiariaCargo diariaCargo;

    @Column(name = "DIARIA_INTERNACIONAL_PAIS_ID")
    private Integer diariaInternacionalPaisId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DIARIA_INTERNACIONAL_PAIS_ID", insertable = false, updatable = false)
    private DiariaInternacionalPais diariaInternacionalPais;

    public DiariaInternacional() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setDiariaCargo(DiariaCargo diariaCargo) {
        // Copying the id keeps DIARIA_CARGO_ID in line with the object, and a null cargo clears
        // it; calling setDiariaCargoId alone leaves this association field as it was.
        if (diariaCargo != null) {
            diariaCargoId = diariaCargo.getId();
        } else {
            diariaCargoId = null;
        }
        this.diariaCargo = diariaCargo;
    }

    public DiariaInternacionalAno getDiariaInternacionalAno() {
        return diariaInternacionalAno;
    }

    public void setDiariaInternacionalAno(DiariaInternacionalAno diariaInternacionalAno) {
        if (diariaInternacionalAno != null) {
            diariaInternacionalAnoId = diariaInternacionalAno.getId();
        } else {
            diariaInternacionalAnoId = null;
        }
        this.diariaInternacionalAno = diariaInternacionalAno;
    }

    public DiariaInternacionalPais getDiariaInternacionalPais() {
        return diariaInternacionalPais;
    }

    public void setDiariaInternacionalPais(DiariaInternacionalPais diariaInternacionalPais) {
        if (diariaInternacionalPais != null) {
            diariaInternacionalPaisId = diariaInternacionalPais.getId();
        } else {
            diariaInternacionalPaisId = null;
        }
        this.diariaInternacionalPais = diariaInternacionalPais;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash rests only on id: result = 31 + id, so id 7 gives 38; unsaved rows that still share
        // the default id 0 hash and compare alike.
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
        DiariaInternacional other = (DiariaInternacional) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "DiariaInternacional [id=" + id + "]";
    }

    public Integer getDiariaInternacionalAnoId() {
        return diariaInternacionalAnoId;
    }

    public void setDiariaInternacionalAnoId(Integer diariaInternacionalAnoId) {
        this.diariaInternacionalAnoId = diariaInternacionalAnoId;
    }

    public Integer getDiariaCargoId() {
        return diariaCargoId;
    }

    public void setDiariaCargoId(Integer diariaCargoId) {
        this.diariaCargoId = diariaCargoId;
    }

    public Integer getDiariaInternacionalPaisId() {
        return diariaInternacionalPaisId;
    }

    public void setDiariaInternacionalPaisId(Integer diariaInternacionalPaisId) {
        this.diariaInternacionalPaisId = diariaInternacionalPaisId;
    }

    /**
     * Used only by withId; it copies value, cargo id and country id, leaving the year id and all
     * three associations null.
     */
    private DiariaInternacional(int id, double valor, Integer diariaCargoId, Integer diariaInternacionalPaisId) {
        this.id = id;
        this.valor = valor;
        this.diariaCargoId = diariaCargoId;
        this.diariaInternacionalPaisId = diariaInternacionalPaisId;
    }

    /**
     * Returns a new entry with a different id and the same value, cargo and country ids; the copy
     * belongs to no year until setDiariaInternacionalAno or a year's add method links it.
     */
    public DiariaInternacional withId(int newId) {
        return new DiariaInternacional(newId, valor, diariaCargoId, diariaInternacionalPaisId);
    }

}
