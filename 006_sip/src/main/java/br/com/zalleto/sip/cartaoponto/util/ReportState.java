/*
 * Two-state report screen: FILTER while choosing criteria, SHOW_REPORT after generation.
 */
package br.com.zalleto.sip.cartaoponto.util;

public enum ReportState {
    FILTER, SHOW_REPORT;

    public boolean isFilter() {
        return FILTER == this;
    }
    
    public boolean isShowReport() {
        return SHOW_REPORT == this;
    }
}
