/*
 * JPA entity for the SIPMG_EVENTO table, which links an event to its Minas Gerais remuneration
 * type and rubric. Rows are keyed by entity code and event code through EventoTceMgPK. The evento
 * association is a read-only view over columns that this class does not write through it. The
 * rubrica association writes RUBRICA. equals and hashCode also include tipoRemuneracao, so they
 * compare more than the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.gov.mg.tce.persistence.entity.TipoRemuneracaoTceMg;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@IdClass(EventoTceMgPK.class)
@Table(name = "SIPMG_EVENTO")
@Audited
public class EventoTceMg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike in EventoTCESP, EMPRESA is writable here through the key field. The evento join reads
     * the same column but never writes it.
     */
    @Id
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Id
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;

    @NotNull
    @Column(name = "TIPO_REMUNERACAO")
    @Enumerated
    private TipoRemuneracaoTceMg tipoRemuneracao;

    /**
     * Read-only join that shares EMPRESA and EVENTO with the key. It is loaded lazily.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento evento;

    @ManyToOne
    @JoinColumn(name = "RUBRICA", referencedColumnName = "CODIGO")
    private SipMgRubricas rubrica;

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public TipoRemuneracaoTceMg getTipoRemuneracao() {
        return tipoRemuneracao;
    }

    public void setTipoRemuneracao(TipoRemuneracaoTceMg tipoRemuneracao) {
        this.tipoRemuneracao = tipoRemuneracao;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    public SipMgRubricas getRubrica() {
        return rubrica;
    }

    public void setRubrica(SipMgRubricas rubrica) {
        this.rubrica = rubrica;
    }

    /**
     * Example: tipoRemuneracao feeds the hash as a third term. Two objects with the same key but
     * different types get different hashes and are unequal. An enum's hash is identity-based, so
     * the value can differ between JVM runs.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((eventoCodigo == null) ? 0 : eventoCodigo.hashCode());
        result = prime * result + ((tipoRemuneracao == null) ? 0 : tipoRemuneracao.hashCode());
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
        EventoTceMg other = (EventoTceMg) obj;
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null) {
                return false;
            }
        } else if (!entidadeCodigo.equals(other.entidadeCodigo)) {
            return false;
        }
        if (eventoCodigo == null) {
            if (other.eventoCodigo != null) {
                return false;
            }
        } else if (!eventoCodigo.equals(other.eventoCodigo)) {
            return false;
        }
        // Reference comparison is enough here, because each enum constant is a single instance.
        if (tipoRemuneracao != other.tipoRemuneracao) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Leaves out evento and rubrica, so printing never touches those associations.
        return "EventoTceMg [entidadeCodigo=" + entidadeCodigo + ", eventoCodigo=" + eventoCodigo + ", tipoRemuneracao=" + tipoRemuneracao + "]";
    }

}
