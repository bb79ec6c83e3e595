/*
 * Embeddable composite key pairing a RAIS code with a SEFIP code. Each is a required string of one
 * or two characters, and the owning entity's identity rests on the value-based equals and hashCode
 * defined here.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class CodigoSefipRaisPK implements Serializable {

  private static final long serialVersionUID = 1330494612602048415L;
  @Basic(optional = false)
  @NotNull
  @Size(min = 1, max = 2)
  @Column(name = "RAIS")
  private String rais;
  @Basic(optional = false)
  @NotNull
  @Size(min = 1, max = 2)
  @Column(name = "SEFIP")
  private String sefip;

  public CodigoSefipRaisPK() {
  }

  public CodigoSefipRaisPK(String rais, String sefip) {
    this.rais = rais;
    this.sefip = sefip;
  }

  public String getRais() {
    return rais;
  }

  public void setRais(String rais) {
    this.rais = rais;
  }

  public String getSefip() {
    return sefip;
  }

  public void setSefip(String sefip) {
    this.sefip = sefip;
  }

  /**
   * Sums the two field hashes, with a null part counting as zero. Swapping equal strings between
   * rais and sefip therefore gives the same hash, while equals still tells such keys apart.
   */
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (rais != null ? rais.hashCode() : 0);
    hash += (sefip != null ? sefip.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    // instanceof is false for null, so comparing with null returns false without a separate check.
    if (!(object instanceof CodigoSefipRaisPK)) {
      return false;
    }
    CodigoSefipRaisPK other = (CodigoSefipRaisPK) object;
    if ((this.rais == null && other.rais != null) || (this.rais != null && !this.rais.equals(other.rais))) {
      return false;
    }
    if ((this.sefip == null && other.sefip != null) || (this.sefip != null && !this.sefip.equals(other.sefip))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "CodigoSefipRaisPK{"
        + "rais='" + rais + '\''
        + ", sefip='" + sefip + '\''
        + '}';
  }

}
