/*
 * Contract for a qualification error that exposes only its message text.
 */
package br.com.zalleto.sip.persistence.api;

public interface ESocialQualificacaoCadastralErro {

    public String getMsg();
}
