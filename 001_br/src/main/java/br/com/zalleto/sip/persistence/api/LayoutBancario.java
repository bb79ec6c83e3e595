/*
 * Contract for bank layouts that hold an entidade through get and set.
 */
package br.com.zalleto.sip.persistence.api;

public interface LayoutBancario {

    public void setEntidade(String entidade);

    public String getEntidade();
}
