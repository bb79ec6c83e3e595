/*
 * Business exception for a date that falls within a vacation period; it reports FERIAS and keeps
 * the period's start and end dates for the caller.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.PontoSituacao;

import java.util.Date;

public class FrequenciaFeriasExcpetion extends BusinessException implements FrequenciaException {

    private static final long serialVersionUID = 1L;
    private Date gozoInicio;
    private Date gozoFim;

    private static final String MSG = "Férias na data %s Período: [De %s à %s]";

    public FrequenciaFeriasExcpetion(Date dataValidada, Date gozoInicio, Date gozoFim) {
        // The message takes the validated date, then the start, then the end, for example "Férias
        // na data V Período: [De I à F]"; start and end are also stored in fields.
        super(String.format(MSG, SIPDateUtil.toString(dataValidada), SIPDateUtil.toString(gozoInicio), SIPDateUtil.toString(gozoFim)));
        this.gozoInicio = gozoInicio;
        this.gozoFim = gozoFim;
    }

    @Override
    public PontoSituacao getSituacao() {
        return PontoSituacao.FERIAS;
    }

    public Date getGozoInicio() {
        return gozoInicio;
    }

    public Date getGozoFim() {
        return gozoFim;
    }

}
