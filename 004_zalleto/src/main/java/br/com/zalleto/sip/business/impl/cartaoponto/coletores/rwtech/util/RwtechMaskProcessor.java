package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.util;

import org.apache.commons.lang3.StringUtils;

public class RwtechMaskProcessor {

    /**
     * Left-pads the value with zeros up to tamanho; longer values are kept whole.
     */
    public static String zeroFill(String valor, int tamanho) {
        return StringUtils.leftPad(StringUtils.defaultString(valor), tamanho, '0');
    }
}
