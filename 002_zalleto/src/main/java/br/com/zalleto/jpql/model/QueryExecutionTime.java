/*
 * Immutable pair of the moment a query finished and how long it took, printed for display as a
 * braced time-of-day and millisecond pair.
 */
package br.com.zalleto.jpql.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.Duration;

public class QueryExecutionTime {
    
    private final Date timestamp;
    
    private final Duration duration;

    public QueryExecutionTime(Date timestamp, Duration duration) {
        this.timestamp = timestamp;
        this.duration = duration;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public Duration getDuration() {
        return duration;
    }
    
    @Override
    public String toString(){
        // Example: a query finishing at 14:03:07.250 after 42 ms prints {14:03:07:0250,42},
        // because the four-letter pattern pads milliseconds to four digits.
        return "{" + new SimpleDateFormat("HH:mm:ss:SSSS").format(timestamp) + "," + duration.getMillis() + "}";
    }
}
