/*
 * Declares callbacks to start, cancel and clear a process, plus read-only index, total and
 * percentage counters and informational text.
 */
package br.com.zalleto.sip.commmons.api;

public interface JsfProgress {    
        
    void onStartProcess();
    
    void onClearInformations();
    
    void onCancelProcess();

    String getInformations();

    long getIndex();
    
    long getPercentage();
    
    long getTotal();    
}
