/*
 * Reads the fields of one fixed-width header line by zero-based offsets, with no length or content
 * checks, so a short line throws StringIndexOutOfBoundsException. Identifier and CEI come back
 * either raw or formatted through SIPUtil, and dates are parsed through SIPDateUtil.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;

import java.util.Date;

public class CabecalhoLayoutMTE1510Helper {

    private final String linha;

    public CabecalhoLayoutMTE1510Helper(String linha) {
        this.linha = linha;
    }

    public String getIdentificadorFormatado() {
        if (isIdentificadorCPF()) {
            return SIPUtil.formatCpf(getIdentificador().substring(3));
        } else {
            // Any type other than "2", including unexpected ones, is formatted as a CNPJ over all
            // 14 characters.
            return SIPUtil.formatCnpj(getIdentificador());
        }
    }

    public String getIdentificador() {
        // A 14-character field. It is formatted as CPF (its last 11, zero-filled from the left) or
        // CNPJ according to the type character before it.
        return linha.substring(11, 25);
    }

    private boolean isIdentificadorCPF() {
        return "2".equals(getIdentificadorTipo()); // 1 - CGC; 2 - CPF
    }

    public String getIdentificadorTipo() {
        return linha.substring(10, 11); // 1 - CGC; 2 - CPF
    }

    public String getCEIFormatado() {
        return SIPUtil.formatCEI(getCEI());
    }

    public String getCEI() {
        return linha.substring(25, 37);
    }

    public Date getPeriodoInicio() {
        return SIPDateUtil.toDate("ddMMyyyy", linha.substring(204, 212));
    }

    public Date getPeriodoFim() {
        return SIPDateUtil.toDate("ddMMyyyy", linha.substring(212, 220));
    }

    public Date getDataHoraGeracao() {
        // Twelve characters: eight of date followed by four of hour and minute.
        return SIPDateUtil.toDate("ddMMyyyyHHmm", linha.substring(220, 232));
    }

    public boolean isCabecalhoNoPadrao() {
        // True when the nine-digit NSR field is 1 and the type character at index 9 is "1".
        return linha.startsWith("0000000001");
    }

    public String getNumeroREP() {
        String numeroRep = linha.substring(187, 204);
        // An all-zero REP number is returned as all nines; both values are among those
        // findLastBatida refuses to match.
        if ("00000000000000000".equals(numeroRep)) {
            return "99999999999999999";
        }
        return numeroRep;
    }
}
