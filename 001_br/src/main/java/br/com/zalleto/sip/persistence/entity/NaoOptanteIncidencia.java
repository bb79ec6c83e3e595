/*
 * Event on which a worker who did not opt for the RPPS still has previdencia incidence. Ids come
 * from GEN_PREVIDENCIAOUTRAENTIDADE. EMPRESA and REGISTRO are written through setTrabalhador and
 * EVENTO through eventoCodigo; both associations only read those columns.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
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
import javax.validation.constraints.Size;

/**
 * Each row ties a Trabalhador, through EMPRESA and REGISTRO, to an Evento, through EMPRESA and
 * EVENTO. EMPRESA is shared by both joins.
 */
@Entity
@Table(name = "PREVIDENCIAOUTRAENTIDADE")
@Audited
public class NaoOptanteIncidencia implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared, so set the id before persisting.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;

    /**
     * Writable copy of EMPRESA. In this class only setTrabalhador changes it.
     */
    @Size(max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * Writable copy of REGISTRO. It too is filled only by setTrabalhador.
     */
    @Size(max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * Writable EVENTO column. Together with entidade it forms the key that the Evento join reads.
     */
    @Size(max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;

    /**
     * Read-only join, so JPA never writes EMPRESA or REGISTRO from this association. The plain
     * fields above are what gets stored. The association is required and lazily loaded.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * Also read-only. EMPRESA comes from the worker, so the event it finds must share the worker's
     * entity code.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento evento;

    public NaoOptanteIncidencia() {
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

    public String getRegistro() {
        return registro;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Copies the worker's key into entidade and registro before keeping the reference. Passing
     * null keeps the previous entidade and registro, so clearing the worker does not clear the
     * stored columns.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        if (trabalhador != null) {
            this.entidade = trabalhador.getTrabalhadorPK().getEntidade();
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
        }
        this.trabalhador = trabalhador;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * Sets only the association; the stored EVENTO stays as it was. To change it, call
     * setEventoCodigo with the event's code too.
     */
    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    /**
     * Equality rests on id only, through instanceof.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NaoOptanteIncidencia)) {
            return false;
        }
        return Objects.equals(id, ((NaoOptanteIncidencia) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "NaoOptanteIncidencia[ id=" + id + " ]";
    }
}
