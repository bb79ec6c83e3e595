/*
 * Maps an EVENTOS_DESPMEDICA row that attaches medical-expense settings (name, CNPJ, ANS number,
 * value type and flags) to one Evento, keyed by company and event code. The embedded key is
 * created on first access, so setEvento can always write into it. setEvento copies the event's
 * company and code into that key, and the key is what persists EMPRESA and EVENTO; the evento
 * association and codigoEvento only read those columns. Age rows are owned and cascaded from here,
 * and equality rests only on the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "EVENTOS_DESPMEDICA")
@Audited
public class EventoDespesaMedica implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Loads the settings for one event by matching the Evento key passed as :pk, fetching the
     * Evento in the same select. Results are ordered by the event code held in the key.
     */
    public static final String FIND_BY_EVENTO = "SELECT ed FROM EventoDespesaMedica ed LEFT JOIN FETCH ed.evento e  WHERE e.eventoPK = :pk ORDER BY ed.eventoDespesaMedicaPK.evento";

    @EmbeddedId
    protected EventoDespesaMedicaPK eventoDespesaMedicaPK;
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    @Size(max = 18)
    @Column(name = "CNPJ")
    private String cnpj;
    @Size(max = 6)
    @Column(name = "NUMERO_ANS")
    private String numeroAns;
    /**
     * Stored as the TipoValor id rather than the enum itself; the accessors below convert in both
     * directions.
     */
    @Column(name = "TIPOVALOR")
    private Short tipoValor;
    @Column(name = "PARTE_ENTIDADE")
    private Short parteEntidade;
    @Column(name = "SEPARAR_VALORES_CALCULADOS")
    private Boolean separarValorCalculados;
    @Column(name = "ENVIAR_DIRF")
    private Boolean enviarDirf;
    @Column(name = "ENVIAR_INFORME")
    private Boolean enviarInforme;
    /**
     * Read-only view of the EVENTO column, filled on load. Because it is neither insertable nor
     * updatable, setCodigoEvento changes only the in-memory value.
     */
    @Size(min = 1, max = 3)
    @Column(name = "EVENTO", insertable = false, updatable = false)
    private String codigoEvento;
    /**
     * Required, lazily loaded Evento sharing both key columns. It is read-only, so the embedded
     * key is what actually stores the link.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA",
                insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO",
                insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;
    /**
     * Inverse side of Movimento's eventoDespesaMedica reference, loaded lazily; the foreign key
     * lives on Movimento.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "eventoDespesaMedica")
    private List<Movimento> movimentos;
    /**
     * Owned collection: persist, merge and remove cascade to the age rows. Through orphan removal,
     * an entry dropped from the list is deleted at flush.
     */
    @OneToMany(mappedBy = "eventoDespesaMedica", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<EventosDespMedicaIdades> eventosDespMedicaIdadades;

    public EventoDespesaMedica() {
    }

    public EventoDespesaMedica(EventoDespesaMedicaPK eventosDespmedicaPK) {
        this.eventoDespesaMedicaPK = eventosDespmedicaPK;
    }

    public EventoDespesaMedica(String entidade, String evento) {
        this.eventoDespesaMedicaPK = new EventoDespesaMedicaPK(entidade, evento);
    }

    /**
     * Creates an empty key on the first call instead of returning null, so callers and setEvento
     * can set its parts directly.
     */
    public EventoDespesaMedicaPK getEventoDespesaMedicaPK() {
        if(eventoDespesaMedicaPK == null){
            eventoDespesaMedicaPK = new EventoDespesaMedicaPK();
        }
        return eventoDespesaMedicaPK;
    }

    public void setEventoDespesaMedicaPK(EventoDespesaMedicaPK eventosDespmedicaPK) {
        this.eventoDespesaMedicaPK = eventosDespmedicaPK;

    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    /**
     * Hash follows the key alone and is 0 when the key is null, consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (eventoDespesaMedicaPK != null ? eventoDespesaMedicaPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EventoDespesaMedica)) {
            return false;
        }
        EventoDespesaMedica other = (EventoDespesaMedica) object;
        if ((this.eventoDespesaMedicaPK == null && other.eventoDespesaMedicaPK != null) || (this.eventoDespesaMedicaPK != null && !this.eventoDespesaMedicaPK.equals(other.eventoDespesaMedicaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.EventosDespmedica[ eventosDespmedicaPK=" + eventoDespesaMedicaPK + " ]";
    }

    public String getNumeroAns() {
        return numeroAns;
    }

    public void setNumeroAns(String numeroAns) {
        this.numeroAns = numeroAns;
    }

    /**
     * Converts the stored id back through TipoValor.toEntity on every read.
     */
    public TipoValor getTipoValor() {
        return TipoValor.toEntity(tipoValor);
    }

    /**
     * Null falls back to VALOR_FIXO's id, so this setter never leaves the column null.
     */
    public void setTipoValor(TipoValor tipoValor) {
        if(tipoValor == null){
            this.tipoValor = TipoValor.VALOR_FIXO.getId();
        } else {
            this.tipoValor = tipoValor.getId();
        }
    }

    public Short getParteEntidade() {
        return parteEntidade;
    }

    public void setParteEntidade(Short parteEntidade) {
        this.parteEntidade = parteEntidade;
    }

    public Boolean getSepararValorCalculados() {
        return separarValorCalculados;
    }

    public void setSepararValorCalculados(Boolean separarValorCalculados) {
        this.separarValorCalculados = separarValorCalculados;
    }

    public String getCodigoEvento() {
        return codigoEvento;
    }

    public void setCodigoEvento(String codigoEvento) {
        this.codigoEvento = codigoEvento;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * Fills both key parts from the event's own key, which ties this row to the event's company as
     * well as its code. Null clears both parts but keeps the key object.
     */
    public void setEvento(Evento evento) {
        if(evento != null){
            this.getEventoDespesaMedicaPK().setEntidade(evento.getEventoPK().getEntidade());
            this.getEventoDespesaMedicaPK().setEvento(evento.getEventoPK().getCodigo());
        } else {
            this.getEventoDespesaMedicaPK().setEntidade(null);
            this.getEventoDespesaMedicaPK().setEvento(null);
        }
        this.evento = evento;
    }

    public List<EventosDespMedicaIdades> getEventosDespMedicaIdadades() {
        return eventosDespMedicaIdadades;
    }

    public void setEventosDespMedicaIdadades(List<EventosDespMedicaIdades> eventosDespMedicaIdadades) {
        this.eventosDespMedicaIdadades = eventosDespMedicaIdadades;
    }

    public Boolean getEnviarDirf() {
        return enviarDirf;
    }

    public void setEnviarDirf(Boolean enviarDirf) {
        this.enviarDirf = enviarDirf;
    }

    public Boolean getEnviarInforme() {
        return enviarInforme;
    }

    public void setEnviarInforme(Boolean enviarInforme) {
        this.enviarInforme = enviarInforme;
    }
}
