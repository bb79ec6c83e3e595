/*
 * General frequency exception that carries its own PontoSituacao and a date range, rather than
 * fixing the situation per class. It does not implement FrequenciaException, although it exposes
 * the same getSituacao method.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.persistence.entity.PontoSituacao;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class FrequenciaBusinessException extends BusinessException {

    private static final long serialVersionUID = 1L;

    private Date dataInicio;

    private Date dataFim;

    private PontoSituacao situacao;

    public FrequenciaBusinessException(String msg, PontoSituacao situacao, Date dataInicio, Date dataFim) {
        super(msg);
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
        this.situacao = situacao;
    }

    /**
     * In this single-date form dataFim is set to dataInicio, so isDataUnica returns true.
     */
    public FrequenciaBusinessException(String msg, PontoSituacao situacao, Date dataInicio) {
        super(msg);
        this.dataInicio = dataInicio;
        this.dataFim = dataInicio;
        this.situacao = situacao;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public boolean isDataUnica() {
        // Compares calendar days and ignores time of day; DateUtils.isSameDay throws
        // IllegalArgumentException if either date is null.
        return DateUtils.isSameDay(dataInicio, dataFim);
    }

    public PontoSituacao getSituacao() {
        return situacao;
    }

    @Override
    public String toString() {
        return "FrequenciaBusinessException{" + "dataInicio=" + dataInicio + ", dataFim=" + dataFim + ", situacao=" + situacao + '}';
    }

}
