/*
 * Checked exception whose message says the named item is already at the given version.
 */
package br.com.zalleto.sip.update;

public class SipwebUpdateNotNecessaryException extends Exception {

    private static final long serialVersionUID = 1L;

    public SipwebUpdateNotNecessaryException(String nome, String versao) {
        super(nome + " já está atualizado, versão: " + versao);
    }

}
