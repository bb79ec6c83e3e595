/*
 * Computes overtime events for a time-card day. The constructor takes the overtime parameters from
 * the context, picks out the subset used on holidays and DSR days, and parses the daily overtime
 * limit. Subclasses use the protected predicates to decide which parameter applies to a date. They
 * then call addEventoHoraExtra to clip overtime intervals to each parameter's window and record
 * events on the shared context. The holiday and DSR checks temporarily point the context at
 * another date and then restore the current ponto. The interval helpers merge and split the
 * overtime interval lists before events are recorded.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtra;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtraDiaSemana;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtraDiaSemanaDSR;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoAvisoFase;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalTime;

public abstract class CalculatorOfHoraExtra extends CalculatorGeneric {

    /**
     * Overtime parameters taken from the context; checked non-null in the constructor, so loops
     * below never see a null list.
     */
    protected List<ParametroHoraExtra> parametros;
    /**
     * Stays null when parametros is empty, so callers of the getter must handle null.
     */
    protected List<ParametroHoraExtra> uniqueParametersForHolidaysAndDsr;
    /**
     * Daily overtime limit; removeHorasExtras drops all overtime when the day's total does not
     * exceed it.
     */
    protected Duration durationLimiteDiario;

    protected CalculatorOfHoraExtra(CalculePontoContext contexto) {
        super(contexto);
        // Validate.notNull throws NullPointerException here, so a context without overtime
        // parameters cannot build a calculator.
        Validate.notNull(contexto.getParametrosHorasExtras());
        this.parametros = contexto.getParametrosHorasExtras();
        // Must run after parametros is assigned, because it reads that list.
        defineUniqueParametersForHolidaysAndDsr();

        try {
            // A blank limit becomes "00:00"; any parse failure falls back to zero, so an
            // unreadable limit behaves like no limit.
            durationLimiteDiario = TimeUtils.toDuration(StringUtils.defaultIfBlank(jornada.getLimiteDiarioHoraExtra(), "00:00"));
        } catch (Exception e) {
            e.printStackTrace();
            durationLimiteDiario = Duration.ZERO;
        }
    }

    protected abstract void calculePontoFacultativo();

    protected abstract boolean isFeriadoOrDsr();

    protected boolean isFeriadoOrDsr(Date date) {
        return isFeriado(date) || isDsr(date);
    }

    /**
     * Treats the date as DSR if CalculatorOfDsr says so or the stored ponto for that date is
     * flagged DSR. The context is then pointed back at the day under calculation so that later
     * reads of contexto.getPonto() see it again.
     */
    protected boolean isDsr(Date date) {
        Date dataBaseDsr = dataBaseOfDsr.toDate();
        CalculatorOfDsr dsrCalc = new CalculatorOfDsr(dataBaseDsr, date, jornada, jornadaDia);
        contexto.setPonto(date);
        boolean dsr = dsrCalc.isDsr() || (contexto.getPonto() != null && contexto.getPonto().getDsr());
        contexto.setPonto(ponto);
        return dsr;
    }

    /**
     * Counts a date as a holiday only if its stored ponto is flagged, it has no ponto facultativo
     * and ignorarFeriado() is false; the context is restored afterwards as in isDsr.
     */
    protected boolean isFeriado(Date date) {
        contexto.setPonto(date);
        boolean feriado = contexto.getPonto() != null && contexto.getPonto().getFeriado() && contexto.getPontoFacultativo() == null && !ignorarFeriado();
        contexto.setPonto(ponto);
        return feriado;
    }

    /**
     * Looks only at non-DSR parameters, so a DSR parameter on the same weekday does not count as a
     * weekday match.
     */
    private boolean containsParametroOfTheWeekday(ParametroHoraExtraDiaSemana diaSemana) {
        for (ParametroHoraExtra parametro : parametros) {
            if (parametro.getDiaSemana() != null && parametro.getDiaSemana().equals(diaSemana) && !parametro.getDsr()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Requires both the DSR flag and an equal DSR weekday; the null check skips parameters without
     * a DSR weekday.
     */
    private boolean containsParametroOfTheDsr(ParametroHoraExtraDiaSemanaDSR diaSemanaDSR) {
        for (ParametroHoraExtra parametro : parametros) {
            if (parametro.getDiaSemanaDSR() != null && parametro.getDiaSemanaDSR().equals(diaSemanaDSR) && parametro.getDsr()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike the private overload, this counts DSR parameters too and skips parameters whose
     * weekday is null.
     */
    protected boolean containsParametroOfTheWeekday(Date dataPonto) {
        ParametroHoraExtraDiaSemana diaSemana = ParametroHoraExtraDiaSemana.of(dataPonto);
        for (ParametroHoraExtra parametro : parametros) {
            if (parametro.getDiaSemana() != null && parametro.getDiaSemana().equals(diaSemana)) {
                return true;
            }
        }

        return false;
    }

    protected boolean containsParametroOfTheDsr() {
        for (ParametroHoraExtra parametro : parametros) {
            if (parametro.getDsr()) {
                return true;
            }
        }

        return false;
    }

    protected boolean containsParametroOfTheFeriado() {
        for (ParametroHoraExtra parametro : parametros) {
            if (parametro.getFeriado()) {
                return true;
            }
        }

        return false;
    }

    /**
     * A DSR parameter with a dynamic weekday fits any date; any other DSR parameter must match the
     * date's DSR weekday. A non-DSR parameter with a specific weekday must match the date. A
     * default (padrao) parameter yields to more specific ones. For example, on a Saturday where a
     * Saturday parameter exists, the default returns false so the Saturday one wins.
     */
    protected boolean checkParametroOfTheWeekday(ParametroHoraExtra parametro, Date data) {
        if (parametro.getDsr()) {
            if (parametro.getDiaSemanaDSR().isDinamico()) {
                return true;
            }

            ParametroHoraExtraDiaSemanaDSR diaSemanaDSR = ParametroHoraExtraDiaSemanaDSR.of(data);
            if (!parametro.getDiaSemanaDSR().equals(diaSemanaDSR)) {
                return false;
            }
        } else {
            ParametroHoraExtraDiaSemana diaSemana = ParametroHoraExtraDiaSemana.of(data);
            if (!parametro.getDiaSemana().isPadrao()) {
                if (!parametro.getDiaSemana().equals(diaSemana)) {
                    return false;
                }
            } else if (containsParametroOfTheWeekday(diaSemana)
                    || (jornada.getApurarHoraExtraDia() && isDsr(data) && containsParametroOfTheDsr(ParametroHoraExtraDiaSemanaDSR.of(Integer.valueOf(diaSemana.getCodigo()))))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only builds the warning for the current ponto; the caller must add it to the context.
     */
    protected PontoAviso addAvisoParametroDeHoraExtraNaoEncontrado() {
        String msg = "Houve Hora Extra no dia mas não há Evento de Hora Extra configurado.";
        return new PontoAviso.Builder(ponto).fase(PontoAvisoFase.CALCULO).msg(msg).build();
    }

    private PontoAviso addAvisoParametroDeInterjornadaNaoEncontrado() {
        String msg = "Houve Hora Extra na Interjornada do dia mas não há Evento de Hora Extra configurado.";
        return new PontoAviso.Builder(ponto).fase(PontoAvisoFase.CALCULO).msg(msg).build();
    }

    protected PontoAviso addAvisoCompensacaoNotComplete() {
        return new PontoAviso.Builder(ponto).msg("Não houve compensação ou não completou a compensação.").fase(PontoAvisoFase.CALCULO).build();
    }

    /**
     * When the maximum worked hours parse and a jornadaDia exists, they act as a threshold. For
     * example, a maximum of 08:00 and 09:30 worked caps overtime at 01:30, while 08:00 or less
     * removes it all. Otherwise overtime is removed whenever its total is at or below the daily
     * limit.
     */
    protected void removeHorasExtras() {
        Duration minimoPrevisto = TimeUtils.toDuration(jornada.getHoraTrabalhadaMaxima());
        if (minimoPrevisto != null && jornadaDia != null) {
            if (ponto.getHorasTrabalhadas().getMillis() <= minimoPrevisto.getMillis()) {
                contexto.removeAllHorasExtras();
            } else {
                contexto.setMaxHorasExtras(ponto.getHorasTrabalhadas().minus(minimoPrevisto));
            }
        } else if (contexto.getTotalHorasExtras().isEqual(durationLimiteDiario) || contexto.getTotalHorasExtras().isShorterThan(durationLimiteDiario)) {
            contexto.removeAllHorasExtras();
        }

    }

    /**
     * True when the parameter's DSR weekday is the day's weekday or is DINAMICO, and the day is
     * DSR either by its own flag or by isDsr.
     */
    protected boolean isPontoOnDsr(ParametroHoraExtra parametro) {
        return (ponto.getDiaSemana().isEqual(parametro.getDiaSemanaDSR())
                || ParametroHoraExtraDiaSemanaDSR.DINAMICO == parametro.getDiaSemanaDSR())
                && (ponto.getDsr() || isDsr(ponto.getData()));
    }

    protected boolean verifyOverlapIntervalInIntervalsOfJornadaDia(Interval intervalOfHoraExtra, List<Interval> intervalInJornadaDiaList) {
        for (Interval interval : intervalInJornadaDiaList) {
            if (intervalOfHoraExtra.overlaps(interval)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the parameter window on the overtime start date for per-day calculation, else on the
     * ponto date. Only the part of the overtime inside that window is recorded, as PENDENTE when
     * overtime is supervised and APROVADO otherwise. The result is the remaining unassigned
     * milliseconds, so callers can pass it on to the next parameter.
     */
    protected long addEventoHoraExtra(ParametroHoraExtra parametro, Interval intervalOfHoraExtra, long durationOfBatidasMillis) {
        Interval intervalOfParametro = parametro
                .getInterval(jornada.getApurarHoraExtraDia()
                        ? intervalOfHoraExtra.getStart().toDate() : ponto.getData());

        // Per-day calculation never extends the window; otherwise a blank day limit also means no
        // extension.
        String limiteDiario = jornada.getApurarHoraExtraDia() ? "00:00" : StringUtils.defaultIfBlank(jornada.getHoraLimiteDia(), "00:00");
        Duration durationOfLimiteDiario = TimeUtils.toDuration(limiteDiario);

        // If the overtime runs past the window end, the end moves to the next day at the limit
        // time. For example, a window starting 18:00 and ending 23:00 with limit 06:00, and
        // overtime 22:00–02:00, gives a new end of 06:00 next day and a 4-hour overlap.
        if (durationOfLimiteDiario.isLongerThan(Duration.ZERO) && (intervalOfHoraExtra.getStart().toDate().after(intervalOfParametro.getEnd().toDate())
                || intervalOfHoraExtra.getEnd().toDate().after(intervalOfParametro.getEnd().toDate()))) {

            DateTime dateEnd = intervalOfParametro.getStart()
                    .plusDays(1)
                    .withTime(LocalTime.fromMillisOfDay(durationOfLimiteDiario.getMillis()));

            if (dateEnd.isAfter(intervalOfParametro.getStart())) {
                intervalOfParametro = intervalOfParametro.withEnd(dateEnd);
            }

        }

        if (intervalOfHoraExtra.overlaps(intervalOfParametro)) {
            Interval overlap = intervalOfHoraExtra.overlap(intervalOfParametro);
            durationOfBatidasMillis -= overlap.toDurationMillis();

            contexto.addEventoAsHoraExtra(parametro.getEvento(),
                    overlap.toDuration(),
                    contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                    contexto.getUsuarioLogado(),
                    parametro.getHoraLimiteDiaDuration());
        }

        return durationOfBatidasMillis;
    }

    /**
     * Whole overtime intervals that touch the hora-atividade interval are dropped, not trimmed.
     * They are collected first because removing while iterating the same list would throw
     * ConcurrentModificationException.
     */
    protected void removeIntervalsInHoraAtividade(List<Interval> intervalsHoraExtra) {
        List<Interval> intervalsRemove = new ArrayList<>();
        for (Interval intervalHoraExtra : intervalsHoraExtra) {

            Interval intervalHoraAtividade = getIntervalHoraAtividade();
            if (intervalHoraAtividade != null) {
                if (intervalHoraExtra.overlaps(intervalHoraAtividade)) {
                    intervalsRemove.add(intervalHoraExtra);
                }
            }
        }

        if (intervalsRemove.size() > 0) {
            intervalsHoraExtra.removeAll(intervalsRemove);
        }

    }

    /**
     * Collects exclusive holiday/DSR parameters, plus interval parameters only when at least one
     * exclusive parameter exists.
     */
    private void defineUniqueParametersForHolidaysAndDsr() {
        if (parametros != null && parametros.size() > 0) {
            uniqueParametersForHolidaysAndDsr = new ArrayList<>();
            for (ParametroHoraExtra parametro : parametros) {
                if (parametro.getExclusivoDsrFeriado() || ((parametro.getIntervalo() && containsParametroExclusivo(parametros)))) {
                    uniqueParametersForHolidaysAndDsr.add(parametro);
                }
            }

        }
    }

    /**
     * Only the first overlapping interval is considered. For example, existing 08:00–12:00 and new
     * 07:00–13:00 adds 07:00–08:00 and 12:00–13:00. A new interval lying inside an existing one
     * adds nothing. A non-overlapping one, including one that merely abuts, is added whole.
     */
    protected void addIntervalHoraExtra(List<Interval> intervalsHoraExtra, Interval newInterval) {
        boolean verify = false;
        List<Interval> intervalsToAdd = new ArrayList<>();
        for (Interval interval : intervalsHoraExtra) {
            if (!newInterval.overlaps(interval)) {
                continue;
            }

            if (newInterval.getStart().isBefore(interval.getStart())) {
                intervalsToAdd.add(new Interval(newInterval.getStart(), interval.getStart()));
            }

            if (newInterval.getEnd().isAfter(interval.getEnd())) {
                intervalsToAdd.add(new Interval(interval.getEnd(), newInterval.getEnd()));
            }

            verify = true;
            break;
        }

        if (verify) {
            if (!intervalsToAdd.isEmpty())
                intervalsHoraExtra.addAll(intervalsToAdd);
        } else {
            intervalsHoraExtra.add(newInterval);
        }
    }

    private boolean containsParametroExclusivo(List<ParametroHoraExtra> parametros) {
        for (ParametroHoraExtra parametro : parametros) {
            if (parametro.getExclusivoDsrFeriado()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Splits intervals that cross midnight. For example, 22:00 day D to 02:00 day D+1 becomes
     * 22:00–23:59 on D plus an appended 00:00–02:01 on D+1. The loop rereads size(), so appended
     * pieces are checked too.
     */
    protected void separateIntervalsByDia(List<Interval> intervalList) {
        for (int i = 0; i < intervalList.size(); i++) {
            Interval interval = intervalList.get(i);
            if (DateUtils.isSameDay(interval.getStart().toDate(), interval.getEnd().toDate())) {
                continue;
            }
            try {
                intervalList.set(i, interval.withEnd(interval.getEnd().withTime(LocalTime.MIDNIGHT).minusMinutes(1)));
                intervalList.add(interval.withStart(interval.getEnd().withTime(LocalTime.MIDNIGHT)).withEnd(interval.getEnd().plusMinutes(1)));
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception stops the whole pass, leaving later intervals unsplit.
                return;
            }


        }
    }

    /**
     * Uses the first parameter flagged interjornada, with a zero daily limit; if none exists, a
     * warning is added instead.
     */
    protected void addEventoHoraExtraInterjornada() {
        if (ponto.getHorasInterjornada().isLongerThan(Duration.ZERO)) {

            ParametroHoraExtra parametroInterjornada = null;
            for (ParametroHoraExtra parametro : parametros) {
                if (parametro.getInterjornada()) {
                    parametroInterjornada = parametro;
                    break;
                }
            }

            if (parametroInterjornada != null) {
                contexto.addEventoAsHoraExtra(parametroInterjornada.getEvento(),
                        ponto.getHorasInterjornada(),
                        contexto.isFiscalizarHoraExtra() ? StatusEventosPonto.PENDENTE : StatusEventosPonto.APROVADO,
                        contexto.getUsuarioLogado(),
                        Duration.ZERO);
            } else {
                contexto.add(addAvisoParametroDeInterjornadaNaoEncontrado());
            }

        }
    }

    /**
     * Returns null when the calculator was built with an empty parameter list.
     */
    public List<ParametroHoraExtra> getUniqueParametersForHolidaysAndDsr() {
        return this.uniqueParametersForHolidaysAndDsr;
    }


}
