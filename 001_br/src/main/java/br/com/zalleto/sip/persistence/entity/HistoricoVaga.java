/*
 * One occupation of a vacancy (HISTORICO_VAGA): which worker held the Vaga and from when to when.
 * ID_VAGA is written through idVaga, EMPRESA and REGISTRO through the plain fields; the vaga and
 * trabalhador associations only read them.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The id has no generator, so the caller assigns it; the two associations are lazy and are only
 * loaded when accessed.
 */
@Entity
@Table(name = "HISTORICO_VAGA")
@Audited
public class HistoricoVaga implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * This is the writable mapping of ID_VAGA; the vaga association below maps the same column as
     * read-only.
     */
    @Column(name = "ID_VAGA")
    private Integer idVaga;

    /**
     * Read-only view of ID_VAGA; setting only idVaga leaves this field stale until the entity is
     * loaded again.
     */
    @JoinColumn(name = "ID_VAGA", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Vaga vaga;

    /**
     * No setter exists for this field; it is filled only through setTrabalhador, which keeps it in
     * step with the association.
     */
    @Size(max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    /**
     * Like entidadeCodigo, this field is written only by setTrabalhador.
     */
    @Size(max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * Joins on both EMPRESA and REGISTRO as read-only, so this association never writes those
     * columns itself.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    @Column(name = "DATA_INICIO")
    @Temporal(TemporalType.DATE)
    private Date dataInicio;

    @Column(name = "DATA_FIM")
    @Temporal(TemporalType.DATE)
    private Date dataFim;

    public HistoricoVaga() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdVaga() {
        return idVaga;
    }

    public void setIdVaga(Integer idVaga) {
        this.idVaga = idVaga;
    }

    public Vaga getVaga() {
        return vaga;
    }

    public void setVaga(Vaga vaga) {
        // Copies the vacancy's id into idVaga first, because idVaga is what gets persisted; a null
        // vaga clears the column.
        this.idVaga = vaga != null ? vaga.getId() : null;
        this.vaga = vaga;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        // Takes both key parts from the worker's TrabalhadorPK, so a worker whose key is not set
        // makes this throw a NullPointerException.
        if (trabalhador != null) {
            this.entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
        } else {
            // A null worker clears both columns, so the row is left with no worker.
            this.entidadeCodigo = null;
            this.registro = null;
        }
        this.trabalhador = trabalhador;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so subclass instances are accepted; identity is by id alone.
        if (!(o instanceof HistoricoVaga)) {
            return false;
        }
        // Two unsaved instances with a null id compare equal.
        return Objects.equals(id, ((HistoricoVaga) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "HistoricoVaga[ id=" + id + " ]";
    }
}
