/*
 * Declares an interface with no methods, so implementations share only a type.
 */
package br.com.zalleto.sip.commons.protocoloautenticacao;

public interface SipProtocoloAutenticacao {

}
