/*
 * Works out overtime events for one day's time card and records them in the shared calculation
 * context. execute picks a path. On holiday or DSR days, calculeFeriadosOrDSRs pays the worked
 * pairs through the holiday and DSR parameter windows. On other days, calculePontoFacultativo
 * first takes optional-day hours out of the card's pairs and fills the two long fields. Then
 * calculate, or calculateChapadaoDoSul for one fixed entity identifier, subtracts the expected
 * hours from the worked hours, applies the daily limit, compensation and tolerance, and spreads
 * the rest backwards over the pairs against the ParametroHoraExtra windows. Each path ends with
 * addEventoHoraExtraInterjornada, so that step runs even when no overtime is found.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaMovimento;
import br.com.zalleto.sip.persistence.entity.JornadaDiaSemana;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtra;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtraDiaSemanaDSR;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sipweb.business.api.SipwebService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Hours;
import org.joda.time.Interval;
import org.joda.time.LocalTime;

public class CalculatorOfHorasExtrasOnJornadaLivre extends CalculatorOfHoraExtra {

    /**
     * Worked time that falls inside the optional-day window, added up with += by
     * calculePontoFacultativo only when that window pays normal hours. The calculate methods read
     * it afterwards, so they depend on calculePontoFacultativo running first.
     */
    private long pontoFacultativoDoDiaMillis;
    /**
     * Part of the scheduled day's intervals covered by the optional-day window.
     * calculePontoFacultativo resets it to zero and then sums it, and calculate subtracts it from
     * the hours the worker is expected to do.
     */
    private long durationPontoFacultativoInJornada;
    @EJB
    private SipwebService sipwebService;
    
    /**
     * All card, schedule and parameter state reaches this calculator through the context handed to
     * the superclass.
     */
    public CalculatorOfHorasExtrasOnJornadaLivre(CalculePontoContext contexto) {
        super(contexto);
    }

    @Override
    public void execute() {

        
        final Date dataDoPonto = ponto.getData();

        // Built before the branches so that the fixed-entity path can tell a Sunday that is not a
        // DSR day apart from other days.
        final CalculatorOfDsr calculatorOfDsr = new CalculatorOfDsr(contexto.getDataBaseDsr().toDate(), dataDoPonto, ponto.getJornada(), ponto.getJornadaDia());

        // CALCULO HORA EXTRA ESPECIFICO DA ENTIDADE

        if (this.ponto.getTrabalhador().getEntidade().getIdentificador().equalsIgnoreCase("11.222.333/0001-44")) {
            // For the entity whose identifier equals the fixed string, a holiday or DSR day pays
            // everything through holiday and DSR parameters, unless the context asks to ignore
            // holidays and DSR.
            if (this.isFeriadoOrDsr() && !contexto.isIgnoreFeriadoAndDsr()) {
                // Expected hours are zeroed before the holiday pass, so nothing downstream treats
                // any of the worked time as regular.
                ponto.setHorasNormais(Duration.ZERO);
                calculeFeriadosOrDSRs();
            } else if (this.ponto.getDiaSemana().getNome() == "Domingo" && !calculatorOfDsr.isDsr()){
                // A Sunday that is not a DSR day skips the optional-day split and goes straight to
                // the overtime distribution.
                calculateChapadaoDoSul();
                removeHorasExtras();
            }else {
                try {
                    // Must run before the overtime computation, because it removes optional-day
                    // hours from the card's pairs and sets the fields that the computation reads.
                    this.calculePontoFacultativo();
                } catch (Exception e) {
                    throw e;
                }
                calculateChapadaoDoSul();
                removeHorasExtras();
            }
        } else {

            // Every other entity uses the same holiday and DSR rule, but has no special Sunday
            // case.
            if (this.isFeriadoOrDsr() && !contexto.isIgnoreFeriadoAndDsr()) {
                ponto.setHorasNormais(Duration.ZERO);
                calculeFeriadosOrDSRs();
            } else {
                try {
                    this.calculePontoFacultativo();
                } catch (Exception e) {
                    throw e;
                }
                // The order matters. calculate records the events first, the minimum-break rule
                // then trims the context's total, and removeHorasExtras runs last on what is left.
                calculate();
                ignoreHorasExtrasByMinimumInterval();
                removeHorasExtras();
            }
        }
    }

    /**
     * Worked time is the sum of the non-null pairs, and overtime is that sum minus the expected
     * hours. Example: pairs 08:00–12:00 and 13:00–19:00 give 10h. With 8h normal hours and no
     * optional day, that leaves 2h. The 2h is then trimmed by the daily limit, compensation and
     * tolerance, and spread from the last pair backwards over the parameter windows.
     */
    private void calculate() {

        long durationOfHorasTrabalhadasMillis = 0L;

        for (final Interval intervalOfBatidas : ponto.getIntervalOfEntradasAndSaidas()) {
            if (intervalOfBatidas != null) {
                durationOfHorasTrabalhadasMillis += intervalOfBatidas.toDurationMillis();
            }
        }

        // When the schedule counts justified absences as worked, their hours are added to the
        // worked total before anything is compared.
        if (jornada.getConsiderarfaltaJustificadaHoraTrabalhada()) {
            durationOfHorasTrabalhadasMillis += getDurationOfFaltaJustificadaOfDay();
        }

        // Scheduled hours that fall in the optional-day window are not expected, so they come off
        // the normal hours here.
        long durationOfHorasParaTrabalhar = ponto.getHorasNormais().getMillis() - durationPontoFacultativoInJornada;

        // If the worker spent at least the remaining expected hours inside a paid optional window,
        // the expected hours are set equal to the worked hours, which makes the difference below
        // zero.
        if (this.pontoFacultativo != null && this.pontoFacultativo.getPagarHorasNormais()) {
            if (pontoFacultativoDoDiaMillis >= durationOfHorasParaTrabalhar) {
                durationOfHorasParaTrabalhar = durationOfHorasTrabalhadasMillis;
            }
        }

        // This can be negative when the worker did less than expected. Later steps only act on a
        // positive value.
        long durationOfHoraExtraMillis = durationOfHorasTrabalhadasMillis - durationOfHorasParaTrabalhar;

        // With the schedule set to ignore breaks, time worked inside the scheduled gaps between
        // horarios is not counted as overtime.
        if(this.jornada.getIgnorarIntervalos()){
            final long durationOfTimeWorkedOutOfJourney = getDurationOfTimeWorkedOutOfJourney();
            durationOfHoraExtraMillis -= durationOfTimeWorkedOutOfJourney;
        }

        // The daily limit works as a threshold, not a cap. Example: with a 00:10 limit, 8min of
        // overtime becomes 0, while 2h stays a full 2h. Paid optional hours are added in before
        // the comparison.
        if (durationLimiteDiario.getMillis() >= durationOfHoraExtraMillis
                + (this.pontoFacultativo != null && this.pontoFacultativo.getPagarHorasNormais() ? pontoFacultativoDoDiaMillis : 0)) {
              durationOfHoraExtraMillis = 0;
        }

        // Compensation is deducted before the tolerance test. The notice built by
        // addAvisoCompensacaoNotComplete goes along with it.
        durationOfHoraExtraMillis = deductCompensacao(durationOfHoraExtraMillis, addAvisoCompensacaoNotComplete());
                
        // A blank tolerance defaults to 00:00, so any positive overtime passes the first half of
        // the test below.
        final String toleranciaCompensacaoStr = StringUtils.defaultIfBlank(this.jornada.getToleranciaCompensacao(), "00:00");
        final long toleranciaCompensacao = TimeUtils.toDuration(toleranciaCompensacaoStr).getMillis();

        // The tolerance is compared with overtime plus normal hours, not overtime alone. Example:
        // 30min overtime with 8h normal and a 09:00 tolerance gives 8h30, which is not above 9h,
        // so nothing is paid.
        if ((durationOfHoraExtraMillis + ponto.getHorasNormais().getMillis()) > toleranciaCompensacao && durationOfHoraExtraMillis > 0) {

            // Slot 0 holds the first entry and exit, and it can be null, which the check below
            // handles.
            final Interval primeiroInterval = ponto.getIntervalOfEntradasAndSaidas()[0];

            // CASO POSSUA HORAS EXTRAS ANTES DO INICIO DA JORNADA

            if (jornadaDia != null) {

                // The scheduled first entry, placed on the card's date, marks where overtime
                // before the start of the day ends.
                final DateTime dateTimeDaPrimeiraEntrada = TimeUtils.toDateTime(ponto.getData(), jornadaDia.getEntrada1());

                if (primeiroInterval != null && primeiroInterval.getStart().isBefore(dateTimeDaPrimeiraEntrada)) {

                    // The part of the first pair before the scheduled entry.
                    final Interval intervalAntesDoHorario = primeiroInterval.withEnd(dateTimeDaPrimeiraEntrada);

                    if (intervalAntesDoHorario.getStart().isBefore(dateTimeDaPrimeiraEntrada)) {

                        // This is the start instant of that early part. Its weekday picks the
                        // schedule day that decides whether it falls on a holiday or DSR.
                        final Date diaAnterior = intervalAntesDoHorario.getStart().toDate();

                        final JornadaDia jornadaDiaAnterior;
                        {
                            // Keeps the last JornadaDia whose day is the same weekday or is a
                            // turno day. It stays null when none matches.
                            JornadaDia jornadaDia = null;
                            final JornadaDiaSemana diaDaSemanaAnterior = JornadaDiaSemana.getByDate(diaAnterior);
                            for (JornadaDia jd : contexto.getJornadasDias()) {
                                final JornadaDiaSemana dia = jd.getJornadaDiasPK().getDia();
                                if (dia == diaDaSemanaAnterior || dia.isTurno()) {
                                    jornadaDia = jd;
                                }
                            }
                            jornadaDiaAnterior = jornadaDia;
                        }

                        if (isFeriadoOrDsr(diaAnterior, jornadaDiaAnterior)) {
                            for (ParametroHoraExtra parametro : parametros) {
                                if (!parametro.getIntervalo() && (parametro.getDsr() || parametro.getFeriado())) {
                                    // Only the first matching parameter pays the time before the
                                    // scheduled entry, up to the overtime still unassigned.
                                    if (durationOfHoraExtraMillis <= intervalAntesDoHorario.toDuration().getMillis()) {
                                        // Status is PENDENTE when the context supervises overtime
                                        // and APROVADO otherwise. A zero duration is passed where
                                        // the regular windows pass the parameter's daily limit.
                                        contexto.addEventoAsHoraExtra(parametro.getEvento(), Duration.millis(durationOfHoraExtraMillis),
                                                contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                                contexto.getUsuarioLogado(), Duration.ZERO);
                                        durationOfHoraExtraMillis = 0;
                                    } else {
                                        contexto.addEventoAsHoraExtra(parametro.getEvento(), intervalAntesDoHorario.toDuration(),
                                                contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                                contexto.getUsuarioLogado(), Duration.ZERO);
                                        durationOfHoraExtraMillis -= intervalAntesDoHorario.toDuration().getMillis();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Latches to true once any pair leaves overtime unassigned, and then stays true.
            boolean parametroNotFound = false;
            // Walks slots 4 down to 0, so overtime is taken from the end of the day first. The
            // card array must have at least five slots.
            for (int i = 4; i >= 0; i--) {
                Interval intervalOfHoraExtra;
                final Interval intervalOfBatidas = ponto.getIntervalOfEntradasAndSaidas()[i];
                if (intervalOfBatidas != null) {
                    // Only the tail of a pair, equal to the remaining overtime, counts. Example:
                    // 2h left and a pair of 13:00–19:00 gives 17:00–19:00. A pair that is not
                    // longer than the remainder counts in full.
                    if (intervalOfBatidas.toDurationMillis() > durationOfHoraExtraMillis) {
                        try {
                            // A remainder larger than the pair's end in millis would make start
                            // follow end. Joda then throws, and the exception is printed and
                            // rethrown.
                            intervalOfHoraExtra = new Interval(intervalOfBatidas.getEndMillis() - durationOfHoraExtraMillis, intervalOfBatidas.getEndMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                    } else {
                        intervalOfHoraExtra = intervalOfBatidas.toInterval();
                    }

                    for (ParametroHoraExtra parametro : parametros) {

                        // The parameter's window is taken for the calendar date on which the
                        // overtime interval starts.
                        if (parametro.getInterval(intervalOfHoraExtra.getStart().toDate()).overlaps(intervalOfHoraExtra)) {
                            // Holiday, DSR and break parameters are handled elsewhere, and
                            // parameters for another weekday are skipped.
                            if (parametro.getFeriado() || parametro.getDsr() || parametro.getIntervalo()
                                    || !checkParametroOfTheWeekday(parametro, intervalOfHoraExtra.getStart().toDate())) {
                                continue;
                            }

                            final Interval overlap = parametro.getInterval(intervalOfHoraExtra.getStart().toDate()).overlap(intervalOfHoraExtra);
                            final Duration durationOverlap = overlap.toDuration();
                            contexto.addEventoAsHoraExtra(parametro.getEvento(), durationOverlap,
                                    contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                    contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                            // Each matching window takes its overlap out of the remainder, so
                            // several parameters can share one pair.
                            durationOfHoraExtraMillis -= durationOverlap.getMillis();

                            // For a pair that crosses midnight, the parameter's window for the
                            // next calendar day is matched as well, so hours after midnight land
                            // on that day's window.
                            if (intervalOfHoraExtra.getEnd().toLocalDate().isAfter(intervalOfHoraExtra.getStart().toLocalDate())
                                    && parametro.getInterval(intervalOfHoraExtra.getEnd().toDate()).overlaps(intervalOfHoraExtra)) {
                                final Interval _overlap = parametro.getInterval(intervalOfHoraExtra.getEnd().toDate()).overlap(intervalOfHoraExtra);
                                final Duration _durationOverlap = _overlap.toDuration();
                                contexto.addEventoAsHoraExtra(parametro.getEvento(), _durationOverlap,
                                        contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                        contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                                durationOfHoraExtraMillis -= _durationOverlap.getMillis();
                            }
                        }
                        
                        // Stops trying parameters for this pair once nothing is left, and clamps
                        // an overshoot to zero.
                        if (durationOfHoraExtraMillis <= 0) {
                            durationOfHoraExtraMillis = 0;
                            break;
                        }
                    }
                    // A pair that leaves overtime after every parameter has been tried means some
                    // time matched no window.
                    parametroNotFound = !parametroNotFound ? durationOfHoraExtraMillis > 0 : parametroNotFound;
                }
            }

            if (parametroNotFound) {
                // The missing-parameter warning is added at most once per day.
                contexto.add(addAvisoParametroDeHoraExtraNaoEncontrado());
            }
        }
        
        // Runs whether or not any overtime was found.
        addEventoHoraExtraInterjornada();
    }

    /**
     * Sums the launched hours of the day's justified absences. A null value counts as zero, and an
     * empty list gives 0.
     */
    private long getDurationOfFaltaJustificadaOfDay() {
        long duration = 0;
        for (Falta falta : contexto.getFaltasJustificadasOfDay()) {
            duration += falta.getHorasLancamentoMillis() != null ? falta.getHorasLancamentoMillis() : 0;
        }
        return duration;
    }

    /**
     * Works on the total already recorded in the context, and only redefines it when the
     * minimum-break rule changed the value.
     */
    private void ignoreHorasExtrasByMinimumInterval() {
        final Duration totalHorasExtras = contexto.getTotalHorasExtras();
        final long totalHorasExtrasMinimumInterval = getHorasExtrasByMinimumInterval(totalHorasExtras.getMillis());
        if (totalHorasExtras.getMillis() != totalHorasExtrasMinimumInterval) {
            contexto.redefineHorasExtras(totalHorasExtrasMinimumInterval);
        }
    }

    /**
     * caso exista um intervalo menor que o intervalo minimo definido, deve ser
     * separado o intervalo minimo se possivel, subtraindo esse intervalo
     * separado do tempo de horas extras
     */
    private long getHorasExtrasByMinimumInterval(long durationOfHoraExtraMillis) {

        // A blank setting becomes 00:00, which turns the rule off through the check below.
        final String minimumIntervalStr = StringUtils.defaultIfBlank(this.jornada.getIntervaloMinimoHoraExtra(), "00:00");
        final Duration minimumInterval = TimeUtils.toDuration(minimumIntervalStr);

        if (minimumInterval.isLongerThan(Duration.ZERO)) {
            // Applies only to days with a worked-hours value of more than six hours.
            if (durationOfHoraExtraMillis > 0 && ponto.getHorasTrabalhadas() != null
                    && ponto.getHorasTrabalhadas().toStandardMinutes().isGreaterThan(Hours.SIX.toStandardMinutes())) {

                // Adds up the breaks until one reaches the minimum. Example: with a 1h minimum,
                // breaks of 20min and 15min give no match and a sum of 35min, so 25min is missing.
                // 2h of overtime becomes 1h35, and 10min of overtime is left as it is.
                boolean existsMinimumInterval = false;
                Duration durationIntervalBetweenBatidas = Duration.ZERO;
                for (Interval interval : ponto.getIntervalsBeteewnBatidas()) {
                    durationIntervalBetweenBatidas = durationIntervalBetweenBatidas.plus(interval.toDuration());
                    if (interval.toDuration().isEqual(minimumInterval) || interval.toDuration().isLongerThan(minimumInterval)) {
                        existsMinimumInterval = true;
                        break;
                    }
                }

                // When one break is long enough, the day already had its minimum break and the
                // overtime stays unchanged.
                if (!existsMinimumInterval) {
                    if (durationIntervalBetweenBatidas.isShorterThan(minimumInterval)) {
                        final Duration durationHoraExtraInInterval = minimumInterval.minus(durationIntervalBetweenBatidas);
                        if (durationOfHoraExtraMillis >= durationHoraExtraInInterval.getMillis()) {
                            durationOfHoraExtraMillis -= durationHoraExtraInInterval.getMillis();
                        }
                    }
                }
            }
        }
        return durationOfHoraExtraMillis;
    }

    /**
     * Same steps as calculate, except that justified absences are not added and the optional-day
     * hours inside the schedule are not subtracted. With a paying optional day, expected is set to
     * worked whenever it ends up below worked or not above the optional hours. The difference
     * computed here is then never positive.
     */
    private void calculateChapadaoDoSul() {

        long durationOfHorasTrabalhadasMillis = 0L;

        for (final Interval intervalOfBatidas : ponto.getIntervalOfEntradasAndSaidas()) {
            if (intervalOfBatidas != null) {
                durationOfHorasTrabalhadasMillis += intervalOfBatidas.toDurationMillis();
            }
        }

        long durationOfHorasParaTrabalhar = ponto.getHorasNormais().getMillis();

        if (this.pontoFacultativo != null && this.pontoFacultativo.getPagarHorasNormais()) {

            durationOfHorasParaTrabalhar = durationOfHorasParaTrabalhar - pontoFacultativoDoDiaMillis;

            if (pontoFacultativoDoDiaMillis >= durationOfHorasParaTrabalhar || durationOfHorasParaTrabalhar < durationOfHorasTrabalhadasMillis) {
                durationOfHorasParaTrabalhar = durationOfHorasTrabalhadasMillis;
            }
        }

        long durationOfHoraExtraMillis = durationOfHorasTrabalhadasMillis - durationOfHorasParaTrabalhar;

        if(this.jornada.getIgnorarIntervalos()){
            final long durationOfTimeWorkedOutOfJourney = getDurationOfTimeWorkedOutOfJourney();
            durationOfHoraExtraMillis -= durationOfTimeWorkedOutOfJourney;
        }

        // The daily limit is the same threshold as in calculate, but with no optional-day term.
        if (durationLimiteDiario.getMillis() >= durationOfHoraExtraMillis) {
            durationOfHoraExtraMillis = 0;
        }

        durationOfHoraExtraMillis = deductCompensacao(durationOfHoraExtraMillis, addAvisoCompensacaoNotComplete());
        final String toleranciaCompensacaoStr = StringUtils.defaultIfBlank(this.jornada.getToleranciaCompensacao(), "00:00");
        final long toleranciaCompensacao = TimeUtils.toDuration(toleranciaCompensacaoStr).getMillis();

        if ((durationOfHoraExtraMillis + ponto.getHorasNormais().getMillis()) > toleranciaCompensacao && durationOfHoraExtraMillis > 0) {
            final Interval primeiroInterval = ponto.getIntervalOfEntradasAndSaidas()[0];

            // CASO POSSUA HORAS EXTRAS ANTES DO INICIO DA JORNADA

            if (jornadaDia != null) {

                // The scheduled first entry on the card's date separates early time from the
                // regular day.
                final DateTime dateTimeDaPrimeiraEntrada = TimeUtils.toDateTime(ponto.getData(), jornadaDia.getEntrada1());

                if (primeiroInterval.getStart().isBefore(dateTimeDaPrimeiraEntrada)) {

                    final Interval intervalAntesDoHorario = primeiroInterval.withEnd(dateTimeDaPrimeiraEntrada);

                    if (intervalAntesDoHorario.getStart().isBefore(dateTimeDaPrimeiraEntrada)) {

                        final Date diaAnterior = intervalAntesDoHorario.getStart().toDate();

                        final JornadaDia jornadaDiaAnterior;
                        {
                            // Takes the last JornadaDia on the same weekday as the early start, or
                            // the last turno day. It is null if neither exists.
                            JornadaDia jornadaDia = null;
                            final JornadaDiaSemana diaDaSemanaAnterior = JornadaDiaSemana.getByDate(diaAnterior);
                            for (JornadaDia jd : contexto.getJornadasDias()) {
                                final JornadaDiaSemana dia = jd.getJornadaDiasPK().getDia();
                                if (dia == diaDaSemanaAnterior || dia.isTurno()) {
                                    jornadaDia = jd;
                                }
                            }
                            jornadaDiaAnterior = jornadaDia;
                        }

                        if (isFeriadoOrDsr(diaAnterior, jornadaDiaAnterior)) {
                            for (ParametroHoraExtra parametro : parametros) {
                                // The first DSR or holiday parameter in list order pays the early
                                // time, and here break parameters are not excluded.
                                if (parametro.getDsr() || parametro.getFeriado()) {
                                    if (durationOfHoraExtraMillis <= intervalAntesDoHorario.toDuration().getMillis()) {
                                        contexto.addEventoAsHoraExtra(parametro.getEvento(), Duration.millis(durationOfHoraExtraMillis),
                                                contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                                contexto.getUsuarioLogado(), Duration.ZERO);
                                        durationOfHoraExtraMillis = 0;
                                    } else {
                                        contexto.addEventoAsHoraExtra(parametro.getEvento(), intervalAntesDoHorario.toDuration(),
                                                contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                                contexto.getUsuarioLogado(), Duration.ZERO);
                                        durationOfHoraExtraMillis -= intervalAntesDoHorario.toDuration().getMillis();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            boolean parametroNotFound = false;

            for (int i = 4; i >= 0; i--) {
                Interval intervalOfHoraExtra;
                final Interval intervalOfBatidas = ponto.getIntervalOfEntradasAndSaidas()[i];
                // A pair is used only while overtime remains, so a zero or negative remainder never
                // builds an empty or reversed interval.
                if (intervalOfBatidas != null && durationOfHoraExtraMillis > 0) {
                    if (intervalOfBatidas.toDurationMillis() > durationOfHoraExtraMillis) {
                        try {
                            intervalOfHoraExtra = new Interval(intervalOfBatidas.getEndMillis() - durationOfHoraExtraMillis, intervalOfBatidas.getEndMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                    } else {
                        intervalOfHoraExtra = intervalOfBatidas.toInterval();
                    }
                    // Unlike calculate, no weekday check is applied to the parameters in this
                    // loop.
                    for (ParametroHoraExtra parametro : parametros) {

                        if (parametro.getInterval(intervalOfHoraExtra.getStart().toDate()).overlaps(intervalOfHoraExtra)) {

                            // Schedules whose name contains both "12" and "36" take this branch,
                            // which also accepts DSR and holiday parameters that are not marked
                            // exclusive to those days.
                            if (jornada.getNome().contains("12") && jornada.getNome().contains("36")) {
                                if ((!parametro.getFeriado() && !parametro.getDsr()) || !parametro.getExclusivoDsrFeriado()) {
                                    
                                

                                final Interval overlap = parametro.getInterval(intervalOfHoraExtra.getStart().toDate()).overlap(intervalOfHoraExtra);
                                final Duration durationOverlap = overlap.toDuration();
                                // Status is PENDENTE when overtime is supervised and APROVADO
                                // otherwise.
                                StatusEventosPonto statusEventosPonto = contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO;
                                
                                // On a day named "Domingo", only parameters whose event name
                                // contains "100" are recorded. On other days, only parameters
                                // without "100" are recorded, whether or not the card is DSR. The
                                // remainder below is reduced by the overlap even when none of
                                // these cases records it.
                                if  ((this.ponto.getDiaSemana().getNome() == "Domingo") && parametro.getEvento().getNome().contains("100")) {
                                contexto.addEventoAsHoraExtra(parametro.getEvento(), durationOverlap, statusEventosPonto,
                                        contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                                } else if ((this.ponto.getDiaSemana().getNome() != "Domingo") && !parametro.getEvento().getNome().contains("100") && this.ponto.getDsr()) {
                                    contexto.addEventoAsHoraExtra(parametro.getEvento(), durationOverlap, statusEventosPonto,
                                    contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                                } else if ((this.ponto.getDiaSemana().getNome() != "Domingo") && !parametro.getEvento().getNome().contains("100") && !this.ponto.getDsr()) {
                                    contexto.addEventoAsHoraExtra(parametro.getEvento(), durationOverlap, statusEventosPonto,
                                    contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                                }
                                durationOfHoraExtraMillis -= durationOverlap.getMillis();

                                //VERIFICA SE O PRIMEIRO PONTO DA BATIDA OCORREU NO DIA SEGUINTE
                                if (intervalOfHoraExtra.getEnd().toLocalDate().isAfter(intervalOfHoraExtra.getStart().toLocalDate())
                                        && parametro.getInterval(intervalOfHoraExtra.getEnd().toDate()).overlaps(intervalOfHoraExtra)) {
                                    // The window for the pair's end date covers the hours after
                                    // midnight.
                                    final Interval _overlap = parametro.getInterval(intervalOfHoraExtra.getEnd().toDate()).overlap(intervalOfHoraExtra);
                                    final Duration _durationOverlap = _overlap.toDuration();
                                    statusEventosPonto = contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO;
                                    contexto.addEventoAsHoraExtra(parametro.getEvento(), _durationOverlap, statusEventosPonto,
                                            contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                                    durationOfHoraExtraMillis -= _durationOverlap.getMillis();
                                }
                            }
                                
                            } else {

                                // Other schedules record only parameters that are neither holiday
                                // nor DSR. Break parameters are not filtered out here.
                                if (!parametro.getFeriado() && !parametro.getDsr()) {

                                    final Interval overlap = parametro.getInterval(intervalOfHoraExtra.getStart().toDate()).overlap(intervalOfHoraExtra);
                                    final Duration durationOverlap = overlap.toDuration();
                                    StatusEventosPonto statusEventosPonto = contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO;
                                    contexto.addEventoAsHoraExtra(parametro.getEvento(), durationOverlap, statusEventosPonto,
                                            contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());

                                    durationOfHoraExtraMillis -= durationOverlap.getMillis();

                                    //VERIFICA SE O PRIMEIRO PONTO DA BATIDA OCORREU NO DIA SEGUINTE
                                    if (intervalOfHoraExtra.getEnd().toLocalDate().isAfter(intervalOfHoraExtra.getStart().toLocalDate())
                                            && parametro.getInterval(intervalOfHoraExtra.getEnd().toDate()).overlaps(intervalOfHoraExtra)) {
                                        // As in the branch above, the next day's window takes the
                                        // part of the pair past midnight.
                                        final Interval _overlap = parametro.getInterval(intervalOfHoraExtra.getEnd().toDate()).overlap(intervalOfHoraExtra);
                                        final Duration _durationOverlap = _overlap.toDuration();
                                        statusEventosPonto = contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO;
                                        contexto.addEventoAsHoraExtra(parametro.getEvento(), _durationOverlap, statusEventosPonto,
                                                contexto.getUsuarioLogado(), parametro.getHoraLimiteDiaDuration());
                                        durationOfHoraExtraMillis -= _durationOverlap.getMillis();
                                    }
                                }
                            }
                        }
                    }
                    parametroNotFound = !parametroNotFound ? durationOfHoraExtraMillis > 0 : parametroNotFound;

                    // Stops at the first pair that brings the remainder to exactly zero. A
                    // negative remainder leaves earlier pairs unused.
                    if (durationOfHoraExtraMillis == 0) {
                        break;
                    }
                }
            }
            // The missing-parameter warning is added at most once per day.
            if (parametroNotFound) {
                contexto.add(addAvisoParametroDeHoraExtraNaoEncontrado());
            }
        }
        // Runs whether or not any overtime was found.
        addEventoHoraExtraInterjornada();
    }

    /**
     * Sums the overlaps between each gap of the scheduled horarios and each card interval.
     * Example: a scheduled 12:00–13:00 break and a pair of 08:00–12:30 give 30min. It is 0 when
     * there is no schedule day.
     */
    private long getDurationOfTimeWorkedOutOfJourney() {

        long durationOfOverlaps = 0;

        if (jornadaDia != null) {

            for (Interval intervalBetween : jornadaDia.getIntervalsBetweenHorarios(ponto.getData())) {
                for (Interval intervalsOfPonto : ponto.getIntervals()) {
                    if (intervalBetween.overlaps(intervalsOfPonto)) {
                        durationOfOverlaps += intervalBetween.overlap(intervalsOfPonto).toDurationMillis();
                    }
                }
            }
        }

        return durationOfOverlaps;
    }

    private void calculeFeriadosOrDSRs() {

        /*
         * SEPARA OS INTERVALOS DE BATIDAS DO PONTO PORQUE É POSSIVEL UMA BATIDA
         * PASSAR DA MEIA NOITE ENTÃO TEREMOS QUE PEGAR INTERVALO ONTEM E INTERVALO
         * DE HJ (RETIRANDO O TEMPO ENCONTRADO NO INTERVALO DE ONTEM DO INTERVALO
         * DE HJ ENCONTRADO)
         */
        boolean parametroNotFound = false;
        // Each non-null pair is paid separately, and duration tracks how much of it no window has
        // claimed yet.
        for (final Interval intervalOfBatidas : ponto.getIntervalOfEntradasAndSaidas()) {
            if (intervalOfBatidas != null) {

                final long durationOfBatidasMillis;
                {
                    long duration = intervalOfBatidas.toDurationMillis();
                    final boolean alreadyCalculated;
                    {
                        boolean alreadyCalculate = Boolean.FALSE;

                        // First pass: for a holiday card, a parameter from the unique holiday and
                        // DSR list that puts the card on DSR takes priority over the general pass.
                        if (getUniqueParametersForHolidaysAndDsr() != null && !getUniqueParametersForHolidaysAndDsr().isEmpty()) {
                            for (ParametroHoraExtra parametro : getUniqueParametersForHolidaysAndDsr()) {
                                if (ponto.getFeriado() && this.isPontoOnDsr(parametro)) {
                                    Interval intervalOfParametro = parametro.getInterval(ponto.getData());
                                    if (intervalOfBatidas.overlaps(intervalOfParametro)) {
                                        final Interval overlap = intervalOfBatidas.overlap(intervalOfParametro);
                                        duration -= overlap.toDurationMillis();
                                        contexto.addEventoAsHoraExtra(parametro.getEvento(), overlap.toDuration(),
                                                contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                                contexto.getUsuarioLogado(), Duration.ZERO);
                                    }
                                    // dataParametro starts at the window start and moves with it,
                                    // and the loop ends once it reaches the pair's end.
                                    DateTime dataBatida = intervalOfBatidas.getEnd();
                                    DateTime dataParametro = intervalOfParametro.getStart();
                                    // Moves the parameter window forward one day at a time while
                                    // it still starts on or before the pair's last day, so the
                                    // hours past midnight are matched too.
                                    while (!intervalOfParametro.getStart().toLocalDate().isAfter(intervalOfBatidas.getEnd().toLocalDate()) && dataParametro.isBefore(dataBatida)) {
                                        intervalOfParametro = new Interval(intervalOfParametro.getStart().plusDays(1), intervalOfParametro.getEnd().plusDays(1));
                                        dataParametro = new DateTime(dataParametro.plusDays(1));
                                        if (intervalOfBatidas.overlaps(intervalOfParametro)) {
                                            final Interval overlap = intervalOfBatidas.overlap(intervalOfParametro);
                                            duration -= overlap.toDurationMillis();
                                            contexto.addEventoAsHoraExtra(parametro.getEvento(), overlap.toDuration(),
                                                    contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                                    contexto.getUsuarioLogado(), Duration.ZERO);
                                        }
                                    }

                                    // Marks the pair as handled even if no window overlapped it,
                                    // so the general pass below is skipped.
                                    alreadyCalculate = Boolean.TRUE;
                                }
                            }
                        }

                        alreadyCalculated = alreadyCalculate;
                    }

                    if (!alreadyCalculated) {

                        // These flags say whether any DSR, holiday or weekday parameter exists.
                        // They choose the fallback below.
                        final boolean containsParametroDsr = containsParametroOfTheDsr();
                        final boolean containsParametroFeriado = containsParametroOfTheFeriado();
                        boolean containsParametroDia = containsParametroOfTheWeekday(ponto.getData());

                        // Without a schedule, or when the schedule does not work out overtime per
                        // day, windows are placed relative to the card's date. Otherwise the pair
                        // is split by calendar day.
                        if (jornada == null || !jornada.getApurarHoraExtraDia()) {

                            for (ParametroHoraExtra parametro : parametros) {
                                // By operator precedence, a parameter matches in three ways. It
                                // can be a holiday parameter on a holiday. It can be a DSR
                                // parameter on a DSR day. Or it can be the fallback: a DSR day
                                // with no DSR parameters, or a holiday with no holiday parameters,
                                // together with a parameter for the card's weekday, or the default
                                // one when no weekday parameter exists.
                                if ((parametro.getFeriado() && ponto.getFeriado()) || (parametro.getDsr() && isPontoOnDsr(parametro)) || ((!containsParametroDsr && isDsr(ponto.getData())) || (!containsParametroFeriado && ponto.getFeriado())) && ((containsParametroDia && parametro.hasSameWeekday(ponto.getData())) || (!containsParametroDia && parametro.getDiaSemana().isPadrao()))) {
                                    Interval intervalOfParametro = parametro.getInterval(ponto.getData());
                                    if (intervalOfBatidas.overlaps(intervalOfParametro)) {
                                        final Interval overlap = intervalOfBatidas.overlap(intervalOfParametro);
                                        duration -= overlap.toDurationMillis();
                                        contexto.addEventoAsHoraExtra(parametro.getEvento(), overlap.toDuration(),
                                                contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                                contexto.getUsuarioLogado(), Duration.ZERO);
                                    }
                                    // The window is shifted forward a day at a time while it
                                    // starts no later than the pair's end date, so a pair crossing
                                    // midnight is paid on both days.
                                    DateTime dataBatida = intervalOfBatidas.getEnd();
                                    DateTime dataParametro = intervalOfParametro.getStart();
                                    while (!intervalOfParametro.getStart().toLocalDate().isAfter(intervalOfBatidas.getEnd().toLocalDate()) && dataParametro.isBefore(dataBatida)) {
                                        intervalOfParametro = new Interval(intervalOfParametro.getStart().plusDays(1), intervalOfParametro.getEnd().plusDays(1));
                                        dataParametro = new DateTime(dataParametro.plusDays(1));
                                        if (intervalOfBatidas.overlaps(intervalOfParametro)) {
                                            Interval overlap = intervalOfBatidas.overlap(intervalOfParametro);
                                            // A window ending at 23:59 is stretched by one minute
                                            // so the minute up to midnight is paid when it was worked.
                                            if (intervalOfParametro.getEnd().toLocalTime().isEqual(LocalTime.MIDNIGHT.minusMinutes(1))
                                                    && !overlap.getEnd().plusMinutes(1).isAfter(intervalOfBatidas.getEnd())) {
                                                overlap = overlap.withEnd(overlap.getEnd().plusMinutes(1));
                                            }
                                            duration -= overlap.toDurationMillis();
                                            contexto.addEventoAsHoraExtra(parametro.getEvento(), overlap.toDuration(),
                                                    contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                                    contexto.getUsuarioLogado(), Duration.ZERO);
                                        }
                                    }
                                }
                                // The scan stops only when the pair is exactly used up. A negative
                                // value keeps the remaining parameters in play.
                                if (duration == 0) {
                                    break;
                                }
                            }
                        } else {
                            // The pair goes into a list that separateIntervalsByDia receives and
                            // the loop below walks. Each element is then checked with the holiday,
                            // DSR and weekday of its own start date.
                            final List<Interval> intervalsOfBatidas = new ArrayList<>();
                            intervalsOfBatidas.add(intervalOfBatidas);
                            separateIntervalsByDia(intervalsOfBatidas);
                            for (Interval intervalOfDia : intervalsOfBatidas) {
                                containsParametroDia = containsParametroOfTheWeekday(intervalOfDia.getStart().toDate());
                                for (ParametroHoraExtra parametro : parametros) {
                                    // Same three-way match as above, but tested on the piece's
                                    // date. The holiday fallback still reads the card's own
                                    // holiday flag.
                                    if ((parametro.getFeriado() && isFeriado(intervalOfDia.getStart().toDate())) || (parametro.getDsr() && isDsr(intervalOfDia.getStart().toDate()))
                                            || ((!containsParametroDsr && isDsr(intervalOfDia.getStart().toDate())) || (!containsParametroFeriado && ponto.getFeriado()))
                                            && ((containsParametroDia && parametro.hasSameWeekday(intervalOfDia.getStart().toDate())) || (!containsParametroDia && parametro.getDiaSemana().isPadrao()))) {
                                        Interval intervalOfParametro = parametro.getInterval(intervalOfDia.getStart().toDate());
                                        if (intervalOfDia.overlaps(intervalOfParametro)) {
                                            final Interval overlap = intervalOfDia.overlap(intervalOfParametro);
                                            duration -= overlap.toDurationMillis();
                                            contexto.addEventoAsHoraExtra(parametro.getEvento(), overlap.toDuration(),
                                                    contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                                    contexto.getUsuarioLogado(), Duration.ZERO);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    durationOfBatidasMillis = duration;
                }
                // Any pair whose remainder is not exactly zero, negative included, raises the
                // warning once.
                parametroNotFound = !parametroNotFound ? durationOfBatidasMillis != 0L : parametroNotFound;
            }
        }

        if (parametroNotFound) {
            contexto.add(addAvisoParametroDeHoraExtraNaoEncontrado());
        }
        // Runs after every pair has been paid.
        addEventoHoraExtraInterjornada();
    }

    /**
     * Regras: HORA EXTRA PONTO FACULTATIVO O cálculo de outro parâmetro de hora
     * extra não podem ultrapassar a quantidade de horas de um ponto facultativo
     * ou parte delas na jornada
     */
    @Override
    protected void calculePontoFacultativo() {

        // Nothing happens without an optional day, and both long fields then keep their current
        // values.
        if (this.pontoFacultativo != null) {

            Interval intervalOfParametro = null;
            DateTime dataEntrada1;
            DateTime lastSaida;

            // The first entry is read at a fixed offset of -3 hours, which decides the calendar
            // day compared below.
            dataEntrada1 = new DateTime(this.ponto.getDataEntrada1()).withZone(DateTimeZone.forOffsetHours(-3));

            //verifica se horario facultativo e do dia seguinte

            lastSaida = this.ponto.getLastSaida() == null ? dataEntrada1 : this.ponto.getLastSaida();

            // When the last exit falls on another calendar day than the first entry, the 12x36
            // window is used. A missing last exit falls back to the entry, which gives the same
            // day.
            if (!DateUtils.isSameDay(dataEntrada1.toDate(), lastSaida.toDate())) {
                intervalOfParametro = this.pontoFacultativo.getInterval12x36();
            } else {
                intervalOfParametro = this.pontoFacultativo.getInterval();
            }

            // Reset before summing, so this value reflects only the current window.
            durationPontoFacultativoInJornada = 0L;
            // Scheduled hours inside the window are counted whether or not they were worked.
            // calculate subtracts them from the expected hours.
            final List<Interval> intervalsOfJornadaDia = JornadaDiaMovimento.intervalsListOfJornadaDia(jornadaDia, ponto.getData());

            for (Interval intervalOfJornadaDia : intervalsOfJornadaDia) {
                if (intervalOfJornadaDia.overlaps(intervalOfParametro)) {
                    this.durationPontoFacultativoInJornada += intervalOfJornadaDia.overlap(intervalOfParametro).toDurationMillis();
                }
            }

            // Only a window that pays normal hours records worked time as its own event and cuts
            // it out of the pairs, so later overtime steps never count it again.
            if (this.pontoFacultativo.getPagarHorasNormais()) {

                final Interval[] intervalOfEntradasAndSaidas = this.ponto.getIntervalOfEntradasAndSaidas();

                for (int i = 0; i < intervalOfEntradasAndSaidas.length; i++) {
                    final Interval intervalOfBatidas = intervalOfEntradasAndSaidas[i];

                    if (intervalOfBatidas != null && intervalOfBatidas.overlaps(intervalOfParametro)) {
                        final Interval overlap = intervalOfBatidas.overlap(intervalOfParametro);
                        // The optional-day event gets a zero duration where the regular windows
                        // pass the parameter's daily limit.
                        contexto.addEventoAsHoraExtra(this.pontoFacultativo.getEvento(), overlap.toDuration(),
                                contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                                contexto.getUsuarioLogado(), Duration.ZERO);
                        this.pontoFacultativoDoDiaMillis += overlap.toDuration().getMillis();

                        // A pair fully inside the window is removed. A pair that overlaps at its
                        // start is cut at the front, and one that overlaps later is cut at the
                        // end. If the window sits in the middle of a pair, the part after it takes
                        // the next slot, the later pairs moving one slot on; that needs the last
                        // slot free.
                        if (overlap.toDurationMillis() == intervalOfBatidas.toDurationMillis()) {
                            intervalOfEntradasAndSaidas[i] = null;
                        } else if (overlap.getStart().isEqual(intervalOfBatidas.getStart())) {
                            intervalOfEntradasAndSaidas[i] = intervalOfBatidas.withStart(overlap.getEnd());
                        } else {
                            intervalOfEntradasAndSaidas[i] = intervalOfBatidas.withEnd(overlap.getStart());
                            // Example: pairs 08:00–18:00 with free slots after it and a window of
                            // 12:00–14:00. Slot 0 becomes 08:00–12:00, and slot 1 gets
                            // 14:00–18:00.
                            if (overlap.getEnd().isBefore(intervalOfBatidas.getEnd()) && intervalOfEntradasAndSaidas[intervalOfEntradasAndSaidas.length - 1] == null) {
                                // Moves slots i+1 through length-2 one place on, writing over the
                                // empty last slot.
                                System.arraycopy(intervalOfEntradasAndSaidas, i + 1, intervalOfEntradasAndSaidas, i + 2, intervalOfEntradasAndSaidas.length - i - 2);
                                intervalOfEntradasAndSaidas[i + 1] = intervalOfBatidas.withStart(overlap.getEnd());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Verifica se o dia do ponto é feriado ou DSR
     */
    @Override
    protected boolean isFeriadoOrDsr() {
        // Uses the card's date and its schedule day.
        return isFeriadoOrDsr(ponto.getData(), jornadaDia);
    }

    /**
     * When the context trusts only the card, the card's DSR flag alone decides. Otherwise the day
     * counts if any of these holds: the DSR calculator marks it, the card is flagged DSR, a DSR
     * parameter names this weekday, or it is a holiday with no optional day and holidays are not
     * ignored.
     */
    private boolean isFeriadoOrDsr(Date dataDoPonto, JornadaDia jornadaDia) {

        if (contexto.isUseOnlyPontoToDSR()) {
            return ponto.getDsr();
        } else {
            final Date dataBaseDsr = dataBaseOfDsr.toDate();
            final CalculatorOfDsr dsrCalc = new CalculatorOfDsr(dataBaseDsr, dataDoPonto, this.jornada, jornadaDia);
            return dsrCalc.isDsr() || this.ponto.getDsr() || isThereParametroAsDSR() || (this.ponto.getFeriado() && this.pontoFacultativo == null && !ignorarFeriado());
        }
    }

    /**
     * Compares enum names across the two enum types. DSR parameters with no weekday set never
     * match. The method returns false when nothing matches or the list is empty.
     */
    private boolean isThereParametroAsDSR() {
        for (ParametroHoraExtra p : parametros) {
            if (p.getDsr()) {
                final ParametroHoraExtraDiaSemanaDSR diaSemanaDSR = p.getDiaSemanaDSR();
                if (diaSemanaDSR != null) {
                    if (diaSemanaDSR.name().equals(JornadaDiaSemana.getByDate(ponto.getData()).name())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
