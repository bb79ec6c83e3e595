/*
 * Maps a PCMSO exam record of a worker in PCMSO: exam date, situation code (PcmsoSituacaoExame)
 * and the examining doctor. The id comes from GEN_PCMSO. EMPRESA and REGISTRO are written through
 * entidade and registro; the trabalhador association over them is read-only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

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
import javax.validation.constraints.Size;

/**
 * Identity rests only on id. Two instances with the same ID compare equal even when loaded in
 * different sessions, and two instances whose id is still null also compare equal, because
 * Objects.equals(null, null) is true.
 */
@Entity
@Table(name = "PCMSO")
@Audited
public class Pcmso implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generation annotation sits on this field, so setId must give the entity its key before it
     * is persisted.
     */
    @Id
    @Column(name = "ID", nullable = false)
    private Integer id;

    /**
     * Bean Validation rejects a value longer than 3 characters, so "ABCD" fails while "001"
     * passes. The same EMPRESA column also feeds the trabalhador join.
     */
    @Size(max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Size(max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * Both join columns are insertable=false and updatable=false, so EMPRESA and REGISTRO are
     * written only from entidade and registro. After those two change, this association keeps the
     * worker it was loaded with until the entity is read again.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private Trabalhador trabalhador;

    /**
     * Unlike trabalhador, this association is writable: MEDICO stores the CODIGO of the Medico
     * that is set. It loads lazily on first access, which needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "MEDICO", referencedColumnName = "CODIGO")
    private Medico medico;

    /**
     * DATE keeps only the calendar day, so any time of day set here is not stored.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_EXAME")
    private Date dataExame;

    /**
     * Plain text with no converter. Compare it with PcmsoSituacaoExame.getCodigo(), for example
     * "R", rather than with the enum constant.
     */
    @Column(name = "SITUACAO_EXAME")
    private String situacaoExame;

    public Pcmso() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Changes only the in-memory reference. Nothing is written, because the join columns are
     * read-only.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Medico getMedico() {
        return medico;
    }

    public void setMedico(Medico medico) {
        this.medico = medico;
    }

    public Date getDataExame() {
        return dataExame;
    }

    public void setDataExame(Date dataExame) {
        this.dataExame = dataExame;
    }

    public String getSituacaoExame() {
        return situacaoExame;
    }

    public void setSituacaoExame(String situacaoExame) {
        this.situacaoExame = situacaoExame;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(id, ((Pcmso) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        // Leaves out trabalhador and medico, so printing never touches the lazy associations.
        return "Pcmso{" + "id=" + id + ", entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", dataExame=" + dataExame + ", situacaoExame='" + situacaoExame + '\'' + '}';
    }
}
