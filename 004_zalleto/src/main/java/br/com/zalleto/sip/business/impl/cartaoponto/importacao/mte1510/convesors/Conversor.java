/*
 * Contract that maps one text line of a file to one typed record.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.convesors;

public interface Conversor<T> {

    T convert(String line);

}
