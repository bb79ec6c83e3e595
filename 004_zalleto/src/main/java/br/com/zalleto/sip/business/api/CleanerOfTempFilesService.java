/*
 * Declares a local EJB entry point with a single no-argument, void cleanup operation.
 */
package br.com.zalleto.sip.business.api;

import javax.ejb.Local;

@Local
public interface CleanerOfTempFilesService {

    public void cleanup();
}
