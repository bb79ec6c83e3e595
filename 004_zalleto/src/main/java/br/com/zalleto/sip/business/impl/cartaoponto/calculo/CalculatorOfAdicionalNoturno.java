/*
 * Measures how much of each punch interval falls inside night-time windows and records that total
 * on the time card. For every interval it builds one window per calendar day, from the day before
 * the start through the end, sums the overlaps, and (when a night-shift parameter exists) converts
 * the total and books it as an event. Otherwise it adds a warning. In both cases it stores the raw
 * or converted total in the context and on the punch record.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.util.AdicionalNoturnoConverter;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtra;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoAvisoFase;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalTime;

public class CalculatorOfAdicionalNoturno extends CalculatorGeneric {

   /**
    * May be null; then a default 22:00–05:00 window is used and a warning is raised instead of an
    * event.
    */
   private ParametroHoraExtra parametro;

   private boolean validateExecution;

   public CalculatorOfAdicionalNoturno(CalculePontoContext contexto) {
      super(contexto);
      parametro = contexto.getAdicionalNoturno();
      // Computed once here, so execute() sees the result from construction time.
      validateExecution = validateHoraAtividade();
   }

   @Override
   public void execute() {
      if (!validateExecution) {
         return;
      }

      // A null or zero worked duration skips everything, leaving night hours on the punch record
      // untouched.
      if (hasHorasTrabalhadas()) {

         /* Duração de Adicional Noturno */
         long durationOfAdicionalNoturno = 0;

         for (Interval intervalOfBatidas : ponto.getIntervals()) {

            DateTime dataInicial = intervalOfBatidas.getStart();
            DateTime dataLimite = intervalOfBatidas.getEnd();
            List<Interval> intervalsOfNoturnas = new ArrayList<Interval>();
            Interval intervalOfParametro = null;
            DateTime dataBase;

            // Intervals whose start is not before their end produce no windows and so add nothing.
            if (dataInicial.isBefore(dataLimite)) {

               // Starting a day early catches the window that began the previous evening. Example:
               // punches 02:00–06:00 give windows D-1 22:00–D 05:00 (3h overlap) and D 22:00–D+1
               // 05:00 (none), then the loop stops.
               dataBase = dataInicial.plusDays(-1).withTime(LocalTime.MIDNIGHT);

               while (dataBase.compareTo(dataLimite) <= 0) {
                  if (parametro != null) {
                     intervalOfParametro = parametro.getInterval(dataBase.toDate());
                  } else {
                     intervalOfParametro = new Interval(dataBase.withTime(LocalTime.MIDNIGHT.withHourOfDay(22)), dataBase.plusDays(1).withTime(LocalTime.MIDNIGHT.withHourOfDay(5)));
                  }

                  // Days for which the parameter yields no window are simply skipped.
                  if (intervalOfParametro != null) {
                     intervalsOfNoturnas.add(intervalOfParametro);
                  }

                  dataBase = dataBase.plusDays(1);
               }
            }

            for (Interval intervalOfHorasNoturnas : intervalsOfNoturnas) {
               if (intervalOfBatidas.overlaps(intervalOfHorasNoturnas)) {
                  durationOfAdicionalNoturno += intervalOfBatidas.overlap(intervalOfHorasNoturnas).toDurationMillis();
               }
            }
         }

         if (durationOfAdicionalNoturno > 0) {

            // Only the parameter path converts the duration; without it the raw millisecond total
            // is stored below.
            if (parametro != null) {

               // Obtem a quantidade minutos para 1 hora do Evento Noturno
               Double quantidadeAdicionalNoturno = getQuantidadeAdicionalNoturno();
               AdicionalNoturnoConverter conveter = new AdicionalNoturnoConverter(durationOfAdicionalNoturno, quantidadeAdicionalNoturno);
               durationOfAdicionalNoturno = conveter.getDurationOfAdicionalNoturno();

               contexto.addEventoAsAdicionalNoturno(parametro.getEvento(), new Duration(durationOfAdicionalNoturno), contexto.getUsuarioLogado());
            } else {
               PontoAviso aviso = new PontoAviso.Builder(ponto).fase(PontoAvisoFase.CALCULO)
                       .msg("Não existem parâmetros de Adicional Noturno").build();
               contexto.add(aviso);
            }
         }
         // Runs even when the total is zero, so a zero value is recorded explicitly.
         contexto.addHoraNoturna(durationOfAdicionalNoturno);
         ponto.setHorasNoturnas(Duration.millis(durationOfAdicionalNoturno));
      }
   }

   private boolean hasHorasTrabalhadas() {
      Duration horasTrabalhadas = ponto.getHorasTrabalhadas();
      return horasTrabalhadas != null && horasTrabalhadas.isLongerThan(Duration.ZERO);
   }

   /**
    * Falls back to 60 minutes when there is no event, no positive quantity, or the reduced-hour
    * rule is set to be ignored.
    */
   private Double getQuantidadeAdicionalNoturno() {
      if (parametro != null && parametro.getEvento() != null && parametro.getEvento().getQuantidadeAdicionalNoturno() != null
              && parametro.getEvento().getQuantidadeAdicionalNoturno() > 0d && !parametro.getIgnorarHoraReduzidaAdNoturno()) {
         return parametro.getEvento().getQuantidadeAdicionalNoturno();
      }
      return 60d;
   }

}
