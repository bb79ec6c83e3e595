/*
 * Represents a range of times of day with both endpoints inclusive, and tests whether a time falls
 * inside it.
 */
package br.com.zalleto.sip.commons.util;

import org.apache.commons.lang3.Validate;
import org.joda.time.LocalTime;

public class IntervalLocalTime {

    private LocalTime start;
    private LocalTime end;

    private IntervalLocalTime(LocalTime start, LocalTime end) {
        this.start = start;
        this.end = end;
    }
    
    public boolean contains(LocalTime value){
        // A time equal to either bound counts as inside. No wrap past midnight is handled, so for
        // 22:00 to 02:00 no time matches.
        return (value.isAfter(start) || value.isEqual(start)) &&
                (value.isEqual(end) || value.isBefore(end));
    }
    
    public static IntervalLocalTime of(LocalTime start, LocalTime end){
        // Null bounds are rejected by Validate with an exception. The order of start and end is
        // not checked.
        Validate.notNull(start);
        Validate.notNull(end);
        return new IntervalLocalTime(start, end);
    }
}
