/*
 * Carries the inputs of a report on punches from different REPs: the entity, a year kept as text,
 * a month and the user's filter selection. It can be filled with setters after the no-argument
 * constructor, with the full constructor, or through the nested builder returned by builder().
 * Nothing is validated, so any value left unset stays null.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoBatidasRepsDiferentesParameters {
    private EntidadeMinVo entidade;
    private String ano;
    private MesNomeEnum mes;
    private FilterEntity filterEntity;

    public EntidadeMinVo getEntidade() {
      return entidade;
    }

    /**
     * The nested builder's constructor is package-private, so code outside this package creates a
     * builder only through this method.
     */
    public static RelacaoBatidasRepsDiferentesParametersBuilder builder() {
      return new RelacaoBatidasRepsDiferentesParametersBuilder();
    }

    public String getAno() {
      return ano;
    }

    public MesNomeEnum getMes() {
      return mes;
    }

    public FilterEntity getFilterEntity() {
      return filterEntity;
    }

    public void setEntidade(EntidadeMinVo entidade) {
      this.entidade = entidade;
    }

    public void setAno(String ano) {
      this.ano = ano;
    }

    public void setMes(MesNomeEnum mes) {
      this.mes = mes;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
      this.filterEntity = filterEntity;
    }

    /**
     * Stores the four values exactly as given, with no null checks. The object stays mutable
     * through the setters afterwards.
     */
    public RelacaoBatidasRepsDiferentesParameters(EntidadeMinVo entidade, String ano, MesNomeEnum mes, FilterEntity filterEntity) {
      this.entidade = entidade;
      this.ano = ano;
      this.mes = mes;
      this.filterEntity = filterEntity;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public RelacaoBatidasRepsDiferentesParameters() {
    }

    /**
     * Collects the same four values as the outer class, one chained call each. Each call returns
     * this, so the calls can come in any order, and a repeated call simply overwrites the earlier
     * value.
     */
    public static class RelacaoBatidasRepsDiferentesParametersBuilder {
      private EntidadeMinVo entidade;
      private String ano;
      private MesNomeEnum mes;
      private FilterEntity filterEntity;

      /**
       * Package-private, so the static builder() method is the public way in.
       */
      RelacaoBatidasRepsDiferentesParametersBuilder() {
      }

      public RelacaoBatidasRepsDiferentesParametersBuilder entidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
        return this;
      }

      public RelacaoBatidasRepsDiferentesParametersBuilder ano(String ano) {
        this.ano = ano;
        return this;
      }

      public RelacaoBatidasRepsDiferentesParametersBuilder mes(MesNomeEnum mes) {
        this.mes = mes;
        return this;
      }

      public RelacaoBatidasRepsDiferentesParametersBuilder filterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
        return this;
      }

      /**
       * Creates a new parameters object from the current values each time it is called. The
       * builder can be reused, and later changes do not touch objects already built.
       */
      public RelacaoBatidasRepsDiferentesParameters build() {
        return new RelacaoBatidasRepsDiferentesParameters(this.entidade, this.ano, this.mes, this.filterEntity);
      }

      @Override
      public String toString() {
        // Prints all four collected values through their own toString, showing null for any that
        // were never set.
        return "RelacaoBatidasRepsDiferentesParameters.RelacaoBatidasRepsDiferentesParametersBuilder(entidade=" + this.entidade + ", ano=" + this.ano + ", mes=" + this.mes + ", filterEntity=" + this.filterEntity + ")";
      }
    }
  }
