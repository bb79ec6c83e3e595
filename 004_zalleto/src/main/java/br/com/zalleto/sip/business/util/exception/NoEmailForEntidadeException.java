/*
 * Checked exception with a fixed message split over two lines by a newline, asking for the
 * entidade's e-mail parameters to be configured.
 */
package br.com.zalleto.sip.business.util.exception;

public class NoEmailForEntidadeException extends Exception {

    private static final long serialVersionUID = 4423301260924268023L;

    public NoEmailForEntidadeException() {
        super("Não foi possível enviar e-mail através dos dados da entidade.\nConfigure os parâmetros do "
                + "SIPWeb no cadastro da entidade.");
    }

}
