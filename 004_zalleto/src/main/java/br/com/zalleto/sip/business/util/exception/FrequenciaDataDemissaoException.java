/*
 * Business exception for a date that falls after the dismissal date; it reports the DEMISSAO
 * situation.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.PontoSituacao;

import java.util.Date;

public class FrequenciaDataDemissaoException extends BusinessException implements FrequenciaException {

    private static final long serialVersionUID = 1L;

    private static final String MSG = "A data %s é após à data de demissão %s.";

    public FrequenciaDataDemissaoException(Date dataDemissao, Date dataValidada) {
        // The arguments are swapped relative to the constructor: for demissao D and validada V,
        // the text reads "A data V é após à data de demissão D."
        super(String.format(MSG, SIPDateUtil.toString(dataValidada), SIPDateUtil.toString(dataDemissao)));
    }

    @Override
    public PontoSituacao getSituacao() {
        return PontoSituacao.DEMISSAO;
    }

}
