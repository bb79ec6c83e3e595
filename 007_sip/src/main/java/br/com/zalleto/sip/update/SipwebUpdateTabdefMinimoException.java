/*
 * Checked exception asking the user to update TABDEF to the minimum script a module needs.
 */
package br.com.zalleto.sip.update;

public class SipwebUpdateTabdefMinimoException extends Exception {

    private static final long serialVersionUID = 1L;

    public SipwebUpdateTabdefMinimoException(Integer scriptMinimo) {
        super("Atualize o TABDEF para a versão " + scriptMinimo);
    }

}
