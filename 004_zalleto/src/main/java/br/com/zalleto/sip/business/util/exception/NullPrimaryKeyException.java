/*
 * Subclass of BusinessExceptionRollbackEJB reporting an empty or incomplete primary key; the
 * no-argument constructor supplies that text, the other passes the caller's message.
 */
package br.com.zalleto.sip.business.util.exception;

public class NullPrimaryKeyException extends BusinessExceptionRollbackEJB {

	private static final long serialVersionUID = 1L;

	public NullPrimaryKeyException() {
		super("A chave primária informada está vazia ou incompleta");
	}
        
        public NullPrimaryKeyException(String message){
            super(message);
        }
}
