/*
 * A new authentication protocol: 16 upper-case hexadecimal characters drawn at random when the
 * object is built, so each request gets its own code for the unique 16-character PROTOCOLO
 * column. toString gives the code.
 */
package br.com.zalleto.sip.commons.protocoloautenticacao;

import java.security.SecureRandom;

public class SipProtocoloAutenticacaoImpl implements SipProtocoloAutenticacao {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String protocolo;

    SipProtocoloAutenticacaoImpl() {
        this.protocolo = String.format("%016X", RANDOM.nextLong());
    }

    @Override
    public String toString() {
        return protocolo;
    }
}
