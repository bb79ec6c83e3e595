/*
 * Subclass of BusinessExceptionRollbackEJB reporting a closed Referencia, either with a fixed text
 * or naming it by its getMesAno() value.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.persistence.entity.Referencia;

public class ReferenciaEncerradaException extends BusinessExceptionRollbackEJB {

	private static final long serialVersionUID = 1L;

	public ReferenciaEncerradaException() {
		super("Referencia Encerrada.");
	}

	/**
	 * Needs a non-null referencia with a non-null getMesAno(), otherwise building the message
	 * throws NullPointerException.
	 */
	public ReferenciaEncerradaException(Referencia referencia) {
                super("Referencia " + referencia.getMesAno().toString() + " Encerrada");
	}

}
