/*
 * Business exception with a caller message that reports the AFASTAMENTO_APOS_FERIAS situation
 * through FrequenciaException, so handlers can branch on the situation.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.persistence.entity.PontoSituacao;

public class FrequenciaAfastamentosAposFeriasException extends BusinessException implements FrequenciaException {

    private static final long serialVersionUID = 1L;

    public FrequenciaAfastamentosAposFeriasException(String msg) {
        super(msg);
    }

    @Override
    public PontoSituacao getSituacao() {
        return PontoSituacao.AFASTAMENTO_APOS_FERIAS;
    }

}
