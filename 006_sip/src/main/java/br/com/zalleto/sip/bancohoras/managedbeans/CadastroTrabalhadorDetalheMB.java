/*
 * Contract with a single method, clearState, that implementing beans provide.
 */
package br.com.zalleto.sip.bancohoras.managedbeans;

public interface CadastroTrabalhadorDetalheMB {

    void clearState();
    
}
