/*
 * Business exception with a caller message that reports the LICENCA_PREMIO situation through
 * FrequenciaException, so handlers can branch on it.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.persistence.entity.PontoSituacao;

public class FrequenciaLicencaPremioException extends BusinessException implements FrequenciaException {

    private static final long serialVersionUID = 1L;

    public FrequenciaLicencaPremioException(String msg) {
        super(msg);
    }

    @Override
    public PontoSituacao getSituacao() {
        return PontoSituacao.LICENCA_PREMIO;
    }

}
