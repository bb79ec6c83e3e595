/*
 * Maps one day of a work schedule to the JORNADA_DIAS table, keyed by an embedded
 * entidade/jornada/dia key, with up to five periods that each hold entry and exit times as short
 * text. Periods 2 to 5 are switched on by the periodo flags, whose setters wipe that period's six
 * time fields when a flag is set to false. Derived methods read the stored times to find the first
 * entry and the last exit and to measure the span between them, rolling the exit to the next day
 * when it falls before the entry. Other methods list the breaks between enabled periods, print the
 * schedule as text and copy it to another weekday. Equality and hashing depend only on the key,
 * and the lazy jornada association must stay in step with the key's jornada code through
 * setJornada.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalTime;

/**
 * Audited entity; its identity for equals and hashCode comes solely from jornadaDiaPK, never from
 * the schedule fields.
 */
@Entity
@Table(name = "JORNADA_DIAS")
@Audited
public class JornadaDia implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Takes the named parameter jornadaPK and uses JOIN FETCH, so the LAZY jornada association
     * arrives loaded with each row.
     */
    public static final String FIND_BY_JORNADA = "SELECT j FROM JornadaDia j JOIN FETCH j.jornada WHERE j.jornada.jornadaPK = :jornadaPK";

    /**
     * Takes entidadeCodigo and sorts by jornada and then dia, so all days of one jornada come back
     * together in day order.
     */
    public static final String FIND_BY_ENTIDADE = "SELECT jd FROM JornadaDia jd JOIN FETCH jd.jornada "
            + "WHERE jd.jornadaDiaPK.entidade = :entidadeCodigo "
            + "ORDER BY jd.jornadaDiaPK.jornada, jd.jornadaDiaPK.dia";

    /**
     * Composite key built from entidade, jornada code and dia; setJornada writes into it, so it
     * must be non-null before that setter runs.
     */
    @EmbeddedId
    protected JornadaDiaPK jornadaDiaPK;
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    /**
     * Entry and exit times are text columns limited to five characters and parsed by TimeUtils
     * where a calculation needs them. Period n uses entradaN and saidaN; the coalesce-based
     * methods, getTotalHorasDeNormais and getIntervalsBetweenHorarios read only these unsuffixed
     * fields.
     */
    @Size(max = 5)
    @Column(name = "ENTRADA1")
    private String entrada1;
    @Size(max = 5)
    @Column(name = "ENTRADA1A")
    private String entrada1a;
    @Size(max = 5)
    @Column(name = "ENTRADA1B")
    private String entrada1b;
    @Size(max = 5)
    @Column(name = "ENTRADA2")
    private String entrada2;
    @Size(max = 5)
    @Column(name = "ENTRADA2A")
    private String entrada2a;
    @Size(max = 5)
    @Column(name = "ENTRADA2B")
    private String entrada2b;
    @Size(max = 5)
    @Column(name = "ENTRADA3")
    private String entrada3;
    @Size(max = 5)
    @Column(name = "ENTRADA3A")
    private String entrada3a;
    @Size(max = 5)
    @Column(name = "ENTRADA3B")
    private String entrada3b;
    @Size(max = 5)
    @Column(name = "ENTRADA4")
    private String entrada4;
    @Size(max = 5)
    @Column(name = "ENTRADA4A")
    private String entrada4a;
    @Size(max = 5)
    @Column(name = "ENTRADA4B")
    private String entrada4b;
    @Size(max = 5)
    @Column(name = "ENTRADA5")
    private String entrada5;
    @Size(max = 5)
    @Column(name = "ENTRADA5A")
    private String entrada5a;
    @Size(max = 5)
    @Column(name = "ENTRADA5B")
    private String entrada5b;
    @Size(max = 5)
    @Column(name = "SAIDA1")
    private String saida1;
    @Size(max = 5)
    @Column(name = "SAIDA1A")
    private String saida1a;
    @Size(max = 5)
    @Column(name = "SAIDA1B")
    private String saida1b;
    @Size(max = 5)
    @Column(name = "SAIDA2")
    private String saida2;
    @Size(max = 5)
    @Column(name = "SAIDA2A")
    private String saida2a;
    @Size(max = 5)
    @Column(name = "SAIDA2B")
    private String saida2b;
    @Size(max = 5)
    @Column(name = "SAIDA3")
    private String saida3;
    @Size(max = 5)
    @Column(name = "SAIDA3A")
    private String saida3a;
    @Size(max = 5)
    @Column(name = "SAIDA3B")
    private String saida3b;
    @Size(max = 5)
    @Column(name = "SAIDA4")
    private String saida4;
    @Size(max = 5)
    @Column(name = "SAIDA4A")
    private String saida4a;
    @Size(max = 5)
    @Column(name = "SAIDA4B")
    private String saida4b;
    @Size(max = 5)
    @Column(name = "SAIDA5")
    private String saida5;
    @Size(max = 5)
    @Column(name = "SAIDA5A")
    private String saida5a;
    @Size(max = 5)
    @Column(name = "SAIDA5B")
    private String saida5b;
    /**
     * Period flags are stored through the custom Hibernate type BooleanTypeSip. They are unboxed
     * directly in the setters, getIntervalsBetweenHorarios and getHorariosLiteral, so a null flag
     * there raises NullPointerException. Period 1 has no flag and is always treated as present.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "PERIODO2")
    private Boolean periodo2;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PERIODO3")
    private Boolean periodo3;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PERIODO4")
    private Boolean periodo4;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PERIODO5")
    private Boolean periodo5;
    /**
     * Stored as text and only read or copied here; nothing in this class calculates it from the
     * entry and exit times.
     */
    @Size(max = 5)
    @Column(name = "HRNORMAIS")
    private String horasNormais;
    @Size(max = 5)
    @Column(name = "HORAS_REDUZIDAS")
    private String horasReduzidas;
    @Type(type = "BooleanTypeSip")
    @Column(name = "HORAS_REDUZIDAS_FERIADOS")
    private Boolean horasReduzidasFeriados;
    /**
     * Plain integers that withDiaDaSemana does not carry over to a copy.
     */
    @Column(name = "DIA_HORAS_REDUZIDAS")
    private Integer diaHoraReduzida;
    @Column(name = "SEGUNDO_DIA_HORAS_REDUZIDAS")
    private Integer segundoDiaHoraReduzida;
    @Size(max = 5)
    @Column(name = "HRDESCANSO")
    private String horasDescanso;
    @Column(name = "DIAS_TRABALHADOS")
    private Short diasTrabalhados;
    @Column(name = "DIAS_DESCANSO")
    private Short diasDescanso;
    @Type(type = "BooleanTypeSip")
    @Column(name = "HORA_ATIVIDADE")
    private Boolean horaAtividade;
    @Column(name = "HORA_ATIVIDADE_PERIODO")
    private Short horaAtividadePeriodo;
    /**
     * The EMPRESA and JORNADA join columns are read-only here because the same columns belong to
     * the embedded key. Writes go through jornadaDiaPK, which is why setJornada copies the jornada
     * code into the key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "JORNADA", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Jornada jornada;

    public JornadaDia(JornadaDiaPK jornadaDiaPK) {
        this.jornadaDiaPK = jornadaDiaPK;
    }

    /**
     * Builds a fresh key; dia is passed as a plain int code, as withDiaDaSemana does with
     * JornadaDiaSemana.getCodigo().
     */
    public JornadaDia(String entidade, Short jornada, int dia) {
        this.jornadaDiaPK = new JornadaDiaPK(entidade, jornada, dia);
    }

    public JornadaDiaPK getJornadaDiasPK() {
        return jornadaDiaPK;
    }

    public void setJornadaDiasPK(JornadaDiaPK jornadaDiaPK) {
        this.jornadaDiaPK = jornadaDiaPK;
    }

    public String getEntrada1a() {
        return entrada1a;
    }

    public void setEntrada1a(String entrada1a) {
        this.entrada1a = entrada1a;
    }

    public String getEntrada1() {
        return entrada1;
    }

    public void setEntrada1(String entrada1) {
        this.entrada1 = entrada1;
    }

    public String getEntrada1b() {
        return entrada1b;
    }

    public void setEntrada1b(String entrada1b) {
        this.entrada1b = entrada1b;
    }

    public String getSaida1a() {
        return saida1a;
    }

    public void setSaida1a(String saida1a) {
        this.saida1a = saida1a;
    }

    public String getSaida1() {
        return saida1;
    }

    public void setSaida1(String saida1) {
        this.saida1 = saida1;
    }

    public String getSaida1b() {
        return saida1b;
    }

    public void setSaida1b(String saida1b) {
        this.saida1b = saida1b;
    }

    public Boolean getPeriodo2() {
        return periodo2;
    }

    public void setPeriodo2(Boolean periodo2) {
        // Turning period 2 off clears all six of its times so no stale values stay behind; passing
        // null fails on unboxing before periodo2 changes. Turning it on leaves the existing times
        // untouched.
        if (!periodo2) {
            this.entrada2b = null;
            this.entrada2a = null;
            this.entrada2 = null;
            this.saida2b = null;
            this.saida2a = null;
            this.saida2 = null;
        }
        this.periodo2 = periodo2;
    }

    public String getEntrada2a() {
        return entrada2a;
    }

    public void setEntrada2a(String entrada2a) {
        this.entrada2a = entrada2a;
    }

    public String getEntrada2() {
        return entrada2;
    }

    public void setEntrada2(String entrada2) {
        this.entrada2 = entrada2;
    }

    public String getEntrada2b() {
        return entrada2b;
    }

    public void setEntrada2b(String entrada2b) {
        this.entrada2b = entrada2b;
    }

    public String getSaida2a() {
        return saida2a;
    }

    public void setSaida2a(String saida2a) {
        this.saida2a = saida2a;
    }

    public String getSaida2() {
        return saida2;
    }

    public void setSaida2(String saida2) {
        this.saida2 = saida2;
    }

    public String getSaida2b() {
        return saida2b;
    }

    public void setSaida2b(String saida2b) {
        this.saida2b = saida2b;
    }

    public String getHorasNormais() {
        return horasNormais;
    }

    public void setHorasNormais(String hrnormais) {
        this.horasNormais = hrnormais;
    }

    public String getHorasDescanso() {
        return horasDescanso;
    }

    public void setHorasDescanso(String hrdescanso) {
        this.horasDescanso = hrdescanso;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Boolean getHoraAtividade() {
        return horaAtividade;
    }

    public void setHoraAtividade(Boolean horaAtividade) {
        this.horaAtividade = horaAtividade;
    }

    public Short getHoraAtividadePeriodo() {
        return horaAtividadePeriodo;
    }

    public void setHoraAtividadePeriodo(Short horaAtividadePeriodo) {
        this.horaAtividadePeriodo = horaAtividadePeriodo;
    }

    public Jornada getJornada() {
        return jornada;
    }

    /**
     * Keeps the key's jornada code equal to the association's code, and a null jornada clears it.
     * Only the code is synced; the key's entidade is left unchanged.
     */
    public void setJornada(Jornada jornada) {
        if (jornada != null) {
            this.jornadaDiaPK.setJornada(jornada.getJornadaPK().getCodigo());
        } else {
            this.jornadaDiaPK.setJornada(null);
        }
        this.jornada = jornada;
    }

    public Boolean getPeriodo3() {
        return periodo3;
    }

    /**
     * Same clearing rule as setPeriodo2, applied to period 3's six times.
     */
    public void setPeriodo3(Boolean periodo3) {
        if (!periodo3) {
            this.entrada3b = null;
            this.entrada3a = null;
            this.entrada3 = null;
            this.saida3b = null;
            this.saida3a = null;
            this.saida3 = null;
        }
        this.periodo3 = periodo3;
    }

    public String getEntrada3() {
        return entrada3;
    }

    public void setEntrada3(String entrada3) {
        this.entrada3 = entrada3;
    }

    public String getEntrada3a() {
        return entrada3a;
    }

    public void setEntrada3a(String entrada3a) {
        this.entrada3a = entrada3a;
    }

    public String getEntrada3b() {
        return entrada3b;
    }

    public void setEntrada3b(String entrada3b) {
        this.entrada3b = entrada3b;
    }

    public String getSaida3() {
        return saida3;
    }

    public void setSaida3(String saida3) {
        this.saida3 = saida3;
    }

    public String getSaida3a() {
        return saida3a;
    }

    public void setSaida3a(String saida3a) {
        this.saida3a = saida3a;
    }

    public String getSaida3b() {
        return saida3b;
    }

    public void setSaida3b(String saida3b) {
        this.saida3b = saida3b;
    }

    public Short getDiasTrabalhados() {
        return diasTrabalhados;
    }

    public void setDiasTrabalhados(Short diasTrabalhados) {
        this.diasTrabalhados = diasTrabalhados;
    }

    public Short getDiasDescanso() {
        return diasDescanso;
    }

    public void setDiasDescanso(Short diasDescanso) {
        this.diasDescanso = diasDescanso;
    }

    public String getEntrada4() {
        return entrada4;
    }

    public void setEntrada4(String entrada4) {
        this.entrada4 = entrada4;
    }

    public String getEntrada4a() {
        return entrada4a;
    }

    public void setEntrada4a(String entrada4a) {
        this.entrada4a = entrada4a;
    }

    public String getEntrada4b() {
        return entrada4b;
    }

    public void setEntrada4b(String entrada4b) {
        this.entrada4b = entrada4b;
    }

    public String getEntrada5() {
        return entrada5;
    }

    public void setEntrada5(String entrada5) {
        this.entrada5 = entrada5;
    }

    public String getEntrada5a() {
        return entrada5a;
    }

    public void setEntrada5a(String entrada5a) {
        this.entrada5a = entrada5a;
    }

    public String getEntrada5b() {
        return entrada5b;
    }

    public void setEntrada5b(String entrada5b) {
        this.entrada5b = entrada5b;
    }

    public String getSaida4() {
        return saida4;
    }

    public void setSaida4(String saida4) {
        this.saida4 = saida4;
    }

    public String getSaida4a() {
        return saida4a;
    }

    public void setSaida4a(String saida4a) {
        this.saida4a = saida4a;
    }

    public String getSaida4b() {
        return saida4b;
    }

    public void setSaida4b(String saida4b) {
        this.saida4b = saida4b;
    }

    public String getSaida5() {
        return saida5;
    }

    public void setSaida5(String saida5) {
        this.saida5 = saida5;
    }

    public String getSaida5a() {
        return saida5a;
    }

    public void setSaida5a(String saida5a) {
        this.saida5a = saida5a;
    }

    public String getSaida5b() {
        return saida5b;
    }

    public void setSaida5b(String saida5b) {
        this.saida5b = saida5b;
    }

    public Boolean getPeriodo4() {
        return periodo4;
    }

    /**
     * Same clearing rule as setPeriodo2, applied to period 4's six times.
     */
    public void setPeriodo4(Boolean periodo4) {
        if (!periodo4) {
            this.entrada4b = null;
            this.entrada4a = null;
            this.entrada4 = null;
            this.saida4b = null;
            this.saida4a = null;
            this.saida4 = null;
        }
        this.periodo4 = periodo4;
    }

    public Boolean getPeriodo5() {
        return periodo5;
    }

    /**
     * Same clearing rule as setPeriodo2, applied to period 5's six times.
     */
    public void setPeriodo5(Boolean periodo5) {
        if (!periodo5) {
            this.entrada5b = null;
            this.entrada5a = null;
            this.entrada5 = null;
            this.saida5b = null;
            this.saida5a = null;
            this.saida5 = null;
        }
        this.periodo5 = periodo5;
    }

    /**
     * Passes the exits from period 5 down to period 1, so the highest-numbered filled exit is
     * chosen ahead of earlier ones.
     */
    public String getLastSaida() {
        return SIPUtil.coalesce(saida5, saida4, saida3, saida2, saida1);
    }

    /**
     * Passes the entries from period 1 up to period 5, so the lowest-numbered filled entry comes
     * first.
     */
    public String getFirstEntrada() {
        return SIPUtil.coalesce(entrada1, entrada2, entrada3, entrada4, entrada5);
    }

    /**
     * Walks JornadaDiaMovimento.saidas() from its last element back to its first and returns the
     * first non-null time. It returns null when every exit is empty.
     */
    public LocalTime getLastSaidaLocalTime() {
        for (int i = JornadaDiaMovimento.saidas().length - 1; i >= 0; i--) {
            JornadaDiaMovimento movimento = JornadaDiaMovimento.saidas()[i];
            LocalTime hora = movimento.get(this);
            if (hora != null) {
                return hora;
            }
        }

        return null;
    }

    /**
     * Forward counterpart of getLastSaidaLocalTime over JornadaDiaMovimento.entradas(); returns
     * null when no entry is set.
     */
    public LocalTime getFirstEntradaLocalTime() {

        for (JornadaDiaMovimento movimento : JornadaDiaMovimento.entradas()) {
            LocalTime time = movimento.get(this);
            if (time != null) {
                return time;
            }
        }
        return null;
    }

    /**
     * Anchors both times to the same current date and moves the exit one day forward when it falls
     * before the entry. Example: entry 22:00 and exit 06:00 give today 22:00 and today 06:00; the
     * exit then becomes tomorrow 06:00, for 8 hours.
     */
    public Duration getDurationOfJornada() {
        DateTime entrada = DateTime.now().withTime(getFirstEntradaLocalTime());
        // Derives the exit from entrada rather than calling now() again, so both instants share
        // one date and time zone.
        DateTime saida = entrada.withTime(getLastSaidaLocalTime());

        if (entrada.isAfter(saida)) {
            saida = saida.plusDays(1);
        }

        return new Interval(entrada, saida).toDuration();
    }

    /**
     * Copies the schedule into a new unsaved entity with the same entidade and jornada but a
     * different dia. The jornada association, nome, horasReduzidas fields, horasReduzidasFeriados,
     * diaHoraReduzida, segundoDiaHoraReduzida and the horaAtividade fields are not copied; the copy
     * starts without hora atividade, which the calculation reads as a flag.
     */
    public JornadaDia withDiaDaSemana(JornadaDiaSemana diaDaSemana) {
        // The new key keeps this entity's entidade and jornada code; only the day changes.
        JornadaDia novaJornadaDia = new JornadaDia(this.jornadaDiaPK.getEntidade(), this.jornadaDiaPK.getJornada(), diaDaSemana.getCodigo());

        // Fields are assigned directly, so the periodo setters' clearing never runs, and the
        // jornada association stays null on the copy even though its key holds the jornada code.
        novaJornadaDia.entrada1 = this.entrada1;
        novaJornadaDia.entrada1a = this.entrada1a;
        novaJornadaDia.entrada1b = this.entrada1b;
        novaJornadaDia.entrada2 = this.entrada2;
        novaJornadaDia.entrada2a = this.entrada2a;
        novaJornadaDia.entrada2b = this.entrada2b;
        novaJornadaDia.entrada3 = this.entrada3;
        novaJornadaDia.entrada3a = this.entrada3a;
        novaJornadaDia.entrada3b = this.entrada3b;
        novaJornadaDia.entrada4 = this.entrada4;
        novaJornadaDia.entrada4a = this.entrada4a;
        novaJornadaDia.entrada4b = this.entrada4b;
        novaJornadaDia.entrada5 = this.entrada5;
        novaJornadaDia.entrada5a = this.entrada5a;
        novaJornadaDia.entrada5b = this.entrada5b;
        novaJornadaDia.saida1 = this.saida1;
        novaJornadaDia.saida1a = this.saida1a;
        novaJornadaDia.saida1b = this.saida1b;
        novaJornadaDia.saida2 = this.saida2;
        novaJornadaDia.saida2a = this.saida2a;
        novaJornadaDia.saida2b = this.saida2b;
        novaJornadaDia.saida3 = this.saida3;
        novaJornadaDia.saida3a = this.saida3a;
        novaJornadaDia.saida3b = this.saida3b;
        novaJornadaDia.saida4 = this.saida4;
        novaJornadaDia.saida4a = this.saida4a;
        novaJornadaDia.saida4b = this.saida4b;
        novaJornadaDia.saida5 = this.saida5;
        novaJornadaDia.saida5a = this.saida5a;
        novaJornadaDia.saida5b = this.saida5b;

        novaJornadaDia.diasDescanso = this.diasDescanso;
        novaJornadaDia.diasTrabalhados = this.diasTrabalhados;
        novaJornadaDia.horasDescanso = this.horasDescanso;
        novaJornadaDia.horasNormais = this.horasNormais;
        novaJornadaDia.periodo2 = this.periodo2;
        novaJornadaDia.periodo3 = this.periodo3;
        novaJornadaDia.periodo4 = this.periodo4;
        novaJornadaDia.periodo5 = this.periodo5;
        novaJornadaDia.horaAtividade = Boolean.FALSE;

        return novaJornadaDia;
    }

    /**
     * Measures from entrada1 alone to the last non-null exit, using TimeUtils on today's date,
     * with the same next-day rollover as getDurationOfJornada. The result spans the whole day
     * including breaks: entrada1 08:00, saida1 12:00 and saida2 17:00 yield 9 hours, not the
     * worked time. Unlike getFirstEntrada, an empty entrada1 does not fall back to a later entry.
     */
    public Duration getTotalHorasDeNormais() {
        String primeiraEntrada = this.entrada1;
        String ultimaSaida = SIPUtil.coalesce(this.saida5, this.saida4, this.saida3, this.saida2, this.saida1);

        DateTime dataHoraPrimeiraEntrada = TimeUtils.toDateTime(new Date(), primeiraEntrada);
        DateTime dataHoraUltimaSaida = TimeUtils.toDateTime(new Date(), ultimaSaida);

        if (dataHoraPrimeiraEntrada.isAfter(dataHoraUltimaSaida)) {
            dataHoraUltimaSaida = dataHoraUltimaSaida.plusDays(1);
        }

        Interval interval = new Interval(dataHoraPrimeiraEntrada, dataHoraUltimaSaida);
        return interval.toDuration();
    }

    /**
     * Gives the key's dia back as a JornadaDiaSemana.
     */
    public JornadaDiaSemana getDiaDaSemana() {
        return jornadaDiaPK.getDia();
    }

    /**
     * Returns the breaks between periods, in period order: for each enabled period n from 2 to 5,
     * the span from the exit of period n-1 to the entry of period n on the date of dataBase.
     * Enabling period 3 without period 2 still reads saida2. With only period 1 the list is empty.
     */
    public List<Interval> getIntervalsBetweenHorarios(Date dataBase) {
        DateTime dataTimeBase = new DateTime(dataBase);
        LinkedList<Interval> intervals = new LinkedList<>();

        if (periodo2) {
            intervals.add(getInterval(dataTimeBase, saida1, entrada2));
        }

        if (periodo3) {
            intervals.add(getInterval(dataTimeBase, saida2, entrada3));
        }

        if (periodo4) {
            intervals.add(getInterval(dataTimeBase, saida3, entrada4));
        }

        if (periodo5) {
            intervals.add(getInterval(dataTimeBase, saida4, entrada5));
        }

        return intervals;
    }

    /**
     * Both times share dataTimeBase's date with no rollover, so an exit later than the following
     * entry makes the Joda Interval constructor throw IllegalArgumentException.
     */
    private Interval getInterval(DateTime dataTimeBase, String saida, String entrada) {
        LocalTime saidaTime = TimeUtils.toLocalTime(saida);
        LocalTime entradaTime = TimeUtils.toLocalTime(entrada);
        return new Interval(dataTimeBase.withTime(saidaTime), dataTimeBase.withTime(entradaTime));
    }

    /**
     * Builds text such as entrada1 " às " saida1, followed by " - " and the same pair for each
     * enabled period from 2 to 5 in order. Period 1 always appears, and any missing time prints as
     * "(VAZIO)".
     */
    public String getHorariosLiteral() {
        StringBuilder sb = new StringBuilder().
                append(defaultHorario(getEntrada1())).append(" às ").
                append(defaultHorario(getSaida1()));

        if (getPeriodo2()) {
            sb.append(" - ").
                    append(defaultHorario(getEntrada2())).append(" às ").
                    append(defaultHorario(getSaida2()));
        }

        if (getPeriodo3()) {
            sb.append(" - ").
                    append(defaultHorario(getEntrada3())).append(" às ").
                    append(defaultHorario(getSaida3()));
        }

        if (getPeriodo4()) {
            sb.append(" - ").
                    append(defaultHorario(getEntrada4())).append(" às ").
                    append(defaultHorario(getSaida4()));
        }

        if (getPeriodo5()) {
            sb.append(" - ").
                    append(defaultHorario(getEntrada5())).append(" às ").
                    append(defaultHorario(getSaida5()));
        }

        return sb.toString();
    }

    /**
     * Substitutes "(VAZIO)" for a null time so the literal never contains the word null.
     */
    private String defaultHorario(String horario) {
        if (horario == null) {
            return "(VAZIO)";
        }
        return horario;
    }

    public String getHorasReduzidas() {
        return horasReduzidas;
    }

    public void setHorasReduzidas(String horasReduzidas) {
        this.horasReduzidas = horasReduzidas;
    }

    public Boolean getHorasReduzidasFeriados() {
        return horasReduzidasFeriados;
    }

    public void setHorasReduzidasFeriados(Boolean horasReduzidasFeriados) {
        this.horasReduzidasFeriados = horasReduzidasFeriados;
    }

    public Integer getDiaHoraReduzida() {
        return diaHoraReduzida;
    }

    public void setDiaHoraReduzida(Integer diaHoraReduzida) {
        this.diaHoraReduzida = diaHoraReduzida;
    }

    public Integer getSegundoDiaHoraReduzida() {
        return segundoDiaHoraReduzida;
    }

    public void setSegundoDiaHoraReduzida(Integer segundoDiaHoraReduzida) {
        this.segundoDiaHoraReduzida = segundoDiaHoraReduzida;
    }

    /**
     * Follows the key alone and yields 0 when the key is null, matching equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (jornadaDiaPK != null ? jornadaDiaPK.hashCode() : 0);
        return hash;
    }

    /**
     * The instanceof check rejects null and other types. Two entities that both have a null key
     * compare equal, while differing schedule fields never affect the result.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof JornadaDia)) {
            return false;
        }
        JornadaDia other = (JornadaDia) object;
        if ((this.jornadaDiaPK == null && other.jornadaDiaPK != null) || (this.jornadaDiaPK != null && !this.jornadaDiaPK.equals(other.jornadaDiaPK))) {
            return false;
        }
        return true;
    }

    /**
     * Prints only the key, so the text is identical for entities that differ only in their times.
     */
    @Override
    public String toString() {
        return "entity.JornadaDias[ jornadaDiasPK=" + jornadaDiaPK + " ]";
    }

    /**
     * No-argument constructor for JPA; it leaves jornadaDiaPK null, so setJornada fails until a
     * key is assigned.
     */
    public JornadaDia() {
    }
}
