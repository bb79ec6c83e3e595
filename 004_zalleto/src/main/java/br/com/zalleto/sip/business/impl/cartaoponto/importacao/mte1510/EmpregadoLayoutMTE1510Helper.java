/*
 * Reads one fixed-width line by zero-based offsets: an NSR from the first nine characters, a
 * ddMMyyyyHHmm date-time at 10–22, a one-character operation type at 22 and an 11-character PIS at
 * 24–35.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

public class EmpregadoLayoutMTE1510Helper {

    private final String linha;

    public EmpregadoLayoutMTE1510Helper(String linha) {
        this.linha = linha;
    }

    public String getPIS() {
        return linha.substring(24, 35);
    }

    public Date getDataHora() {
        return SIPDateUtil.toDate("ddMMyyyyHHmm", linha.substring(10, 22));
    }

    public Integer getNSR() {
        return Integer.parseInt(linha.substring(0, 9));
    }

    public String getTipoOperacao() {
        return linha.substring(22, 23);
    }

}
