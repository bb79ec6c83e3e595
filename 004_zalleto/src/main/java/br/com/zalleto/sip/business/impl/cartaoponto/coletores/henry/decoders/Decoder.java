/*
 * Contract for turning a packed, possibly encrypted response back into plain characters, with a
 * separate method for employer responses.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.decoders;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;

public interface Decoder {

	public char[] decode(char[] response) throws HenryClientException;
        
        public char[] decodeEmployerPrimmeAcesso(char[] response) throws HenryClientException;

}
