/*
 * Lists the two internship natures; each carries a one-letter code, and the declaration order sets
 * the ordinal that is stored.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TrabalhadorEstagioNatureza {

  OBRIGATORIO("O"),
  NAO_OBRIGATORIO("N");

  private final String codigoESocial;

  TrabalhadorEstagioNatureza(String codigoESocial) {
    this.codigoESocial = codigoESocial;
  }

  public String getCodigoESocial() {
    return codigoESocial;
  }

}
