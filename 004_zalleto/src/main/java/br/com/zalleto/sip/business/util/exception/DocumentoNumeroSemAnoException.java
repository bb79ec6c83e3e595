/*
 * Checked exception with a fixed message for a document number given without its year; it holds no
 * data.
 */
package br.com.zalleto.sip.business.util.exception;

public class DocumentoNumeroSemAnoException extends Exception {

    private static final long serialVersionUID = 1L;

    public DocumentoNumeroSemAnoException() {
        super("Número do Documento sem Ano");
    }
}
