/*
 * Declares one no-argument callback, updateMainEntidadeSelected, for implementers to run.
 */
package br.com.zalleto.sip.jsf.managedbeans;

public interface SelectMainEntidadeObserver {

    void updateMainEntidadeSelected();

}
