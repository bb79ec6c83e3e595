/*
 * Lists four schooling levels, each with an eSocial number from 1 to 4.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TrabalhadorEstagioNivel {

  FUNDAMENTAL(1),
  MEDIO(2),
  FORMACAO_PROFISSIONAL(3),
  SUPERIOR(4);

  private final int codigoESocial;

  TrabalhadorEstagioNivel(int codigoESocial) {
    this.codigoESocial = codigoESocial;
  }

  /**
   * Narrows the stored int to a byte, which holds 1 to 4 without loss.
   */
  public byte getCodigoESocial() {
    return (byte) codigoESocial;
  }

}
