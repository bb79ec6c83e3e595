/*
 * Business exception for a date that falls before the admission date; it reports the ADMISSAO
 * situation.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.PontoSituacao;

import java.util.Date;

public class FrequenciaDataAdmissaoException extends BusinessException implements FrequenciaException {

    private static final long serialVersionUID = 1L;
    private static final String MSG = "A data %s é anterior à data de admissão %s.";

    public FrequenciaDataAdmissaoException(Date dataAdmissao, Date dataValidada) {
        // The arguments are swapped relative to the constructor: for admissao A and validada V,
        // the text reads "A data V é anterior à data de admissão A."
        super(String.format(MSG, SIPDateUtil.toString(dataValidada), SIPDateUtil.toString(dataAdmissao)));
    }

    @Override
    public PontoSituacao getSituacao() {
        return PontoSituacao.ADMISSAO;
    }

}
