/*
 * Lists kinds of service, each with a Short code and a description. Callers can look one up by
 * code, and the six constants are split into a public group and a private group.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Arrays;
import java.util.List;

public enum TipoServico {
   RGPS_PRIVADO(0, "RGPS Privado"),
   RGPS_PUBLICO(1, "RGPS Público"),
   RPPS(2, "RPPS"),
   PRIVADO_VINCULO_ATIVO(3, "Privado Vínculo Ativo"),
   PUBLICO_VINCULO_ATIVO(4, "Público Vínculo Ativo"),
   MILITAR(5, "Militar");
   
   private final Short codigo;
   private final String descricao;

   private TipoServico(Integer codigo, String descricao) {
      this.codigo = codigo.shortValue();
      this.descricao = descricao;      
   }

   public Short getCodigo() {
      return codigo;
   }

   public String getDescricao() {
      return descricao;
   }
   
   public static TipoServico getBy(Integer codigo){
      for(TipoServico t : TipoServico.values()){
         // The Integer argument is narrowed with shortValue before the comparison because
         // Short.equals returns false for any Integer. A null codigo throws NullPointerException
         // here, and an unmatched code such as 6 makes getBy return null.
         if(t.getCodigo().equals(codigo.shortValue())){
            return t;
         }
      }
      return null;
   }
  
  public static List<TipoServico> getAll(){
      return Arrays.asList(TipoServico.values());
  }

  public static List<TipoServico> getTiposServicoPublico(){
      return Arrays.asList(RGPS_PUBLICO, RPPS, PUBLICO_VINCULO_ATIVO, MILITAR);
  }

  public static List<TipoServico> getTiposServicoPrivado(){
      return Arrays.asList(RGPS_PRIVADO, PRIVADO_VINCULO_ATIVO);
  }
}
