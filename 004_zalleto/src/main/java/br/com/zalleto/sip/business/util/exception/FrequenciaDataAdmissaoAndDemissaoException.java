/*
 * Business exception with a caller message and a per-instance SITUACAO value; unlike its siblings,
 * it does not implement FrequenciaException.
 */
package br.com.zalleto.sip.business.util.exception;

public class FrequenciaDataAdmissaoAndDemissaoException extends BusinessException {

    private static final long serialVersionUID = 1L;

    public final int SITUACAO = 5;

    public FrequenciaDataAdmissaoAndDemissaoException(String msg) {
        super(msg);
    }

}
