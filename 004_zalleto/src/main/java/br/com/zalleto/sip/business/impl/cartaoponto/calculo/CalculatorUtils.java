/*
 * Stateless time helpers for the calculators. They turn a day schedule's entrada/saida text pairs
 * into dated intervals, sum the overlaps of intervals and size a justified absence.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.JornadaDia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class CalculatorUtils {
    
    /**
     * Reads up to five entrada/saida pairs in order and skips any pair where either side is null,
     * empty or blank. A schedule with only the first two pairs filled yields two intervals.
     */
    public static List<Interval> getIntervalsOfJornada(JornadaDia jornadaDia, Date dataReferencia) {
		List<Interval> intervals = new ArrayList<>();
		
		if(!StringUtils.isAnyBlank(jornadaDia.getEntrada1(), jornadaDia.getSaida1()))
			intervals.add(getIntevalOfEntradaAndSaida(jornadaDia.getEntrada1(), jornadaDia.getSaida1(), dataReferencia));
		
		if(!StringUtils.isAnyBlank(jornadaDia.getEntrada2(), jornadaDia.getSaida2()))
			intervals.add(getIntevalOfEntradaAndSaida(jornadaDia.getEntrada2(), jornadaDia.getSaida2(), dataReferencia));
		
		if(!StringUtils.isAnyBlank(jornadaDia.getEntrada3(), jornadaDia.getSaida3()))
			intervals.add(getIntevalOfEntradaAndSaida(jornadaDia.getEntrada3(), jornadaDia.getSaida3(), dataReferencia));
		
		if(!StringUtils.isAnyBlank(jornadaDia.getEntrada4(), jornadaDia.getSaida4()))
			intervals.add(getIntevalOfEntradaAndSaida(jornadaDia.getEntrada4(), jornadaDia.getSaida4(), dataReferencia));
		
		if(!StringUtils.isAnyBlank(jornadaDia.getEntrada5(), jornadaDia.getSaida5()))
			intervals.add(getIntevalOfEntradaAndSaida(jornadaDia.getEntrada5(), jornadaDia.getSaida5(), dataReferencia));
		
		return intervals;
	}
    
    /**
     * Sums the overlap of each list interval with the given one. List intervals that overlap each
     * other are counted twice, and intervals that only touch add nothing.
     */
    public static Duration totalOfDurationOnIntervals(List<Interval> intervals, Interval interval) {
        long millis = 0;
        for (Interval i : intervals) {
            if (i.overlaps(interval)) {
                millis = millis + i.overlap(interval).toDurationMillis();
            }
        }
        return Duration.millis(millis);
    }
  
        
    /**
     * A fractional dias value means a partial absence sized by horasLancamento, and a whole value
     * takes the full horasNormais of the day schedule. A null falta, or whole dias with no
     * schedule, gives zero.
     */
    public static Duration getDurationOfFalta(Falta falta, JornadaDia jornadaDia) {
        if (falta != null) {
            Double decimal = (falta.getDias() % 1);
            
            if (decimal > 0) {
                String horas = "00:00";
                
                Double horasLancamento = falta.getHorasLancamento();
                if(horasLancamento!=null) {
                    // The decimal digits are read as minutes text, not as a fraction of an hour:
                    // 2.3 becomes "02:30", 4.15 becomes "04:15" and 1.125 becomes "01:12".
                    String[] horasSplited = horasLancamento.toString().split("\\.");
                    horas = StringUtils.leftPad(horasSplited[0]+"",2,"0") + ":" + 
                            (horasSplited.length>1? 
                                    StringUtils.rightPad(horasSplited[1].length()>2? horasSplited[1].substring(0,2):horasSplited[1]+"",2,"0"):"00");
                }
                
                return TimeUtils.toDuration(horas);
            } else if (jornadaDia != null) {
                return TimeUtils.toDuration(jornadaDia.getHorasNormais());
            }
        }
        return Duration.ZERO;
    }
    
    private static Interval getIntevalOfEntradaAndSaida(String entrada, String saida, Date dataReferencia) {
		DateTime entradaDateTime = TimeUtils.toDateTime(dataReferencia, entrada);
		DateTime saidaDateTime = TimeUtils.toDateTime(dataReferencia, saida);
		
		// An exit earlier than the entry is taken to fall on the next day, so 22:00 to 06:00 spans
		// eight hours across midnight.
		if(saidaDateTime.isBefore(entradaDateTime))
			saidaDateTime = saidaDateTime.plusDays(1);
		
		return new Interval(entradaDateTime, saidaDateTime);
	}
	
}
