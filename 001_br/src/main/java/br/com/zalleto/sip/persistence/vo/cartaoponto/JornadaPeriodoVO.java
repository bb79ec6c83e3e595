/*
 * Wraps one work schedule (Jornada) with the date interval it applies to and its list of day
 * entries, so a caller can ask which day entry governs a given date. The constructor copies the
 * schedule code and free-schedule flag out of the Jornada and turns the two dates into a Joda
 * Interval. Both getJornadaDia overloads scan the day list in order and return the first entry
 * that matches the date's weekday or is flagged as a shift, or null if none does.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaSemana;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class JornadaPeriodoVO {

    private final Short jornadaCodigo;
    private final Boolean jornadaLivre;
    private final Interval periodo;
    private final List<JornadaDia> jornadasDias;
    private final Jornada jornada;

    /**
     * Needs a non-null jornada with a non-null primary key. Joda's Interval throws
     * IllegalArgumentException when dataTermino is before dataInicio. The list is kept as given,
     * not copied.
     */
    public JornadaPeriodoVO(Jornada jornada, Date dataInicio, Date dataTermino, List<JornadaDia> jornadasDias) {
        this.jornada = jornada;
        this.jornadaCodigo = jornada.getJornadaPK().getCodigo();
        this.jornadaLivre = jornada.getJornadaLivre();
        this.jornadasDias = jornadasDias;
        this.periodo = new Interval(new DateTime(dataInicio), new DateTime(dataTermino));
    }

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public Boolean isJornadaLivre() {
        return jornadaLivre;
    }

    public Interval getPeriodo() {
        return periodo;
    }

    @Override
    public String toString() {
        return "JornadaPeriodoVO [jornadaCodigo=" + jornadaCodigo + ", jornadaLivre=" + jornadaLivre + ", periodo=" + periodo + "]";
    }

    /**
     * The first match in list order wins, and a shift-flagged entry matches any date. With entries
     * [shift, Monday], a Monday date returns the shift entry.
     */
    public JornadaDia getJornadaDia(DateTime dataPonto) {
        JornadaDiaSemana diaDoPonto = JornadaDiaSemana.getByDate(dataPonto.toDate());
        for (JornadaDia jornadaDia : jornadasDias) {
            JornadaDiaSemana dia = jornadaDia.getJornadaDiasPK().getDia();
            if (dia == diaDoPonto || dia.isTurno()) {
                return jornadaDia;
            }
        }
        return null;
    }

    /**
     * Same lookup for a LocalDate, which toDate() turns into the start of that day in the default
     * time zone before the weekday is taken.
     */
    public JornadaDia getJornadaDia(LocalDate dataPonto) {
        JornadaDiaSemana diaDoPonto = JornadaDiaSemana.getByDate(dataPonto.toDate());
        for (JornadaDia jornadaDia : jornadasDias) {
            JornadaDiaSemana dia = jornadaDia.getJornadaDiasPK().getDia();
            if (dia == diaDoPonto || dia.isTurno()) {
                return jornadaDia;
            }
        }
        return null;
    }

    /**
     * Returns null for an empty list rather than throwing.
     */
    public JornadaDia getFirstJornadaDia() {
        return !jornadasDias.isEmpty() ? jornadasDias.listIterator().next() : null;
    }

    public Jornada getJornada() {
        return jornada;
    }

}
