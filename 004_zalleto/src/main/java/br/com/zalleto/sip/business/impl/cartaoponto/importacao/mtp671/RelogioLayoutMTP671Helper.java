/*
 * Adds the adjusted time of a clock-adjustment record, read from the 24 characters right after the
 * original timestamp.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

public class RelogioLayoutMTP671Helper extends RegistroLayoutMTP671Helper {

    public RelogioLayoutMTP671Helper(String linha) {
        super(linha);
    }

    public Date getDataHoraAjustada() {
        return SIPDateUtil.toDate(DATETIME_PATTERN, linha.substring(34, 58));
    }

}
