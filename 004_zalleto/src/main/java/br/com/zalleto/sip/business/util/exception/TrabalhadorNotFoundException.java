/*
 * Business exception for a worker that was not found, with a default text, a caller-supplied one
 * such as CONTATAR_RH, and a bare-message toString.
 */
package br.com.zalleto.sip.business.util.exception;

public class TrabalhadorNotFoundException extends BusinessException {

    private static final long serialVersionUID = 1L;

    public static final String CONTATAR_RH = "Este trabalhador não existe, por favor entre em contato com o Recursos Humanos.";

    public TrabalhadorNotFoundException() {
        super("Trabalhador não encontrado");
    }

    public TrabalhadorNotFoundException(String message) {
        super(message);
    }

    /**
     * Returns only the message, without the class-name prefix that Throwable.toString adds.
     */
    @Override
    public String toString() {
        return super.getMessage();
    }
}
