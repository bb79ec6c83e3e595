/*
 * Holds the four-column composite key of a licença-prêmio movement: EMPRESA, REGISTRO,
 * LICENCAPREMIO (the parent licença's item) and ITEM (this movement's sequence within it). equals
 * compares all four, treating two null strings as equal, and hashCode is built from the same four
 * values so equal keys hash alike. LicencaPremioMovimento fills this key through setLicencaPremio
 * and reads it in its own equals and hashCode.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class LicencaPremioMovimentoPK implements Serializable {

  private static final long serialVersionUID = 6855020292166435462L;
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
  @Basic(optional = false)
  @NotNull
  @Column(name = "LICENCAPREMIO")
  private short licencapremio;
  @Basic(optional = false)
  @NotNull
  @Column(name = "ITEM")
  private short item;

  public LicencaPremioMovimentoPK() {
  }

  public LicencaPremioMovimentoPK(String entidade, String registro, short licencapremio, short item) {
    this.entidade = entidade;
    this.registro = registro;
    this.licencapremio = licencapremio;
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

  public short getLicencapremio() {
    return licencapremio;
  }

  public void setLicencapremio(short licencapremio) {
    this.licencapremio = licencapremio;
  }

  public short getItem() {
    return item;
  }

  public void setItem(short item) {
    this.item = item;
  }

  /**
   * Adds the component hashes, so two keys with licencapremio and item swapped (1/2 versus 2/1)
   * hash the same. equals still tells them apart.
   */
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (entidade != null ? entidade.hashCode() : 0);
    hash += (registro != null ? registro.hashCode() : 0);
    hash += (int) licencapremio;
    hash += (int) item;

    return hash;
  }

  /**
   * Strings are compared null-safely, with null equal only to null, and the two shorts are
   * compared by value.
   */
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof LicencaPremioMovimentoPK)) {
      return false;
    }
    LicencaPremioMovimentoPK other = (LicencaPremioMovimentoPK) object;
    if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
      return false;
    }
    if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
      return false;
    }
    if (this.licencapremio != other.licencapremio) {
      return false;
    }
    if (this.item != other.item) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "LicencaPremioMovimentoPK{" +
            "entidade='" + entidade + '\'' +
            ", registro='" + registro + '\'' +
            ", licencapremio=" + licencapremio +
            ", item=" + item +
            '}';
  }

}
