/*
 * Two-state flag for a report screen, with a boolean getter for each value.
 */
package br.com.zalleto.sip.jsf.util;

public enum ReportState {

    FILTER, SHOW_REPORT;

    public boolean isFilter() {
        return FILTER == this;
    }

    public boolean isShowReport() {
        return SHOW_REPORT == this;
    }

}
