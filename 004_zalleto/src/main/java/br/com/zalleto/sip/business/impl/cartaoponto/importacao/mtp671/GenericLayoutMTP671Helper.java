/*
 * Base holder of the raw line and the date patterns that the layout helpers slice and parse.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671;

public class GenericLayoutMTP671Helper {

    /**
     * The line is kept whole and never cut up front, so a short line fails only when a getter
     * reads past its end.
     */
    protected final String linha;
    protected final String DATE_PATTERN = "yyyy-MM-dd";
    protected final String DATETIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    public GenericLayoutMTP671Helper(String linha) {
        this.linha = linha;
    }

}
