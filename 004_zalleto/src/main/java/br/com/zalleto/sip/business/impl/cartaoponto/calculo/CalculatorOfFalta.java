package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.ParametroFalta;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoAvisoFase;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.Duration;

/**
 * Cálculo das Faltas do Ponto.
 */
public abstract class CalculatorOfFalta extends CalculatorGeneric {

   /**
    * How much of a falta remains after comparing it with a compensation interval.
    */
   protected enum DurationOfFaltaInPeriod {

      /**
       * A falta não está contida dentro do intervalo da compensação
       */
      INTEGRAL,
      /**
       * Houve interseção da falta com o intervalo, parte ainda ficou como falta
       */
      PARTIAL,
      /**
       * Houve interseção total da falta com o intervalo, os minutos ainda ficaram
       */
      FULL;
   }

   /**
    * Parâmetro de Falta para saber o evento, caso seja necessário adicionar.
    */
   protected ParametroFalta parametro;

   /**
    * Flag para validações.
    */
   protected boolean validateExecution;

   /**
    * Duração da tolerância das faltas para o dia.
    */
   protected Duration durationLimiteDiario;

   /**
    * Lista com as faltas justificadas do dia.
    */
   protected List<Falta> faltasJustificadasOfTheDay;

   /**
    * Constructor of CalculatorOfFalta.
    *
    * @param contexto
    */
   protected CalculatorOfFalta(CalculePontoContext contexto) {
      super(contexto);

      parametro = contexto.getParametroFalta();
      faltasJustificadasOfTheDay = contexto.getFaltasJustificadasOfDay();
      validateExecution = isValidateExecution();

      try {
         // Tolerance string defaults to "00:00" when missing; a parse failure also leaves zero
         // tolerance instead of aborting the calculation.
         durationLimiteDiario = !jornada.getIgnorarToleranciaFaltas() ? TimeUtils.toDuration(StringUtils.defaultString(jornada.getLimiteDiarioFalta(), "00:00"))
                 : Duration.ZERO;
      } catch (Exception e) {
         e.printStackTrace();
         durationLimiteDiario = Duration.ZERO;
      }
   }

   /**
    * Subclasses add the falta for a day with no hours worked.
    */
   protected abstract void addFaltaOnAllDay() throws BusinessException;

   private boolean isValidateExecution() {

      if (!validateHoraAtividade()) {
         return false;
      }

      // Faltas are only computed when the situation is none, falta, admissão, or demissão on a day
      // the dismissal day counts as worked.
      if (ponto.getSituacao() != null && !ponto.getSituacao().isNenhum() && !ponto.getSituacao().isFalta()
              && (!ponto.getSituacao().isDemissao() || !ponto.getTrabalhador().getDiaDemissaoTrabalhado()) && !ponto.getSituacao().isAdmissao()) {
         return false;
      }

      if (isFeriadoOrDsr() && !contexto.isIgnoreFeriadoAndDsr()) {
         // On feriado or DSR the expected normal hours are cleared so the day is not counted as
         // missing.
         ponto.setHorasNormais(Duration.ZERO);
         return false;
      }

      return true;
   }

   private boolean isFeriadoOrDsr() {
      Date dataDoPonto = ponto.getData();
      Date dataBaseDsr = dataBaseOfDsr.toDate();
      CalculatorOfDsr dsrCalc = new CalculatorOfDsr(dataBaseDsr, dataDoPonto, jornada, jornadaDia);
      // A feriado counts only when it is not ponto facultativo and is not ignored.
      return dsrCalc.isDsr() || ponto.getFeriado() && !ponto.getPontoFacultativo() && !ignorarFeriado();
   }

   /**
    * Create o objeto para informar um alerta/aviso de que não existe um Parâmetro de Falta<br>
    * Como não-existe o Evento da Falta, então não temos como registrar o evento e ele não
    * descontará ou afetará o Ponto, por isso informamos ao Gestor.
    *
    * @return O PontoAviso com o informativo.
    */
   protected PontoAviso addAvisoParameterNotFound() {
      String msg = "Houve Falta no dia mas não há Evento de Falta configurado.";
      return new PontoAviso.Builder(ponto).fase(PontoAvisoFase.CALCULO).msg(msg).build();
   }

   /**
    * Retorna o total de faltas justificadas de acordo com o intervalo da Jornada do Ponto.
    *
    * @return A duração total das faltas justificadas no dia.
    */
   protected Duration getDurationFaltaJustificadaOfTheDay() {
      Duration durationOfFaltaJustificada = new Duration(0l);

      if (getFaltasJustificadasOfTheDay() != null && getFaltasJustificadasOfTheDay().size() > 0) {
         for (Falta faltaJustificada : getFaltasJustificadasOfTheDay()) {
            durationOfFaltaJustificada = durationOfFaltaJustificada.plus(CalculatorUtils.getDurationOfFalta(faltaJustificada, jornadaDia));
         }
      }

      return durationOfFaltaJustificada;
   }

   /**
    * Subtracts the deduction but never goes below zero; a zero or negative deduction leaves the
    * falta unchanged.
    */
   protected long deductFromFalta(long durationOfFalta, Duration durationOfDeduct) {
      if (durationOfDeduct.getMillis() > 0) {
         if (durationOfDeduct.getMillis() >= durationOfFalta) {// não queremos considerar uma falta negativa.
            durationOfFalta = 0;
         } else {
            durationOfFalta -= durationOfDeduct.getMillis();
         }
      }

      return durationOfFalta;
   }

   protected Duration deductFromFalta(Duration durationOfFalta, Duration durationOfDeduct) {
      if (durationOfDeduct.getMillis() > 0) {
         if (durationOfDeduct.getMillis() >= durationOfFalta.getMillis()) {// não queremos considerar uma falta negativa.
            durationOfFalta = Duration.ZERO;
         } else {
            durationOfFalta = durationOfFalta.minus(durationOfDeduct.getMillis());
         }
      }

      return durationOfFalta;
   }

   /**
    * Deduz da falta a duração da hora de atividade, sem deixar a falta negativa.
    *
    * @param durationOfFalta Duração da Falta como resultado parcial de todos os
    *                         cálculos referentes às Faltas.
    * @return A duração da falta já descontada a hora de atividade.
    */
   protected long deductHoraAtividadeFromFalta(long durationOfFalta) {
      durationOfFalta = deductFromFalta(durationOfFalta, getDurationHoraAtividade());
      return durationOfFalta;
   }

   protected Duration deductHoraAtividadeFromFalta(Duration durationOfFalta) {
      durationOfFalta = deductFromFalta(durationOfFalta, getDurationHoraAtividade());
      return durationOfFalta;
   }

   protected PontoAviso addAvisoCompensacaoNotComplete() {
      return new PontoAviso.Builder(ponto)
              .msg("Não houve compensação ou não completou a compensação.").fase(PontoAvisoFase.CALCULO).build();
   }

   protected boolean isFaltaOnAllDay() {
      // Whole-day falta only when nothing was worked, there is no ponto facultativo and justified
      // faltas do not cover a fraction of a day.
      return Duration.ZERO.isEqual(ponto.getHorasTrabalhadas()) && pontoFacultativo == null && !isFaltaJustificadaProporcional();
   }

   private boolean isFaltaJustificadaProporcional() {
      Double totalFalta = 0.0;

      if(getFaltasJustificadasOfTheDay() != null) {
         for (Falta falta : getFaltasJustificadasOfTheDay()) {
            totalFalta = totalFalta + falta.getDias();
         }
      }
      // True only for a justified total strictly between 0 and 1 day; e.g. 0.5 is proportional,
      // 1.0 is not.
      return  totalFalta < 1 && totalFalta > 0;
   }

   public List<Falta> getFaltasJustificadasOfTheDay() {
      return faltasJustificadasOfTheDay;
   }
}
