/*
 * Maps a row of PARAMHORAEXTRA as a JPA entity. The row holds a clock-time window as "HH:mm" start
 * and end strings, flags for holiday, DSR, interval and interjornada cases, and the event, jornada
 * and vinculo it applies to. The filter annotations drive an automatic search screen whose
 * autocomplete queries are limited to the entity's company. Each relation setter copies the
 * related key into its scalar code column, because the relation's join columns are read-only.
 * getInterval and getIntervals turn the window into Joda intervals for a date: the first returns
 * one span that may roll into the next day, and the second splits a midnight-crossing window into
 * three pieces.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Interval;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "PARAMHORAEXTRA")
@Audited
public class ParametroHoraExtra implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String QUERY_FIND_ALL = "SELECT p FROM ParametroHoraExtra p";
    /**
     * Bulk JPQL update that gives every row the same horaLimiteDia, bound through the
     * :horaLimiteDia parameter, without going through per-entity setters.
     */
    public static final String QUERY_UPDATE_ALL_HORA_LIMITE = "UPDATE ParametroHoraExtra p set p.horaLimiteDia = :horaLimiteDia";

    public static final String GENERATOR = "GEN_HORAEXTRA";
    /**
     * Primitive int key, so it is 0 until a value is assigned.
     */
    @Id
    @Column(name = "CODIGO", nullable = false)
    private int codigo;
    @Column(name = "EMPRESA", length = 3)
    private String entidadeCodigo;
    /**
     * Start of the window as a five-character "HH:mm" string (mask 99:99), read through
     * TimeUtils.toDateTime by getInterval and getIntervals. The order values across the filter
     * fields are Evento 1, Vínculo 2, Jornada 3, then the two period fields 4 and 5.
     */
    @FilterConfig(label = "Per. Início", mask = "99:99", inputType = FilterInputType.TEXT, order = 4)
    @Column(name = "PERIODOINI", length = 5)
    @NotNull
    private String periodoInicio;
    @FilterConfig(label = "Per. Fim", mask = "99:99", inputType = FilterInputType.TEXT, order = 5)
    @Column(name = "PERIODOFIM", length = 5)
    @NotNull
    private String periodoFim;
    @FilterConfig(label = "Feriado", inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN)
    @Type(type = "BooleanTypeSip")
    @Column(name = "FERIADO")
    private Boolean feriado;
    @FilterConfig(label = "DSR", inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN)
    @Type(type = "BooleanTypeSip")
    @Column(name = "DSR")
    private Boolean dsr;
    /**
     * Raw integer column. The enum accessors read and write it through
     * ParametroHoraExtraDiaSemanaDSR, while the Integer setter stores its argument as-is.
     */
    @Column(name = "DIA_SEMANA_DSR")
    private Integer diaSemanaDSR;
    @Column(name = "VINCULO", length = 2)
    private String vinculoCodigo;
    @Column(name = "JORNADA")
    private Short jornadaCodigo;
    @NotNull
    @Column(name = "EVENTO", length = 4)
    private String eventoCodigo;
    @FilterConfig(label = "Exclusivo para Dsr e Feriado", inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN)
    @Type(type = "BooleanTypeSip")
    @Column(name = "EXCLUSIVO_DSR_FERIADO")
    private Boolean exclusivoDsrFeriado;
    @FilterConfig(label = "Intervalo", inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN)
    @Type(type = "BooleanTypeSip")
    @Column(name = "INTERVALO")
    private Boolean intervalo;
    /**
     * Read-only relation: both join columns are insertable=false and updatable=false, so the
     * EVENTO value written is eventoCodigo, which setEvento keeps in step. The autocomplete
     * matches the typed text anywhere in code plus name, ignoring case, within the entity's
     * company.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @FilterConfig(label = "Evento", inputType = FilterInputType.AUTO_COMPLETE, order = 1)
    @FilterConfigSelect(query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Evento evento;
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @FilterConfig(label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE, order = 3)
    @FilterConfigSelect(query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
            + "\tand (("
            + "\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
            + "\t\tor ((length(cast(:param as text)) > 3) and "
            + "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
            + "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
            + "\t\t))")
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "JORNADA", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Jornada jornada;
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @FilterConfig(label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, order = 2)
    @FilterConfigSelect(query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo")
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Vinculo vinculo;

    /**
     * Daily limit as "HH:mm". A null value reads as a zero duration in getHoraLimiteDiaDuration.
     */
    @Column(name = "HORA_LIMITE_DIA", length = 5)
    private String horaLimiteDia;

    /**
     * Stored weekday code; getDiaSemana reads null back as ParametroHoraExtraDiaSemana.PADRAO.
     */
    @Column(name = "DIA_SEMANA")
    private Short diaSemana;

    @Type(type = "BooleanTypeSip")
    @Column(name = "IGNORAR_HORA_REDUZIDA_ADNOTURNO")
    private Boolean ignorarHoraReduzidaAdNoturno;

    @FilterConfig(label = "Interjornada", inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN)
    @Type(type = "BooleanTypeSip")
    @Column(name = "INTERJORNADA")
    private Boolean interjornada;

    public ParametroHoraExtra() {
    }

    /**
     * Unboxes the argument into the primitive key, so a null codigo throws NullPointerException
     * here.
     */
    public ParametroHoraExtra(Integer codigo) {
        this.codigo = codigo;
    }

    public ParametroHoraExtraDiaSemanaDSR getDiaSemanaDSR() {
        // Passes the stored integer, which may be null, to ParametroHoraExtraDiaSemanaDSR.of.
        return ParametroHoraExtraDiaSemanaDSR.of(this.diaSemanaDSR);
    }

    public void setDiaSemanaDSR(ParametroHoraExtraDiaSemanaDSR diaSemanaDSR) {
        // Null clears the column; otherwise the enum's code is stored, in the same column the
        // Integer overload writes.
        if (diaSemanaDSR == null) {
            this.diaSemanaDSR = null;
        } else {
            this.diaSemanaDSR = diaSemanaDSR.getCodigo();
        }
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidade) {
        this.entidadeCodigo = entidade;
    }

    public String getPeriodoInicio() {
        return periodoInicio;
    }

    public void setPeriodoInicio(String periodoini) {
        this.periodoInicio = periodoini;
    }

    public String getPeriodoFim() {
        return periodoFim;
    }

    public void setPeriodoFim(String periodofim) {
        this.periodoFim = periodofim;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public void setVinculoCodigo(String vinculo) {
        this.vinculoCodigo = vinculo;
    }

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public void setJornadaCodigo(Short jornada) {
        this.jornadaCodigo = jornada;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String evento) {
        this.eventoCodigo = evento;
    }

    public Boolean getExclusivoDsrFeriado() {
        return exclusivoDsrFeriado;
    }

    public void setExclusivoDsrFeriado(Boolean exclusivoDsrFeriado) {
        this.exclusivoDsrFeriado = exclusivoDsrFeriado;
    }

    public Boolean getFeriado() {
        return feriado;
    }

    public void setFeriado(Boolean feriado) {
        this.feriado = feriado;
    }

    public Boolean getDsr() {
        return dsr;
    }

    public void setDsr(Boolean dsr) {
        this.dsr = dsr;
    }

    public Boolean getIntervalo() {
        return intervalo;
    }

    public void setIntervalo(Boolean intervalo) {
        this.intervalo = intervalo;
    }

    public void setDiaSemanaDSR(Integer diaSemanaDSR) {
        this.diaSemanaDSR = diaSemanaDSR;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        // Keeps eventoCodigo aligned with the relation, because JPA writes EVENTO only from that
        // field. Passing null clears the code, leaving the @NotNull field empty.
        if (evento != null) {
            this.eventoCodigo = evento.eventoPK.getCodigo();
        } else {
            this.eventoCodigo = null;
        }
        this.evento = evento;
    }

    public Jornada getJornada() {
        return jornada;
    }

    public void setJornada(Jornada jornada) {
        // Same syncing as setEvento, for the JORNADA column.
        if (jornada != null) {
            this.jornadaCodigo = jornada.jornadaPK.getCodigo();
        } else {
            this.jornadaCodigo = null;
        }
        this.jornada = jornada;
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    public void setVinculo(Vinculo vinculo) {
        // Same syncing as setEvento, for the VINCULO column.
        if (vinculo != null) {
            this.vinculoCodigo = vinculo.vinculoPK.getCodigo();
        } else {
            this.vinculoCodigo = null;
        }
        this.vinculo = vinculo;
    }

    public String getHoraLimiteDia() {
        return horaLimiteDia;
    }

    public void setHoraLimiteDia(String horaLimiteDia) {
        this.horaLimiteDia = horaLimiteDia;
    }

    public ParametroHoraExtraDiaSemana getDiaSemana() {
        // A missing code reads as PADRAO instead of null, so callers comparing weekdays see PADRAO
        // for unset rows.
        return diaSemana != null ? ParametroHoraExtraDiaSemana.of(this.diaSemana.intValue())
                : ParametroHoraExtraDiaSemana.PADRAO;
    }

    public void setDiaSemana(Short diaSemana) {
        this.diaSemana = diaSemana;
    }

    public void setDiaSemana(ParametroHoraExtraDiaSemana diaSemana) {
        // Null is stored as PADRAO's code rather than as null, which matches how getDiaSemana
        // reads an empty column.
        if (diaSemana == null) {
            this.diaSemana = (short) ParametroHoraExtraDiaSemana.PADRAO.getCodigo();
        } else {
            this.diaSemana = (short) diaSemana.getCodigo();
        }
    }

    public Boolean getIgnorarHoraReduzidaAdNoturno() {
        return ignorarHoraReduzidaAdNoturno;
    }

    public void setIgnorarHoraReduzidaAdNoturno(Boolean ignorarHoraReduzidaAdNoturno) {
        this.ignorarHoraReduzidaAdNoturno = ignorarHoraReduzidaAdNoturno;
    }

    public Boolean getInterjornada() {
        return interjornada;
    }

    public void setInterjornada(Boolean interjornada) {
        this.interjornada = interjornada;
    }

    /**
     * Builds one interval on the given date. As a side effect, a stored end of "00:00" is
     * rewritten to "23:59" in the entity itself, so that window ends the same day instead of
     * crossing midnight.
     */
    public Interval getInterval(Date date) {
        if ("00:00".equals(this.getPeriodoFim())) {
            this.setPeriodoFim("23:59");
        }
        DateTime start = TimeUtils.toDateTime(date, this.getPeriodoInicio());
        DateTime end = TimeUtils.toDateTime(date, this.getPeriodoFim());
        if (start != null && end != null) {
            // An end before the start, or equal times, push the end to the next day. On day D,
            // 22:00–06:00 gives D 22:00 to D+1 06:00, and 08:00–08:00 gives a full 24 hours.
            if (end.isBefore(start) || this.getPeriodoInicio().equals(this.getPeriodoFim())) {
                end = end.plusDays(1);
            }
            // Corrects the end when start and end fall under different zone offsets.
            end = adjustSummerTime(start, end);
            return new Interval(start, end);
        }
        // Reached when TimeUtils returns null for either time.
        return null;
    }

    /**
     * Acts only when start and end have different offsets in their zones. It re-expresses end at a
     * fixed -3 hour offset, and if that shows an earlier hour than end, returns the re-expressed
     * time plus one hour. For example, an end of 06:00 at offset -2 reads 05:00 at -3; since 6 >
     * 5, 06:00 at -3 is returned, one hour later in absolute time. Otherwise end comes back
     * unchanged.
     */
    private DateTime adjustSummerTime(DateTime start, DateTime end) {
        if (start.getZone().getOffset(start.getMillis()) != end.getZone().getOffset(end.getMillis())) {
            DateTime endAdjusted = end.withZone(DateTimeZone.forOffsetHours(-3));
            if (endAdjusted.hourOfDay().get() != end.hourOfDay().get() && end.hourOfDay().get() > endAdjusted.hourOfDay().get()) {
                endAdjusted = endAdjusted.plusHours(1);
                return endAdjusted;
            }
        }
        return end;
    }

    /**
     * Unlike getInterval, this does not rewrite an "00:00" end, so 18:00–00:00 takes the split
     * branch here.
     */
    public List<Interval> getIntervals(Date date) {
        DateTime start = TimeUtils.toDateTime(date, this.getPeriodoInicio());
        DateTime end = TimeUtils.toDateTime(date, this.getPeriodoFim());

        if (start != null && end != null) {
            // A window that stays within one day yields a single interval.
            if (!end.isBefore(start) && !this.getPeriodoInicio().equals(this.getPeriodoFim())) {
                return Arrays.asList(new Interval(start, end));
            } else {
                // period crosses midnight: split it into intervals over both days
                Interval intervalFirstDayB = new Interval(TimeUtils.toDateTime(start.toDate(), "00:00"), end);

                end = end.plusDays(1);
                Interval intervalFirstDayA = new Interval(start, end);

                // Uses end after plusDays, so this 23:59 falls on the following day.
                Interval intervalSecondDayB = new Interval(start.plusDays(1), TimeUtils.toDateTime(end.toDate(), "23:59"));

                // For 22:00–05:00 on day D the list is, in order: D 22:00 to D+1 05:00, D 00:00 to
                // D 05:00, and D+1 22:00 to D+1 23:59.
                return Arrays.asList(intervalFirstDayA, intervalFirstDayB, intervalSecondDayB);
            }
        }
        // A mutable empty list when either time cannot be converted, whereas the other branches
        // return fixed-size Arrays.asList lists.
        return new ArrayList<>();
    }

    public Duration getHoraLimiteDiaDuration() {
        // defaultString replaces only null, so an empty string still reaches TimeUtils.toDuration.
        return TimeUtils.toDuration(StringUtils.defaultString(horaLimiteDia, "00:00"));
    }

    public boolean hasSameWeekday(final Date dataPonto) {
        // Compares the stored weekday, or PADRAO when unset, with the weekday
        // ParametroHoraExtraDiaSemana.of derives from dataPonto. The null check guards against of
        // returning null for the stored code.
        return this.getDiaSemana() != null && this.getDiaSemana().equals(ParametroHoraExtraDiaSemana.of(dataPonto));
    }

    @Override
    public String toString() {
        // Includes the LAZY relations evento, jornada and vinculo, so printing calls their
        // toString. horaLimiteDia, diaSemana, intervalo, interjornada and
        // ignorarHoraReduzidaAdNoturno are left out.
        return "ParametroHoraExtra{" + "codigo=" + codigo + ", entidadeCodigo='" + entidadeCodigo + '\'' + ", periodoInicio='" + periodoInicio + '\'' + ", periodoFim='" + periodoFim + '\'' + ", feriado=" + feriado + ", dsr=" + dsr + ", diaSemanaDSR=" + diaSemanaDSR + ", vinculoCodigo='" + vinculoCodigo + '\'' + ", jornadaCodigo=" + jornadaCodigo + ", eventoCodigo='" + eventoCodigo + '\'' + ", exclusivoDsrFeriado=" + exclusivoDsrFeriado + ", evento=" + evento + ", jornada=" + jornada + ", vinculo=" + vinculo + '}';
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // The hash depends only on codigo, matching equals, so every unsaved instance (codigo 0)
        // shares one hash.
        result = prime * result + codigo;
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
        // Exact runtime-class check, so an instance equals only one of the same concrete class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ParametroHoraExtra other = (ParametroHoraExtra) obj;
        // Instances with the same codigo are equal whatever their other fields, so two unsaved
        // ones, both 0, compare equal.
        if (codigo != other.codigo) {
            return false;
        }
        return true;
    }

}
