/*
 * Local EJB interface that returns a BigInteger for a given name, with an optional int argument.
 */
package br.com.zalleto.sip.business.api;

import java.math.BigInteger;

import javax.ejb.Local;

@Local
public interface GenIdService {

	BigInteger getNext(String nome);

	BigInteger getNext(String nome, int incrementar);

}
