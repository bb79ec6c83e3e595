/*
 * Maps one row of CONCURSO_CARGOS_ATIVIDADE, which splits the vacancies of one ConcursoCargo per
 * activity into total, quota, Pcd, reserve and open-competition counts. The row is tied to its
 * ConcursoCargo by the CONCURSO_CARGO column. That column is written through concursoCargoCodigo,
 * while cargoConcurso only reads it. ConcursoCargo cascades all operations to these rows, and
 * equality is by id.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CONCURSO_CARGOS_ATIVIDADE")
public class ConcursoCargoAtividade implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No generation strategy is declared, so id must be assigned before persisting.
     */
    @Id
    private Integer id;

    @Column(name = "CONCURSO_CARGO")
    private Integer concursoCargoCodigo;

    @Column(name = "EMPRESA")
    @Size(max = 3)
    private String entidadeCodigo;

    @Column(name = "ATIVIDADE")
    private Integer atividadeCodigo;

    /**
     * Each count is its own column. Nothing here ties the partial counts to numeroVagas.
     */
    @Column(name = "NUMVAGAS")
    private Short numeroVagas;

    @Column(name = "NUMVAGASCOTAS")
    private Short numeroVagasCotas;

    @Column(name = "NUMVAGASPCD")
    private Short numeroVagasPcd;

    @Column(name = "NUMVAGASRESERVA")
    private Short numeroVagasReserva;

    @Column(name = "NUMVAGAAMPLACONCORRENCIA")
    private Short numeroVagasAmpaConcorrencia;

    @ManyToOne(optional = false)
    @JoinColumn(name = "CONCURSO_CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private ConcursoCargo cargoConcurso;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getConcursoCargoCodigo() {
        return concursoCargoCodigo;
    }

    public void setConcursoCargoCodigo(Integer concursoCargoCodigo) {
        this.concursoCargoCodigo = concursoCargoCodigo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public Integer getAtividadeCodigo() {
        return atividadeCodigo;
    }

    public void setAtividadeCodigo(Integer atividadeCodigo) {
        this.atividadeCodigo = atividadeCodigo;
    }

    public Short getNumeroVagas() {
        return numeroVagas;
    }

    public void setNumeroVagas(Short numeroVagas) {
        this.numeroVagas = numeroVagas;
    }

    public Short getNumeroVagasCotas() {
        return numeroVagasCotas;
    }

    public void setNumeroVagasCotas(Short numeroVagasCotas) {
        this.numeroVagasCotas = numeroVagasCotas;
    }

    public Short getNumeroVagasPcd() {
        return numeroVagasPcd;
    }

    public void setNumeroVagasPcd(Short numeroVagasPcd) {
        this.numeroVagasPcd = numeroVagasPcd;
    }

    public Short getNumeroVagasReserva() {
        return numeroVagasReserva;
    }

    public void setNumeroVagasReserva(Short numeroVagasReserva) {
        this.numeroVagasReserva = numeroVagasReserva;
    }

    public Short getNumeroVagasAmpaConcorrencia() {
        return numeroVagasAmpaConcorrencia;
    }

    public void setNumeroVagasAmpaConcorrencia(Short numeroVagasAmpaConcorrencia) {
        this.numeroVagasAmpaConcorrencia = numeroVagasAmpaConcorrencia;
    }

    public ConcursoCargo getCargoConcurso() {
        return cargoConcurso;
    }

    /**
     * Only swaps the reference. To move the row to another parent, set concursoCargoCodigo, which
     * writes CONCURSO_CARGO.
     */
    public void setCargoConcurso(ConcursoCargo cargoConcurso) {
        this.cargoConcurso = cargoConcurso;
    }

    /**
     * Requires the exact same runtime class, not just instanceof. Two rows that both lack an id
     * compare equal, because Objects.equals(null, null) is true.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        ConcursoCargoAtividade that = (ConcursoCargoAtividade) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Returns 0 for a null id, consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
