/*
 * Maps a PONTOFACULTATIVO row to an optional-workday record holding a motive, start and end times
 * as short strings, a legal document reference, an event code and two flags. Each row is keyed by
 * an embedded key built from a company code and a date. The tipoLegalCodigo and eventoCodigo
 * fields are the columns actually written, while the lazy tipoLegal and evento associations map
 * the same columns read-only, so the association setters copy the code across. getInterval and
 * getInterval12x36 combine the key's date with the start and end strings through TimeUtils into a
 * Joda Interval. Per-worker entries for the same day are PontoFacultativoNominal rows that point
 * back here.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;
import org.joda.time.Interval;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "PONTOFACULTATIVO")
@Audited
public class PontoFacultativo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * BETWEEN includes both ends, so a record dated exactly periodoInicio or periodoFim is
     * returned.
     */
    public static final String FIND_BY_PERIODO = "SELECT p FROM PontoFacultativo p WHERE p.pontofacultativoPK.data BETWEEN :periodoInicio AND :periodoFim";
    /**
     * Loads one record by key with its lazy evento and tipoLegal filled by the same query, so both
     * can be read without another lazy load; LEFT JOIN keeps a record whose tipo legal is null.
     */
    public static final String GET_FETCHED = "SELECT p FROM PontoFacultativo p LEFT JOIN FETCH p.evento LEFT JOIN FETCH p.tipoLegal WHERE p.pontofacultativoPK = :pk";

    /**
     * The only input to equals and hashCode; both interval methods read its date, so it must not
     * be null when an interval is requested.
     */
    @EmbeddedId
    protected PontoFacultativoPK pontofacultativoPK;

    @FilterConfig(label = "Motivo", condition = FilterCondition.COMECE)
    @Size(max = 60)
    @Column(name = "MOTIVO")
    private String motivo;

    /**
     * Read only through TimeUtils.toDateTime together with the key's date, as the interval start.
     */
    @Size(max = 5)
    @Column(name = "PERIODOINICIAL")
    private String periodoInicial;

    @Size(max = 5)
    @Column(name = "PERIODOFINAL")
    private String periodoFinal;

    @Column(name = "DTDOCUMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;

    /**
     * Writable TIPOLEGAL column; the tipoLegal association maps the same column with insertable
     * and updatable false, so only this field is written.
     */
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private TipoDocumentoLegal tipoLegal;

    @Size(max = 16)
    @Column(name = "NUMDOCUMENTO")
    private String numeroDocumento;

    @Size(max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;
    /**
     * Both join columns are read-only: EVENTO is written through eventoCodigo and EMPRESA through
     * the key, so the link is stored only through those fields.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    /**
     * Inverse side, mapped by PontoFacultativoNominal.pontoFacultativo, so adding to this list
     * alone writes nothing.
     */
    @OneToMany(mappedBy = "pontoFacultativo", fetch = FetchType.LAZY)
    private List<PontoFacultativoNominal> pontoFacultativoNominal;

    /**
     * Stored through the custom Hibernate type BooleanTypeSip instead of the default Boolean
     * mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "APENAS_NOMINAIS")
    private Boolean apenasNominais;
    
    @Type(type = "BooleanTypeSip")
    @Column(name = "PAGAR_HORAS_NORMAIS")
    private Boolean pagarHorasNormais; 
    
    
    /**
     * Read-only view of EMPRESA; it has no setter, no constructor fills it, so it is null until
     * loaded from the database.
     */
    @Column(name = "EMPRESA", insertable = false, updatable = false)
    private String entidadeCodigo;

    /**
     * Unlike the other constructors, takes pagarHorasNormais as given, so a null stays null
     * instead of defaulting to true; apenasNominais is left null.
     */
    public PontoFacultativo(PontoFacultativoPK pontofacultativoPK, String motivo, String periodoinicial, String periodofinal, Date dtdocumento, Integer tipolegal, String numdocumento, String evento, Boolean pagarHorasNormais) {
        this.pontofacultativoPK = pontofacultativoPK;
        this.motivo = motivo;
        this.periodoInicial = periodoinicial;
        this.periodoFinal = periodofinal;
        this.dataDocumento = dtdocumento;
        this.tipoLegalCodigo = tipolegal;
        this.numeroDocumento = numdocumento;
        this.eventoCodigo = evento;
        this.pagarHorasNormais = pagarHorasNormais;
    }

    /**
     * New records default to paying normal hours; the empty key must be filled before the entity
     * is saved or an interval is asked for.
     */
    public PontoFacultativo() {
        this.pontofacultativoPK = new PontoFacultativoPK();
        pagarHorasNormais=true;
    }

    public PontoFacultativo(PontoFacultativoPK pontofacultativoPK) {
        this.pontofacultativoPK = pontofacultativoPK;
        pagarHorasNormais=true;
    }

    public PontoFacultativo(String entidade, Date data) {
        this.pontofacultativoPK = new PontoFacultativoPK(entidade, data);
        pagarHorasNormais=true;
    }

    public PontoFacultativoPK getPontofacultativoPK() {
        return pontofacultativoPK;
    }

    public void setPontofacultativoPK(PontoFacultativoPK pontofacultativoPK) {
        this.pontofacultativoPK = pontofacultativoPK;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getPeriodoInicial() {
        return periodoInicial;
    }

    public void setPeriodoInicial(String periodoinicial) {
        this.periodoInicial = periodoinicial;
    }

    public String getPeriodoFinal() {
        return periodoFinal;
    }

    public void setPeriodoFinal(String periodofinal) {
        this.periodoFinal = periodofinal;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dtdocumento) {
        this.dataDocumento = dtdocumento;
    }

    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    public void setTipoLegalCodigo(Integer tipolegal) {
        this.tipoLegalCodigo = tipolegal;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numdocumento) {
        this.numeroDocumento = numdocumento;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String evento) {
        this.eventoCodigo = evento;
    }

    /**
     * Depends only on the key, matching equals; a null key hashes to 0, and changing the key while
     * the entity sits in a hash set strands it there.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (pontofacultativoPK != null ? pontofacultativoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PontoFacultativo)) {
            return false;
        }
        PontoFacultativo other = (PontoFacultativo) object;
        // Two instances with null keys are equal; otherwise equality is key equality, and
        // instanceof also accepts subclasses.
        if ((this.pontofacultativoPK == null && other.pontofacultativoPK != null) || (this.pontofacultativoPK != null && !this.pontofacultativoPK.equals(other.pontofacultativoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Pontofacultativo[ pontofacultativoPK=" + pontofacultativoPK + " ]";
    }

    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Keeps tipoLegalCodigo, the column actually written, in step with the association; null
     * clears the code.
     */
    public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
        if (tipoLegal != null) {
            this.tipoLegalCodigo = tipoLegal.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
        this.tipoLegal = tipoLegal;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * Copies only the event code; the company half of the join comes from the key's EMPRESA
     * column.
     */
    public void setEvento(Evento evento) {
        if (evento != null) {
            this.eventoCodigo = evento.getEventoPK().getCodigo();
        } else {
            this.eventoCodigo = null;
        }
        this.evento = evento;
    }
    
    
    /**
     * Returns null when TimeUtils yields null for either end. Joda's Interval rejects an end
     * before its start, and that error is rethrown with the key and both times. Example: 08:00 to
     * 12:00 on the record's date gives a four-hour interval, while 22:00 to 06:00 fails here.
     */
    public Interval getInterval() throws IllegalArgumentException {
        DateTime dtStart = TimeUtils.toDateTime(pontofacultativoPK.getData(),periodoInicial);
        DateTime dtEnd = TimeUtils.toDateTime(pontofacultativoPK.getData(),periodoFinal);
        if (dtStart != null && dtEnd != null) {
            try {
                return new Interval(dtStart, dtEnd);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("Erro ao tentar recupera o intervalo de um periodo, onde o periodo inicial é maior que o periodo final. |"
                        + "Entidade: " + PontoFacultativo.class.getSimpleName() + " ou " + PontoFacultativoNominal.class.getSimpleName() + "|\n"
                        + "|PK: " + (this.getPontofacultativoPK() == null ? null : this.getPontofacultativoPK()) + "|\n"
                        + "|Periodo Inicial: " + new SimpleDateFormat("dd/MM/yyyy:HH:mm a").format(dtStart.toDate()) + "|" + "\n"
                        + "|Periodo Final: " + new SimpleDateFormat("dd/MM/yyyy:HH:mm a").format(dtEnd.toDate()) + "|"
                        + e.getMessage());
            }
        }
        return null;
    }
    
    
    /**
     * Same as getInterval but the end is moved one day later, for shifts crossing midnight: 19:00
     * to 07:00 on day D gives 19:00 on D to 07:00 on D+1, twelve hours, where getInterval would
     * throw.
     */
    public Interval getInterval12x36() throws IllegalArgumentException {
        DateTime dtStart = TimeUtils.toDateTime(pontofacultativoPK.getData(),periodoInicial);
        DateTime dtEnd = TimeUtils.toDateTime(pontofacultativoPK.getData(),periodoFinal);
        // the period ends on the following day
        DateTime dtNova = dtEnd != null ? dtEnd.plusDays(1) : null;
        if (dtStart != null && dtNova != null) {
            try {
                return new Interval(dtStart,dtNova);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("Erro ao tentar recupera o intervalo de um periodo, onde o periodo inicial é maior que o periodo final. |"
                        + "Entidade: " + PontoFacultativo.class.getSimpleName() + " ou " + PontoFacultativoNominal.class.getSimpleName() + "|\n"
                        + "|PK: " + (this.getPontofacultativoPK() == null ? null : this.getPontofacultativoPK()) + "|\n"
                        + "|Periodo Inicial: " + new SimpleDateFormat("dd/MM/yyyy:HH:mm a").format(dtStart.toDate()) + "|" + "\n"
                        + "|Periodo Final: " + new SimpleDateFormat("dd/MM/yyyy:HH:mm a").format(dtEnd.toDate()) + "|"
                        + e.getMessage());
            }
        }
        return null;
    }

    public Boolean getApenasNominais() {
        return apenasNominais;
    }

    public void setApenasNominais(Boolean apenasNominais) {
        this.apenasNominais = apenasNominais;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public Boolean getPagarHorasNormais() {
		return pagarHorasNormais;
	}

	public void setPagarHorasNormais(Boolean pagarHorasNormais) {
		this.pagarHorasNormais = pagarHorasNormais;
	}

}
