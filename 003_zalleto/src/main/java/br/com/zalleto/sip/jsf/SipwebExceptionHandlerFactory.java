/*
 * Builds the exception handler chain: every getExceptionHandler call wraps a fresh handler from
 * the base factory in a new SipwebExceptionHandler, which delegates to it after its own
 * processing.
 */
package br.com.zalleto.sip.jsf;

import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerFactory;

public class SipwebExceptionHandlerFactory extends ExceptionHandlerFactory {

    private ExceptionHandlerFactory base;

    
    public SipwebExceptionHandlerFactory(ExceptionHandlerFactory base) {
        this.base = base;
    }

    @Override
    public ExceptionHandler getExceptionHandler() {
        return new SipwebExceptionHandler(base.getExceptionHandler());
    }
}
