/*
 * Business exception that carries only a caller message and adds no fields or behaviour.
 */
package br.com.zalleto.sip.business.util.exception;

public class LdapConfigNotFoundException extends BusinessException {

    private static final long serialVersionUID = 1L;

    public LdapConfigNotFoundException(String message) {
        super(message);
    }
}
