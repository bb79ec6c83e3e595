/*
 * JPA entity, audited and stored in PONTO_SOBRE_AVISO, holding a dated period tied to a
 * Trabalhador and an Evento. The scalar columns entidadeCodigo, registro and eventoCodigo are the
 * ones written to the table. The trabalhador and evento associations read those same columns
 * read-only, and their setters copy the key into the scalar field. withPeriodo derives a copy with
 * other dates, while getInterval and toStringPeriodo expose the period for calculation and
 * display. The filter annotations let the generic filter search by matrícula, name, registro,
 * period and event code.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.joda.time.DateTime;
import org.joda.time.Interval;

@Entity
@Table(name = "PONTO_SOBRE_AVISO")
@SequenceGenerator(name = "GEN_PONTO_SOBRE_AVISO", sequenceName = "GEN_PONTO_SOBRE_AVISO", allocationSize = 1)
@FilterConfigType(autoFilter = true, displayField = 10)
@FilterConfigParameters({
    // These parameters are resolved through the trabalhador path, so they filter on the
    // Trabalhador's fields rather than on this table's columns.
    @FilterConfigParameter(id = "matricula", fieldPath = "trabalhador.", fieldClass = Integer.class, label = "Matrícula", order = 1),
    @FilterConfigParameter(id = "nome", fieldPath = "trabalhador.", fieldClass = String.class, condition = FilterCondition.CONTENHA, label = "Nome", order = 2),
})
@Audited
public class PontoSobreAviso implements Serializable {
    
    private static final long serialVersionUID = -4149493824541035831L;

    // Filled from the GEN_PONTO_SOBRE_AVISO sequence on persist, one value per row since
    // allocationSize is 1. It stays null until then, which is what isNew checks.
    @Id
    @Column(name = "ID", nullable = false)
    @GeneratedValue(generator = "GEN_PONTO_SOBRE_AVISO", strategy = GenerationType.AUTO)
    private Integer id;
        
    @Column(name = "EMPRESA")
    private String entidadeCodigo;
    
    @FilterConfig(label = "Registro", inputType = FilterInputType.NUMBER, order = 3)
    @Column(name = "REGISTRO")
    private String registro;
    
    // The filter keeps rows starting on or after the chosen date. The Per. Fim filter below keeps
    // rows ending on or before its date, so together they select periods lying inside a range.
    @FilterConfig(label = "Per. Início", inputType = FilterInputType.CALENDAR, order = 4, condition = FilterCondition.MAIOR_IGUAL)
    @Column(name = "DATA_INICIO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataInicio;
    
    @FilterConfig(label = "Per. Fim", inputType = FilterInputType.CALENDAR, order = 5, condition = FilterCondition.MENOR_IGUAL)
    @Column(name = "DATA_FIM")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataFim;
    
    @FilterConfig(label = "Evento Cód.", inputType = FilterInputType.NUMBER, order = 6)
    @Column(name = "EVENTO")
    private String eventoCodigo;
    
    // Both joins share the EMPRESA column with entidadeCodigo and are neither insertable nor
    // updatable. Only the scalar columns therefore reach the database, and the setters below keep
    // those scalars in step with the associations.
    @FilterConfigJoin(fetch = true, type = FilterJoinType.LEFT)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    
    @FilterConfigJoin(fetch = true, type = FilterJoinType.LEFT)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento evento;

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

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    // Copies only the registro from the Trabalhador's key, leaving entidadeCodigo as it was; that
    // field must be set on its own. Passing null clears registro.
    public void setTrabalhador(Trabalhador trabalhador) {
        if(trabalhador == null) {
            this.registro = null;
        } else {
            this.registro = trabalhador.getTrabalhadorPK().getRegistro();
        }
        
        this.trabalhador = trabalhador;
    }

    public Evento getEvento() {
        return evento;
    }

    // Keeps eventoCodigo equal to the code in the Evento's key, or null when the event is cleared.
    public void setEvento(Evento evento) {
        if (evento == null) {
            this.eventoCodigo = null;
        } else {
            this.eventoCodigo = evento.getEventoPK().getCodigo();
        }
        this.evento = evento;
    }
    
    public boolean isNew() {
        return this.id == null;
    }
    
    // Returns a new instance carrying the same id, entidadeCodigo, registro and eventoCodigo but
    // the given dates. trabalhador and evento are not copied and stay null in the result, so code
    // that works on the copy must rely on the scalar codes.
    public PontoSobreAviso withPeriodo(final Date inicio, final Date fim) {
        PontoSobreAviso sobreAviso = new PontoSobreAviso();
        sobreAviso.id = this.id;
        sobreAviso.dataInicio = inicio;
        sobreAviso.dataFim = fim;
        sobreAviso.entidadeCodigo = this.entidadeCodigo; 
        sobreAviso.registro = this.registro;
        sobreAviso.eventoCodigo = this.eventoCodigo;
        return sobreAviso;
    }

    // Compares the id and every scalar column but neither association. A withPeriodo copy given
    // the same dates therefore equals its source.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PontoSobreAviso that = (PontoSobreAviso) o;
        return  Objects.equals(id, that.id) && Objects.equals(entidadeCodigo, that.entidadeCodigo) &&
                Objects.equals(registro, that.registro) && Objects.equals(dataInicio, that.dataInicio) &&
                Objects.equals(dataFim, that.dataFim) && Objects.equals(eventoCodigo, that.eventoCodigo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, entidadeCodigo, registro, dataInicio, dataFim, eventoCodigo);
    }

    @Override
    public String toString() {
        return "PontoSobreAviso{" +
                "id=" + id +
                ", entidadeCodigo='" + entidadeCodigo + '\'' +
                ", registro='" + registro + '\'' +
                ", dataInicio=" + dataInicio +
                ", dataFim=" + dataFim +
                ", eventoCodigo='" + eventoCodigo + '\'' +
                '}';
    }
    
    // Formats both ends with date and time, giving text of the form "Dê <início> à <fim>".
    public String toStringPeriodo() {
        return "Dê "+SIPDateUtil.toStringWithTime(this.dataInicio) + " à "+SIPDateUtil.toStringWithTime(this.dataFim);
    }
    
    // Joda treats a null Date as the current instant, so a missing end becomes now. Interval
    // throws IllegalArgumentException when dataFim lies before dataInicio.
    public Interval getInterval() {
        return new Interval(new DateTime(dataInicio), new DateTime(dataFim));
    }
}
