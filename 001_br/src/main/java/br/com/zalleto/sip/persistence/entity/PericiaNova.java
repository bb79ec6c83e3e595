/*
 * Second mapping of the PERICIA table, keyed by its integer ID, that links a pericia to the
 * company, person, job, work location and work environment it concerns; PericiaExame and
 * PericiaCidMedico point at it. The foreign keys are written through the plain code fields; the
 * associations over them are read-only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Equality and hashing use only id. Two rows are the same pericia exactly when their IDs match,
 * and two unsaved instances with a null id also match.
 */
@Entity
@Table(name = "PERICIA")
@Audited
public class PericiaNova implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is assigned by the caller, since no generator is declared.
     */
    @Id
    @Column(name = "ID", unique = true, nullable = false)
    private Integer id;

    /**
     * EMPRESA is shared by four joins: entidade, cargo, localTrabalho and ambienteTrabalho.
     * Changing this code therefore retargets all four once the row is read again.
     */
    @Column(name = "EMPRESA", length = 3)
    private String entidadeCodigo;

    /**
     * The single CPF column is the whole link to Pessoa. Setting it is the only way to change
     * which person is loaded.
     */
    @Column(name = "CPF")
    private String cpf;

    @Column(name = "CARGO")
    private String cargoCodigo;

    @Column(name = "LOCAL_TRABALHO")
    private String localTrabalhoCodigo;

    /**
     * This code is an Integer while the cargo and local codes are Strings. AmbienteTrabalho's
     * CODIGO has to match that type for the composite join to resolve.
     */
    @Column(name = "AMBIENTE_TRABALHO")
    private Integer ambienteTrabalhoCodigo;

    /**
     * Entidade is reached through its own CODIGO, while cargo, localTrabalho and ambienteTrabalho
     * match EMPRESA against the target's EMPRESA column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CPF", referencedColumnName = "CPF", insertable = false, updatable = false)
    private Pessoa pessoa;

    /**
     * A cargo is found by company and code together, so the same CARGO code under companies "001"
     * and "002" resolves to two different cargos.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Cargo cargo;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "LOCAL_TRABALHO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private LocalTrabalho localTrabalho;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "AMBIENTE_TRABALHO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private AmbienteTrabalho ambienteTrabalho;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public void setCargoCodigo(String cargoCodigo) {
        this.cargoCodigo = cargoCodigo;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public void setLocalTrabalhoCodigo(String localTrabalhoCodigo) {
        this.localTrabalhoCodigo = localTrabalhoCodigo;
    }

    public Integer getAmbienteTrabalhoCodigo() {
        return ambienteTrabalhoCodigo;
    }

    public void setAmbienteTrabalhoCodigo(Integer ambienteTrabalhoCodigo) {
        this.ambienteTrabalhoCodigo = ambienteTrabalhoCodigo;
    }

    /**
     * Only getters exist for the associations. To change a link, set the matching code field. The
     * association shows what was loaded and stays as it was until a reload.
     */
    public Entidade getEntidade() {
        return entidade;
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public Cargo getCargo() {
        return cargo;
    }

    public LocalTrabalho getLocalTrabalho() {
        return localTrabalho;
    }

    public AmbienteTrabalho getAmbienteTrabalho() {
        return ambienteTrabalho;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(id, ((PericiaNova) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        // Only scalar fields are printed, so no lazy association is loaded.
        return "PericiaNova{" + "id=" + id + ", entidadeCodigo='" + entidadeCodigo + '\'' + ", cpf='" + cpf + '\'' + '}';
    }
}
