/*
 * Holds a position within a maximum and reports it as a percentage. For max 200 and position 50,
 * getPercentage returns 25.0.
 */
package br.com.zalleto.sip.commons.util;

public class Progress {

    private final Long max;
    private final Long position;

    public Progress(Long max, Long position) {
        this.max = max;
        this.position = position;
    }

    public Double getPercentage() {
        // Uses double division, so a max of 0 yields Infinity or NaN rather than an exception. A
        // null field throws NullPointerException.
        return (((position.doubleValue()) / max.doubleValue()) * 100);
    }

    public Long getMax() {
        return max;
    }

    public Long getPosition() {
        return position;
    }
}
