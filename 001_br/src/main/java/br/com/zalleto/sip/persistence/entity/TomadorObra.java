/*
 * JPA entity for the TOMADOROBRA table, identified by the composite key TomadorObraPK, which is
 * built from an entidade string and an int codigo. The identifier type and the GPS payment are
 * kept as raw code strings in their columns and are converted to and from IdentificadorTipo and
 * PagamentoGps only in the accessors. As a Filterable, it supplies an item id derived from the key
 * and uses nome as the label, and FIND_FOR_FILTER is the matching lookup query.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "TOMADOROBRA")
@Audited
public class TomadorObra implements Serializable, Filterable {

   private static final long serialVersionUID = 1L;

   /**
    * JPQL that matches nome case-insensitively anywhere within the text, limited to one entidade
    * and sorted by name; callers must bind entidadeCodigo and param.
    */
   public static final String FIND_FOR_FILTER = "SELECT to FROM TomadorObra to WHERE to.tomadorObraPK.entidade = :entidadeCodigo AND UPPER(to.nome) LIKE UPPER('%'||:param||'%') ORDER BY to.nome";

   @EmbeddedId
   protected TomadorObraPK tomadorObraPK;

   @Column(name = "TIPOID")
   private String tipoIdentificador;

   @FilterConfig(label = "Identificador")
   @Size(max = 18)
   @Column(name = "IDENTIFICADOR")
   private String identificador;

   @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
   @Size(max = 60)
   @Column(name = "NOME")
   private String nome;

   @Embedded
   private Endereco endereco;

   @Size(max = 4)
   @Column(name = "CODGPS")
   private String pagamentoGps;

   @Embedded
   private TomadorObraResponsavel responsavel;

   public TomadorObra() {
   }

   public TomadorObra(TomadorObraPK tomadorObraPK) {
      this.tomadorObraPK = tomadorObraPK;
   }

   public TomadorObra(String entidade, int codigo) {
      this.tomadorObraPK = new TomadorObraPK(entidade, codigo);
   }

   public TomadorObraPK getTomadorObraPK() {
      return tomadorObraPK;
   }

   public void setTomadorObraPK(TomadorObraPK tomadorObraPK) {
      this.tomadorObraPK = tomadorObraPK;
   }

   public IdentificadorTipo getTipoIdentificador() {
      return IdentificadorTipo.get(tipoIdentificador);
   }

   /**
    * Stores only the enum's code, and getCodigo is called on the argument directly, so the
    * argument must not be null; the same holds for setPagamentoGps.
    */
   public void setTipoIdentificador(IdentificadorTipo identificadorTipo) {
      this.tipoIdentificador = identificadorTipo.getCodigo();
   }

   public String getIdentificador() {
      return identificador;
   }

   public void setIdentificador(String identificador) {
      this.identificador = identificador;
   }

   public String getNome() {
      return nome;
   }

   public void setNome(String nome) {
      this.nome = nome;
   }

   public Endereco getEndereco() {
      return endereco;
   }

   public void setEndereco(Endereco endereco) {
      this.endereco = endereco;
   }

   public PagamentoGps getPagamentoGps() {
      return PagamentoGps.get(pagamentoGps);
   }

   public void setPagamentoGps(PagamentoGps pagamentoGps) {
      this.pagamentoGps = pagamentoGps.getCodigo();
   }

   /**
    * Depends only on the key, which keeps it consistent with equals; an entity whose key is still
    * null hashes to 0.
    */
   @Override
   public int hashCode() {
      int hash = 0;
      hash += (tomadorObraPK != null ? tomadorObraPK.hashCode() : 0);
      return hash;
   }

   @Override
   public boolean equals(Object object) {
      if (!(object instanceof TomadorObra)) {
         return false;
      }
      TomadorObra other = (TomadorObra) object;
      if ((this.tomadorObraPK == null && other.tomadorObraPK != null) || (this.tomadorObraPK != null && !this.tomadorObraPK.equals(other.tomadorObraPK))) {
         return false;
      }
      return true;
   }

   @Override
   public String toString() {
      return "entity.Tomadorobra[ tomadorObraPK=" + tomadorObraPK + " ]";
   }

   /**
    * Decimal text of hashCode, and so of the key's hash; it reads "0" while the key is null.
    */
   @Override
   public String getItemId() {
      return String.valueOf(hashCode());
   }

   @Override
   public String getItemLabel() {
      return nome;
   }

}
