/*
 * Adds the NSR and timestamp shared by the record lines.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

public class RegistroLayoutMTP671Helper extends GenericLayoutMTP671Helper {

    public RegistroLayoutMTP671Helper(String linha) {
        super(linha);
    }

    public Integer getNSR() {
        return Integer.parseInt(linha.substring(0, 9));
    }

    public Date getDataHora() {
        // A 24-character slice from 10-33 is parsed with DATETIME_PATTERN, and index 9 is skipped.
        return SIPDateUtil.toDate(DATETIME_PATTERN, linha.substring(10, 34));
    }

}
