/*
 * Business exception for a date that falls before the time-card implantation; it reports the
 * IMPLANTACAO situation.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.PontoSituacao;

import java.util.Date;

public class FrequenciaImplantacaoPontoException extends BusinessException implements FrequenciaException {

    private static final long serialVersionUID = 1L;

    private static final String MSG = "%s - Data inferior a Implantação do Cartão de Ponto";

    public FrequenciaImplantacaoPontoException(Date dataValidada) {
        // The validated date comes before the fixed suffix, so a date V gives "V - Data inferior a
        // Implantação do Cartão de Ponto".
        super(String.format(MSG, SIPDateUtil.toString(dataValidada)));
    }

    @Override
    public PontoSituacao getSituacao() {
        return PontoSituacao.IMPLANTACAO;
    }

}
