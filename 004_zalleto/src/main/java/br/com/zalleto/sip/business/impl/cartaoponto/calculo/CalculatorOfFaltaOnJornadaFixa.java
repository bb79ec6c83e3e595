/*
 * Turns a day's punch intervals, measured against a fixed schedule's configured periods, into
 * absence durations and records them as events in the shared context. execute picks one of three
 * paths: a whole-day absence, a daily-limit path when durationLimiteDiario is positive, or a
 * per-period tolerance path otherwise. Both partial paths build a list of gap intervals, add
 * periods with no punches at all, pass the list to checkCompensacao, subtract punched time,
 * deduplicate, and split the total into integral and partial parts.
 * findIntervalsOfFaltaInFullPeriod fills intervalsOfFaltaOfEventoDia, and
 * getDurationsOfIntervalsOfFalta reads it, so the former must run first.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.JornadaDiaMovimento;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Caso a batida estoure a tolerância, caso tolerância é maior que zero:
 * <ol>
 *   <li>Contar quantos períodos possui e qual períodos tem direito</li>
 *      <li>presença de inicio/fim das batidas em algum período</li>
 *      <li>falta de inicio/fim das batidas em algum período</li>
 *      <li>falta de inicio/fim das batidas em todos os períodos</li>
 *   <li>Atribuir quais batidas pertence a cada período</li>
 *   <li>Atribuir período direito</li>
 *   <li>Para cada período:
 *      <ol>
 *        <li>Subtrair entrada com tolerância</li>
 *        <li>Subtrair saída com tolerância</li>
 *                <li>Se restar período maior que tolerância gerar falta de horas, senao desconsidera</li>
 *      </ol>
 *   </li>
 *   <li>Para período vazio gerar falta de dias</li>
 * </ol>
 * </p>
 * Caso não tenha tolerancia, caso tolerância é igual a zero:
 * <ol>
 *   <li>Verificar diferença entre a soma dos períodos totais e a soma das batidas</li>
 * </ol>
 */
public class CalculatorOfFaltaOnJornadaFixa extends CalculatorOfFalta {

    /**
     * Whole-period gaps, stored only when parametro has periodoInteiroEventoDia set;
     * getDurationsOfIntervalsOfFalta counts a gap as integral when an equal interval is in this
     * list. Nothing clears it, so repeated runs on one instance keep earlier entries.
     */
    private List<Interval> intervalsOfFaltaOfEventoDia = new ArrayList<>();

    public CalculatorOfFaltaOnJornadaFixa(CalculePontoContext contexto) {
        super(contexto);
    }

    @Override
    public void execute() throws BusinessException {
        // When validateExecution is false, no event or warning is added for the day.
        if (!validateExecution) {
            return;
        }

        // The whole-day check runs first, so a day that is absent entirely never reaches the
        // interval logic; a zero or negative daily limit falls through to the per-period path.
        if (isFaltaOnAllDay()) {// falta no dia inteiro
            addFaltaOnAllDay();
        } else if (durationLimiteDiario.isLongerThan(Duration.ZERO)) {
            calculateWithToleranceDaily(durationLimiteDiario);
        } else {
            calculateWithToleranceTimely();
        }
    }

    /**
     * Gaps from every period are gathered, but nothing is recorded unless their combined length
     * exceeds the daily limit; when it does, all of it is recorded. With a 10 minute limit, gaps
     * of 5 and 4 minutes give nothing, while 5 and 6 minutes give one 11 minute absence.
     */
    private void calculateWithToleranceDaily(Duration durationOfLimiteDiario) {
        List<Interval> intervalsOfFaltas = new ArrayList<>(); //intervals de todos os tipos de falta de períodos

        for (Interval intervalOfEntradaAndSaida : ponto.getIntervalOfEntradasAndSaidas()) {
            // The punch list can hold null entries, presumably for unmatched punches, and these
            // produce no gaps here.
            if (intervalOfEntradaAndSaida == null) {
                continue;
            }

            // One pair can overlap several periods, for example a pair running across the break,
            // and then each period it touches is checked.
            List<Integer> indexesOfPeriodo = findIntervalOfPeriodo(intervalOfEntradaAndSaida);

            for (Integer indexOfPeriodo : indexesOfPeriodo) {
                // The hora-atividade period code is 1-based and the period index is 0-based, so
                // code 2 excludes index 1 from absence calculation.
                if (periodoHoraAtividade == null || periodoHoraAtividade.getCodigo() - 1 != indexOfPeriodo) {
                    Interval intervalOfPeriodo = JornadaDiaMovimento.intervalOfConfiguration(jornadaDia,
                            ponto.getData(), indexOfPeriodo);
                    if (intervalOfPeriodo == null) {
                        continue;
                    }
                    // With exactly two punches, this may add the uncovered tail of the next period
                    // before the gaps of this one are computed.
                    addFaltaWhenOnly1Periodo(indexOfPeriodo, intervalOfEntradaAndSaida, intervalsOfFaltas);
                    // Late arrival: a period 08:00-12:00 with a pair starting at 08:20 yields the
                    // gap 08:00-08:20.
                    if (intervalOfEntradaAndSaida.getStart().isAfter(intervalOfPeriodo.getStart())) {
                        DateTime start = intervalOfPeriodo.getStart();
                        DateTime end = intervalOfEntradaAndSaida.getStart();
                        Interval newInterval = new Interval(start, end);
                        // An existing gap that overlaps the new one and ends after it is cut back
                        // to end where the new gap ends, and the new gap is then dropped; only the
                        // first such match is used.
                        for (Interval intervalOfFalta : intervalsOfFaltas) {
                            if (intervalOfFalta.overlaps(newInterval)
                                    && intervalOfFalta.getEnd().isAfter(newInterval.getEnd())) {
                                start = intervalOfFalta.getStart();
                                end = newInterval.getEnd();
                                if (end.isAfter(start)) {
                                    intervalsOfFaltas.set(intervalsOfFaltas.indexOf(intervalOfFalta),
                                            new Interval(start, end));
                                    newInterval = null;
                                    break;
                                }
                            }
                        }
                        if (newInterval != null) {
                            intervalsOfFaltas.add(newInterval);
                        }
                    }

                    // Early leaving: the gap runs from the pair's end to the period's end and is
                    // added without any merging.
                    if (intervalOfEntradaAndSaida.getEnd().isBefore(intervalOfPeriodo.getEnd())) {
                        DateTime start = intervalOfEntradaAndSaida.getEnd();
                        DateTime end = intervalOfPeriodo.getEnd();
                        intervalsOfFaltas.add(new Interval(start, end));
                    }
                }
            }
        }

        // Periods that no pair overlaps at all are added whole, and may be recorded as integral
        // absences.
        intervalsOfFaltas.addAll(findIntervalsOfFaltaInFullPeriod());

        // With this flag set, gaps during a break are removed, or trimmed to the part exceeding
        // the configured break.
        if (jornada.getIntervaloLivreFalta()) {
            ignoreFaltasInIntervalsOfBatidas(intervalsOfFaltas);
        }
        // Compensation is checked on the raw gaps, before punched time is subtracted from them
        // below.
        checkCompensacao(intervalsOfFaltas, addAvisoCompensacaoNotComplete());

        // Each gap is trimmed against every pair it overlaps, and the trimmed value is carried on
        // to later pairs. A gap starting inside a pair is moved to start at the pair's end. A gap
        // ending inside a pair is moved to end at the pair's start: gap 09:00-10:30 with pair
        // 10:00-11:00 becomes 09:00-10:00. Other overlaps are left as they are.
        for (int i = 0; i < intervalsOfFaltas.size(); i++) {
            Interval intervalsOfFalta = intervalsOfFaltas.get(i);
            for (Interval interval : ponto.getIntervalOfEntradasAndSaidas()) {
                if (interval != null && intervalsOfFalta.overlaps(interval)) {
                    long startMillis = intervalsOfFalta.getStartMillis();
                    long endMillis = intervalsOfFalta.getEndMillis();
                    if (intervalsOfFalta.getStartMillis() > interval.getStartMillis()
                            && intervalsOfFalta.getStartMillis() < interval.getEndMillis()) {
                        startMillis = interval.getEndMillis();
                        endMillis = intervalsOfFalta.getEndMillis();
                    } else if (intervalsOfFalta.getEndMillis() < interval.getEndMillis()
                            && intervalsOfFalta.getEndMillis() > interval.getStartMillis()) {
                        startMillis = intervalsOfFalta.getStartMillis();
                        endMillis = interval.getStartMillis();
                    }
                    Interval newIntervalDeFalta = new Interval(startMillis, endMillis);
                    intervalsOfFaltas.set(i, newIntervalDeFalta);
                    intervalsOfFalta = newIntervalDeFalta;
                }
            }
        }


        // Drops null and zero-length gaps and collapses identical ones, so a gap added both here
        // and by addFaltaWhenOnly1Periodo is counted once.
        intervalsOfFaltas = cleanup(intervalsOfFaltas);

        Map<DurationOfFaltaInPeriod, Duration> mapDurations = getDurationsOfIntervalsOfFalta(intervalsOfFaltas);
        Duration durationOfFalta = mapDurations.get(DurationOfFaltaInPeriod.FULL);
        Duration durationOfFaltaPartial = mapDurations.get(DurationOfFaltaInPeriod.PARTIAL);
        Duration durationOfFaltaIntegral = mapDurations.get(DurationOfFaltaInPeriod.INTEGRAL);
        // A total equal to the limit is still tolerated; only a longer total is recorded.
        if (durationOfFalta.isLongerThan(durationOfLimiteDiario)) {
            // The split is used only when integral plus partial still equals the total. Otherwise,
            // as can happen after the justified-time deductions, the whole total is recorded as an
            // hours absence.
            if (durationOfFalta.isEqual(durationOfFaltaIntegral.plus(durationOfFaltaPartial))) {
                if (durationOfFaltaIntegral.isLongerThan(Duration.ZERO)) {
                    addFaltaOnPartialDay(durationOfFaltaIntegral, true);
                }
                if (durationOfFaltaPartial.isLongerThan(Duration.ZERO)) {
                    addFaltaOnPartialDay(durationOfFaltaPartial, false);
                }
            } else {
                addFaltaOnPartialDay(durationOfFalta, false);
            }
        }
    }

    /**
     * Ignora as faltas de um intervalo referente ao tempo de um intervalo de saída
     */
    private void ignoreFaltasInIntervalsOfBatidas(List<Interval> intervalsOfFaltas) {
        // An empty list has nothing to remove or trim.
        if (intervalsOfFaltas.isEmpty()) {
            return;
        }

        List<Interval> intervalsToRemove = new ArrayList<>();

        // The configured intervals are paired by position with the actual gaps between punches;
        // the first configured interval is matched with the first gap between punches, and so on.
        List<Interval> intervalsOfJornada = JornadaDiaMovimento.intervalsInJornadaDia(jornadaDia,
                ponto.getData());

        List<Interval> intervalsOfBatidas = ponto.getIntervalsBeteewnBatidas();
        for (Interval intervalOfJornada : intervalsOfJornada) {
            // When there are fewer actual gaps than configured intervals, the unmatched configured
            // intervals are skipped. indexOf returns the first equal element, so identical
            // configured intervals would share a position.
            Interval intervalOfBatida = (intervalsOfJornada.indexOf(intervalOfJornada) <= intervalsOfBatidas.size() - 1)
                    ? intervalsOfBatidas.get(intervalsOfJornada.indexOf(intervalOfJornada))
                    : null;

            if (intervalOfBatida == null) {
                continue;
            }

            // The tolerance window is looked up by 1-based position, one more than the list index.
            Interval intervalOfToleranceAfterEntrada = JornadaDiaMovimento.intervalOfToleranceAfterEntradaForFalta(
                    jornadaDia, ponto.getData(), intervalsOfJornada.indexOf(intervalOfJornada) + 1);

            Duration durationOfFaltaInInterval = Duration.ZERO;
            List<Interval> intervalsAdjusted = new ArrayList<>();
            for (Interval intervalOfFalta : intervalsOfFaltas) {
                Interval intervalAdjusted = null;
                if (intervalOfFalta.overlaps(intervalOfBatida)) {
                    // The two tests together mean the actual break is strictly longer than the
                    // configured one; an equal or shorter break sends every overlapping gap to
                    // removal below.
                    if (!intervalOfBatida.toDuration().isShorterThan(intervalOfJornada.toDuration())
                            && !intervalOfBatida.toDuration().isEqual(intervalOfJornada.toDuration())) {
                        // The gap's end moves to the earlier of the actual and configured break
                        // ends, minus the configured break length; the change is applied only if
                        // that point is not before the gap's start.
                        if (dateTimeBetweenInterval(intervalOfBatida.getStart(), intervalOfFalta)) {
                            DateTime endInterval = (intervalOfBatida.getEnd()
                                    .compareTo(intervalOfJornada.getEnd()) > 0) ? intervalOfJornada.getEnd()
                                            : intervalOfBatida.getEnd();
                            endInterval = endInterval.minus(intervalOfJornada.toDuration());
                            if (endInterval.compareTo(intervalOfFalta.getStart()) >= 0) {
                                intervalAdjusted = intervalOfFalta.withEnd(endInterval);
                                intervalsOfFaltas.set(intervalsOfFaltas.indexOf(intervalOfFalta), intervalAdjusted);
                            }
                        }

                        // The gap's start moves to the later of the actual and configured break
                        // starts, plus the configured length. With a 12:00-13:00 configuration and
                        // an actual break of 12:10-13:30, this gives 13:10, so a gap 13:00-13:30
                        // becomes 13:10-13:30, counting only the excess.
                        if (dateTimeBetweenInterval(intervalOfBatida.getEnd(), intervalOfFalta)) {
                            DateTime startInterval = (intervalOfBatida.getStart()
                                    .compareTo(intervalOfJornada.getStart()) < 0) ? intervalOfJornada.getStart()
                                            : intervalOfBatida.getStart();
                            startInterval = startInterval.plus(intervalOfJornada.toDuration());
                            if (intervalOfFalta.getEnd().compareTo(startInterval) >= 0) {
                                intervalAdjusted = intervalOfFalta.withStart(startInterval);
                                intervalsOfFaltas.set(intervalsOfFaltas.indexOf(intervalOfFalta), intervalAdjusted);
                            }
                        }
                    } else {
                        // The break taken fits in the configured one, so this gap is not an
                        // absence.
                        intervalsToRemove.add(intervalOfFalta);
                    }
                }

                if (intervalAdjusted != null) {
                    durationOfFaltaInInterval = durationOfFaltaInInterval.plus(intervalAdjusted.toDuration());
                    intervalsAdjusted.add(intervalAdjusted);
                }
            }
            // When the trimmed excess within this break is no longer than the tolerance window
            // after entry, the trimmed gaps are dropped as well.
            if ((intervalOfToleranceAfterEntrada != null)
                    && !durationOfFaltaInInterval.isLongerThan(intervalOfToleranceAfterEntrada.toDuration())) {
                intervalsToRemove.addAll(intervalsAdjusted);
            }
        }

        // Removal waits until the loops end, because removing from a list while a for-each loop
        // iterates over it throws ConcurrentModificationException.
        if (!intervalsToRemove.isEmpty()) {
            intervalsOfFaltas.removeAll(intervalsToRemove);
        }
    }

    /**
     * Returns each configured period that no punch pair overlaps, whole. Because Joda's overlaps
     * treats intervals that only touch as not overlapping, a pair ending exactly at a period's
     * start does not count as presence in it.
     */
    private List<Interval> findIntervalsOfFaltaInFullPeriod() {
        List<Interval> intervals = new ArrayList<>();

        int index = 0;
        for (Interval intervalOfPeriodo : JornadaDiaMovimento.intervalsOfJornadaDia(jornadaDia, ponto.getData())) {
            if (intervalOfPeriodo != null) {
                boolean found = false;
                for (Interval intervalOfEntradaAndSaida : ponto.getIntervalOfEntradasAndSaidas()) {
                    if (intervalOfEntradaAndSaida != null
                            && intervalOfEntradaAndSaida.overlaps(intervalOfPeriodo)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // The index must be advanced here too, because continue skips the increment at
                    // the end of the loop, and later periods would otherwise be matched with the
                    // wrong code.
                    if (periodoHoraAtividade != null && periodoHoraAtividade.getCodigo() - 1 == index) {
                        index++;
                        continue;
                    }
                    intervals.add(intervalOfPeriodo.toInterval());
                    // Only whole-period gaps recorded here can later be classed as integral.
                    if (parametro != null && parametro.getPeriodoInteiroEventoDia()) {
                        this.intervalsOfFaltaOfEventoDia.add(intervalOfPeriodo.toInterval());
                    }
                }
            }
            index++;
        }

        return intervals;
    }

    /**
     * Collects the 0-based index of every configured period that the pair overlaps, in
     * configuration order.
     */
    private List<Integer> findIntervalOfPeriodo(Interval intervalOfEntradaAndSaida) {
        List<Integer> indexesOfIntervals = new ArrayList<>();
        Interval[] intervalsOfJornadaDia = JornadaDiaMovimento.intervalsOfJornadaDia(jornadaDia, ponto.getData());
        for (int i = 0; i < intervalsOfJornadaDia.length; i++) {
            Interval intervalOfJornadaDia = intervalsOfJornadaDia[i];
            if (intervalOfEntradaAndSaida.overlaps(intervalOfJornadaDia)) {
                indexesOfIntervals.add(i);
            }
        }

        return indexesOfIntervals;
    }

    /**
     * Same search, but when batidaDireta is true it stops at the first overlapping period, so a
     * single pair spanning both periods is measured only against the first.
     */
    private List<Integer> findIntervalOfPeriodo(Interval intervalOfEntradaAndSaida, Boolean batidaDireta) {
        List<Integer> indexesOfIntervals = new ArrayList<>();
        Interval[] intervalsOfJornadaDia = JornadaDiaMovimento.intervalsOfJornadaDia(jornadaDia, ponto.getData());
        for (int i = 0; i < intervalsOfJornadaDia.length; i++) {
            Interval intervalOfJornadaDia = intervalsOfJornadaDia[i];
            if (intervalOfEntradaAndSaida.overlaps(intervalOfJornadaDia)) {
                indexesOfIntervals.add(i);
                if (batidaDireta) {
                    return indexesOfIntervals;
                }
            }
        }

        return indexesOfIntervals;
    }

    /**
     * Per-period tolerance: a gap is opened only when the punch falls outside a limit interval,
     * but it is measured from the period itself. If a period starts at 08:00 and its limit starts
     * at 08:10, a punch at 08:15 yields a 15 minute gap, while a punch at 08:05 yields none.
     */
    private void calculateWithToleranceTimely() {

        List<Interval> intervalsOfFaltas = new ArrayList<>(); //intervals de todos os tipos de falta de períodos

        for (Interval intervalOfBatidas : ponto.getIntervalOfEntradasAndSaidas()) {
            if (intervalOfBatidas == null) {
                continue;
            }
            Boolean batidaDireta = false;

            // batidaDireta is true only when the day has a second period configured and exactly
            // two punches exist.
            if (jornadaDia != null) {
                Boolean periodo2 = jornadaDia.getPeriodo2();
                batidaDireta = periodo2 && ponto.countBatidas() == 2;
            }
            List<Integer> indexesOfPeriodo = findIntervalOfPeriodo(intervalOfBatidas, batidaDireta);

            for (Integer indexOfPeriodo : indexesOfPeriodo) { //períodos alcançados pela batida
                if (periodoHoraAtividade == null || periodoHoraAtividade.getCodigo() - 1 != indexOfPeriodo) {
                    Interval intervalOfPeriodo = JornadaDiaMovimento.intervalOfConfiguration(jornadaDia,
                            ponto.getData(), indexOfPeriodo);
                    if (intervalOfPeriodo == null) {
                        continue;
                    }
                    addFaltaWhenOnly1Periodo(indexOfPeriodo, intervalOfBatidas, intervalsOfFaltas);

                    Interval intervalOfLimite;
                    // With ignorarToleranciaFaltas the period itself is the limit, so any lateness
                    // or early leaving opens a gap.
                    if (jornada.getIgnorarToleranciaFaltas()) {
                        intervalOfLimite = intervalOfPeriodo;
                    } else {
                        intervalOfLimite = JornadaDiaMovimento.intervalOfMovimentoForFalta(jornadaDia, ponto.getData(), indexOfPeriodo, jornada.getIntervaloLivreFalta());
                    }
                    if (intervalOfBatidas.getStart().isAfter(intervalOfLimite.getStart())) { //inicio da batida maior que inicio do período tolerancia
                        DateTime start = intervalOfPeriodo.getStart();
                        DateTime end = intervalOfBatidas.getStart();
                        Interval newInterval = new Interval(start, end);
                        // A gap as long as the whole period is not added here.
                        if (newInterval.toDurationMillis() < intervalOfPeriodo.toDurationMillis()) {
                            for (Interval intervalOfFalta : intervalsOfFaltas) {
                                if (intervalOfFalta.overlaps(newInterval)
                                        && intervalOfFalta.getEnd().isAfter(newInterval.getEnd())) {
                                    start = intervalOfFalta.getStart();
                                    end = newInterval.getEnd();
                                    if (end.isAfter(start)) {
                                        intervalsOfFaltas.set(intervalsOfFaltas.indexOf(intervalOfFalta),
                                                new Interval(start, end));
                                        newInterval = null;
                                        break;
                                    }
                                }
                            }

                            if (newInterval != null) {
                                intervalsOfFaltas.add(newInterval);
                            }
                        }
                    }

                    // The early-leaving gap also runs to the period's own end, not to the limit's
                    // end.
                    if (intervalOfBatidas.getEnd().isBefore(intervalOfLimite.getEnd())) { //fim da batida menor que fim do período tolerancia
                        DateTime start = intervalOfBatidas.getEnd();
                        DateTime end = intervalOfPeriodo.getEnd();
                        Interval interval = new Interval(start, end);
                        if (interval.toDurationMillis() < intervalOfPeriodo.toDurationMillis()) {
                            intervalsOfFaltas.add(interval);
                        }

                    }
                }
            }
        }
        // Empty periods, the break rule and the compensation check are applied in the same order
        // as in the daily-limit path.
        intervalsOfFaltas.addAll(findIntervalsOfFaltaInFullPeriod());

        if (jornada.getIntervaloLivreFalta()) {
            ignoreFaltasInIntervalsOfBatidas(intervalsOfFaltas);
        }
        checkCompensacao(intervalsOfFaltas, addAvisoCompensacaoNotComplete());

        //Caso não tenha tolerância subtrai da falta os tempos que houver batidas
        List<Interval> toRemove = new ArrayList<>();

        // The gap cases here differ from the daily path. A gap starting before a pair keeps only
        // the part before the pair, so 08:00-09:00 with a pair 08:30-12:00 becomes 08:00-08:30. A
        // gap starting at or after the pair's start, within it, and ending after it keeps only the
        // part after the pair. Any other overlap, such as a gap inside a pair, leaves no positive
        // span and the gap is queued for removal.
        for (int i = 0; i < intervalsOfFaltas.size(); i++) {
            Interval intervalOfFalta = intervalsOfFaltas.get(i);
            for (Interval intervalOfBatida : ponto.getIntervalOfEntradasAndSaidas()) {
                if (intervalOfBatida != null && intervalOfFalta.overlaps(intervalOfBatida)) {
                    DateTime start = null;
                    DateTime end = null;
                    if (intervalOfFalta.getStartMillis() < intervalOfBatida.getStartMillis()) {
                        start = intervalOfFalta.getStart();
                        end = intervalOfBatida.getStart();
                    } else if (intervalOfFalta.getEndMillis() < intervalOfBatida.getEndMillis()
                            && intervalOfFalta.getEndMillis() > intervalOfBatida.getStartMillis()) {
                        start = intervalOfFalta.getStart();
                        end = intervalOfBatida.getStart();
                    } else if (intervalOfFalta.getEnd().isAfter(intervalOfBatida.getEnd())
                            && intervalOfFalta.getStart().isBefore(intervalOfBatida.getEnd())) {
                        start = intervalOfBatida.getEnd();
                        end = intervalOfFalta.getEnd();
                    }
                    // The queued value is the gap's current value, which was also written back to
                    // the list, so removeAll below finds it by equality.
                    if (start != null && end != null && end.isAfter(start)) {
                        Interval newIntervalDeFalta = new Interval(start, end);
                        intervalsOfFaltas.set(i, newIntervalDeFalta);
                        intervalOfFalta = newIntervalDeFalta;
                    } else {
                        toRemove.add(intervalOfFalta);
                    }
                }
            }
        }
        intervalsOfFaltas.removeAll(toRemove);

        intervalsOfFaltas = cleanup(intervalsOfFaltas);

        Map<DurationOfFaltaInPeriod, Duration> mapDurations = getDurationsOfIntervalsOfFalta(intervalsOfFaltas);

        Duration durationOfFalta = mapDurations.get(DurationOfFaltaInPeriod.FULL);
        Duration durationOfFaltaIntegral = mapDurations.get(DurationOfFaltaInPeriod.INTEGRAL);
        Duration durationOfFaltaPartial = mapDurations.get(DurationOfFaltaInPeriod.PARTIAL);

        // There is no daily limit on this path, so any positive total is recorded.
        if (durationOfFalta.isLongerThan(Duration.ZERO)) {
            if (durationOfFalta.isEqual(durationOfFaltaIntegral.plus(durationOfFaltaPartial))) {

                if (durationOfFaltaIntegral.isLongerThan(Duration.ZERO)) {
                    addFaltaOnPartialDay(durationOfFaltaIntegral, true);
                }
                if (durationOfFaltaPartial.isLongerThan(Duration.ZERO)) {
                    addFaltaOnPartialDay(durationOfFaltaPartial, false);
                }

            } else {
                addFaltaOnPartialDay(durationOfFalta, false);
            }
        }

    }

    /**
     * Sums each gap's length, net of overlap with a ponto facultativo, into integral (gaps equal
     * to a stored whole-period gap), partial (all others) and FULL (both). Justified time reduces
     * FULL through deductFromFalta, is then used up against partial, and anything left reduces
     * integral, whose remainder is moved into partial. For example, partial 30 minutes, integral 4
     * hours and justified 1 hour give partial 3h30 and integral zero.
     */
    private Map<DurationOfFaltaInPeriod, Duration> getDurationsOfIntervalsOfFalta(List<Interval> listIntervals) {
        Map<DurationOfFaltaInPeriod, Duration> mapDurations = new HashMap<>();
        Duration durationOfFalta = Duration.ZERO;
        Duration durationOfFaltaPartial = Duration.ZERO;
        Duration durationOfFaltaIntegral = Duration.ZERO;

        // Membership uses Interval equality, so a gap that was trimmed after it was stored no
        // longer counts as integral.
        for (Interval intervalOfFalta : listIntervals) {
            if (this.intervalsOfFaltaOfEventoDia.contains(intervalOfFalta)) {
                durationOfFaltaIntegral = durationOfFaltaIntegral.plus(durationOfFalta(intervalOfFalta));
            } else {
                durationOfFaltaPartial = durationOfFaltaPartial.plus(durationOfFalta(intervalOfFalta));
            }
            durationOfFalta = durationOfFalta.plus(durationOfFalta(intervalOfFalta));
        }

        Duration durationOfFaltaJustificada = getDurationFaltaJustificadaOfTheDay();

        if (durationOfFaltaJustificada.isLongerThan(Duration.ZERO)) {
            durationOfFalta = deductFromFalta(durationOfFalta, durationOfFaltaJustificada);
            // When partial exceeds justified, the justified value turns negative here, which keeps
            // the integral adjustment below from running. For example, partial 1 hour with 20
            // minutes justified leaves 40 minutes partial.
            if (durationOfFaltaPartial.isLongerThan(Duration.ZERO)) {
                if (durationOfFaltaJustificada.isLongerThan(durationOfFaltaPartial)
                        || durationOfFaltaJustificada.isEqual(durationOfFaltaPartial)) {
                    durationOfFaltaJustificada = durationOfFaltaJustificada.minus(durationOfFaltaPartial);
                    durationOfFaltaPartial = Duration.ZERO;
                } else {
                    Duration durationAux = durationOfFaltaPartial;
                    durationOfFaltaPartial = durationOfFaltaPartial.minus(durationOfFaltaJustificada);
                    durationOfFaltaJustificada = durationOfFaltaJustificada.minus(durationAux);
                }
            }

            // Once justified time reaches integral time, integral is zeroed and only what
            // justified time does not cover stays, moved into partial; an integral amount fully
            // covered by justified time leaves partial at zero.
            if (durationOfFaltaJustificada.isLongerThan(Duration.ZERO)
                    && durationOfFaltaIntegral.isLongerThan(Duration.ZERO)) {
                durationOfFaltaPartial = (durationOfFaltaJustificada.isLongerThan(durationOfFaltaIntegral)
                        || durationOfFaltaJustificada.isEqual(durationOfFaltaIntegral)) ? Duration.ZERO
                                : durationOfFaltaIntegral.minus(durationOfFaltaJustificada);
                durationOfFaltaIntegral = Duration.ZERO;
            }
        }

        mapDurations.put(DurationOfFaltaInPeriod.FULL, durationOfFalta);
        mapDurations.put(DurationOfFaltaInPeriod.INTEGRAL, durationOfFaltaIntegral);
        mapDurations.put(DurationOfFaltaInPeriod.PARTIAL, durationOfFaltaPartial);

        return mapDurations;
    }

    /**
     * Returns the non-null gaps of positive length with duplicates removed; when several gaps
     * share the same endpoints, the last one added is kept.
     */
    private List<Interval> cleanup(List<Interval> intervalsOfFaltas) {
        Map<String, Interval> distinct = new TreeMap<>();

        for (Interval intervalsOfFalta : intervalsOfFaltas) {
            if (intervalsOfFalta == null || intervalsOfFalta.getStartMillis() == intervalsOfFalta.getEndMillis()) {
                continue;
            }
            // Keys combine start and end millis, so only exact endpoint matches collapse; TreeMap
            // orders the result by the key string, not by time.
            String key = intervalsOfFalta.getStartMillis() + "-" + intervalsOfFalta.getEndMillis();
            distinct.put(key, intervalsOfFalta);
        }

        return new ArrayList<>(distinct.values());
    }

    /**
     * Returns the gap's length in millis minus any part that overlaps a ponto facultativo; the
     * subtraction happens only when the pontoFacultativo field is set.
     */
    private Duration durationOfFalta(Interval interval) {
        long durationOfFalta = interval.toDurationMillis();
        if (pontoFacultativo != null) {
            LocalDate dataInicioInterval = new LocalDate(interval.getStartMillis());
            LocalDate dataFimInterval = new LocalDate(interval.getEndMillis());
            // A gap crossing midnight is checked against the ponto facultativo for both its start
            // date and its end date, and each overlap found is subtracted.
            if (dataFimInterval.isAfter(dataInicioInterval)) {
                try {
                    contexto.loadPontoFacultativoFrom(
                            new SimpleDateFormat("yyyy-MM-dd").parse(dataInicioInterval.toString()));
                    if (contexto.getPontoFacultativo() != null) {
                        Interval intervalOfPontoFacultativo = contexto.getPontoFacultativo().getInterval();
                        if (interval.overlaps(intervalOfPontoFacultativo)) {
                            Interval overlap = interval.overlap(intervalOfPontoFacultativo);
                            durationOfFalta -= overlap.toDurationMillis();
                        }
                    }
                    contexto.loadPontoFacultativoFrom(new SimpleDateFormat("yyyy-MM-dd").parse(dataFimInterval.toString()));
                    if (contexto.getPontoFacultativo() != null) {
                        Interval intervalOfPontoFacultativo = contexto.getPontoFacultativo().getInterval();
                        if (interval.overlaps(intervalOfPontoFacultativo)) {
                            Interval overlap = interval.overlap(intervalOfPontoFacultativo);
                            durationOfFalta -= overlap.toDurationMillis();
                        }
                    }
                } catch (ParseException e) {
                    // On a parse failure the trace is printed and the length subtracted so far is
                    // returned, so the gap may count in full.
                    e.printStackTrace();
                }
            } else {
                // A gap within one day is checked against the context's current ponto facultativo.
                contexto.loadPontoFacultativo();
                Interval intervalOfPontoFacultativo = contexto.getPontoFacultativo().getInterval();
                if (interval.overlaps(intervalOfPontoFacultativo)) {
                    Interval overlap = interval.overlap(intervalOfPontoFacultativo);
                    durationOfFalta -= overlap.toDurationMillis();
                }
            }
        }
        return new Duration(durationOfFalta);
    }

    /**
     * Starts from the day's normal hours, then deducts justified time and then hora-atividade
     * time. A positive remainder is recorded as a days absence, after compensation is deducted.
     */
    @Override
    protected void addFaltaOnAllDay() throws BusinessException {
        long durationOfFalta = ponto.getHorasNormais().getMillis();
        Duration durationOfFaltaJustificada = getDurationFaltaJustificadaOfTheDay();
        durationOfFalta = deductFromFalta(durationOfFalta, durationOfFaltaJustificada);
        durationOfFalta = deductHoraAtividadeFromFalta(durationOfFalta);

        // Without parametro there is no event to record, so a warning is added only when absent
        // time remains.
        if (parametro == null) {
            if (durationOfFalta > 0) {
                contexto.add(addAvisoParameterNotFound());
            }
        } else {
            durationOfFalta = deductCompensacao(durationOfFalta, addAvisoCompensacaoNotComplete());

            if (durationOfFalta > 0) {
                contexto.addEventoAsFalta(parametro.getEventoDias(), new Duration(durationOfFalta), contexto.getUsuarioLogado());
            }
        }
    }

    /**
     * periodo true records the days event and false records the hours event; without parametro a
     * warning is added instead, whatever the duration.
     */
    private void addFaltaOnPartialDay(Duration duration, boolean periodo) {
        if (parametro == null) {
            contexto.add(addAvisoParameterNotFound());
        } else {
            Evento evento = periodo ? parametro.getEventoDias() : parametro.getEventoHoras();
            contexto.addEventoAsFalta(evento, duration, contexto.getUsuarioLogado());
        }
    }

    /**
     * Only with exactly two punches, if the pair covers the start of the next period (index + 1)
     * but ends before that period ends, the gap from the pair's end to that period's end is added.
     * With periods 08-12 and 13-17 and punches at 08:00 and 15:00, this adds 15:00-17:00, which
     * the caller's own early-leaving check for the second period also adds; cleanup later removes
     * the duplicate.
     */
    private void addFaltaWhenOnly1Periodo(int indexOfPeriodo, Interval intervalOfEntradaAndSaida, List<Interval> intervalsOfFaltas) {
        if (ponto.countBatidas() == 2) {  //se houver apenas 2 batidas e esta não tá no mesmo período do intervalo que a saída está, gera falta.
            Interval jornadaDiaHorario = JornadaDiaMovimento.intervalOfConfiguration(jornadaDia, ponto.getData(),
                    indexOfPeriodo + 1);
            if (jornadaDiaHorario != null) {
                // Joda's contains includes the interval's start and excludes its end, so a pair
                // ending exactly at the next period's start does not count.
                if (intervalOfEntradaAndSaida.contains(jornadaDiaHorario.getStart())
                        && intervalOfEntradaAndSaida.getEnd().isBefore(jornadaDiaHorario.getEnd())) {
                    DateTime start = intervalOfEntradaAndSaida.getEnd();
                    DateTime end = jornadaDiaHorario.getEnd();
                    intervalsOfFaltas.add(new Interval(start, end));
                }
            }

        }
    }

}
