/*
 * Wraps a FrequencyNotice, where success means no notice or an empty one. withSuccess and the
 * no-arg constructor hold an empty notice. withNotive holds the given notice, which may be null
 * and still count as success.
 */
package br.com.zalleto.sip.business.util.validator;

public class ResultFrequenciaValidator {

    private final FrequencyNotice notice;

    public ResultFrequenciaValidator() {
        this.notice = FrequencyNotice.newEmpty();
    }

    public ResultFrequenciaValidator(FrequencyNotice notice) {
        this.notice = notice;
    }

    public static ResultFrequenciaValidator withSuccess() {
        return new ResultFrequenciaValidator();
    }

    public static ResultFrequenciaValidator withNotive(FrequencyNotice notice) {
        return new ResultFrequenciaValidator(notice);
    }

    public FrequencyNotice getNotice() {
        return notice;
    }

    public boolean isSuccess() {
        return notice == null || notice.isEmpty();
    }
}
