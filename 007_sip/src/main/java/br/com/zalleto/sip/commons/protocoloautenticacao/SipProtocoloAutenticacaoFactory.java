/*
 * Returns a new SipProtocoloAutenticacaoImpl, typed as the interface, on every call.
 */
package br.com.zalleto.sip.commons.protocoloautenticacao;

public class SipProtocoloAutenticacaoFactory {

    public static SipProtocoloAutenticacao getNewProtocoloAutenticacao(){
        return new SipProtocoloAutenticacaoImpl();
    }

}
