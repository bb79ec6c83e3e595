/*
 * Runs the monthly calculation or its deletion worker by worker, fetching pages of PAGE_SIZE
 * records from the service. It keeps counters a view can read while the loop runs. calcular also
 * updates elapsed time, estimate and throughput after each record, and stops once the cancel flag
 * is seen. The constructor builds the formatter that setupProgressInfo needs.
 */
package br.com.zalleto.sip.folhapagamento.calculo;

import br.com.zalleto.sip.business.impl.folhapagamento.CalculoFolhaParameter;
import br.com.zalleto.sip.business.impl.folhapagamento.CalculoMensalService;
import br.com.zalleto.sip.persistence.vo.TrabalhadorCalculoVo;

import java.io.Serializable;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class CalculoMensalProgress implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final int PAGE_SIZE = 100;

    private double percentage;
    private TrabalhadorCalculoVo currentRecord;
    private Long currentRecordIndex = 0l;
    private Long recordCount;
    private boolean cancelar;
    private String estimateTimeToFinishFormatted;    
    private double recordsPerSecond;
    private String elapsedTimeFormatted;
    
    private PeriodFormatter timeFormatter;
    
    private Logger logger = Logger.getLogger(getClass());
    
    
    public void calcular(CalculoFolhaParameter params, CalculoMensalService calculoMensalService) {
        recordCount = calculoMensalService.getTrabalhadoresCalculoRecordCount(params);
        // One page beyond the quotient is always fetched: 250 records give 3 pages (skip 0, 100,
        // 200), 200 records give 3 with the last empty, and 0 records give 1 empty page.
        Long pageCount = (recordCount / PAGE_SIZE) + 1;
        this.currentRecordIndex = 0l;
        // Clearing the flag here means a cancel raised before this run starts has no effect.
        this.cancelar = false;
        logger.info("Início do Cálculo: " + pageCount + " páginas");
        LocalDateTime startTime = LocalDateTime.now();
        for (Long i = 0l; i < pageCount; i++) {
            Long skip = i * PAGE_SIZE;
            List<TrabalhadorCalculoVo> items = calculoMensalService.getTrabalhadoresCalculoList(params, skip, PAGE_SIZE);
            logger.info("Página " + (i + 1) + ": " + items.size() + " registros");
            for (TrabalhadorCalculoVo item : items) {
                currentRecordIndex++;
                currentRecord = item;
                
                calculoMensalService.calcular(params.getReferencia(), item.getPk());
                
                setupProgressInfo(startTime);
                // Checked only after the record is calculated and progress updated, so cancelling
                // stops between records.
                if (cancelar) {
                    logger.info("Ca\u013aculo Cancelado");
                    return;
                }
            }
        }
        logger.info("Término do Cálculo");
    }

    private void setupProgressInfo(LocalDateTime startTime) {
        // For example, 25 of 200 records gives 12.5.
        percentage = ((double)currentRecordIndex / (double)recordCount) * 100d;
        Period elapsedTime = new Period(startTime, LocalDateTime.now());
        Long elapsedMillis = elapsedTime.toStandardDuration().getMillis();
        // Projects the total run time at the current rate: 200 records with 25 done in 5000 ms
        // gives 40000 ms.
        Long estimateMillisToFinish = recordCount * elapsedMillis / currentRecordIndex;
        elapsedTimeFormatted = timeFormatter.print(elapsedTime);
        // Truncated to int milliseconds, then normalized into hours, minutes and seconds for
        // printing.
        estimateTimeToFinishFormatted = timeFormatter.print(Period.millis(estimateMillisToFinish.intValue()).normalizedStandard());
        // Integer division: 5000 ms over 25 records is 200 ms each, giving 5.0 records per second;
        // under 1 ms per record this yields 0 and the rate becomes Infinity.
        Long millisPerRecord = elapsedMillis / currentRecordIndex;
        this.recordsPerSecond = 1000d / millisPerRecord.doubleValue();
    }
    
    /**
     * Uses the same paging as calcular but keeps no timing and never checks the cancel flag.
     */
    public void excluirCalculo(CalculoFolhaParameter params, CalculoMensalService calculoMensalService) {
        recordCount = calculoMensalService.getTrabalhadoresCalculoRecordCount(params);
        Long pageCount = (recordCount / PAGE_SIZE) + 1;
        this.currentRecordIndex = 0l;
        for (Long i = 0l; i < pageCount; i++) {
            Long skip = i * PAGE_SIZE;
            List<TrabalhadorCalculoVo> items = calculoMensalService.getTrabalhadoresCalculoList(params, skip, PAGE_SIZE);
            for (TrabalhadorCalculoVo item : items) {
                currentRecordIndex++;
                currentRecord = item;
                calculoMensalService.excluirCalculoIndividual(params, item.getPk());
                percentage = ((double)currentRecordIndex / (double)recordCount) * 100d;
            }
        }
    }

    public CalculoMensalProgress() {
        // Hours, minutes and seconds print with at least two digits and milliseconds with three,
        // e.g. "01h 05m 03s 042ms".
        this.timeFormatter = new PeriodFormatterBuilder().minimumPrintedDigits(2).maximumParsedDigits(3).appendHours().appendSuffix("h ").appendMinutes().appendSuffix("m ").appendSeconds().appendSuffix("s ").appendMillis3Digit().appendSuffix("ms").toFormatter();
    }

    public String getEstimateTimeToFinishFormatted() {
        return estimateTimeToFinishFormatted;
    }
            
    
    public void setCancelar(boolean value) {
        this.cancelar = value;
    }

    public double getPercentage() {
        return percentage;
    }

    public TrabalhadorCalculoVo getCurrentRecord() {
        return currentRecord;
    }

    public Long getCurrentRecordIndex() {
        return currentRecordIndex;
    }

    public Long getRecordCount() {
        return recordCount;
    }

    public double getRecordsPerSecond() {
        return recordsPerSecond;
    }

    public String getElapsedTimeFormatted() {
        return elapsedTimeFormatted;
    }
    
}
