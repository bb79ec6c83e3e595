package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaDSR;
import br.com.zalleto.sip.persistence.entity.JornadaDiaSemana;

import java.util.Date;

import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Duration;

/**
 * Decides whether the ponto date is a weekly rest day (DSR) for the given jornada.
 */
public class CalculatorOfDsr {

   private final DateTime dateBase;
   private final DateTime dateOfPonto;
   private final JornadaDia jornadaDia;
   private final Jornada jornada;

   public CalculatorOfDsr(Date dateBase, Date dateOfPonto, Jornada jornada, JornadaDia jornadaDia) {
      this.jornada = jornada;

      Validate.notNull(dateBase);
      Validate.notNull(dateOfPonto);

      // dateBase is fixed at UTC-3, while dateOfPonto keeps the default zone; the turno checks
      // shift dateOfPonto to UTC-3 before counting days.
      this.dateBase = new DateTime(dateBase).withZone(DateTimeZone.forOffsetHours(-3));
      this.dateOfPonto = new DateTime(dateOfPonto);
      this.jornadaDia = jornadaDia;
   }

   public boolean isDsr() {
      if (jornada.getGenerica()) {
         return false;
      }

      // With no jornadaDia, or with daily overtime and a fixed weekday DSR code below DINAMICO,
      // the DSR is matched by weekday number only.
      if (jornadaDia == null || (jornada.getApurarHoraExtraDia() && jornada.getDiaSemanaDSR().getCodigo() < JornadaDiaDSR.DINAMICO.getCodigo())) {
         return dateOfPonto.dayOfWeek().get() == jornada.getDiaSemanaDSR().getCodigo();
      }

      if (jornada.getDiaSemanaDSR().isIndefinido()) {
         return false;
      }

      JornadaDiaSemana diaDaSemana = jornadaDia.getJornadaDiasPK().getDia();

      if (diaDaSemana.isTurnoVariado()) {
         return false;
      }

      if (diaDaSemana.isTurnoDia()) {
         return isTurnoDiaDsr();
      }

      if (diaDaSemana.isTurnoHora()) {
         return isTurnoHoraDsr();
      }

      return jornada.getDiaSemanaDSR().getCodigo().equals(diaDaSemana.getCodigo());
   }

   private boolean isTurnoHoraDsr() {
      long dias, resto;
      Duration ciclo = jornadaDia.getTotalHorasDeNormais().plus(TimeUtils.toDuration(jornadaDia.getHorasDescanso()));
      DateTime dataLimite = new DateTime(SIPDateUtil.toDate("17/10/2021"));

      if (dateBase.isBefore(dataLimite)||dateBase.isEqual(dataLimite)) {
         // Up to the cutoff date the day count comes from SIPDateUtil minus one; after it, from
         // Joda days between the UTC-3 dates.
         dias = SIPDateUtil.countDays(dateBase.toDate(), dateOfPonto.toDate()).intValue() - 1;
      } else {
         DateTime dateOfPontoAdjusted = dateOfPonto.withZone(DateTimeZone.forOffsetHours(-3));

         if (dateOfPontoAdjusted.hourOfDay().get() == 23) {
            /**
             * Caso a hora do ponto seja 23 quando comparo se a data coincide
             * com o DSR, o dia retorna um dia a menos por causa da diferença
             * de horario. Com isto add mais uma hora que o dia estava ficando
             * corretamente no proximo dia
             */
            dateOfPontoAdjusted = dateOfPontoAdjusted.plusHours(1);
         }

         dias = Days.daysBetween(dateBase, dateOfPontoAdjusted).getDays();
      }
      // dias is taken modulo the cycle length ciclo (normal hours plus rest hours); any remainder
      // means a non-DSR day. A ciclo of zero makes the modulo throw.
      resto = Duration.standardDays(dias).getMillis() % ciclo.getMillis();

      // Only a day count that is an exact multiple of the cycle counts as DSR; for example with a
      // 24h+72h cycle, day 4 gives remainder 0.
      return resto > 0;
   }

   private boolean isTurnoDiaDsr() {
      DateTime dateOfPontoAdjusted = dateOfPonto.withZone(DateTimeZone.forOffsetHours(-3));

      if (dateOfPontoAdjusted.hourOfDay().get() == 23) {
         /**
          * Caso a hora do ponto seja 23 quando comparo se a data coincide com
          * o DSR, o dia retorna um dia a menos por causa da diferença de
          * horario. Com isto add mais uma hora que o dia estava ficando
          * corretamente no proximo dia
          */
         dateOfPontoAdjusted = dateOfPontoAdjusted.plusHours(1);
      }

      int x = Days.daysBetween(dateBase, dateOfPontoAdjusted).getDays();
      int y = jornadaDia.getDiasTrabalhados() + jornadaDia.getDiasDescanso();
      // Position inside a cycle of worked plus rest days; y of zero throws ArithmeticException.
      int z = x % y;

      // Positions from diasTrabalhados onward are rest days; for 2 worked and 2 rest days, x=6
      // gives z=2, a DSR.
      return z >= jornadaDia.getDiasTrabalhados();
   }
}
