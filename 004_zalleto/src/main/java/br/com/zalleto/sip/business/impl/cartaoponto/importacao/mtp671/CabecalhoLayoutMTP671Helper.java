/*
 * Reads the header fields: the employer identifier and its type, the CNO/CAEPF field, the period,
 * the generation timestamp and the REP number. Documents are formatted through SIPUtil, and dates
 * use the patterns inherited from GenericLayoutMTP671Helper. Each getter reslices the stored line
 * on every call, so a getter throws only when its own range runs past the end of the line.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;

import java.util.Date;

public class CabecalhoLayoutMTP671Helper extends GenericLayoutMTP671Helper {

    public CabecalhoLayoutMTP671Helper(String linha) {
        super(linha);
    }

    public String getIdentificadorFormatado() {
        // Type "2" selects CPF formatting, and any other value, blank included, is formatted as
        // CNPJ.
        if (isIdentificadorCPF()) {
            return SIPUtil.formatCpf(getIdentificador());
        }
        return SIPUtil.formatCnpj(getIdentificador());
    }

    public String getIdentificador() {
        return linha.substring(11, 25);
    }

    private boolean isIdentificadorCPF() {
        return "2".equals(getIdentificadorTipo());
    }

    public String getIdentificadorTipo() {
        return linha.substring(10, 11);
    }

    /**
     * Only delegates, because getCnoCaepf already applies the formatting.
     */
    public String getCnoCaepfFormatado() {
        return getCnoCaepf();
    }

    public String getCnoCaepf() {
        String cnoCaepf = linha.substring(25, 39).trim();

        // The trimmed length picks the format: 14 characters as CAEPF, 12 as CEI, and any other
        // length is returned trimmed but unformatted, including an empty string for a blank field.
        if (cnoCaepf.length() == 14) {
            return SIPUtil.formatCaepf(cnoCaepf);
        } else if (cnoCaepf.length() == 12) {
            return SIPUtil.formatCEI(cnoCaepf);
        }

        return cnoCaepf;
    }

    public Date getPeriodoInicio() {
        return SIPDateUtil.toDate(DATE_PATTERN, linha.substring(206, 216));
    }

    public Date getPeriodoFim() {
        return SIPDateUtil.toDate(DATE_PATTERN, linha.substring(216, 226));
    }

    public Date getDataHoraGeracao() {
        return SIPDateUtil.toDate(DATETIME_PATTERN, linha.substring(226, 250));
    }

    /**
     * Matches on the first ten characters only, so the rest of the line is not checked here.
     */
    public boolean isCabecalhoNoPadrao() {
        return linha.startsWith("0000000001");
    }

    /**
     * Número do REP; quando o campo vem zerado, retorna 99999999999999999.
     *
     * @return número do REP
     */
    public String getNumeroREP() {
        String numeroRep = linha.substring(189, 206);

        if ("00000000000000000".equals(numeroRep)) {
            return "99999999999999999";
        }

        return numeroRep;
    }

}
