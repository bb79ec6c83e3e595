/*
 * Business exception that carries only a caller-supplied message and adds no fields or behaviour.
 */
package br.com.zalleto.sip.business.util.exception;

public class ChangeHistoricoTrabalhadorIsNotAllowed extends BusinessException {

    private static final long serialVersionUID = 1L;

    public ChangeHistoricoTrabalhadorIsNotAllowed(String message) {
        super(message);
    }

}
