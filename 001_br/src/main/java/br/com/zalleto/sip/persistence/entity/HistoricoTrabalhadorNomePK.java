/*
 * Composite primary key, embeddable in a JPA entity, made of EMPRESA and REGISTRO as strings plus
 * ITEM as a short. It has the same shape as the local-work key minus the LOCALTRAB column.
 * HistoricoTrabalhadorNome embeds it and fills EMPRESA and REGISTRO from its Trabalhador
 * association, while ITEM has to be set separately.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class HistoricoTrabalhadorNomePK implements Serializable {

  private static final long serialVersionUID = -7889042166738686683L;
  @Basic(optional = false)
  @NotNull
  @Size(min = 1, max = 3)
  @Column(name = "EMPRESA")
  private String entidade;
  @Basic(optional = false)
  @NotNull
  @Size(min = 1, max = 6)
  @Column(name = "REGISTRO")
  private String registro;
  /**
   * A primitive, so it defaults to 0 and cannot be null.
   */
  @Basic(optional = false)
  @NotNull
  @Column(name = "ITEM")
  private short item;

  /**
   * JPA requires a public no-argument constructor for embeddables; all fields start null or 0.
   */
  public HistoricoTrabalhadorNomePK() {
  }

  public HistoricoTrabalhadorNomePK(String entidade, String registro, short item) {
    this.entidade = entidade;
    this.registro = registro;
    this.item = item;
  }

  public String getEntidade() {
    return entidade;
  }

  public void setEntidade(String entidade) {
    this.entidade = entidade;
  }

  public String getRegistro() {
    return registro;
  }

  public void setRegistro(String registro) {
    this.registro = registro;
  }

  public short getItem() {
    return item;
  }

  public void setItem(short item) {
    this.item = item;
  }

  /**
   * Sums the string hashes and the item, with int overflow wrapping silently. With both strings
   * null and item 3 the result is 3.
   */
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (entidade != null ? entidade.hashCode() : 0);
    hash += (registro != null ? registro.hashCode() : 0);
    hash += (int) item;
    return hash;
  }

  /**
   * Null-safe per string field: null matches only null. A null argument or another type makes
   * instanceof fail, so it returns false.
   */
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof HistoricoTrabalhadorNomePK)) {
      return false;
    }
    HistoricoTrabalhadorNomePK other = (HistoricoTrabalhadorNomePK) object;
    if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
      return false;
    }
    if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
      return false;
    }
    if (this.item != other.item) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "HistoricoTrabalhadorNomePK{" +
            "entidade='" + entidade + '\'' +
            ", registro='" + registro + '\'' +
            ", item=" + item +
            '}';
  }
}
