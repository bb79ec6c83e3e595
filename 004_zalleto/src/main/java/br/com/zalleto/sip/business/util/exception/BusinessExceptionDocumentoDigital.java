/*
 * Business exception that attaches a DocumentoDigital's identifying fields as labelled context
 * values, so the error shows which document was involved. Only non-null fields are added, and a
 * null document is recorded as a single placeholder entry instead.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.persistence.entity.DocumentoDigital;

import java.text.SimpleDateFormat;

public class BusinessExceptionDocumentoDigital extends BusinessException {

    private static final long serialVersionUID = 1L;

    public BusinessExceptionDocumentoDigital(String message, DocumentoDigital documentoDigital) {
        super(message);
        // A null document still produces a usable exception, with one placeholder entry rather
        // than a NullPointerException.
        if (documentoDigital == null) {
            this.addContextValue("Documento Digital", "Vazio");
        } else {
            if (documentoDigital.getId() != null) {
                this.addContextValue("Id", documentoDigital.getId());
            }
            // The type's name is preferred; the raw type code is used only when no type object is
            // loaded.
            if (documentoDigital.getTipoLegal() != null) {
                this.addContextValue("Tipo", documentoDigital.getTipoLegal().getNome());
            } else if (documentoDigital.getTipoLegalCodigo() != null) {
                this.addContextValue("Tipo", documentoDigital.getTipoLegalCodigo());

            }
            if (documentoDigital.getNumeroDocumento() != null) {
                this.addContextValue("Número", documentoDigital.getNumeroDocumento());
            }
            if (documentoDigital.getDataDocumento() != null) {
                // A new formatter is created on each call, so sharing is not an issue; the date is
                // added as two-digit day, two-digit month and four-digit year separated by
                // slashes.
                this.addContextValue("Data", new SimpleDateFormat("dd/MM/yyyy").format(documentoDigital.getDataDocumento()));
            }
            if (documentoDigital.getObs() != null) {
                this.addContextValue("Observações", documentoDigital.getObs());
            }
        }
    }
}
