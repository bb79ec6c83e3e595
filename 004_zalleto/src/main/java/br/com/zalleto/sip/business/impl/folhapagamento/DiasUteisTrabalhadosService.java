/*
 * Works out a worker's days in the reference for payroll. It takes the calendar days from
 * admission to dismissal, clipped to the month, then subtracts the weekdays of the worker's leaves
 * and the days of the excused absences. All inputs come from CalculoFolhaContexto, and the helpers
 * only read it.
 */
package br.com.zalleto.sip.business.impl.folhapagamento;

import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.vo.FaltaCalculo;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class DiasUteisTrabalhadosService {

    /**
     * Example, with the reference running from the 1st to the 30th and all dates at the same time
     * of day: admission on the 11th gives 19 plus 1, that is 20 days. One Monday-to-Friday leave
     * takes off 5, and excused absences totalling 2 days take off 2, leaving 13.
     */
    public int getDias(CalculoFolhaContexto contexto) {
        Date start = contexto.getReferencia().getPrimeiroDia();
        Date end = contexto.getReferencia().getUltimoDia();

        if (contexto.getTrabalhador().getDataAdmissao().after(contexto.getReferencia().getPrimeiroDia())) {
            start = contexto.getTrabalhador().getDataAdmissao();
        }

        if (contexto.getTrabalhador().getDataDemissao() != null
                && contexto.getTrabalhador().getDataDemissao().before(contexto.getReferencia().getUltimoDia())) {
            end = contexto.getTrabalhador().getDataDemissao();
        }

        // Counts the days from start to end, both inclusive, then subtracts leave weekdays and excused
        // absences. The result can go negative.
        return new Period(start.getTime(), end.getTime(), PeriodType.days()).getDays() + 1 - getDiasUteisAfastados(contexto) - getFaltasAbonadas(contexto);
    }

    /**
     * Adds the days of absences whose event has either excused classification and is not a
     * bank-hours event; getFaltas must not be null.
     */
    private int getFaltasAbonadas(CalculoFolhaContexto contexto) {
        int result = 0;
        List<FaltaCalculo> faltas = contexto.getFaltas();
        for (FaltaCalculo falta : faltas) {
            if (!falta.getEvento().getBancoHorasEvento() &&
                    (falta.getEvento().getClassificacao() == EventoClassificacao.FALTA_ABONADA ||
                    falta.getEvento().getClassificacao() == EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO)) {
                result += falta.getDias();
            }
        }
        return result;
    }

    /**
     * Every leave counts, whatever its SEFIP code, and is clipped only to the reference, not to
     * admission or dismissal. Unlike in CalculaDiasServidorAtivo, the leave's end date itself is
     * counted.
     */
    private int getDiasUteisAfastados(CalculoFolhaContexto contexto) {

        Integer dias = 0;
        // The context never holds a null afastamentos list; an empty one means no leave days.
        // Overlapping leaves are counted once each, so shared days are counted twice.
        for (MovimentoSefip afastamento : contexto.getAfastamentos()) {

            LocalDate dataInicio = new LocalDate(afastamento.getDataInicio().getTime());
            LocalDate primeiroDiaReferencia = new LocalDate(contexto.getReferencia().getPrimeiroDia().getTime());
            LocalDate ultimoDiaReferencia = new LocalDate(contexto.getReferencia().getUltimoDia().getTime());

            LocalDate dataFim = ultimoDiaReferencia;
            if (afastamento.getDataFim() != null) {
                dataFim = new LocalDate(afastamento.getDataFim().getTime());
            }

            // Limita o afastamento ao período da referência
            if (dataInicio.isBefore(primeiroDiaReferencia)) {
                dataInicio = primeiroDiaReferencia;
            }

            if (dataFim.isAfter(ultimoDiaReferencia)) {
                dataFim = ultimoDiaReferencia;
            }

            dias += new DiasUteis().getNoPeriodo(dataInicio, dataFim);

        }
        return dias;
    }

}
