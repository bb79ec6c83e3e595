/*
 * Maps HIST_FIPLAN_FOLHA, where each row ties a Bases record to a situation code, a timestamp, an
 * AmbienteFiplan value and a user id. The Bases record is identified by the EMPRESA, REGISTRO and
 * REFERENCIA columns. Those three columns are written through plain fields, while the bases
 * association reads the same columns without writing them. To point a row at another Bases record,
 * change the three fields, not only the association. Equality and hashing depend on id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.AmbienteFiplan;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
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

@Entity
@Table(name = "HIST_FIPLAN_FOLHA")
@Audited
public class HistoricoFiplanFolha implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String GENERATOR = "GEN_HISTFIPLANFOLHA";
    /**
     * No generation strategy is declared, so id must be assigned before the entity is persisted.
     */
    @Id
    private Integer id;
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    @NotNull
    @Column(name = "REFERENCIA")
    private int referenciaCodigo;
    @Column(name = "SITUACAO")
    private Integer situacao;
    @Column(name = "DH_ENVIO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraEnvio;
    @Enumerated
    @Column(name = "AMBIENTE_FIPLAN")
    private AmbienteFiplan ambienteFiplan;
    /**
     * optional = false and read-only join columns: setBases changes only the object in memory,
     * never the stored EMPRESA, REGISTRO or REFERENCIA values.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
            @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Bases bases;
    /**
     * Kept as a bare integer with no association, so no Usuario is loaded or checked here.
     */
    @Column(name = "USUARIO")
    private Integer usuarioId;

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

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public int getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public void setReferenciaCodigo(int referenciaCodigo) {
        this.referenciaCodigo = referenciaCodigo;
    }

    public Integer getSituacao() {
        return situacao;
    }

    public void setSituacao(Integer situacao) {
        this.situacao = situacao;
    }

    public Date getDataHoraEnvio() {
        return dataHoraEnvio;
    }

    public void setDataHoraEnvio(Date dataHoraEnvio) {
        this.dataHoraEnvio = dataHoraEnvio;
    }

    public Bases getBases() {
        return bases;
    }

    public void setBases(Bases bases) {
        this.bases = bases;
    }

    public Integer getUsuarioId() {
        return usuarioId;
    }

    public void setUsuarioId(Integer usuarioId) {
        this.usuarioId = usuarioId;
    }

    public AmbienteFiplan getAmbienteFiplan() {
        return ambienteFiplan;
    }

    public void setAmbienteFiplan(AmbienteFiplan ambienteFiplan) {
        this.ambienteFiplan = ambienteFiplan;
    }

    /**
     * Only id contributes; a null id gives 31 × 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * getClass comparison rejects instances of any subclass, and two instances whose ids are both
     * null compare equal.
     */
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
        HistoricoFiplanFolha other = (HistoricoFiplanFolha) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "HistoricoFiplanFolha [id=" + id + "]";
    }
}
