/*
 * Business exception with a caller message that reports HORAS_EXTRAS; it also exposes a
 * per-instance SITUACAO field, which getSituacao does not read.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.persistence.entity.PontoSituacao;

public class FrequenciaHorasExtrasException extends BusinessException implements FrequenciaException {

    public final int SITUACAO = 8;

    private static final long serialVersionUID = 1L;

    public FrequenciaHorasExtrasException(String msg) {
        super(msg);
    }

    @Override
    public PontoSituacao getSituacao() {
        return PontoSituacao.HORAS_EXTRAS;
    }

}
