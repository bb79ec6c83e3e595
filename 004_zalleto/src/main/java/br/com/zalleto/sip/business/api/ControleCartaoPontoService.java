/*
 * Local EJB view exposing a single call, sayHello, which returns a String.
 */
package br.com.zalleto.sip.business.api;

import javax.ejb.Local;

@Local
public interface ControleCartaoPontoService {

    public String sayHello();

}
