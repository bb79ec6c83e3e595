/*
 * Declares an enum type that has no constants.
 */
package br.com.zalleto.sip.persistence.vo.pr.tce;

public enum TipoServidorAtivo {

}
