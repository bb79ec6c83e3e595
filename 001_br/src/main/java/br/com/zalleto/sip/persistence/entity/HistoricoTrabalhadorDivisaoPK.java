/*
 * Embeddable composite key of HISTTRAB_DIVISAO made of empresa, registro, divisao and item, each
 * required by validation. HistoricoTrabalhadorDivisao edits these fields in place through the
 * setters. equals and hashCode compare all four values, so the key behaves correctly as an
 * identity in hash-based collections.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class HistoricoTrabalhadorDivisaoPK implements Serializable {

   private static final long serialVersionUID = 7926054599528985777L;
   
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
   @Column(name = "DIVISAO")
   private String divisao;

   @Basic(optional = false)
   @NotNull
   @Column(name = "ITEM")
   private short item;

   public HistoricoTrabalhadorDivisaoPK() {
   }

   /**
    * Stores the values exactly as given, without any checks.
    */
   public HistoricoTrabalhadorDivisaoPK(String entidade, String registro, String divisao, short item) {
      this.entidade = entidade;
      this.registro = registro;
      this.divisao = divisao;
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

   public String getDivisao() {
      return divisao;
   }

   public void setDivisao(String divisao) {
      this.divisao = divisao;
   }

   public short getItem() {
      return item;
   }

   public void setItem(short item) {
      this.item = item;
   }

   @Override
   public int hashCode() {
      // Sums the string hashes plus item, counting null strings as 0. Keys that differ only in
      // item 1 versus 2 get hashes one apart. Swapping equal strings between fields gives the same
      // sum, and equals still tells those keys apart.
      int hash = 0;
      hash += (entidade != null ? entidade.hashCode() : 0);
      hash += (registro != null ? registro.hashCode() : 0);
      hash += (divisao != null ? divisao.hashCode() : 0);
      hash += item;
      return hash;
   }

   @Override
   public boolean equals(Object object) {
      // Compares each string null-safely, where two nulls match, and compares item by value. The
      // first difference returns false.
      if (!(object instanceof HistoricoTrabalhadorDivisaoPK)) {
         return false;
      }
      HistoricoTrabalhadorDivisaoPK other = (HistoricoTrabalhadorDivisaoPK) object;
      if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
         return false;
      }
      if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
         return false;
      }
      if ((this.divisao == null && other.divisao != null) || (this.divisao != null && !this.divisao.equals(other.divisao))) {
         return false;
      }
      if (this.item != other.item) {
         return false;
      }
      return true;
   }

   @Override
   public String toString() {
      return "HistoricoTrabalhadorDivisaoPK{"
              + "entidade='" + entidade + '\''
              + ", registro='" + registro + '\''
              + ", divisao='" + divisao + '\''
              + ", item=" + item
              + '}';
   }

}
