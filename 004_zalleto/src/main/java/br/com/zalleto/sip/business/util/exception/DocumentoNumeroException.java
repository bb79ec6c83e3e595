/*
 * Checked exception with a fixed message for a document whose number is not filled in; it holds no
 * data.
 */
package br.com.zalleto.sip.business.util.exception;

public class DocumentoNumeroException extends Exception {

    private static final long serialVersionUID = 1L;

    public DocumentoNumeroException() {
        super("Número do Documento Não Preenchido");
    }

}
