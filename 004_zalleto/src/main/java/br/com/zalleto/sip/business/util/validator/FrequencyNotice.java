/*
 * Pairs an optional message with a Joda interval; newEmpty leaves both null, and isEmpty reports
 * that state as empty.
 */
package br.com.zalleto.sip.business.util.validator;

import org.joda.time.Interval;

public class FrequencyNotice {

    private String message;
    private Interval interval;

    public static FrequencyNotice newEmpty() {
        return new FrequencyNotice();
    }

    public boolean isEmpty() {
        return message == null && interval == null;
    }
}
