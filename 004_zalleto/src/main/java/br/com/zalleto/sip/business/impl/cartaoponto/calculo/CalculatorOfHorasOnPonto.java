/*
 * Fills the current ponto's hour totals: normal, worked, class, interjornada, with night hours
 * reset to zero. The order in execute matters. The entrada adjustment runs first so the later
 * totals see it, and worked hours are set before class hours because calculateHoraAula returns
 * zero when worked hours are zero.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.commons.util.IntervalLocalTime;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoDiaSemana;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalTime;

public class CalculatorOfHorasOnPonto extends CalculatorGeneric {

    /**
     * Length of one class hour, from the context; null or zero disables class-hour calculation.
     */
    private Duration divisorOfHoraAula;

    public CalculatorOfHorasOnPonto(CalculePontoContext contexto) {
        super(contexto);
        divisorOfHoraAula = contexto.getDivisorOfHoraAula();
    }

    @Override
    public void execute() {
        fixEntrada1WhenOnlyEntrada1AndSaida1NotNull();
        ponto.setHorasNormais(calculateHorasNormais());
        ponto.setHorasTrabalhadas(calculateHoraTrabalhada());
        ponto.setHorasAulas(calculateHoraAula());
        ponto.setHorasNoturnas(Duration.ZERO);
        ponto.setHorasInterjornada(calculateHoraInterjornada());
    }

    /**
     * Interjornada is the part of the first punch interval within 11 hours after the previous
     * day's last saida. For example, a last saida at 22:00 makes the window end at 09:00. A first
     * interval of 07:00–12:00 then gives 2 hours, while a first entrada after 09:00 gives zero.
     */
    private Duration calculateHoraInterjornada() {
        if (ponto.getIntervals().isEmpty()) {
            return Duration.ZERO;
        }

        Ponto anterior = contexto.getPontoAnterior(ponto.getData());
        if (anterior != null && anterior.getLastSaida() != null) {

            DateTime lastSaida = anterior.getLastSaida();
            Interval intervalInterjornada = new Interval(lastSaida, lastSaida.plusHours(11));
            if (intervalInterjornada.getEnd().isBefore(ponto.getFirstEntrada())) {
                return Duration.ZERO;
            }

            Interval intervalBatida = ponto.getIntervals().get(0);
            if (intervalBatida != null) {
                if (intervalInterjornada.overlaps(intervalBatida)) {
                    return intervalBatida.overlap(intervalInterjornada).toDuration();
                }
            }

        }

        return Duration.ZERO;
    }

    private Duration calculateHorasNormais() {
        if (jornadaDia != null) {
            // Reduced hours apply only to a free jornada on a shift day whose reduced-hours text
            // is longer than four characters. The day must also be a holiday, a ponto facultativo,
            // or one of the two configured reduced weekdays.
            if (jornada != null && jornada.getJornadaLivre()
                    && jornadaDia.getJornadaDiasPK().getDia().isTurno()
                    && jornadaDia.getHorasReduzidas() != null
                    && jornadaDia.getHorasReduzidas().trim().length() > 4) {

                if (ponto.getFeriado() || ponto.getPontoFacultativo()) {
                    return TimeUtils.toDuration(jornadaDia.getHorasReduzidas());
                }

                if (jornadaDia.getDiaHoraReduzida() != null && ponto.getDiaSemana() == PontoDiaSemana.of(jornadaDia.getDiaHoraReduzida())) {
                    return TimeUtils.toDuration(jornadaDia.getHorasReduzidas());
                }

                if (jornadaDia.getSegundoDiaHoraReduzida() != null && ponto.getDiaSemana() == PontoDiaSemana.of(jornadaDia.getSegundoDiaHoraReduzida())) {
                    return TimeUtils.toDuration(jornadaDia.getHorasReduzidas());
                }

            }

            // Otherwise the day's normal hours are used, or zero when they are missing or
            // unparseable.
            Duration horasNormais = TimeUtils.toDuration(jornadaDia.getHorasNormais());
            if (horasNormais != null) {
                return horasNormais;
            }

        }
        return Duration.ZERO;
    }

    /**
     * Each punch pair counts whole divisor units as full hours and adds the remainder unchanged.
     * For example, with a 50-minute divisor, 130 minutes gives 2 units, so 2 hours, plus 30
     * minutes, for 2h30. Only the first five pairs are read, and pairs with a missing side are
     * skipped.
     */
    private Duration calculateHoraAula() {
        if (divisorOfHoraAula != null && !divisorOfHoraAula.isEqual(Duration.ZERO)
                && ponto.getHorasTrabalhadas() != null && !ponto.getHorasTrabalhadas().isEqual(Duration.ZERO)) {

            long horasAulas = 0;

            for (int index = 0; index < 5; index++) {
                DateTime entrada = ponto.getEntradas()[index];
                DateTime saida = ponto.getSaidas()[index];

                if (entrada != null && saida != null) {
                    Duration intervalDuration = new Duration(entrada, saida);
                    long hours = (intervalDuration.getMillis()/divisorOfHoraAula.getMillis());
                    horasAulas += Duration.standardHours(hours).getMillis();

                    long minutes = intervalDuration.getMillis() - (hours * divisorOfHoraAula.getMillis());
                    horasAulas += minutes;
                }
            }

            return Duration.millis(horasAulas);
        }

        return Duration.ZERO;
    }

    private Duration calculateHoraTrabalhada() {
        // Havendo apenas a entrada 1 e a saida 2, considera a diferença entre ambas.
        if (isOnlyEntrada1AndSaida2NotNull()) {
            return new Duration(ponto.getEntradas()[0], ponto.getSaidas()[1]);
        }

        // Otherwise the worked time is the sum of all entrada/saida intervals, with null slots
        // skipped.
        long durationOfHorasTrabalhadasMillis = 0;
        for (Interval interval : ponto.getIntervalOfEntradasAndSaidas()) {
            if (interval != null) {
                durationOfHorasTrabalhadasMillis += interval.toDurationMillis();
            }
        }

        return new Duration(durationOfHorasTrabalhadasMillis);
    }

    /**
     * True only when entrada 1 and saida 2 are set and every other entrada and saida of the five
     * slots is null.
     */
    private boolean isOnlyEntrada1AndSaida2NotNull() {
        for (int index = 0; index < 5; index++) {
            DateTime entrada = ponto.getEntradas()[index];
            if (index == 0) {
                if (entrada == null) {
                    return false;
                }

            } else if (entrada != null) {
                return false;
            }

            DateTime saida = ponto.getSaidas()[index];
            if (index == 1) {
                if (saida == null) {
                    return false;
                }
            } else if (saida != null) {
                return false;
            }
        }
        return true;
    }

    // Havendo apenas a entrada 1 e a saida 2, e a entrada 1 dentro da tolerância da jornada diária,
    // a entrada 1 passa a ser o horário de entrada da jornada diária.
    private void fixEntrada1WhenOnlyEntrada1AndSaida1NotNull() {
        // When entrada 1 falls inside the jornadaDia window from entrada1a to entrada1b, it is
        // replaced by the jornadaDia's entrada1 on the ponto's date; a missing window end leaves
        // it unchanged.
        if (isOnlyEntrada1AndSaida2NotNull() && jornadaDia != null) {
            DateTime entrada1 = ponto.getEntradas()[0];

            LocalTime start = TimeUtils.toLocalTime(jornadaDia.getEntrada1a());
            LocalTime end = TimeUtils.toLocalTime(jornadaDia.getEntrada1b());

            if (start != null && end != null && IntervalLocalTime.of(start, end).contains(entrada1.toLocalTime())) {
                ponto.getEntradas()[0] = TimeUtils.toDateTime(ponto.getData(), jornadaDia.getEntrada1());
            }
        }
    }

}
