/*
 * Holds the parameters chosen for a report in a mutable bean, with one getter and setter per
 * option and defaults for ordering, filter mode, due mode and period mode. Each getAll... method
 * builds a new array on every call listing the values offered for one option, so a form can pair
 * the list from getAllX with the value stored through setX. Wrapper, Date, String and array fields
 * without an initializer stay null until set, so readers must handle null.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.FiltrosOptionsEnum;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelacaoFeriasVencidasVencerParameters
{
     private FilterEntity filterEntity;
     private MesNomeEnum mes;
     private String ano;
     private EntidadeMinVo entidade;
     private Boolean aposentadosPensionistas;

     /**
      * Both hold several choices at once, and getAllGroupBy and getAllNewPageOn offer the same six
      * options for them.
      */
     private ReportOptions[] groupBy;
     private ReportOptions[] newPageOn;
     /**
      * Defaults to ALFABETICA, one of the four values offered by getAllOrderBy.
      */
     private ReportOptions orderBy = ReportOptions.ALFABETICA;

     private Date diaPeriodo;
     private Boolean discriminarPeriodo;
     private Long qtdFiltro;
     /**
      * Each default is the first entry of its getAll list: NAO_FILTRAR, VENCIDAS_ATE and
      * REFERENCIA_SELECIONADA.
      */
     private FiltrosOptionsEnum filtros = FiltrosOptionsEnum.NAO_FILTRAR;
     private PeriodoConformeOptions vencimentos = PeriodoConformeOptions.VENCIDAS_ATE;
     private PeriodoConformeOptions periodos = PeriodoConformeOptions.REFERENCIA_SELECIONADA;

     /**
      * Null until set, so a null check is needed before unboxing to boolean, or a
      * NullPointerException follows.
      */
     private Boolean ocultarPeriodoAfastamento;
     private Boolean ocultarPeriodoFaltas;

     /**
      * Returns a fresh array on each call, so a caller that edits it does not affect later calls;
      * the four values come in a fixed order.
      */
     public FiltrosOptionsEnum[] getAllFiltros()
     {
          FiltrosOptionsEnum[] all = {FiltrosOptionsEnum.NAO_FILTRAR, FiltrosOptionsEnum.MAIOR_QUE, FiltrosOptionsEnum.MENOR_QUE, FiltrosOptionsEnum.IGUAL};
          return all;
     }

     public PeriodoConformeOptions[] getAllVencimentos()
     {
          PeriodoConformeOptions[] all = {PeriodoConformeOptions.VENCIDAS_ATE, PeriodoConformeOptions.A_VENCER};
          return all;
     }

     /**
      * Offers three period modes, starting with REFERENCIA_SELECIONADA, which is also the default
      * of periodos.
      */
     public PeriodoConformeOptions[] getAllPeriodos()
     {
          PeriodoConformeOptions[] all = {PeriodoConformeOptions.REFERENCIA_SELECIONADA, PeriodoConformeOptions.DIA, PeriodoConformeOptions.EXERCICIO};
          return all;
     }

     public ReportOptions[] getAllGroupBy()
     {
          // The same six options as getAllNewPageOn, in the same order; changing one list without
          // the other makes them diverge.
          ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO, ReportOptions.CARGO};
          return all;
     }

     public ReportOptions[] getAllNewPageOn()
     {
          ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO, ReportOptions.CARGO};
          return all;
     }

     public ReportOptions[] getAllOrderBy()
     {
          // VENC_FERIAS appears only here, not among the grouping or page-break options.
          ReportOptions[] all = {ReportOptions.REGISTRO, ReportOptions.MATRICULA, ReportOptions.ALFABETICA, ReportOptions.VENC_FERIAS};
          return all;
     }

     public FilterEntity getFilterEntity()
     {
          return filterEntity;
     }

     public void setFilterEntity(FilterEntity filterEntity)
     {
          this.filterEntity = filterEntity;
     }

     public MesNomeEnum getMes()
     {
          return mes;
     }

     public void setMes(MesNomeEnum mes)
     {
          this.mes = mes;
     }

     public String getAno()
     {
          return ano;
     }

     public void setAno(String ano)
     {
          this.ano = ano;
     }

     public EntidadeMinVo getEntidade()
     {
          return entidade;
     }

     public void setEntidade(EntidadeMinVo entidadeMinVo)
     {
          this.entidade = entidadeMinVo;
     }

     public Boolean getAposentadosPensionistas()
     {
          return aposentadosPensionistas;
     }

     public void setAposentadosPensionistas(Boolean aposentadosPensionistas)
     {
          this.aposentadosPensionistas = aposentadosPensionistas;
     }

     public ReportOptions[] getGroupBy()
     {
          return groupBy;
     }

     /**
      * Stores the caller's array reference as is, so later changes to that array show through
      * getGroupBy.
      */
     public void setGroupBy(ReportOptions[] groupBy)
     {
          this.groupBy = groupBy;
     }

     public ReportOptions[] getNewPageOn()
     {
          return newPageOn;
     }

     public void setNewPageOn(ReportOptions[] newPageOn)
     {
          this.newPageOn = newPageOn;
     }

     public ReportOptions getOrderBy()
     {
          return orderBy;
     }

     /**
      * Accepts any value, including null or one outside getAllOrderBy; nothing here checks it.
      */
     public void setOrderBy(ReportOptions orderBy)
     {
          this.orderBy = orderBy;
     }

     public Date getDiaPeriodo()
     {
          return diaPeriodo;
     }

     public void setDiaPeriodo(Date diaPeriodo)
     {
          this.diaPeriodo = diaPeriodo;
     }

     public Boolean getDiscriminarPeriodo()
     {
          return discriminarPeriodo;
     }

     public void setDiscriminarPeriodo(Boolean discriminarPeriodo)
     {
          this.discriminarPeriodo = discriminarPeriodo;
     }

     public Boolean getOcultarPeriodoAfastamento()
     {
          return ocultarPeriodoAfastamento;
     }

     public void setOcultarPeriodoAfastamento(Boolean ocultarPeriodoAfastamento)
     {
          this.ocultarPeriodoAfastamento = ocultarPeriodoAfastamento;
     }

     public Boolean getOcultarPeriodoFaltas()
     {
          return ocultarPeriodoFaltas;
     }

     public void setOcultarPeriodoFaltas(Boolean ocultarPeriodoFaltas)
     {
          this.ocultarPeriodoFaltas = ocultarPeriodoFaltas;
     }

     public Long getQtdFiltro()
     {
          return qtdFiltro;
     }

     public void setQtdFiltro(Long qtdFiltro)
     {
          this.qtdFiltro = qtdFiltro;
     }

     public FiltrosOptionsEnum getFiltros()
     {
          return filtros;
     }

     /**
      * Replaces the NAO_FILTRAR default with any value given, null included.
      */
     public void setFiltros(FiltrosOptionsEnum filtros)
     {
          this.filtros = filtros;
     }

     public PeriodoConformeOptions getVencimentos()
     {
          return vencimentos;
     }

     public void setVencimentos(PeriodoConformeOptions vencimentos)
     {
          this.vencimentos = vencimentos;
     }

     public PeriodoConformeOptions getPeriodos()
     {
          return periodos;
     }

     /**
      * Replaces the REFERENCIA_SELECIONADA default with any value given, without checking it
      * against getAllPeriodos.
      */
     public void setPeriodos(PeriodoConformeOptions periodos)
     {
          this.periodos = periodos;
     }

}
