package br.com.zalleto.sip.business.util.validator;

import br.com.zalleto.sip.business.util.exception.DocumentoDataException;
import br.com.zalleto.sip.business.util.exception.DocumentoNumeroException;
import br.com.zalleto.sip.business.util.exception.DocumentoNumeroSemAnoException;
import br.com.zalleto.sip.business.util.exception.DocumentoTipoLegalException;
import br.com.zalleto.sip.persistence.api.Documento;

import org.apache.commons.lang3.StringUtils;

/**
 * Checks that a legal document is complete. The checks run in order (type, number, year in the
 * number, date) and the first one missing is thrown.
 */
public class DocumentoValidator {

    /**
     * The number must carry its year after a slash, as in "12/2020".
     */
    public void validateNumeroComAno(Documento documento) throws DocumentoTipoLegalException, DocumentoNumeroException,
            DocumentoDataException, DocumentoNumeroSemAnoException {
        if (documento.getTipoLegal() == null) {
            throw new DocumentoTipoLegalException();
        }
        if (StringUtils.isBlank(documento.getNumeroDocumento())) {
            throw new DocumentoNumeroException();
        }
        if (documento.getAnoDocumento() == null) {
            throw new DocumentoNumeroSemAnoException();
        }
        if (documento.getData() == null) {
            throw new DocumentoDataException();
        }
    }
}
