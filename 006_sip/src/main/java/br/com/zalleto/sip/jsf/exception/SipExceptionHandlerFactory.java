/*
 * Supplies a fresh SipExceptionHandler on every getExceptionHandler call, each wrapping the
 * handler from the base factory so that unresolved exceptions still reach default handling.
 */
package br.com.zalleto.sip.jsf.exception;

import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerFactory;

public class SipExceptionHandlerFactory extends ExceptionHandlerFactory {

	private ExceptionHandlerFactory base;

	public SipExceptionHandlerFactory(ExceptionHandlerFactory base) {
		this.base = base;
	}

	@Override
	public ExceptionHandler getExceptionHandler() {
		return new SipExceptionHandler(base.getExceptionHandler());
	}
}
