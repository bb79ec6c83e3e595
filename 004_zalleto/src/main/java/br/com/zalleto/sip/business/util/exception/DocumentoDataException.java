/*
 * Checked exception with a fixed message for a document whose date is missing; it carries no other
 * data.
 */
package br.com.zalleto.sip.business.util.exception;

public class DocumentoDataException extends Exception {

    private static final long serialVersionUID = 1L;

    public DocumentoDataException() {
        super("Data do Documento Não Informada");
    }
}
