/*
 * Composite primary key, embeddable in a JPA entity, made of four columns: EMPRESA, REGISTRO and
 * LOCALTRAB as strings plus ITEM as a short. Instances are plain value holders filled by the
 * constructors or setters. equals and hashCode compare all four parts, so two keys with the same
 * column values stand for the same row.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class HistoricoTrabalhadorLocalTrabalhoPK implements Serializable {

  private static final long serialVersionUID = 7235468719143504548L;

  /**
   * Held in the EMPRESA column. Bean validation requires 1 to 3 characters, and null is rejected
   * on validation.
   */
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
  @Size(min = 1, max = 6)
  @Column(name = "LOCALTRAB")
  private String localTrabalho;
  /**
   * Numbers the rows that share the same EMPRESA, REGISTRO and LOCALTRAB. Being a primitive, it
   * defaults to 0 and is never null.
   */
  @Basic(optional = false)
  @NotNull
  @Column(name = "ITEM")
  private short item;

  public HistoricoTrabalhadorLocalTrabalhoPK() {
  }

  /**
   * The localtrab argument fills localTrabalho. No validation runs here; the size limits apply
   * only when bean validation runs.
   */
  public HistoricoTrabalhadorLocalTrabalhoPK(String entidade, String registro, String localtrab, short item) {
    this.entidade = entidade;
    this.registro = registro;
    this.localTrabalho = localtrab;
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

  public String getLocalTrabalho() {
    return localTrabalho;
  }

  public void setLocalTrabalho(String localtrab) {
    this.localTrabalho = localtrab;
  }

  public short getItem() {
    return item;
  }

  public void setItem(short item) {
    this.item = item;
  }

  /**
   * Adds the string hashes and the item with int arithmetic, which wraps silently on overflow. A
   * null string counts as 0, so a key with all strings null and item 5 hashes to 5. Keys with
   * entidade and registro swapped get the same sum but are still told apart by equals.
   */
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (entidade != null ? entidade.hashCode() : 0);
    hash += (registro != null ? registro.hashCode() : 0);
    hash += (localTrabalho != null ? localTrabalho.hashCode() : 0);
    hash += (int) item;
    return hash;
  }

  /**
   * Compares each string null-safely: two nulls match, but null never matches a value. instanceof
   * makes a null argument return false.
   */
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof HistoricoTrabalhadorLocalTrabalhoPK)) {
      return false;
    }
    HistoricoTrabalhadorLocalTrabalhoPK other = (HistoricoTrabalhadorLocalTrabalhoPK) object;
    if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
      return false;
    }
    if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
      return false;
    }
    if ((this.localTrabalho == null && other.localTrabalho != null) || (this.localTrabalho != null && !this.localTrabalho.equals(other.localTrabalho))) {
      return false;
    }
    if (this.item != other.item) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "HistoricoTrabalhadorLocalTrabalhoPK{" +
            "entidade='" + entidade + '\'' +
            ", registro='" + registro + '\'' +
            ", localTrabalho='" + localTrabalho + '\'' +
            ", item=" + item +
            '}';
  }
}
