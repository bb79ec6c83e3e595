/*
 * Checked exception for denied access, with a fixed default message or one supplied by the caller.
 */
package br.com.zalleto.sip.business.util.exception;

public class AcessoNegadoException extends Exception {

    private static final long serialVersionUID = 1L;

    public AcessoNegadoException() {
        super("Acesso Negado");
    }

    public AcessoNegadoException(String message) {
        super(message);
    }

}
