/*
 * Turns one day's time punches under a fixed schedule into overtime events booked on the shared
 * calculation context. execute sends holiday or DSR days to calculeFeriadoOrDsr and other days to
 * one of three variants chosen by daily limit and entity identifier. Each variant collects the
 * punch parts that fall outside the scheduled periods and trims them through a fixed chain of
 * steps. It then consumes the compensation tolerance and splits the remaining minutes across the
 * overtime parameters by their time windows. calculePontoFacultativo runs first on normal days and
 * edits the punch array that the variants read. Minutes that no parameter takes raise a warning,
 * and each calculation ends with addEventoHoraExtraInterjornada.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.JornadaDiaMovimento;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtra;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Hours;
import org.joda.time.Interval;
import org.joda.time.LocalTime;

/**
 * Reads the fields ponto, jornada, jornadaDia, jornadaGenericaDia, parametros, pontoFacultativo,
 * durationLimiteDiario, dataBaseOfDsr and contexto without declaring them, so they come from
 * CalculatorOfHoraExtra and must be set up there before execute runs.
 */
public class CalculatorOfHorasExtrasOnJornadaFixa extends CalculatorOfHoraExtra {

    /**
     * Passes the context to the superclass and does nothing else.
     */
    public CalculatorOfHorasExtrasOnJornadaFixa(CalculePontoContext contexto) {
        super(contexto);
    }

    @Override
    public void execute() {
        // The holiday/DSR path runs only when the context does not ask to ignore holidays and DSR;
        // with that flag set, such a day goes through the normal-day branch like any other.
        if (isFeriadoOrDsr() && !contexto.isIgnoreFeriadoAndDsr()) {
            // Normal hours are zeroed before calculeFeriadoOrDsr, so on these days every punched
            // minute is treated as overtime.
            ponto.setHorasNormais(Duration.ZERO);
            calculeFeriadoOrDsr();
        } else {
            calculePontoFacultativo();
            // A blank tolerance falls back to "00:00", which gives a zero duration.
            String toleranciaCompensacaoStr = StringUtils.defaultIfBlank(jornada.getToleranciaCompensacao(), "00:00");
            long toleranciaCompensacao = TimeUtils.toDuration(toleranciaCompensacaoStr).getMillis();
            // The calculation runs when the tolerance is zero or the worked hours strictly exceed
            // it. With a 00:10 tolerance, 8 or 10 worked minutes skip everything below,
            // removeHorasExtras included, while 11 minutes run the calculation.
            if (toleranciaCompensacao == 0l || ponto.getHorasTrabalhadas().getMillis() > toleranciaCompensacao) {
                // Only a strictly positive daily limit selects the daily variant; zero sends the
                // day to one of the timely variants.
                if (durationLimiteDiario.isLongerThan(Duration.ZERO)) {
                    calculateWithToleranceDaily(durationLimiteDiario);
                } else {
                    // Entity-specific calculation rule, selected by the entity identifier
                    if (ponto.getTrabalhador().getEntidade().getIdentificador().equalsIgnoreCase("24.651.200/0001-72")) {
                        calculateWithToleranceTimelyChapadaoDoSul();
                    } else {
                        calculateWithToleranceTimely();
                    }
                }
                removeHorasExtras();
            }
        }
    }

    /**
     * Each non-null punch interval is handled on its own: it is split at midnight and by the
     * scheduled periods (flag true), and each piece is matched to parameters separately. The
     * unique holiday/DSR parameters are tried first, and the general parameter list is used only
     * when none of them booked the piece.
     */
    private void calculeFeriadoOrDsr() {
        boolean parametroNotFound = false;
        List<Interval> intervalsOfHorasExtrasOfPonto = new ArrayList<>();
        for (Interval intervalOfBatidas : ponto.getIntervalOfEntradasAndSaidas()) {
            if (intervalOfBatidas != null) {
                // The list is reused for every punch, so it is cleared first; without this, the
                // pieces of earlier punches would be matched and booked again.
                intervalsOfHorasExtrasOfPonto.clear();
                intervalsOfHorasExtrasOfPonto.add(intervalOfBatidas);
                separateIntervalsByDia(intervalsOfHorasExtrasOfPonto, true);
                for (Interval intervalOfHoraExtra : intervalsOfHorasExtrasOfPonto) {
                    // This counter holds the piece's minutes not yet booked; each booking lowers
                    // it, and whatever is left decides the warning.
                    long durationOfBatidasMillis = intervalOfHoraExtra.toDurationMillis();
                    boolean alreadyCalculated = Boolean.FALSE;
                    if (getUniqueParametersForHolidaysAndDsr() != null && getUniqueParametersForHolidaysAndDsr().size() > 0) {
                        for (ParametroHoraExtra parametro : getUniqueParametersForHolidaysAndDsr()) {
                            // An interval-type unique parameter books only when the piece overlaps
                            // one of the day's schedule intervals for the piece's start date, and
                            // the first such parameter ends the loop.
                            if (parametro.getIntervalo()) {
                                if (verifyOverlapIntervalInIntervalsOfJornadaDia(intervalOfHoraExtra, JornadaDiaMovimento.intervalsInJornadaDia(jornadaDia, intervalOfHoraExtra.getStart().toDate()))) {
                                    // The value returned by addEventoHoraExtra replaces the
                                    // remaining count for this piece.
                                    durationOfBatidasMillis = addEventoHoraExtra(parametro, intervalOfHoraExtra, durationOfBatidasMillis);
                                    alreadyCalculated = Boolean.TRUE;
                                    break;
                                }
                            } else {
                                // A non-interval unique parameter books only on a holiday ponto
                                // where isPontoOnDsr holds for it; there is no break, so several
                                // of them may book the same piece.
                                if (ponto.getFeriado() && isPontoOnDsr(parametro)) {
                                    durationOfBatidasMillis = addEventoHoraExtra(parametro, intervalOfHoraExtra, durationOfBatidasMillis);
                                    alreadyCalculated = Boolean.TRUE;
                                }
                            }
                        }
                    }
                    if (!alreadyCalculated) {
                        for (ParametroHoraExtra parametro : parametros) {
                            // In the fallback, an interval-type parameter needs an overlap with
                            // the schedule intervals. On a holiday or DSR start date it also needs
                            // the matching flag, and the first match ends the loop.
                            if (parametro.getIntervalo()) {
                                if (verifyOverlapIntervalInIntervalsOfJornadaDia(intervalOfHoraExtra, JornadaDiaMovimento.intervalsInJornadaDia(jornadaDia, intervalOfHoraExtra.getStart().toDate()))
                                        && (!isFeriado(intervalOfHoraExtra.getStart().toDate()) || parametro.getFeriado())
                                        && (!isDsr(intervalOfHoraExtra.getStart().toDate()) || parametro.getDsr())) {
                                    durationOfBatidasMillis = addEventoHoraExtra(parametro, intervalOfHoraExtra, durationOfBatidasMillis);
                                    break;
                                }
                            } else {
                                // A non-interval parameter matches in three cases. A holiday
                                // parameter matches when the piece's start date is a holiday under
                                // per-day apuration, or otherwise when the ponto is a holiday. A
                                // DSR parameter matches when isPontoOnDsr holds and, under per-day
                                // apuration, the start date is DSR. Under per-day apuration, a
                                // plain parameter matches on a date that is neither holiday nor
                                // DSR.
                                if (((parametro.getFeriado() && (jornada.getApurarHoraExtraDia() ? isFeriado(intervalOfHoraExtra.getStart().toDate()) : ponto.getFeriado())) || (parametro.getDsr() && isPontoOnDsr(parametro) && (!jornada.getApurarHoraExtraDia() || isDsr(intervalOfHoraExtra.getStart().toDate()))))
                                        || (jornada.getApurarHoraExtraDia() && !parametro.getFeriado() && !parametro.getDsr() && !isFeriado(intervalOfHoraExtra.getStart().toDate()) && !isDsr(intervalOfHoraExtra.getStart().toDate()))) {
                                    durationOfBatidasMillis = addEventoHoraExtra(parametro, intervalOfHoraExtra, durationOfBatidasMillis);

                                    // After the first booking, the parameter's window for the
                                    // ponto date is moved forward a day at a time to reach parts
                                    // of the piece on later days. If getInterval gives D
                                    // 00:00–06:00 and the piece is D+1 00:00–03:00, one shift
                                    // gives D+1 00:00–06:00 and its 3-hour overlap is booked.
                                    Interval intervalOfParametro = parametro.getInterval(ponto.getData());
                                    DateTime dataBatida = intervalOfHoraExtra.getEnd();
                                    DateTime dataParametro = intervalOfParametro.getStart();
                                    // Stops when the shifted window starts after the end day of
                                    // the interval, when it passes the end of the punches, or when
                                    // no minutes remain. Calendar dates are compared, so the
                                    // comparison holds across a year boundary.
                                    while (!intervalOfParametro.getStart().toLocalDate().isAfter(intervalOfHoraExtra.getEnd().toLocalDate()) && dataParametro.isBefore(dataBatida) && durationOfBatidasMillis > 0) {
                                        // The window is moved before it is tested, so this loop
                                        // never books the unshifted window again.
                                        intervalOfParametro = new Interval(intervalOfParametro.getStart().plusDays(1), intervalOfParametro.getEnd().plusDays(1));
                                        dataParametro = new DateTime(dataParametro.plusDays(1));
                                        if (intervalOfHoraExtra.overlaps(intervalOfParametro)) {
                                            Interval overlap = intervalOfHoraExtra.overlap(intervalOfParametro);
                                            durationOfBatidasMillis -= overlap.toDurationMillis();
                                            // Status is PENDENTE when the context supervises
                                            // overtime and APROVADO otherwise, and zero is passed
                                            // where other bookings pass the parameter's daily
                                            // limit.
                                            contexto.addEventoAsHoraExtra(parametro.getEvento(), overlap.toDuration(), (contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO), contexto.getUsuarioLogado(), Duration.ZERO);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The warning flag is set once any interval has minutes left that no parameter
                    // took, and it stays set.
                    parametroNotFound = parametroNotFound || durationOfBatidasMillis > 0;
                }
            }
        }
        // The warning is added once per call, after all punches, however many pieces had minutes
        // left.
        if (parametroNotFound) {
            contexto.add(addAvisoParametroDeHoraExtraNaoEncontrado());
        }

        // Interjornada overtime is added whether or not any parameter was found.
        addEventoHoraExtraInterjornada();
    }

    @Override
    protected void calculePontoFacultativo() {
        if (pontoFacultativo != null && pontoFacultativo.getPagarHorasNormais()) {
            Interval intervalOfParametro = pontoFacultativo.getInterval();
            Interval[] intervalOfEntradasAndSaidas = ponto.getIntervalOfEntradasAndSaidas();
            for (int i = 0; i < intervalOfEntradasAndSaidas.length; i++) {
                Interval intervalOfBatidas = intervalOfEntradasAndSaidas[i];
                if (intervalOfBatidas != null && intervalOfBatidas.overlaps(intervalOfParametro)) {
                    Interval overlap = intervalOfBatidas.overlap(intervalOfParametro);
                    contexto.addEventoAsHoraExtra(pontoFacultativo.getEvento(), overlap.toDuration(), (contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO), contexto.getUsuarioLogado(), Duration.ZERO);

                    // A punch fully inside the window leaves a null slot, and every loop that
                    // reads these slots skips nulls.
                    if (overlap.toDurationMillis() == intervalOfBatidas.toDurationMillis()) {
                        intervalOfEntradasAndSaidas[i] = null;
                    } else if (overlap.getStart().isEqual(intervalOfBatidas.getStart())) {
                        // When the overlap starts with the punch, only the tail after the window
                        // is kept in the slot.
                        intervalOfEntradasAndSaidas[i] = intervalOfBatidas.withStart(overlap.getEnd());
                    } else {
                        // If the overlap sits in the middle of a punch, the part before it stays in
                        // the slot and the part after it takes the next slot, the later punches
                        // moving one slot on; that needs the last slot free.
                        intervalOfEntradasAndSaidas[i] = intervalOfBatidas.withEnd(overlap.getStart());
                        // Example: punch 08:00–12:00 and window 10:00–11:00 leave 08:00–10:00 in
                        // slot i. The part 11:00–12:00 takes slot i+1 only if the last slot was
                        // null; otherwise it is not kept.
                        if (overlap.getEnd().isBefore(intervalOfBatidas.getEnd()) && intervalOfEntradasAndSaidas[intervalOfEntradasAndSaidas.length - 1] == null) {
                            // Shifts slots i+1 through length-2 one place right, overwriting the
                            // free last slot, so slot i+1 can take the tail.
                            System.arraycopy(intervalOfEntradasAndSaidas, i + 1, intervalOfEntradasAndSaidas, i + 2, intervalOfEntradasAndSaidas.length - i - 2);
                            intervalOfEntradasAndSaidas[i + 1] = intervalOfBatidas.withStart(overlap.getEnd());
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the early and late parts of each punch, with punches matching no period counted
     * whole. After trimming and tolerance, parameters are booked only when the pre-tolerance total
     * strictly exceeds the daily limit; otherwise no event and no warning come from this step.
     */
    private void calculateWithToleranceDaily(Duration limiteDiario) {
        List<Interval> intervalsOfHorasExtrasOfPonto = new ArrayList<>();
        for (Interval intervalOfEntradaAndSaida : ponto.getIntervalOfEntradasAndSaidas()) {
            if (intervalOfEntradaAndSaida != null) {
                Boolean batidaDireta = Boolean.FALSE;
                if (jornadaDia != null) {
                    // A direct punch means the day has a second period configured and exactly two
                    // punches were recorded; when jornadaDia is null it stays false.
                    batidaDireta = jornadaDia.getPeriodo2() && ponto.countBatidas() == 2;
                }
                int indexOfPeriodo = findIntervalOfPeriodo(intervalOfEntradaAndSaida, batidaDireta);
                // When no configured period is returned for the found index, the whole punch goes
                // into the overtime list unchanged.
                Interval intervalOfPeriodo = JornadaDiaMovimento.intervalOfConfiguration(jornadaDia, ponto.getData(), indexOfPeriodo);
                if (intervalOfPeriodo == null) {
                    intervalsOfHorasExtrasOfPonto.add(intervalOfEntradaAndSaida);
                    continue;
                }

                if (batidaDireta) {
                    // For a direct punch, the part after the next period may be added before the
                    // usual early and late parts are checked.
                    addHorasExtrasWhenOnlyBatidaDireta(intervalsOfHorasExtrasOfPonto, intervalOfEntradaAndSaida, indexOfPeriodo);
                }

                // Example: period 08:00–12:00 and punch 07:30–12:45 add 07:30–08:00 here and
                // 12:00–12:45 below.
                if (intervalOfEntradaAndSaida.getStart().isBefore(intervalOfPeriodo.getStart())) {
                    DateTime start = intervalOfEntradaAndSaida.getStart();
                    DateTime end = intervalOfPeriodo.getStart();
                    addIntervalHoraExtra(intervalsOfHorasExtrasOfPonto, new Interval(start, end));
                }
                if (intervalOfEntradaAndSaida.getEnd().isAfter(intervalOfPeriodo.getEnd())) {
                    DateTime start = intervalOfPeriodo.getEnd();
                    DateTime end = intervalOfEntradaAndSaida.getEnd();
                    addIntervalHoraExtra(intervalsOfHorasExtrasOfPonto, new Interval(start, end));
                }
            }
        }

        // The order matters: compensation is checked on the raw early and late parts, ignored
        // breaks are cut before midnight splitting, and scheduled hours are removed before the
        // minimum-break rule and tolerance act on what remains.
        checkCompensacao(intervalsOfHorasExtrasOfPonto, addAvisoCompensacaoNotComplete());
        ignoreIntervalsByJornada(intervalsOfHorasExtrasOfPonto);
        separateIntervalsByDia(intervalsOfHorasExtrasOfPonto);
        adjustIntervalsByJornadaDia(intervalsOfHorasExtrasOfPonto);

        ignoreHorasExtrasByMinimumInterval(intervalsOfHorasExtrasOfPonto);

        // The total is taken before tolerance and hora-atividade removal, so the daily limit test
        // uses the untrimmed overtime.
        long durationOfHorasExtrasMillis = 0;
        for (Interval intervalOfHoraExtra : intervalsOfHorasExtrasOfPonto) {
            durationOfHorasExtrasMillis += intervalOfHoraExtra.toDurationMillis();
        }

        String toleranciaStr = StringUtils.defaultIfBlank(jornada.getToleranciaCompensacao(), "00:00");
        // The tolerance budget is the tolerance minus the day's normal hours. With tolerance 00:30
        // and normal hours 00:10, 20 minutes remain: a 15-minute interval is emptied and a
        // following 10-minute one keeps 5 minutes. Normal hours at or above the tolerance leave
        // nothing to consume.
        long toleranciaMillis = TimeUtils.toDuration(toleranciaStr).getMillis() - ponto.getHorasNormais().getMillis();
        for (int i = 0; i < intervalsOfHorasExtrasOfPonto.size(); i++) {
            Interval interval = intervalsOfHorasExtrasOfPonto.get(i);
            if (toleranciaMillis <= 0 || interval == null) {
                break;
            }

            if (toleranciaMillis >= interval.toDuration().getMillis()) {
                toleranciaMillis -= interval.toDuration().getMillis();
                // A fully consumed interval stays in the list as a zero-length interval at its end
                // rather than being removed.
                interval = interval.withStart(interval.getEnd());
            } else {
                interval = interval.withStart(interval.getStart().plus(toleranciaMillis));
                toleranciaMillis = 0;
            }

            intervalsOfHorasExtrasOfPonto.set(i, interval);
        }

        removeIntervalsInHoraAtividade(intervalsOfHorasExtrasOfPonto);

        if (durationOfHorasExtrasMillis > limiteDiario.getMillis()) {
            boolean parametroNotFound = false;
            for (Interval intervalOfHoraExtra : intervalsOfHorasExtrasOfPonto) {
                long durationOfHoraExtraMillis = intervalOfHoraExtra.toDurationMillis();
                for (ParametroHoraExtra parametro : parametros) {
                    // Special parameters are filtered first. An interval parameter needs an
                    // overlap with the day's schedule intervals, taken from the generic day when
                    // useIntervaloOfJornadaFixaToGenerica holds. A holiday or DSR parameter needs
                    // per-day apuration on a holiday or DSR date, and on a turno weekday only a
                    // holiday passes.
                    if ((parametro.getFeriado() || parametro.getDsr() || parametro.getIntervalo())) {
                        if (parametro.getIntervalo()) {
                            List<Interval> intervalInJornadaDiaList = parametro.getIntervalo()
                                    ? JornadaDiaMovimento.intervalsInJornadaDia(useIntervaloOfJornadaFixaToGenerica()
                                            ? jornadaGenericaDia
                                            : jornadaDia, intervalOfHoraExtra.getStart().toDate()) : new ArrayList<Interval>();
                            if (!verifyOverlapIntervalInIntervalsOfJornadaDia(intervalOfHoraExtra, intervalInJornadaDiaList)) {
                                continue;
                            }
                        } else if (!isFeriadoOrDsr(intervalOfHoraExtra.getStart().toDate())
                                || !jornada.getApurarHoraExtraDia()
                                || (jornada.getApurarHoraExtraDia() && jornadaDia != null && jornadaDia.getDiaDaSemana().isTurno() && !isFeriado(intervalOfHoraExtra.getStart().toDate()))) {
                            continue;
                        }
                    }
                    // Every parameter that reaches this point must also fit the weekday of the
                    // interval's start.
                    if (!checkParametroOfTheWeekday(parametro, intervalOfHoraExtra.getStart().toDate())) {
                        continue;
                    }

                    StatusEventosPonto statusEventosPonto = contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO;
                    // The window is taken for the interval's start date, and the parameter's daily
                    // limit is passed with each booking.
                    Interval intervalOfParametro = parametro.getInterval(intervalOfHoraExtra.getStart().toDate());
                    if (intervalOfParametro.overlaps(intervalOfHoraExtra)) {
                        Interval intervalOfHorasExtrasOnParametro = intervalOfParametro.overlap(intervalOfHoraExtra);
                        contexto.addEventoAsHoraExtra(parametro.getEvento(),
                                intervalOfHorasExtrasOnParametro.toDuration(), statusEventosPonto, contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                        durationOfHoraExtraMillis -= intervalOfHorasExtrasOnParametro.toDurationMillis();
                    }

                    // When the start's day of month is lower than the end's, the window for the
                    // end date is also tried for the part after midnight.
                    if (intervalOfHoraExtra.getStart().getDayOfMonth() < intervalOfHoraExtra.getEnd().getDayOfMonth()) {
                        intervalOfParametro = parametro.getInterval(intervalOfHoraExtra.getEnd().toDate());
                        if (intervalOfParametro.overlaps(intervalOfHoraExtra)) {
                            Interval intervalOfHorasExtrasOnParametro = intervalOfParametro.overlap(intervalOfHoraExtra);
                            Duration durationIntervalOfParametro = intervalOfHorasExtrasOnParametro.toDuration();
                            contexto.addEventoAsHoraExtra(parametro.getEvento(), durationIntervalOfParametro, statusEventosPonto, contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                            durationOfHoraExtraMillis -= intervalOfHorasExtrasOnParametro.toDurationMillis();
                        }
                    }
                    // The counter only records how much of the interval's length has been booked;
                    // the interval itself is not trimmed. Each later parameter is matched against
                    // the whole interval until the counter reaches zero.
                    if (durationOfHoraExtraMillis <= 0l) {
                        break;
                    }
                }
                parametroNotFound = parametroNotFound || durationOfHoraExtraMillis > 0;
            }
            if (parametroNotFound) {
                contexto.add(addAvisoParametroDeHoraExtraNaoEncontrado());
            }
        }

        addEventoHoraExtraInterjornada();
    }

    /**
     * Applies only with a positive minimum break and a non-empty list, and only on days with
     * normal hours or more than 360 worked minutes. When no single break between punches reaches
     * the minimum, the shortfall is taken off the end of each overtime part that overlaps the
     * schedule.
     */
    private void ignoreHorasExtrasByMinimumInterval(List<Interval> intervalsOfHorasExtrasOfPonto) {
        String minimumIntervalStr = StringUtils.defaultIfBlank(jornada.getIntervaloMinimoHoraExtra(), "00:00");
        Duration minimumInterval = TimeUtils.toDuration(minimumIntervalStr);
        if (!minimumInterval.isLongerThan(Duration.ZERO) || intervalsOfHorasExtrasOfPonto.isEmpty()) {
            return;
        }

        boolean existsMinimumInterval = false;
        if (minimumInterval.isLongerThan(Duration.ZERO)
                && ((ponto.getHorasNormais() != null && ponto.getHorasNormais().isLongerThan(Duration.ZERO))
                || (ponto.getHorasTrabalhadas() != null && ponto.getHorasTrabalhadas().toStandardMinutes().isGreaterThan(Hours.SIX.toStandardMinutes())))) {
            Duration durationIntervalBetweenBatidas = Duration.ZERO;
            // The breaks are summed as they are read; once one break reaches the minimum the loop
            // stops and nothing is trimmed, so the sum is only used when every break was short.
            for (Interval interval : ponto.getIntervalsBeteewnBatidas()) {
                durationIntervalBetweenBatidas = durationIntervalBetweenBatidas.plus(interval.toDuration());
                if (interval.toDuration().isEqual(minimumInterval) || interval.toDuration().isLongerThan(minimumInterval)) {
                    existsMinimumInterval = true;
                    break;
                }
            }

            if (!existsMinimumInterval) {
                List<Interval> intervalsOfHoraExtraToRemove = new ArrayList<>();
                List<Interval> intervalsOfJornada = JornadaDiaMovimento.intervalsInJornadaDia(jornadaDia, ponto.getData());
                for (Interval intervalOfJornada : intervalsOfJornada) {
                    for (Interval intervalOfHoraExtra : intervalsOfHorasExtrasOfPonto) {
                        if (intervalOfHoraExtra.overlaps(intervalOfJornada)) {
                            Interval interval = intervalOfHoraExtra.overlap(intervalOfJornada);
                            DateTime start = interval.getStart();
                            // Example: minimum 01:00 and breaks of 20 and 15 minutes give a
                            // 25-minute shortfall. An overlap of 17:00–17:40 becomes 17:00–17:15,
                            // and one of 17:00–17:20 is marked for removal. The stored value is
                            // the overlap, so parts outside the schedule interval are dropped.
                            DateTime end = interval.getEnd().minus(minimumInterval.minus(durationIntervalBetweenBatidas).getMillis());
                            if (start.isBefore(end)) {
                                // indexOf finds the first equal interval, so with two equal
                                // entries only the first is replaced.
                                intervalsOfHorasExtrasOfPonto.set(intervalsOfHorasExtrasOfPonto.indexOf(intervalOfHoraExtra), new Interval(start, end));
                            } else {
                                intervalsOfHoraExtraToRemove.add(intervalOfHoraExtra);
                            }
                        }
                    }

                }

                // Removal waits until the loops end because removing from the list while iterating
                // it would throw ConcurrentModificationException.
                if (!intervalsOfHoraExtraToRemove.isEmpty()) {
                    intervalsOfHorasExtrasOfPonto.removeAll(intervalsOfHoraExtraToRemove);
                }
            }
        }
    }

    /**
     * Adds the part of the punch after the next period's end when the punch overlaps that period,
     * runs past its end, and the punch count equals twice the current period index. With index 0
     * the count would have to be zero, so only later periods can add anything. The interval is
     * added directly, without addIntervalHoraExtra.
     */
    private void addHorasExtrasWhenOnly1Periodo(List<Interval> intervalsOfHorasExtrasOfPonto, Interval intervalOfEntradaAndSaida, int indexOfPeriodo) {
        Interval intervalProximoHorario = JornadaDiaMovimento.intervalOfConfiguration(jornadaDia, ponto.getData(), indexOfPeriodo + 1);
        if (intervalProximoHorario != null && intervalOfEntradaAndSaida.overlaps(intervalProximoHorario) && intervalOfEntradaAndSaida.getEnd().isAfter(intervalProximoHorario.getEnd()) && ponto.countBatidas() == indexOfPeriodo * 2) {
            DateTime start = intervalProximoHorario.getEnd();
            DateTime end = intervalOfEntradaAndSaida.getEnd();
            Interval i = new Interval(start, end);
            intervalsOfHorasExtrasOfPonto.add(i);
        }
    }

    /**
     * Relies on batidaDireta, which is only true when jornadaDia is non-null, since jornadaDia is
     * dereferenced here without a check.
     */
    private void addHorasExtrasWhenOnlyBatidaDireta(List<Interval> intervalsOfHorasExtrasOfPonto, Interval intervalOfEntradaAndSaida, int indexOfPeriodo) {
        if (jornada.getApurarHoraExtraDia()) {
            // Under per-day apuration, a punch ending on another date adds nothing here when that
            // date is a holiday or DSR on a non-turno weekday, or a holiday on a turno weekday.
            if (!DateUtils.isSameDay(intervalOfEntradaAndSaida.getStart().toDate(), intervalOfEntradaAndSaida.getEnd().toDate())) {
                if (isFeriadoOrDsr(intervalOfEntradaAndSaida.getEnd().toDate()) && !jornadaDia.getDiaDaSemana().isTurno()
                        || jornadaDia.getDiaDaSemana().isTurno() && isFeriado(intervalOfEntradaAndSaida.getEnd().toDate())) {
                    return;
                }
            }
        }
        Interval intervalProximoHorario = JornadaDiaMovimento.intervalOfConfiguration(jornadaDia, ponto.getData(), indexOfPeriodo + 1);
        if (intervalProximoHorario != null) {
            if (intervalOfEntradaAndSaida.getEnd().isAfter(intervalProximoHorario.getEnd())) {
                Interval intervalOfLimite = JornadaDiaMovimento.intervalOfMovimentoForHoraExtra(jornadaDia, ponto.getData());
                DateTime start = intervalProximoHorario.getEnd();
                // The part counts only when the punch passes the end of the overtime limit window;
                // otherwise end equals start and nothing is added. With next period 13:00–17:00
                // and a limit ending 17:10, a punch ending 17:05 adds nothing, while one ending
                // 17:30 adds 17:00–17:30.
                DateTime end = intervalOfEntradaAndSaida.getEnd().isAfter(intervalOfLimite.getEnd()) ? intervalOfEntradaAndSaida.getEnd() : intervalProximoHorario.getEnd();
                if (!start.isEqual(end)) {
                    Interval interval = new Interval(start, end);
                    addIntervalHoraExtra(intervalsOfHorasExtrasOfPonto, interval);
                }
            }
        }
    }

    /**
     * Works like the daily variant but tests the early and late parts against the overtime limit
     * window around each period rather than the period itself. Parameters are booked without a
     * daily-limit test and with different filtering.
     */
    private void calculateWithToleranceTimely() {
        List<Interval> intervalsOfHorasExtrasOfPonto = new ArrayList<>();
        for (Interval intervalOfEntradaAndSaida : ponto.getIntervalOfEntradasAndSaidas()) {
            if (intervalOfEntradaAndSaida != null) {
                Boolean batidaDireta = Boolean.FALSE;
                if (jornadaDia != null) {
                    batidaDireta = jornadaDia.getPeriodo2() && ponto.countBatidas() == 2;
                }
                int indexOfPeriodo = findIntervalOfPeriodo(intervalOfEntradaAndSaida, batidaDireta);
                Interval intervalOfPeriodo = JornadaDiaMovimento.intervalOfConfiguration(jornadaDia, ponto.getData(), indexOfPeriodo);
                if (intervalOfPeriodo == null) {
                    intervalsOfHorasExtrasOfPonto.add(intervalOfEntradaAndSaida);
                    continue;
                }
                if (batidaDireta) {
                    addHorasExtrasWhenOnlyBatidaDireta(intervalsOfHorasExtrasOfPonto, intervalOfEntradaAndSaida, indexOfPeriodo);
                }

                // The punch is clamped to its neighbouring periods except under per-day apuration
                // on a non-turno weekday, or on a turno weekday when its end date is a holiday or
                // DSR.
                if (!jornada.getApurarHoraExtraDia() || (jornada.getApurarHoraExtraDia() && jornadaDia.getDiaDaSemana().isTurno()
                        && !isFeriadoOrDsr(intervalOfEntradaAndSaida.getEnd().toDate()))) {
                    intervalOfEntradaAndSaida = resizeIntervalOfBatidas(intervalOfEntradaAndSaida, indexOfPeriodo);
                }
                Interval intervalOfLimite = JornadaDiaMovimento.intervalOfMovimentoForHoraExtra(jornadaDia, ponto.getData(), indexOfPeriodo);
                // The limit only decides whether a part counts; the part itself is measured from
                // the period edge. With period 08:00–12:00 and limit 07:50–12:10, punch
                // 07:55–12:05 adds nothing, while 07:40–12:20 adds 07:40–08:00 and 12:00–12:20.
                if (intervalOfEntradaAndSaida.getStart().isBefore(intervalOfLimite.getStart()) && intervalOfEntradaAndSaida.getEnd().isAfter(intervalOfPeriodo.getStart())) {
                    DateTime start = intervalOfEntradaAndSaida.getStart();
                    DateTime end = intervalOfPeriodo.getStart();
                    addIntervalHoraExtra(intervalsOfHorasExtrasOfPonto, new Interval(start, end));
                }
                if (intervalOfEntradaAndSaida.getEnd().isAfter(intervalOfLimite.getEnd()) && intervalOfEntradaAndSaida.getStart().isBefore(intervalOfPeriodo.getEnd())) {
                    DateTime start = intervalOfPeriodo.getEnd();
                    DateTime end = intervalOfEntradaAndSaida.getEnd();
                    addIntervalHoraExtra(intervalsOfHorasExtrasOfPonto, new Interval(start, end));
                }
            }
        }
        checkCompensacao(intervalsOfHorasExtrasOfPonto, addAvisoCompensacaoNotComplete());
        ignoreIntervalsByJornada(intervalsOfHorasExtrasOfPonto);
        // Splitting by scheduled period is done here only when the fixed schedule's intervals are
        // used for the generic one.
        separateIntervalsByDia(intervalsOfHorasExtrasOfPonto, useIntervaloOfJornadaFixaToGenerica());
        adjustIntervalsByJornadaDia(intervalsOfHorasExtrasOfPonto);

        ignoreHorasExtrasByMinimumInterval(intervalsOfHorasExtrasOfPonto);

        String toleranciaStr = StringUtils.defaultIfBlank(jornada.getToleranciaCompensacao(), "00:00");
        // Same tolerance budget as the daily variant: tolerance minus normal hours, consumed from
        // the first interval onward and stopping at the first null entry.
        long toleranciaMillis = TimeUtils.toDuration(toleranciaStr).getMillis() - ponto.getHorasNormais().getMillis();
        for (int i = 0; i < intervalsOfHorasExtrasOfPonto.size(); i++) {
            Interval interval = intervalsOfHorasExtrasOfPonto.get(i);
            if (toleranciaMillis <= 0 || interval == null) {
                break;
            }

            if (toleranciaMillis >= interval.toDuration().getMillis()) {
                toleranciaMillis -= interval.toDuration().getMillis();
                interval = interval.withStart(interval.getEnd());
            } else {
                interval = interval.withStart(interval.getStart().plus(toleranciaMillis));
                toleranciaMillis = 0;
            }

            intervalsOfHorasExtrasOfPonto.set(i, interval);
        }

        removeIntervalsInHoraAtividade(intervalsOfHorasExtrasOfPonto);

        boolean parametroNotFound = false;
        for (Interval intervalOfHoraExtra : intervalsOfHorasExtrasOfPonto) {
            if (intervalOfHoraExtra == null) {
                continue;
            }
            long durationOfHoraExtraMillis = intervalOfHoraExtra.toDurationMillis();
            for (ParametroHoraExtra parametro : parametros) {
                // Plain parameters skip intervals starting on a holiday or DSR date. Interval
                // parameters need a schedule overlap. A holiday-only parameter needs a holiday, a
                // DSR-only parameter needs a DSR date, and one with both flags needs either.
                if (!parametro.getFeriado() && !parametro.getDsr() && !parametro.getIntervalo()) {
                    if (isFeriadoOrDsr(intervalOfHoraExtra.getStart().toDate())) {
                        continue;
                    }
                } else if (parametro.getIntervalo()) {
                    List<Interval> intervalInJornadaDiaList = parametro.getIntervalo()
                            ? JornadaDiaMovimento.intervalsInJornadaDia(useIntervaloOfJornadaFixaToGenerica()
                                    ? jornadaGenericaDia : jornadaDia, intervalOfHoraExtra.getStart().toDate()) : new ArrayList<Interval>();
                    if (!verifyOverlapIntervalInIntervalsOfJornadaDia(intervalOfHoraExtra, intervalInJornadaDiaList)) {
                        continue;
                    }
                } else if ((parametro.getFeriado() && !parametro.getDsr() && !isFeriado(intervalOfHoraExtra.getStart().toDate())) || (parametro.getDsr() && !parametro.getFeriado() && !isDsr(intervalOfHoraExtra.getStart().toDate())) || (parametro.getDsr() && parametro.getFeriado() && !isFeriadoOrDsr(intervalOfHoraExtra.getStart().toDate()))) {
                    continue;
                }
                // The weekday check is skipped for holiday parameters, so they apply on any
                // weekday.
                if (!parametro.getFeriado() && !checkParametroOfTheWeekday(parametro, intervalOfHoraExtra.getStart().toDate())) {
                    continue;
                }

                Interval intervalOfParametro = parametro.getInterval(intervalOfHoraExtra.getStart().toDate());
                StatusEventosPonto statusEventosPonto = contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO;

                // Both branches book the overlap with the start-date window and, when the day of
                // month rises, with the end-date window, passing the parameter's daily limit each
                // time.
                if (parametro.getHoraLimiteDiaDuration() != null && parametro.getHoraLimiteDiaDuration().isLongerThan(Duration.ZERO)) {
                    if (intervalOfParametro.overlaps(intervalOfHoraExtra)) {
                        Interval intervalOfHorasExtrasOnParametro = intervalOfParametro.overlap(intervalOfHoraExtra);
                        contexto.addEventoAsHoraExtra(parametro.getEvento(), intervalOfHorasExtrasOnParametro.toDuration(), statusEventosPonto, contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                        durationOfHoraExtraMillis -= intervalOfHorasExtrasOnParametro.toDurationMillis();
                    }

                    if (intervalOfHoraExtra.getStart().getDayOfMonth() < intervalOfHoraExtra.getEnd().getDayOfMonth()) {
                        intervalOfParametro = parametro.getInterval(intervalOfHoraExtra.getEnd().toDate());
                        if (intervalOfParametro.overlaps(intervalOfHoraExtra)) {
                            Interval intervalOfHorasExtrasOnParametro = intervalOfParametro.overlap(intervalOfHoraExtra);
                            contexto.addEventoAsHoraExtra(parametro.getEvento(), intervalOfHorasExtrasOnParametro.toDuration(), statusEventosPonto, contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                            durationOfHoraExtraMillis -= intervalOfHorasExtrasOnParametro.toDurationMillis();
                        }
                    }
                } else {

                    if (intervalOfParametro.overlaps(intervalOfHoraExtra)) {
                        Interval intervalOfHorasExtrasOnParametro = intervalOfParametro.overlap(intervalOfHoraExtra);
                        contexto.addEventoAsHoraExtra(parametro.getEvento(), intervalOfHorasExtrasOnParametro.toDuration(), statusEventosPonto, contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                        durationOfHoraExtraMillis -= intervalOfHorasExtrasOnParametro.toDurationMillis();
                    }

                    if (intervalOfHoraExtra.getStart().getDayOfMonth() < intervalOfHoraExtra.getEnd().getDayOfMonth()) {
                        intervalOfParametro = parametro.getInterval(intervalOfHoraExtra.getEnd().toDate());
                        if (intervalOfParametro.overlaps(intervalOfHoraExtra)) {
                            Interval intervalOfHorasExtrasOnParametro = intervalOfParametro.overlap(intervalOfHoraExtra);
                            contexto.addEventoAsHoraExtra(parametro.getEvento(), intervalOfHorasExtrasOnParametro.toDuration(), statusEventosPonto, contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                            durationOfHoraExtraMillis -= intervalOfHorasExtrasOnParametro.toDurationMillis();
                        }
                    }
                }

                if (durationOfHoraExtraMillis <= 0l) {
                    break;
                }
            }
            parametroNotFound = parametroNotFound || durationOfHoraExtraMillis > 0;
        }
        if (parametroNotFound) {
            contexto.add(addAvisoParametroDeHoraExtraNaoEncontrado());
        }

        addEventoHoraExtraInterjornada();
    }

    /**
     * When the schedule is set to ignore intervals, each overtime part is cut against the gaps
     * between the day's horários. Overtime 11:00–14:00 with gap 12:00–13:00 becomes 11:00–12:00,
     * since the second test then fails. Overtime 12:30–14:00 with the same gap becomes
     * 13:00–14:00.
     */
    private void ignoreIntervalsByJornada(List<Interval> intervalList) {
        if (jornada.getIgnorarIntervalos()) {
            Interval intervalOfHorasExtras = null;
            for (int i = 0; i < intervalList.size(); i++) {
                intervalOfHorasExtras = intervalList.get(i);
                if (jornadaDia != null) {
                    for (Interval intervalBetweenHorarios : jornadaDia.getIntervalsBetweenHorarios(ponto.getData())) {
                        if (intervalOfHorasExtras.overlaps(intervalBetweenHorarios)) {
                            if (intervalOfHorasExtras.getEndMillis() > intervalBetweenHorarios.getStartMillis()
                                    && intervalBetweenHorarios.getStartMillis() >= intervalOfHorasExtras.getStartMillis()) {
                                intervalOfHorasExtras = intervalOfHorasExtras.withEnd(intervalBetweenHorarios.getStart());
                            }
                            if (intervalOfHorasExtras.getStartMillis() < intervalBetweenHorarios.getEndMillis()
                                    && intervalBetweenHorarios.getEndMillis() <= intervalOfHorasExtras.getEndMillis()) {
                                // This test uses the interval already shortened above, so at most
                                // one side of a gap is cut per gap.
                                intervalOfHorasExtras = intervalOfHorasExtras.withStart(intervalBetweenHorarios.getEnd());
                            }
                            intervalList.set(i, intervalOfHorasExtras);
                        }
                    }
                }
            }
        }
    }

    /**
     * Entity-specific variant. It always clamps the punch and picks the period with the longest
     * overlap without an early return. It adds parts without a day split and removes scheduled
     * hours inline. It has no minimum-break or hora-atividade step and books only parameters
     * flagged neither holiday nor DSR.
     */
    private void calculateWithToleranceTimelyChapadaoDoSul() {
        List<Interval> intervalsOfHorasExtrasOfPonto = new ArrayList<>();
        for (Interval intervalOfEntradaAndSaida : ponto.getIntervalOfEntradasAndSaidas()) {
            if (intervalOfEntradaAndSaida != null) {
                int indexOfPeriodo = findIntervalOfPeriodo(intervalOfEntradaAndSaida);
                Interval intervalOfPeriodo = JornadaDiaMovimento.intervalOfConfiguration(jornadaDia, ponto.getData(), indexOfPeriodo);
                if (intervalOfPeriodo == null) {
                    intervalsOfHorasExtrasOfPonto.add(intervalOfEntradaAndSaida);
                    continue;
                }

                // Checked before clamping, because the clamp would cut off the part of the punch
                // that runs past the next period.
                addHorasExtrasWhenOnly1Periodo(intervalsOfHorasExtrasOfPonto, intervalOfEntradaAndSaida, indexOfPeriodo);

                intervalOfEntradaAndSaida = resizeIntervalOfBatidas(intervalOfEntradaAndSaida, indexOfPeriodo);

                Interval intervalOfLimite = JornadaDiaMovimento.intervalOfMovimentoForHoraExtra(jornadaDia, ponto.getData(), indexOfPeriodo);
                if (intervalOfEntradaAndSaida.getStart().isBefore(intervalOfLimite.getStart()) && intervalOfEntradaAndSaida.getEnd().isAfter(intervalOfPeriodo.getStart())) {
                    DateTime start = intervalOfEntradaAndSaida.getStart();
                    DateTime end = intervalOfPeriodo.getStart();
                    // Parts are added straight to the list here, without addIntervalHoraExtra.
                    intervalsOfHorasExtrasOfPonto.add(new Interval(start, end));
                }
                if (intervalOfEntradaAndSaida.getEnd().isAfter(intervalOfLimite.getEnd()) && intervalOfEntradaAndSaida.getStart().isBefore(intervalOfPeriodo.getEnd())) {
                    DateTime start = intervalOfPeriodo.getEnd();
                    DateTime end = intervalOfEntradaAndSaida.getEnd();
                    intervalsOfHorasExtrasOfPonto.add(new Interval(start, end));
                }
            }
        }

        checkCompensacao(intervalsOfHorasExtrasOfPonto, addAvisoCompensacaoNotComplete());
        ignoreIntervalsByJornada(intervalsOfHorasExtrasOfPonto);

        Interval intervalOfHorasExtras = null;
        for (int i = 0; i < intervalsOfHorasExtrasOfPonto.size(); i++) {
            intervalOfHorasExtras = intervalsOfHorasExtrasOfPonto.get(i);
            // Removes scheduled hours from each part by cutting its end at a horário's start and
            // then its start at that horário's end. Unlike adjustIntervalsByJornadaDia, it has no
            // holiday rule and removes no part that lies inside a horário.
            for (Interval intervalOfHorarios : JornadaDiaMovimento.intervalsOfJornadaDia(jornadaDia, ponto.getData())) {
                if (intervalOfHorarios != null) {
                    if (intervalOfHorasExtras.overlaps(intervalOfHorarios)) {
                        if (intervalOfHorasExtras.getEndMillis() > intervalOfHorarios.getStartMillis()
                                && intervalOfHorarios.getStartMillis() >= intervalOfHorasExtras.getStartMillis()) {
                            intervalOfHorasExtras = intervalOfHorasExtras.withEnd(intervalOfHorarios.getStart());
                        }
                        if (intervalOfHorasExtras.overlaps(intervalOfHorarios)) {
                            if (intervalOfHorasExtras.getStartMillis() < intervalOfHorarios.getEndMillis()
                                    && intervalOfHorarios.getEndMillis() <= intervalOfHorasExtras.getEndMillis()) {
                                intervalOfHorasExtras = intervalOfHorasExtras.withStart(intervalOfHorarios.getEnd());
                            }
                        }
                    }
                    intervalsOfHorasExtrasOfPonto.set(i, intervalOfHorasExtras);
                }
            }

        }
        String toleranciaStr = StringUtils.defaultIfBlank(jornada.getToleranciaCompensacao(), "00:00");
        // Same tolerance budget as the other variants: tolerance minus normal hours, applied from
        // the first interval.
        long toleranciaMillis = TimeUtils.toDuration(toleranciaStr).getMillis() - ponto.getHorasNormais().getMillis();
        for (int i = 0; i < intervalsOfHorasExtrasOfPonto.size(); i++) {
            Interval interval = intervalsOfHorasExtrasOfPonto.get(i);
            if (toleranciaMillis <= 0 || interval == null) {
                break;
            }

            if (toleranciaMillis >= interval.toDuration().getMillis()) {
                toleranciaMillis -= interval.toDuration().getMillis();
                interval = interval.withStart(interval.getEnd());
            } else {
                interval = interval.withStart(interval.getStart().plus(toleranciaMillis));
                toleranciaMillis = 0;
            }

            intervalsOfHorasExtrasOfPonto.set(i, interval);
        }

        boolean parametroNotFound = false;
        for (Interval intervalOfHoraExtra : intervalsOfHorasExtrasOfPonto) {
            if (intervalOfHoraExtra == null) {
                continue;
            }
            long durationOfHoraExtraMillis = intervalOfHoraExtra.toDurationMillis();
            for (ParametroHoraExtra parametro : parametros) {
                // Any parameter with the holiday or DSR flag is skipped, and the others must fit
                // the weekday of the interval's start.
                if (!parametro.getFeriado() && !parametro.getDsr()) {
                    if (!checkParametroOfTheWeekday(parametro, intervalOfHoraExtra.getStart().toDate())) {
                        continue;
                    }
                } else {
                    continue;
                }

                Interval intervalOfParametro = parametro.getInterval(intervalOfHoraExtra.getStart().toDate());
                StatusEventosPonto statusEventosPonto = contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO;

                if (parametro.getHoraLimiteDiaDuration() != null && parametro.getHoraLimiteDiaDuration().isLongerThan(Duration.ZERO)) {
                    if (intervalOfParametro.overlaps(intervalOfHoraExtra)) {
                        Interval intervalOfHorasExtrasOnParametro = intervalOfParametro.overlap(intervalOfHoraExtra);
                        // This booking uses the overlap with the parameter window. The daily
                        // limit applies only on days that are not Saturday,
                        // holiday or DSR; otherwise zero is passed.
                        contexto.addEventoAsHoraExtra(parametro.getEvento(), intervalOfHorasExtrasOnParametro.toDuration(), statusEventosPonto, contexto.getUsuarioLogado(), (!"Sábado".equals(ponto.getDiaSemana().getNome()) && !isFeriadoOrDsr()) ? parametro.getHoraLimiteDiaDuration() : Duration.ZERO);
                        durationOfHoraExtraMillis -= intervalOfHorasExtrasOnParametro.toDurationMillis();
                    }

                    // Calendar dates are compared here, so a part crossing a month or year
                    // boundary still tries the end-date window.
                    if (intervalOfHoraExtra.getStart().toLocalDate().isBefore(intervalOfHoraExtra.getEnd().toLocalDate())) {
                        intervalOfParametro = parametro.getInterval(intervalOfHoraExtra.getEnd().toDate());
                        if (intervalOfParametro.overlaps(intervalOfHoraExtra)) {
                            Interval intervalOfHorasExtrasOnParametro = intervalOfParametro.overlap(intervalOfHoraExtra);
                            // Unlike the start-date booking, the end-date booking always passes
                            // the parameter's daily limit.
                            contexto.addEventoAsHoraExtra(parametro.getEvento(), intervalOfHorasExtrasOnParametro.toDuration(), statusEventosPonto, contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                            durationOfHoraExtraMillis -= intervalOfHorasExtrasOnParametro.toDurationMillis();
                        }
                    }
                } else {

                    if (intervalOfParametro.overlaps(intervalOfHoraExtra)) {
                        Interval intervalOfHorasExtrasOnParametro = intervalOfParametro.overlap(intervalOfHoraExtra);
                        // Without a positive daily limit, zero is passed as the limit for both
                        // bookings.
                        contexto.addEventoAsHoraExtra(parametro.getEvento(), intervalOfHorasExtrasOnParametro.toDuration(), statusEventosPonto, contexto.getUsuarioLogado(), Duration.ZERO);
                        durationOfHoraExtraMillis -= intervalOfHorasExtrasOnParametro.toDurationMillis();
                    }

                    if (intervalOfHoraExtra.getStart().toLocalDate().isBefore(intervalOfHoraExtra.getEnd().toLocalDate())) {
                        intervalOfParametro = parametro.getInterval(intervalOfHoraExtra.getEnd().toDate());
                        if (intervalOfParametro.overlaps(intervalOfHoraExtra)) {
                            Interval intervalOfHorasExtrasOnParametro = intervalOfParametro.overlap(intervalOfHoraExtra);
                            contexto.addEventoAsHoraExtra(parametro.getEvento(), intervalOfHorasExtrasOnParametro.toDuration(), statusEventosPonto, contexto.getUsuarioLogado(), Duration.ZERO);
                            durationOfHoraExtraMillis -= intervalOfHorasExtrasOnParametro.toDurationMillis();
                        }
                    }
                }

                if (durationOfHoraExtraMillis <= 0l) {
                    break;
                }
            }
            parametroNotFound = parametroNotFound || durationOfHoraExtraMillis > 0;
        }
        if (parametroNotFound) {
            contexto.add(addAvisoParametroDeHoraExtraNaoEncontrado());
        }

        addEventoHoraExtraInterjornada();
    }

    /**
     * Returns the index of the scheduled period with the longest overlap with the punch, or -1
     * when none overlaps. A tie keeps the earlier period because only a strictly longer overlap
     * replaces it.
     */
    private int findIntervalOfPeriodo(Interval intervalOfEntradaAndSaida) {
        int indexOfPeriodo = -1;
        Duration durationOfPeriodo = Duration.ZERO;
        Interval[] intervalsOfJornadaDia = JornadaDiaMovimento.intervalsOfJornadaDia(jornadaDia, ponto.getData());
        for (int i = 0; i < intervalsOfJornadaDia.length; i++) {
            Interval _intervalOfPeriodo = intervalsOfJornadaDia[i];
            if (intervalOfEntradaAndSaida.overlaps(_intervalOfPeriodo)) {
                Interval overlap = intervalOfEntradaAndSaida.overlap(_intervalOfPeriodo);
                if ((overlap.toDuration().isLongerThan(durationOfPeriodo))) {
                    durationOfPeriodo = overlap.toDuration();
                    indexOfPeriodo = i;
                }
            }
        }
        return indexOfPeriodo;
    }

    /**
     * Same search, but for a direct punch it returns the first period whose overlap is longer than
     * zero instead of the longest.
     */
    private int findIntervalOfPeriodo(Interval intervalOfEntradaAndSaida, Boolean batidaDireta) {
        int indexOfPeriodo = -1;
        Duration durationOfPeriodo = Duration.ZERO;

        Interval[] intervalsOfJornadaDia = JornadaDiaMovimento.intervalsOfJornadaDia(jornadaDia, ponto.getData());
        for (int i = 0; i < intervalsOfJornadaDia.length; i++) {
            Interval _intervalOfPeriodo = intervalsOfJornadaDia[i];
            if (intervalOfEntradaAndSaida.overlaps(_intervalOfPeriodo)) {
                Interval overlap = intervalOfEntradaAndSaida.overlap(_intervalOfPeriodo);
                if ((overlap.toDuration().isLongerThan(durationOfPeriodo))) {
                    durationOfPeriodo = overlap.toDuration();
                    indexOfPeriodo = i;

                    if (batidaDireta) {
                        return indexOfPeriodo;
                    }
                }
            }
        }
        return indexOfPeriodo;
    }

    private Interval resizeIntervalOfBatidas(Interval intervalOfEntradaAndSaida, int indexOfPeriodo) {
        // Starts from a copy of the punch, so the punch is returned unchanged when neither
        // neighbour cuts it.
        Interval intervalOfReturn = intervalOfEntradaAndSaida.toInterval();
        // When the punch begins before the previous period's end, the returned value starts at
        // that end.
        if (indexOfPeriodo > 0) {
            Interval interval = JornadaDiaMovimento.intervalOfConfiguration(jornadaDia, ponto.getData(), indexOfPeriodo - 1);
            if (intervalOfEntradaAndSaida.getStart().isBefore(interval.getEnd())) {
                intervalOfReturn = intervalOfEntradaAndSaida.withStart(interval.getEnd());
            }
        }
        // When a next configured period exists and the punch runs past its start, the returned
        // value is the original punch with its end moved to that start.
        if (indexOfPeriodo + 1 < JornadaDiaMovimento.maxIntervals()) {
            Interval interval = JornadaDiaMovimento.intervalOfConfiguration(jornadaDia, ponto.getData(), indexOfPeriodo + 1);
            if (interval != null) {
                if (intervalOfEntradaAndSaida.getEnd().isAfter(interval.getStart())) {
                    intervalOfReturn = intervalOfEntradaAndSaida.withEnd(interval.getStart());
                }
            }
        }
        return intervalOfReturn;
    }

    @Override
    protected boolean isFeriadoOrDsr() {
        Date dataDoPonto = ponto.getData();
        Date dataBaseDsr = dataBaseOfDsr.toDate();

        CalculatorOfDsr dsrCalc = new CalculatorOfDsr(dataBaseDsr, dataDoPonto, jornada, jornadaDia);
        return dsrCalc.isDsr() || ponto.getDsr() || ((ponto.getFeriado() && pontoFacultativo == null) && !ignorarFeriado());
    }

    /**
     * Splits each interval crossing midnight in two, appending the second part to the end of the
     * list. The loop reads the growing size, so appended parts are visited too.
     */
    private void separateIntervalsByDia(List<Interval> intervalList, boolean separateIntervalsOfPeriod) {
        // Without per-day apuration, one minute is moved across midnight. 22:00–02:00 becomes
        // 22:00–23:59 and 00:00–02:01, keeping the 240-minute total; with per-day apuration the
        // parts are 22:00–00:00 and 00:00–02:00.
        int adjustMinutes = jornada.getApurarHoraExtraDia() ? 0 : 1;
        Interval interval;
        for (int i = 0; i < intervalList.size(); i++) {
            interval = intervalList.get(i);
            if (!SIPDateUtil.isSameDay(interval.getStart(), interval.getEnd())) {
                try {
                    intervalList.set(i, interval.withEnd(interval.getEnd().withTime(LocalTime.MIDNIGHT).minusMinutes(adjustMinutes)));
                    intervalList.add(interval.withStart(interval.getEnd().withTime(LocalTime.MIDNIGHT)).withEnd(interval.getEnd().plusMinutes(adjustMinutes)));
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        // Each interval is cut against the scheduled periods of its start date. The overlap, and
        // any part after it, go to a side list, while the part before the overlap stays in place.
        // Piece 06:00–10:00 with period 08:00–12:00 keeps 06:00–08:00 and appends 08:00–10:00.
        if (separateIntervalsOfPeriod) {
            List<Interval> intervalOfPeriodList = new ArrayList<>();
            Interval intervalOverlap;
            for (int i = 0; i < intervalList.size(); i++) {
                interval = intervalList.get(i);
                for (Interval intervalOfPeriod : JornadaDiaMovimento.intervalsInJornadaDia(useIntervaloOfJornadaFixaToGenerica() ? jornadaGenericaDia : jornadaDia, interval.getStart().toDate())) {
                    if (intervalOfPeriod.overlaps(interval)) {
                        intervalOverlap = intervalOfPeriod.overlap(interval);
                        intervalOfPeriodList.add(intervalOverlap);
                        if (intervalOverlap.getEnd().isBefore(interval.getEnd())) {
                            intervalOfPeriodList.add(interval.withStart(intervalOverlap.getEnd()));
                        }
                        if (interval.getStart().isBefore(intervalOverlap.getStart())) {
                            intervalList.set(i, interval.withEnd(intervalOverlap.getStart()));
                        } else {
                            // With nothing before the overlap, the entry is removed and the index
                            // stepped back, so the next entry, now at this index, is not skipped.
                            intervalList.remove(i--);
                            break;
                        }
                    }
                }
            }
            if (!intervalOfPeriodList.isEmpty()) {
                // Parts are appended only after the loop, so they are not cut again by this loop.
                intervalList.addAll(intervalOfPeriodList);
            }
        }
    }

    /**
     * Removes scheduled hours from each overtime part. The end is cut at a horário's start, then
     * the start is moved to a horário's end, and a part lying strictly inside a horário is
     * removed. 07:00–09:00 against 08:00–12:00 becomes 07:00–08:00, while 10:00–11:00 is removed.
     */
    private void adjustIntervalsByJornadaDia(List<Interval> intervalList) {
        Interval intervalOfHorasExtras = null;
        for (int i = 0; i < intervalList.size(); i++) {
            intervalOfHorasExtras = intervalList.get(i);
            for (Interval intervalOfHorarios : JornadaDiaMovimento.intervalsOfJornadaDia(jornadaDia, ponto.getData())) {
                if (intervalOfHorarios != null) {
                    if (intervalOfHorasExtras.overlaps(intervalOfHorarios)) {
                        // Under per-day apuration, a part starting on a date other than the
                        // ponto's that is a holiday or DSR is left untouched by the remaining
                        // horários.
                        if (jornada.getApurarHoraExtraDia() && !DateUtils.isSameDay(ponto.getData(), intervalOfHorasExtras.getStart().toDate()) && isFeriadoOrDsr(intervalOfHorasExtras.getStart().toDate())) {
                            break;
                        }
                        if (intervalOfHorasExtras.getEndMillis() > intervalOfHorarios.getStartMillis()
                                && intervalOfHorarios.getStartMillis() >= intervalOfHorasExtras.getStartMillis()) {
                            intervalOfHorasExtras = intervalOfHorasExtras.withEnd(intervalOfHorarios.getStart());
                        }
                        if (intervalOfHorasExtras.overlaps(intervalOfHorarios)) {
                            if (intervalOfHorasExtras.getStartMillis() < intervalOfHorarios.getEndMillis()
                                    && intervalOfHorarios.getEndMillis() <= intervalOfHorasExtras.getEndMillis()) {
                                intervalOfHorasExtras = intervalOfHorasExtras.withStart(intervalOfHorarios.getEnd());
                            }
                            if (intervalOfHorasExtras.overlaps(intervalOfHorarios)) {
                                if (intervalOfHorasExtras.getStart().isAfter(intervalOfHorarios.getStart()) && intervalOfHorasExtras.getEnd().isBefore(intervalOfHorarios.getEnd())) {
                                    // The index is stepped back after removal so the entry that
                                    // moves into this place is still checked.
                                    intervalList.remove(i--);
                                    break;
                                }
                            }
                        }
                    }
                    intervalList.set(i, intervalOfHorasExtras);
                }
            }
        }
    }

}
