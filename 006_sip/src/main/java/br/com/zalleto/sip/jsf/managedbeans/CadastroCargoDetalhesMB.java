/*
 * Gives cargo detail beans a way to drop cached state, as CadastroCargoAlteracaoMB does.
 */
package br.com.zalleto.sip.jsf.managedbeans;

public interface CadastroCargoDetalhesMB {

    public void clearState();

}
