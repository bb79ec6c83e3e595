/*
 * Composite key of an internship record that pairs a 3-character entidade with a 6-character
 * registro. Both equals and hashCode read the two strings directly, so a key counts as equal to
 * another only when both parts match. This also means both parts must be set before the key is
 * compared, hashed or put in a map.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TrabalhadorEstagioPK implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * No column name is given, so JPA maps the field to a column named after it, ENTIDADE, and
   * registro likewise to REGISTRO.
   */
  @Column(nullable = false, length = 3)
  private String entidade;

  @Column(nullable = false, length = 6)
  private String registro;

  public String getEntidade() {
    return entidade;
  }

  public void setEntidade(String empresa) {
    this.entidade = empresa;
  }

  public String getRegistro() {
    return registro;
  }

  public void setRegistro(String registro) {
    this.registro = registro;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof TrabalhadorEstagioPK)) {
      return false;
    }
    TrabalhadorEstagioPK castOther = (TrabalhadorEstagioPK) other;
    // Calls equals on the fields without null checks, so a key with a null part throws when
    // compared.
    return entidade.equals(castOther.entidade) && registro.equals(castOther.registro);
  }

  @Override
  public int hashCode() {
    // Worked out, the result is (17 * 31 + entidade.hashCode()) * 31 + registro.hashCode().
    // Because of the multiply step, swapping the two values gives a different hash.
    final int prime = 31;
    int hash = 17;
    hash = hash * prime + entidade.hashCode();
    hash = hash * prime + registro.hashCode();
    return hash;
  }

    @Override
    public String toString() {
        return "TrabalhadorEstagioPK{"
                + "entidade='" + entidade + '\''
                + ", registro='" + registro + '\''
                + '}';
    }

}
