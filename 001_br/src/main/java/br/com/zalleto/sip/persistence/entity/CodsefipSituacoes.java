/*
 * JPA entity for table CODSEFIP_SITUACOES whose whole row is its composite key of a situation
 * character and a SEFIP code. It has no other columns, so a row only records that the pair exists.
 * Identity, hash and equality all delegate to the embedded key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "CODSEFIP_SITUACOES")
@Audited
public class CodsefipSituacoes implements Serializable {

  private static final long serialVersionUID = 1L;
  @EmbeddedId
  protected CodsefipSituacoesPK codsefipSituacoesPK;

  public CodsefipSituacoes() {
  }

  public CodsefipSituacoes(CodsefipSituacoesPK codsefipSituacoesPK) {
    this.codsefipSituacoesPK = codsefipSituacoesPK;
  }

  /**
   * Builds the key in place; for example ('A', "01") gives a key with situacao 'A' and sefip "01".
   */
  public CodsefipSituacoes(char situacao, String sefip) {
    this.codsefipSituacoesPK = new CodsefipSituacoesPK(situacao, sefip);
  }

  public CodsefipSituacoesPK getCodsefipSituacoesPK() {
    return codsefipSituacoesPK;
  }

  public void setCodsefipSituacoesPK(CodsefipSituacoesPK codsefipSituacoesPK) {
    this.codsefipSituacoesPK = codsefipSituacoesPK;
  }

  /**
   * Returns the key's hash, or 0 when no key is set, so entities with equal keys land in the same
   * hash bucket.
   */
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (codsefipSituacoesPK != null ? codsefipSituacoesPK.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof CodsefipSituacoes)) {
      return false;
    }
    CodsefipSituacoes other = (CodsefipSituacoes) object;
    // Two entities that both lack a key compare equal.
    if ((this.codsefipSituacoesPK == null && other.codsefipSituacoesPK != null) || (this.codsefipSituacoesPK != null && !this.codsefipSituacoesPK.equals(other.codsefipSituacoesPK))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "entity.CodsefipSituacoes[ codsefipSituacoesPK=" + codsefipSituacoesPK + " ]";
  }
}
