/*
 * Checked exception that bundles several LancamentoFaltaException instances so they can be
 * reported together in one throw.
 */
package br.com.zalleto.sip.business.util.exception;

import java.util.List;

import org.apache.commons.lang3.exception.ContextedException;

public class LancamentoFaltaExceptionList extends ContextedException {

    private static final long serialVersionUID = 1L;

    private final List<LancamentoFaltaException> exceptions;

    public LancamentoFaltaExceptionList(List<LancamentoFaltaException> exceptions) {
        // Stores the given list reference without copying it, and getExceptions returns that same
        // list.
        this.exceptions = exceptions;
    }

    public List<LancamentoFaltaException> getExceptions() {
        return exceptions;
    }

}
