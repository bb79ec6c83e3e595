/*
 * Contract for turning a plain request into its packed, possibly encrypted form.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.encoders;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;

public interface Encoder {

    public char[] encode(char[] request) throws HenryClientException;

}
