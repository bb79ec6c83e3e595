package br.com.zalleto.sip.business.util.exception;

import java.util.List;

import javax.ejb.ApplicationException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ContextedException;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Exceção de caráter de lógica de negócios. Esta excessão deve ser utilizada
 * apenas em situações em que a lógica do negócio seja para esta situação. Por
 * exemplo tentar fechar uma competencia para segmento que já está encerrada,
 * não permitir adicionar um vínculo antes (menor) que a data de
 * início sem a justificativa de transferencia, etc.
 *
 */
@ApplicationException
public class BusinessException extends ContextedException {

    private static final long serialVersionUID = 1L;

    public BusinessException(Throwable t) {
        super(t);
    }

    public BusinessException() {
        super();
    }

    public BusinessException(String message) {
        super(message);
    }

    @SuppressWarnings("LeakingThisInConstructor")
    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Copies the raw message and only the first value of each context label, so repeated labels
     * lose their later values.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public BusinessException(ContextedException contexted) {
        super(contexted.getRawMessage());
        for (final String label : contexted.getContextLabels()) {
            addContextValue(label, contexted.getFirstContextValue(label));
        }
    }

    @Override
    public BusinessException addContextValue(String label, Object value) {
        super.addContextValue(label, value);
        return this;
    }

    /**
     * Returns null, not an empty string, when there is no context; each entry becomes "label
     * value; ".
     */
    public String getContextualValuesForReport() {
        if (getContextEntries().size() > 0) {
            List<Pair<String, Object>> entries = getContextEntries();
            StringBuilder sb = new StringBuilder();
            for (Pair<String, Object> pair : entries) {
                sb.append(pair.getLeft()).append(" ").append(pair.getRight()).append("; ");
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    @Override
    public String getMessage() {
        // The context is appended after the raw message, for example "Erro ( cnpj 123; )".
        if (StringUtils.isEmpty(getContextualValuesForReport())) {
            return super.getRawMessage();
        } else {
            return super.getRawMessage() + " ( " + getContextualValuesForReport() + ")";
        }
    }
}
