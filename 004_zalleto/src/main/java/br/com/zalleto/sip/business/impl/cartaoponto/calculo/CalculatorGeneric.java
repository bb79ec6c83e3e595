/*
 * Shared base for the punch-card calculation steps. The constructor copies the context's current
 * Ponto, jornadaDia, jornada, facultative point, DSR base date and day compensations into fields.
 * A subclass must therefore be built after the context points at the day to compute, and it keeps
 * that snapshot. The constructor also works out which part of the day counts as hour-activity time
 * and, for generic jornadas using the fixed break, the first available jornada day. Helpers then
 * turn this state into hour-activity durations and intervals, and remove same-day compensations,
 * by compensation date for CalculatorOfHoraExtra and by reference date for other steps.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.api.cartaoponto.calculo.CalculoCartaoPontoStep;
import br.com.zalleto.sip.persistence.entity.CompensacaoHoras;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaMovimento;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.enums.JornadaDiaPeriodo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.JornadaPeriodoVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public abstract class CalculatorGeneric implements CalculoCartaoPontoStep {

    protected CalculePontoContext contexto;
    protected Ponto ponto;
    protected DateTime dataBaseOfDsr;
    protected PontoFacultativo pontoFacultativo;
    protected List<CompensacaoHoras> compensacoesOfDay;
    protected JornadaDia jornadaDia;
    protected JornadaDia jornadaGenericaDia;
    protected Jornada jornada;
    protected JornadaDiaPeriodo periodoHoraAtividade;

    protected CalculatorGeneric(CalculePontoContext contexto) {
        // Validate.notNull throws NullPointerException for a null context before any field is
        // read.
        Validate.notNull(contexto);
        // mapear para atributos locais
        this.ponto = contexto.getPonto();
        this.jornadaDia = contexto.getJornadaDia();
        this.jornada = contexto.getJornada();

        // This check and ignorarPontoFacultativo below both read this.jornada, so jornada must be
        // assigned before them.
        if(useIntervaloOfJornadaFixaToGenerica()){
            // The labelled block stops at the first JornadaPeriodoVO whose getFirstJornadaDia is
            // non-null. If none has one, jornadaGenericaDia ends up null.
            exit:{
                for(JornadaPeriodoVO jornadaPeriodoVO: contexto.getJornadaPeriodos()){
                    jornadaGenericaDia = jornadaPeriodoVO.getFirstJornadaDia();
                    if(jornadaGenericaDia != null){
                        break exit;
                    }
                }
            }
        }

        // When ignorarPontoFacultativo is true, the day's facultative point is discarded and the
        // field stays null.
        if (this.ignorarPontoFacultativo()) {
            this.pontoFacultativo = null;
        } else {
            this.pontoFacultativo = contexto.getPontoFacultativo();
        }
        this.dataBaseOfDsr = contexto.getDataBaseDsr();
        this.compensacoesOfDay = contexto.getCompensacoesOfDay();

        setPeriodoHoraAtividade();

        // contexto is assigned only here. A subclass override of a method called above that reads
        // this.contexto would therefore see null during construction.
        this.contexto = contexto;
    }

    private void setPeriodoHoraAtividade() {
        // A null jornadaDia or a false hour-activity flag leaves the period null, which the
        // helpers treat as no hour-activity time.
        if (this.jornadaDia == null || !this.jornadaDia.getHoraAtividade()) {
            this.periodoHoraAtividade = null;
            return;
        }

        // A null stored period means the whole day. A code that JornadaDiaPeriodo.get rejects with
        // IllegalArgumentException also falls back to INTEGRAL.
        try {
            this.periodoHoraAtividade = this.jornadaDia.getHoraAtividadePeriodo() != null
                    ? JornadaDiaPeriodo.get(this.jornadaDia.getHoraAtividadePeriodo())
                    : JornadaDiaPeriodo.INTEGRAL;
        } catch (IllegalArgumentException e) {
            this.periodoHoraAtividade = JornadaDiaPeriodo.INTEGRAL;
        }

    }

    protected boolean validateHoraAtividade() {
        // Also true when there is no hour-activity period at all; false only for a whole-day
        // period.
        return periodoHoraAtividade != null ? !periodoHoraAtividade.isIntegral() : true;
    }

    protected boolean ignorarFeriado() {
        // && binds tighter than ?:, so this is true only when the jornada ignores holidays, a
        // jornadaDia exists, and its day is a turno.
        return jornada.getIgnorarFeriados() && jornadaDia != null ? jornadaDia.getJornadaDiasPK().getDia().isTurno() : false;
    }

    protected boolean ignorarPontoFacultativo() {
        // Same precedence as ignorarFeriado, but driven by the ignore-facultative-points flag.
        return jornada.getIgnorarPontosFacultativos() && jornadaDia != null ? jornadaDia.getJornadaDiasPK().getDia().isTurno() : false;
    }

    /**
     * A whole-day period uses the Ponto's normal hours. Otherwise the period code minus one
     * indexes the intervals from intervalsOfJornadaDia, e.g. code 2 picks index 1, and a null
     * interval gives zero. An index error is not caught here, unlike in getIntervalHoraAtividade.
     */
    protected Duration getDurationHoraAtividade() {
        Duration duration = Duration.ZERO;
        if (periodoHoraAtividade != null) {
            if (periodoHoraAtividade.isIntegral()) {
                duration = ponto.getHorasNormais();
            } else {
                Interval intervalHoraAtividade = JornadaDiaMovimento.intervalsOfJornadaDia(jornadaDia, ponto.getData())[periodoHoraAtividade.getCodigo() - 1];
                duration = (intervalHoraAtividade != null) ? intervalHoraAtividade.toDuration() : Duration.ZERO;
            }
        }
        return duration;
    }

    protected Interval getIntervalHoraAtividade() {
        try {
            Interval interval = null;
            if (periodoHoraAtividade != null) {
                if (periodoHoraAtividade.isIntegral()) {
                    // A whole-day period spans from the day's first entrada to its last saida on
                    // the Ponto's date. Any exception, such as Joda rejecting an end before its
                    // start, yields null.
                    interval = new Interval(new DateTime(ponto.getData())
                            .withTime(jornadaDia.getFirstEntradaLocalTime()), 
                            new DateTime(ponto.getData())
                            .withTime(jornadaDia.getLastSaidaLocalTime()));
                } else {
                    interval = JornadaDiaMovimento.intervalsOfJornadaDia(jornadaDia, ponto.getData())[periodoHoraAtividade.getCodigo() - 1];
                }

            }
            return interval;
        } catch (Exception e) {
            return null;
        }
    }
    
    protected boolean useIntervaloOfJornadaFixaToGenerica(){
    	return jornada.getGenerica() && jornada.getIntervaloJornadaFixa();
    }
    
    protected boolean dateTimeBetweenInterval(DateTime dateTime, Interval interval){
    	if(dateTime == null || interval == null)
    		return false;
    	
		// Inclusive on both ends; a null argument gives false.
		return dateTime.compareTo(interval.getStart()) >= 0 && dateTime.compareTo(interval.getEnd()) <= 0;
    }

    /**
     * Remove dos intervalos os trechos cobertos pelas compensações de horas do dia calculado.
     * A data da compensação é usada para horas extras e a data referente nos demais casos.
     * Se restar duração de compensação não coberta pelos intervalos, o aviso é colocado no contexto de cálculo.
     * */
    protected void checkCompensacao(List<Interval> intervals, PontoAviso aviso) {
        if (!compensacoesOfDay.isEmpty()) {
            List<Interval> intervalsToRemove = new ArrayList<>();
            List<Interval> intervalsToAdd = new ArrayList<>();
            Duration durationCompensacao = Duration.ZERO;
            for (CompensacaoHoras compensacao : compensacoesOfDay) {
                // Only compensations on the same calendar day as the Ponto count. Overtime steps
                // match by compensation date and all other steps by reference date.
                Date date = this instanceof CalculatorOfHoraExtra ? compensacao.getDataCompensacao() : compensacao.getDataReferente();

                if (DateUtils.isSameDay(ponto.getData(), date)) {

                    Interval intervalOfCompensacao = this instanceof CalculatorOfHoraExtra ? compensacao.getIntervalOfCompensacao() : compensacao.getIntervalOfReferencia();
                    // The full compensation is added first, and each overlap with an interval is
                    // subtracted, so anything left above zero is compensation time outside the
                    // intervals. Example: interval 08:00–12:00 with compensation 11:00–13:00 gives
                    // an overlap of 11:00–12:00. The interval is trimmed to 08:00–11:00, 1h stays
                    // uncovered, and the aviso is added.
                    durationCompensacao = durationCompensacao.plus(intervalOfCompensacao.toDuration());
                    for (Interval interval : intervals) {
                        if (intervalOfCompensacao.overlaps(interval)) {
                            Interval overlap = intervalOfCompensacao.overlap(interval);
                            durationCompensacao = durationCompensacao.minus(overlap.toDuration());
                            
                            // Fully covered intervals are removed only after the loops, so the
                            // list is never structurally changed while it is being iterated.
                            // Partial overlaps replace the element in place with set, which
                            // iteration tolerates.
                            if (overlap.toDuration().isEqual(interval.toDuration())) {
                                intervalsToRemove.add(interval);
                            } else if(overlap.getStart().isEqual(interval.getStart())){
                                intervals.set(intervals.indexOf(interval), interval.withStart(overlap.getEnd()));
                            }else  {
                                intervals.set(intervals.indexOf(interval), interval.withEnd(overlap.getStart()));
                                // An overlap inside the interval also leaves the part after it.
                                if (overlap.getEnd().isBefore(interval.getEnd())) {
                                    intervalsToAdd.add(interval.withStart(overlap.getEnd()));
                                }
                            }
                        }
                    }
                    intervals.addAll(intervalsToAdd);
                    intervalsToAdd.clear();

                }

            }
            if (!intervalsToRemove.isEmpty()) {
                intervals.removeAll(intervalsToRemove);
            }
            if(durationCompensacao.isLongerThan(Duration.ZERO)) {
            	this.contexto.add(aviso); // avisar
            }
        }

    }

    /**
     * Desconta da duração informada as compensações de horas do dia que está sendo calculado.
     * Caso a duração seja menor que a compensada e o aviso seja passado como parametro,
     * retorna zero e o aviso é colocado no contexto de calculo do cartão de ponto.
     */
    protected long deductCompensacao(long duration, PontoAviso aviso) {
    	Duration durationOfCompensacao = Duration.ZERO;
        if (!compensacoesOfDay.isEmpty()) {
          
            for (CompensacaoHoras compensacao : compensacoesOfDay) {
                Date date = this instanceof CalculatorOfHoraExtra ? compensacao.getDataCompensacao() : compensacao.getDataReferente();
                if (DateUtils.isSameDay(ponto.getData(), date)) {
                	durationOfCompensacao = durationOfCompensacao.plus(this instanceof CalculatorOfHoraExtra ? compensacao
                                    .getIntervalOfCompensacao().toDuration() : compensacao.getIntervalOfReferencia().toDuration());
                }

            }
            
            // Example: a duration of 2h with a 3h compensation returns 0 and records the aviso.
            // With a null aviso the same input returns minus 1h in millis, so the result can be
            // negative.
            if(duration < durationOfCompensacao.getMillis() && aviso != null) {
            	duration = 0;
            	contexto.add(aviso);
            } else {
            	duration -= durationOfCompensacao.getMillis();
            }
        }

        return duration;
    }
    

}
