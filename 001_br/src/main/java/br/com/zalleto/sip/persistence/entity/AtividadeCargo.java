/*
 * Maps one row of ATIVIDADE_CARGO, which ties an Atividade and a Cargo under one Entidade and
 * records a vacancy count, a workload and an Instrucao. The embedded key is the row's identity.
 * The three key associations are read-only views of their join columns, so assigning one never
 * changes what is stored. Equality and hashing use the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "ATIVIDADE_CARGO")
public class AtividadeCargo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Binds :entidadeCodigo and :cargoCodigo against the embedded key's fields, so it returns
     * every activity row for one position in one entity.
     */
    public static String QUERY_FIND_BY_CARGO = "SELECT a FROM AtividadeCargo a "
            + "WHERE a.pk.entidade = :entidadeCodigo and a.pk.cargo = :cargoCodigo ";

    @EmbeddedId
    private AtividadeCargoPK pk;

    /**
     * EMPRESA is also the first join column of atividade and cargo. Every mapping of it here is
     * insertable = false and updatable = false, so setEntidade changes only the in-memory object
     * and never the stored value.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "ATIVIDADE", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private Atividade atividade;

    /**
     * This is the same composite pattern as atividade, using EMPRESA plus CARGO, but loaded
     * lazily.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cargo cargo;

    @Column(name = "VAGAS")
    private Short vagas;

    @Column(name = "CARGAHORARIA")
    private Double cargaHoraria;

    /**
     * The column is writable here, so setInstrucao changes the stored INSTRUCAO value.
     */
    @JoinColumn(name = "INSTRUCAO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Instrucao instrucao;

    public AtividadeCargoPK getPk() {
        return pk;
    }

    public void setPk(AtividadeCargoPK pk) {
        this.pk = pk;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public Atividade getAtividade() {
        return atividade;
    }

    public void setAtividade(Atividade atividade) {
        this.atividade = atividade;
    }

    public Cargo getCargo() {
        return cargo;
    }

    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }

    public Short getVagas() {
        return vagas;
    }

    public void setVagas(Short vagas) {
        this.vagas = vagas;
    }

    public Double getCargaHoraria() {
        return cargaHoraria;
    }

    public void setCargaHoraria(Double cargaHoraria) {
        this.cargaHoraria = cargaHoraria;
    }

    public Instrucao getInstrucao() {
        return instrucao;
    }

    public void setInstrucao(Instrucao instrucao) {
        this.instrucao = instrucao;
    }

    /**
     * Two rows are equal only when their classes match exactly and their keys are equal. Two
     * unsaved instances whose pk is null compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AtividadeCargo that = (AtividadeCargo) o;
        return Objects.equals(pk, that.pk);
    }

    /**
     * Hashes the same single field as equals, so equal rows land in the same bucket; a null pk
     * hashes to a fixed value.
     */
    @Override
    public int hashCode() {
        return Objects.hash(pk);
    }
}
