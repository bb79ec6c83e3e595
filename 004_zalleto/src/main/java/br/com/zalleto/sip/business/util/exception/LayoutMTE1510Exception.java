/*
 * Business exception marked for rollback that names a file whose layout does not match the
 * expected layout; the no-argument form leaves the file name blank.
 */
package br.com.zalleto.sip.business.util.exception;

public class LayoutMTE1510Exception extends BusinessExceptionRollbackEJB {

    private static final long serialVersionUID = 1L;

    private static final String message = "O arquivo %s está fora do layout da portaria MTE 1510";

    public LayoutMTE1510Exception(String fileName) {
        super(String.format(message, fileName));
    }

    public LayoutMTE1510Exception() {
        super(String.format(message, ""));
    }
}
