/*
 * Lets event-detail beans drop cached state so it reloads on next use.
 */
package br.com.zalleto.sip.jsf.managedbeans;

public interface CadastroEventoDetalhesMB {

    public void clearState();
}
