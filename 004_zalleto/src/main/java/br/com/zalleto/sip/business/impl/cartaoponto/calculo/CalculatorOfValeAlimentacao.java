/*
 * Decides, for one time-card day, whether the worker earns the meal-allowance event and, if so,
 * adds it to the shared contexto. Subclasses call calcule from execute. It checks the worker's
 * flag and the parameter, then checkAndSaveValeAlimentacaoOfDay compares expected hours with
 * worked hours, both reduced by their overlap with the ponto facultativo. The parameter and the
 * justified absences are read from the contexto once, in the constructor, and the subclass type
 * decides how worked hours are measured.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.JornadaDiaMovimento;
import br.com.zalleto.sip.persistence.entity.ParametroValeAlimentacao;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoAvisoFase;
import br.com.zalleto.sip.persistence.entity.PontoDiaSemana;
import br.com.zalleto.sipweb.vo.FrequenciaVO;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;

public abstract class CalculatorOfValeAlimentacao extends CalculatorGeneric {

    private ParametroValeAlimentacao parametro;
    private List<Falta> faltasJustificadasOfTheDay;
    /**
     * Minimum raw worked time for the weekend, holiday or no-expected-hours rule, and also the
     * quantity granted when no hours were expected.
     */
    private final Duration DURATION_4_HOURS = Duration.standardHours(4);

    protected CalculatorOfValeAlimentacao(CalculePontoContext contexto) {
        super(contexto);
        this.parametro = contexto.getParametroValeAlimentacao();
        this.faltasJustificadasOfTheDay = contexto.getFaltasJustificadasOfDay();
    }

    /**
     * A day marked ponto facultativo never counts as a holiday here, and when a jornada exists its
     * ignorarFeriados flag also cancels the holiday.
     */
    private boolean isFeriado() {
        return jornada != null
                ? ponto.getFeriado() && !ponto.getPontoFacultativo() && !jornada.getIgnorarFeriados()
                : ponto.getFeriado() && !ponto.getPontoFacultativo();
    }

    /**
     * Returns zero when there is no ponto facultativo, when the list is empty, or when the ponto
     * facultativo lasts 23 whole hours or more. getStandardHours truncates, so 23h30 counts as 23
     * and is skipped.
     */
    private Duration calculateIntervalsInPontoFacultativo(List<Interval> intervals) {
        Duration durationInPontoFacultativo = Duration.ZERO;
        if (pontoFacultativo != null) {
            Interval intervalOfPontoFacultativo = pontoFacultativo.getInterval();
            if (!intervals.isEmpty()
                    && intervalOfPontoFacultativo.toDuration().getStandardHours() < Duration.standardHours(23).getStandardHours()) {
                durationInPontoFacultativo = CalculatorUtils.totalOfDurationOnIntervals(intervals, intervalOfPontoFacultativo);
            }
        }
        return durationInPontoFacultativo;
    }

    private Duration calculateFaltaJustificada() {
        Duration durationOfFaltaJustificada = Duration.ZERO;
        if (getFaltasJustificadasOfTheDay() != null) {
            for (Falta faltaJustificada : getFaltasJustificadasOfTheDay()) {
                durationOfFaltaJustificada = durationOfFaltaJustificada.plus(CalculatorUtils.getDurationOfFalta(faltaJustificada, jornadaDia));
            }
        }
        return durationOfFaltaJustificada;
    }

    private PontoAviso addAvisoParameterNotFound() {
        String msg = "Nenhum evento de vale alimentação configurado.";
        return new PontoAviso.Builder(ponto).fase(PontoAvisoFase.CALCULO).msg(msg).build();
    }

    /**
     * For example, 360 minutes worked of 480 expected gives 75.0, and zero expected minutes
     * returns 0.0 rather than dividing by zero.
     */
    private Double getPercentualOfHoraTrabalhada(Duration durationPrevista, Duration durationTrabalhada) {
        Double percentual = 0.0;

        double minuteHoraPrevista = durationPrevista.getStandardMinutes();
        double minuteHoraTrabalhada = durationTrabalhada.getStandardMinutes();

        if (minuteHoraPrevista > 0) {
            percentual = (minuteHoraTrabalhada / minuteHoraPrevista) * 100.0;
        }

        return percentual;
    }

    private boolean hasAfastamento() {
        // Returns at the first afastamento that covers the day. A date equal to the start makes
        // the product 0, so it counts as inside, and a date after the end makes the product
        // negative.
        for (FrequenciaVO afastamento : contexto.getAfastamentos()) {
            // A data está dentro do afastamento (inclusive) quando as duas comparações não têm sinais opostos
            if (afastamento.getDataInicial().compareTo(ponto.getData()) * ponto.getData().compareTo(afastamento.getDataFinal()) >= 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isSabadoDomingoOrFeriado() {
        return isFeriado() || ponto.getDiaSemana().equals(PontoDiaSemana.SABADO) || ponto.getDiaSemana().equals(PontoDiaSemana.DOMINGO);
    }

    /**
     * Hora atividade is added only when the day schedule marks it and the day is neither inside an
     * afastamento nor a holiday.
     */
    private boolean verifyHoraAtividade() {
        return jornadaDia.getHoraAtividade() && !hasAfastamento() && !isFeriado();
    }

    /**
     * Clips each batida to each non-null scheduled period and sums the overlaps, so arriving early
     * or leaving late adds nothing. For example, a batida from 07:30 to 12:30 against a period
     * from 08:00 to 12:00 adds 4h.
     */
    private Duration calculateHorasTrabalhadasInJornada(List<Interval> intervalsOfBatidas) {
        Duration durationOfTrabalho = Duration.ZERO;
        if (!intervalsOfBatidas.isEmpty()) {
            Interval[] intervalsOfJornadaDia = JornadaDiaMovimento.intervalsOfJornadaDia(jornadaDia, ponto.getData());

            for (int i = 0; i < intervalsOfJornadaDia.length; i++) {
                Interval intervalOfPeriodo = intervalsOfJornadaDia[i];
                if (intervalOfPeriodo != null) {
                    for (Interval intervalBatida : intervalsOfBatidas) {
                        if (intervalBatida.overlaps(intervalOfPeriodo)) {
                            durationOfTrabalho = durationOfTrabalho.plus(intervalBatida.overlap(intervalOfPeriodo).toDuration());
                        }
                    }
                }
            }
        }
        return durationOfTrabalho;
    }

    private void checkAndSaveValeAlimentacaoOfDay() {
        boolean isHoraAtividade = false;
        List<Interval> intervalsOfJornada = new ArrayList<>();

        // Without a day schedule, no ponto facultativo time is taken off the expected hours and
        // hora atividade is never added.
        if (jornadaDia != null) {
            intervalsOfJornada = CalculatorUtils.getIntervalsOfJornada(jornadaDia, ponto.getData());
            isHoraAtividade = verifyHoraAtividade();
        }

        //COMPARAR HORAS TRABALHADAS POR BATIDAS
        Duration durationPontoFacultativo = calculateIntervalsInPontoFacultativo(intervalsOfJornada);

        // Expected hours lose their ponto facultativo part here and worked hours lose theirs
        // below, so both sides of the percentage leave that time out.
        Duration durationPrevista = ponto.getHorasNormais();
        durationPrevista = durationPrevista.minus(durationPontoFacultativo);

        List<Interval> intervalsOfBatidas = ponto.getIntervals();
        durationPontoFacultativo = calculateIntervalsInPontoFacultativo(intervalsOfBatidas);

        Duration durationTrabalhada;
        if (this instanceof CalculatorOfValeAlimentacaoOnJornadaFixa) {
            durationTrabalhada = calculateHorasTrabalhadasInJornada(intervalsOfBatidas);
        } else {
            durationTrabalhada = ponto.getHorasTrabalhadas();
        }
        durationTrabalhada = durationTrabalhada.minus(durationPontoFacultativo);

        if (isHoraAtividade) {
            Duration durationHoraAtividade = getDurationHoraAtividade();
            durationTrabalhada = durationTrabalhada.plus(durationHoraAtividade);
        }

        // Grants the event when the percentage reaches the parameter, or when a weekend, holiday
        // or zero-expected day has raw horasTrabalhadas of at least 4 hours, counted before the
        // adjustments above. For example, 6h of 8h with parameter 75 passes, and a Saturday with
        // 5h worked passes by the second rule.
        if (getPercentualOfHoraTrabalhada(durationPrevista, durationTrabalhada) >= parametro.getPercentual()
                || ((isSabadoDomingoOrFeriado() || durationPrevista.isEqual(Duration.ZERO))
                && ponto.getHorasTrabalhadas().getStandardMinutes() >= DURATION_4_HOURS.getStandardMinutes())) {
            // The quantity is the adjusted expected hours, or 4 hours when nothing was expected.
            contexto.addEventoAsValeAlimentacao(parametro.getEvento(), durationPrevista.isEqual(Duration.ZERO) ? DURATION_4_HOURS
                    : durationPrevista, contexto.getUsuarioLogado());
        }
    }

    /**
     * Any exception raised inside, runtime ones included, is rethrown as a plain
     * BusinessException.
     */
    protected void calcule() throws BusinessException {
        try {
            // Não dever ser computado para os trabalhadores com o flag "Vale alimentação(desmarcado)"
            if ((ponto != null) && (ponto.getTrabalhador().getValeAlimentacao())) {
                if (parametro != null) {
                    checkAndSaveValeAlimentacaoOfDay();
                } else if (ponto.getHorasNormais().isLongerThan(Duration.ZERO)) {
                    contexto.add(addAvisoParameterNotFound());
                }
            }
        } catch (Exception e) {
            throw new BusinessException();
        }
    }

    public List<Falta> getFaltasJustificadasOfTheDay() {
        return faltasJustificadasOfTheDay;
    }

}
