/*
 * Checks normative-act documents for AUDESP. Each document first goes through DocumentoValidator's
 * number-with-year check, and then its description, its number format and its legal type's AUDESP
 * code are tested. Failures from the four document exceptions are wrapped together with the
 * document, so the report can point at the document itself.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionDocumentoDigital;
import br.com.zalleto.sip.business.util.exception.DocumentoDataException;
import br.com.zalleto.sip.business.util.exception.DocumentoNumeroException;
import br.com.zalleto.sip.business.util.exception.DocumentoNumeroSemAnoException;
import br.com.zalleto.sip.business.util.exception.DocumentoTipoLegalException;
import br.com.zalleto.sip.business.util.validator.DocumentoValidator;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AtosNormativosAudespValidator extends AudespValidator<DocumentoDigital> {

    /**
     * A single DocumentoValidator instance is reused for every document this validator checks.
     */
    private final DocumentoValidator documentoValidator = new DocumentoValidator();

    @Override
    public void validate(List<DocumentoDigital> documentos) {

        for (DocumentoDigital documento : documentos) {
            // Any of the four caught exceptions becomes a BusinessExceptionDocumentoDigital with
            // the thrown message, and the remaining checks still run for the same document.
            // Deduplication compares messages, so two documents failing with the same text produce
            // a single entry.
            try {
                documentoValidator.validateNumeroComAno(documento);
            } catch (DocumentoTipoLegalException | DocumentoNumeroException
                    | DocumentoDataException | DocumentoNumeroSemAnoException e) {
                BusinessExceptionDocumentoDigital exception = new BusinessExceptionDocumentoDigital(e.getMessage(), documento);
                addBusinessExceptionIfNotContains(exception);
            }

            // A blank observation counts as a missing description; this covers null, empty and
            // whitespace-only text.
            if (StringUtils.isBlank(documento.getObs())) {
                BusinessException e = new BusinessException("[26] Descrição do documento legal não preenchida, menu 2.19 campo Ementa")
                        .addContextValue("Nº Documento", documento.getNumeroDocumento());
                addBusinessExceptionIfNotContains(e);
            }
            // Only the number without its year is passed to AudespUtil.isNumDocInvalido.
            if (AudespUtil.isNumDocInvalido(documento.getNumDocSemAno())) {
                BusinessException e = new BusinessException("[27] Número do documento inválido, são válidos caracteres em maiúsculo, números e hífens, menu 2.19")
                        .addContextValue("Nº Documento", documento.getNumeroDocumento());
                addBusinessExceptionIfNotContains(e);
            }
            // A null legal type skips this check. Otherwise the AUDESP code must fall in the range
            // 1 to 24: 0 or 25 fails, and 12 passes.
            if (documento.getTipoLegal() != null
                    && (documento.getTipoLegal().getCodigoAudesp() == null
                    || documento.getTipoLegal().getCodigoAudesp() <= 0
                    || documento.getTipoLegal().getCodigoAudesp() > 24)) {
                BusinessException e = new BusinessException("[80] Código AUDESP não preenchido ou inválido para o Tipo de Documento Legal.")
                        .addContextValue("Tipo Documento Legal", String.format("%d-%s", documento.getTipoLegal().getCodigo(), documento.getTipoLegal().getNome()))
                        .addContextValue("Código Audesp", documento.getTipoLegal().getCodigoAudesp());
                addBusinessExceptionIfNotContains(e);
            }
        }
    }

    @Override
    public void validate(DocumentoDigital documento) {
    }

}
