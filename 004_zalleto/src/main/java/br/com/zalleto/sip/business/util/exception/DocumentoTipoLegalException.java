/*
 * Checked exception with a fixed message for a document whose type is missing; it carries no other
 * data.
 */
package br.com.zalleto.sip.business.util.exception;

public class DocumentoTipoLegalException extends Exception {

    private static final long serialVersionUID = 1L;

    public DocumentoTipoLegalException() {
        super("Tipo de Documento Não Informado");
    }
}
