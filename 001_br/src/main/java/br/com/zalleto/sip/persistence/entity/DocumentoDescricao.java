/*
 * Builds a one-line text for a legal document from type name, number and date separated by spaces.
 * The text is built once in the constructor and returned unchanged by getDescricao.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

public class DocumentoDescricao {

    private static final String S_N = "S/N";
    private static final String N = "nº ";
    private static final String DATE_SEPARATOR = "de ";
    private static final String DOCUMENTO_INDEFINIDO = "Documento Indefinido";

    private final String descricao;

    public DocumentoDescricao(TipoDocumentoLegal tipoLegal, String numeroDocumento, Date dataDocumento) {

        // Only when all three inputs are null is the text empty. Otherwise missing parts get
        // placeholders: a null type, "123" and a null date give "Documento Indefinido nº 123 ",
        // with a trailing space from the empty date part.
        if (tipoLegal == null && numeroDocumento == null && dataDocumento == null) {
            descricao = "";
        } else {
            StringBuilder sb = new StringBuilder();

            sb.append(buildTipoDocumento(tipoLegal)).append(" ");
            sb.append(buildNumeroDocumento(numeroDocumento)).append(" ");
            sb.append(buildDataDocumento(dataDocumento));

            descricao = sb.toString();
        }
    }

    private String buildDataDocumento(Date dataDocumento) {
        if (dataDocumento != null) {
            return DATE_SEPARATOR + SIPDateUtil.toString(dataDocumento);
        }
        return "";
    }

    private String buildNumeroDocumento(String numeroDocumento) {
        // Both null and "" count as missing and give S/N.
        if (!StringUtils.isEmpty(numeroDocumento)) {
            return N + numeroDocumento;
        }
        return S_N;
    }

    private String buildTipoDocumento(TipoDocumentoLegal tipoLegal) {
        if (tipoLegal != null) {
            return tipoLegal.getNome();
        }
        return DOCUMENTO_INDEFINIDO;
    }

    public String getDescricao() {
        return descricao;
    }
}
