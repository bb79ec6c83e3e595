package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.TimeUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Falta calculation for a free jornada, based on normal hours minus hours worked.
 */
public class CalculatorOfFaltaOnJornadaLivre extends CalculatorOfFalta {

   public CalculatorOfFaltaOnJornadaLivre(CalculePontoContext contexto) {
      super(contexto);
   }

   @Override
   public void execute() throws BusinessException {
      if (!validateExecution) {
         return;
      }

      if (isFaltaOnAllDay()) {
         addFaltaOnAllDay();
      } else {
         addFaltaOnPartialDay();
      }
   }

   @Override
   protected void addFaltaOnAllDay() {
      /* A falta será proporcional o total de horas normais */
      long durationOfFalta = ponto.getHorasNormais().getMillis();

      /* Anula a falta do dia caso tenha uma justificativa associada */
      Duration durationOfFaltaJustificada = getDurationFaltaJustificadaOfTheDay();
      // Justifications are deducted before hora de atividade and compensations.
      durationOfFalta = deductFromFalta(durationOfFalta, durationOfFaltaJustificada);

      /* Verificamos se devemos deduzir a hora de atividade */
      durationOfFalta = deductHoraAtividadeFromFalta(durationOfFalta);

      if (parametro == null) {
         // Warns only when some unjustified falta remains.
         if(durationOfFalta > 0) {
            contexto.add(addAvisoParameterNotFound());
         }
      } else {
         /* As compensações sempre deduzem o total das faltas */
         durationOfFalta = deductCompensacao(durationOfFalta, addAvisoCompensacaoNotComplete());
         // Whole-day faltas use the days event and are recorded even when the remaining duration
         // is zero.
         contexto.addEventoAsFalta(parametro.getEventoDias(), new Duration(durationOfFalta), contexto.getUsuarioLogado());
      }
   }

   /**
    * A falta do dia está dividida entre o total de batidas+justificativa.<br>
    * <br>
    * A falta é a diferença entre as horas normais e as horas trabalhadas,
    * descontadas a compensação, as faltas justificadas e a hora de atividade.
    * O evento de falta só é lançado quando a falta ultrapassa a tolerância
    * diária.
    */
   protected void addFaltaOnPartialDay() {
      Duration durationOfFalta = durationOfFalta();

      /* Anula a falta do dia caso tenha uma justificativa associada */
      durationOfFalta = deductFromFalta(durationOfFalta, getDurationFaltaJustificadaOfTheDay());

      /* Verificamos se devemos deduzir a hora de atividade */
      durationOfFalta = deductHoraAtividadeFromFalta(durationOfFalta);

      // Only a falta strictly longer than the daily tolerance is recorded; the full falta is
      // launched, not just the excess.
      if (durationOfFalta.isLongerThan(durationLimiteDiario)) {

         if (parametro == null) {
            contexto.add(addAvisoParameterNotFound());
         } else {
            contexto.addEventoAsFalta(parametro.getEventoHoras(), durationOfFalta, contexto.getUsuarioLogado());
         }
      }
   }

   private Duration durationOfFalta() {
      long durationOfHorasNormais = ponto.getHorasNormais().getMillis();

      if (pontoFacultativo != null && jornadaDia != null) {
         List<Interval> intervalsOfJornada = CalculatorUtils.getIntervalsOfJornada(jornadaDia, ponto.getData());
         Interval intervalOfPF = calculeIntervalPontoFacultativo();
         Duration duration = CalculatorUtils.totalOfDurationOnIntervals(intervalsOfJornada, intervalOfPF);
         // Ponto facultativo hours falling inside the jornada are not expected, so they are
         // removed from normal hours.
         durationOfHorasNormais -= duration.getMillis();
      }

      long durationOfHorasTrabalhadas = ponto.getHorasTrabalhadas().toDuration().getMillis();
      long durationOfFalta = durationOfHorasNormais - durationOfHorasTrabalhadas;

      // Compensation is applied before clamping, so a negative difference (overtime) is passed to
      // it as is.
      durationOfFalta = deductCompensacao(durationOfFalta, addAvisoCompensacaoNotComplete());

      if (durationOfFalta < 0) {
         durationOfFalta = 0;
      }

      return new Duration(durationOfFalta);
   }

   private Interval calculeIntervalPontoFacultativo() {
      Interval intervalPonto = pontoFacultativo.getInterval();

      if (jornada.getTipoLimiteDia() != null && jornada.getTipoLimiteDia().isFinal() &&
              StringUtils.isNotBlank(StringUtils.replace(jornada.getHoraLimiteDia(), ":", ""))) {
         Interval intervalPonto12x36 = pontoFacultativo.getInterval12x36();
         DateTime dateTimeEnd = TimeUtils.toDateTime(intervalPonto12x36.getEnd().toDate(), jornada.getHoraLimiteDia());

         // The extended end is accepted only if it lies after the 12x36 start and beyond the
         // ordinary interval end.
         if (dateTimeEnd.isAfter(intervalPonto12x36.getStart()) && dateTimeEnd.isAfter(intervalPonto.getEnd())) {
            return intervalPonto12x36.withEnd(dateTimeEnd);
         }
      }

      return intervalPonto;
   }
}
