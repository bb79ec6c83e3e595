/*
 * Unchecked exception whose message appends its context entries, so labelled details travel with
 * the text.
 */
package br.com.zalleto.sip.business.util.exception;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ContextedRuntimeException;
import org.apache.commons.lang3.tuple.Pair;

public class BusinessRuntimeException extends ContextedRuntimeException {

    private static final long serialVersionUID = 1L;

    public BusinessRuntimeException(String message) {
        super(message);
    }

    /**
     * Joins each entry as "label value; " and returns null when there are no entries; for example,
     * the single entry ("Id", 7) gives "Id 7; ".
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
        if (StringUtils.isEmpty(getContextualValuesForReport())) {
            return super.getRawMessage();
        }
        // With that entry the result is the raw message followed by " ( Id 7; )"; with no entries
        // it is the raw message alone.
        return super.getRawMessage() + " ( " + getContextualValuesForReport() + ")";
    }

}
