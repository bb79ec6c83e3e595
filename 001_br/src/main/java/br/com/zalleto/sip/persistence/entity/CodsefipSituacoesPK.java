/*
 * Embeddable composite key of a single-character situation and a SEFIP code of one or two
 * characters, used as the embedded id of CodsefipSituacoes. Equality and hashing are by value over
 * both fields.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class CodsefipSituacoesPK implements Serializable {

  private static final long serialVersionUID = 395180587164324699L;
  @Basic(optional = false)
  @NotNull
  @Column(name = "SITUACAO")
  private char situacao;
  @Basic(optional = false)
  @NotNull
  @Size(min = 1, max = 2)
  @Column(name = "SEFIP")
  private String sefip;

  public CodsefipSituacoesPK() {
  }

  public CodsefipSituacoesPK(char situacao, String sefip) {
    this.situacao = situacao;
    this.sefip = sefip;
  }

  public char getSituacao() {
    return situacao;
  }

  public void setSituacao(char situacao) {
    this.situacao = situacao;
  }

  public String getSefip() {
    return sefip;
  }

  public void setSefip(String sefip) {
    this.sefip = sefip;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    // Adds the char's numeric code to the string hash; for example, situacao 'A' (65) with a null
    // sefip gives 65.
    hash += (int) situacao;
    hash += (sefip != null ? sefip.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof CodsefipSituacoesPK)) {
      return false;
    }
    CodsefipSituacoesPK other = (CodsefipSituacoesPK) object;
    // Chars compare with != and have no null case; only sefip needs the null-aware check that
    // follows.
    if (this.situacao != other.situacao) {
      return false;
    }
    if ((this.sefip == null && other.sefip != null) || (this.sefip != null && !this.sefip.equals(other.sefip))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "CodsefipSituacoesPK{"
        + "situacao=" + situacao
        + ", sefip='" + sefip + '\''
        + '}';
  }
}
