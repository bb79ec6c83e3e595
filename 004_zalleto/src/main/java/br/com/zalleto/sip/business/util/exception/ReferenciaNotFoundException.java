/*
 * Subclass of BusinessExceptionRollbackEJB for a reference that could not be found, with
 * constructors for a default text, a custom text, or a month and year with an optional type.
 */
package br.com.zalleto.sip.business.util.exception;

public class ReferenciaNotFoundException extends BusinessExceptionRollbackEJB {

    private static final long serialVersionUID = 1L;

    public ReferenciaNotFoundException() {
        super("A referência não foi encontrada.");
    }

    public ReferenciaNotFoundException(String message) {
        super(message);
    }
    
    /**
     * Month and year fill the slots in order, so "03" and "2020" give "referência 03/2020".
     */
    public ReferenciaNotFoundException(String mes, String ano) {
        super(String.format("Não foi possível encontrar a referência %s/%s.", mes, ano));
    }
    
    public ReferenciaNotFoundException(String mes, String ano, String tipo) {
        super(String.format("Não foi possível encontrar a referência %s/%s do tipo %s.", mes, ano, tipo));
    }
}
