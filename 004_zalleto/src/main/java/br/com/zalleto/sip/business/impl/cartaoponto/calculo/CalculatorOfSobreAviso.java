/*
 * Adds on-call (sobreaviso) events to every day in the context that falls within an on-call
 * period. For each period and each non-frozen day, the on-call time is the part of the period on
 * that day minus any time covered by punch intervals. Whether anything runs is decided once in the
 * constructor through validateHoraAtividade.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoSobreAviso;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class CalculatorOfSobreAviso extends CalculatorGeneric {

    private final List<Ponto> pontos;
    private final List<PontoSobreAviso> sobreAvisos;
    /**
     * Computed once at construction; when false, execute does nothing.
     */
    private boolean validateExecution;

    CalculatorOfSobreAviso(CalculePontoContext context) {
        super(context);
        this.pontos = context.getPontos();
        this.sobreAvisos = context.getSobreavisos();
        this.validateExecution = validateHoraAtividade();
    }

    @Override
    public void execute() {
        if (!validateExecution) {
            return;
        }

        for (PontoSobreAviso sobreAviso : sobreAvisos) {

            Interval intervalOfSobreaviso = sobreAviso.getInterval();
            for (Ponto ponto : pontos) {
                DateTime pontoDateTime = new DateTime(ponto.getData());
                // Days with frozen calculation are skipped so their totals stay unchanged.
                if (!ponto.getCongelarCalculo() && isPontoOnSobreavio(intervalOfSobreaviso, pontoDateTime)) {

                    Duration hoursOnSobreAviso = calculeTimeOnSobreAviso(ponto, sobreAviso);
                    if (hoursOnSobreAviso.isLongerThan(Duration.ZERO)) {
                        // Only positive on-call time is recorded; the supervision flag is passed
                        // to the context with the event.
                        contexto.addSobreAviso(ponto,
                                sobreAviso.getEvento(),
                                hoursOnSobreAviso,
                                contexto.isFiscalizarHoraExtra());
                    }
                }
            }
        }
    }

    /**
     * The period start is moved back to midnight so a day whose date precedes a mid-day start
     * still matches; for example, a start at 18:00 on day D with a ponto dated D at 00:00 matches.
     * The end stays exclusive, as in Joda's contains.
     */
    private boolean isPontoOnSobreavio(Interval intervalOfSobreaviso, DateTime pontoDateTime) {
        return intervalOfSobreaviso
                .withStart(intervalOfSobreaviso.getStart()
                        .withTimeAtStartOfDay())
                .contains(pontoDateTime);
    }

    /**
     *
     * Calcula o tempo em sobreaviso de acordo com o intervalo e a batida.
     *
     * Caso exista algum ponto no intervalo do sobreaviso essa hora não será somada.
     */
    private Duration calculeTimeOnSobreAviso(Ponto ponto, PontoSobreAviso sobreAviso) {

        Interval intervalOfSobreaviso = getIntervalOfSobreavisoOnPonto(sobreAviso, ponto);
        if (intervalOfSobreaviso != null) {

            // An end at 23:59 is pushed one minute so the day runs to midnight; for example,
            // 18:00–23:59 counts 6 hours instead of 5h59.
            if (intervalOfSobreaviso.getEnd().hourOfDay().get() == 23
                    && intervalOfSobreaviso.getEnd().minuteOfHour().get() == 59) {
                intervalOfSobreaviso = intervalOfSobreaviso.withEnd(intervalOfSobreaviso.getEnd().plusMinutes(1));
            }

            Duration durationOfSobreaviso = intervalOfSobreaviso.toDuration();
            // Subtracts overlaps with punch intervals from all days that touch the whole period,
            // not only this day's punches.
            for (Interval intervalOfPonto : getIntervalsOfPontos(sobreAviso)) {
                if (intervalOfSobreaviso.overlaps(intervalOfPonto)) {
                    Interval overlap = intervalOfSobreaviso.overlap(intervalOfPonto);
                    durationOfSobreaviso = durationOfSobreaviso.minus(overlap.toDuration());
                }
            }

            return durationOfSobreaviso;
        }

        return Duration.ZERO;
    }

    /**
     *
     * Retorna o intervalo do sobreaviso que está dentro da data do ponto, pois um intervalo de sobreaviso pode durar dias e o ponto não.
     */
    private Interval getIntervalOfSobreavisoOnPonto(PontoSobreAviso sobreAviso, Ponto ponto) {
        // Returns null when the period and the day's interval do not overlap, which
        // calculeTimeOnSobreAviso turns into zero.
        Interval intervalOfPonto = TimeUtils.toInterval(ponto.getData());
        if (sobreAviso.getInterval().overlaps(intervalOfPonto)) {
            return sobreAviso.getInterval().overlap(intervalOfPonto);
        }

        return null;
    }

    /**
     * Gathers punch intervals from every ponto in the context that overlap any part of the on-call
     * period.
     */
    private List<Interval> getIntervalsOfPontos(PontoSobreAviso sobreAviso) {
        Interval intervalOfSobreaviso = sobreAviso.getInterval();

        List<Interval> intervals = new ArrayList<>();
        for (Ponto ponto : pontos) {
            for (Interval interval : ponto.getIntervals()) {
                if (intervalOfSobreaviso.overlaps(interval))
                    intervals.add(interval);
            }
        }

        return intervals;
    }

}
