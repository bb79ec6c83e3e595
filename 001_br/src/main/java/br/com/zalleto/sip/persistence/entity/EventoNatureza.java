/*
 * Maps the one-letter nature code of a payroll event to a constant with its description.
 */
package br.com.zalleto.sip.persistence.entity;

public enum EventoNatureza{

  PROVENTO("P", "Provento"),
  DESCONTO("D", "Desconto"),
  VANTAGEM("V", "Vantagem");

  private final String codigo;
  private final String descricao;

  private EventoNatureza(String codigo, String descricao){
    this.codigo = codigo;
    this.descricao = descricao;
  }

  public String getCodigo(){
    return this.codigo;
  }

  public String getDescricao(){
    return this.descricao;
  }

  /**
   * Calls equals on the constant, so null is accepted. Any value other than exactly D or V, such
   * as null, d or X, yields PROVENTO.
   */
  public static final EventoNatureza toEntity(String value){
    if(DESCONTO.getCodigo().equals(value)) return DESCONTO;
    if(VANTAGEM.getCodigo().equals(value)) return VANTAGEM;
    return PROVENTO;
  }

}
