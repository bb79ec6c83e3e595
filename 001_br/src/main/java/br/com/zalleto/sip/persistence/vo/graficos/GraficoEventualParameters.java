/*
 * Holds the options of the occasional-event chart: entity, chosen filters, grouping, page breaks,
 * ordering and the month and year of each of the two compared charts. Lombok supplies the
 * accessors and an empty constructor.
 */
package br.com.zalleto.sip.persistence.vo.graficos;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.enums.TipoGraficoEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class GraficoEventualParameters {

  private EntidadeMinVo entidade;
  private FilterEntity filterEntity;
  private ReportOptions[] groupBy;
  private ReportOptions[] newPageOn;
  /**
   * Defaults to alphabetical ordering, and the justified blank punch flag starts false instead of
   * null.
   */
  private ReportOptions orderBy = ReportOptions.ALFABETICA;

  private Boolean batidaEmBrancoJustificada = false;

  private MesNomeEnum mesGrafico1;
  private Integer anoGrafico1;

  private MesNomeEnum mesGrafico2;
  private Integer anoGrafico2;

  private TipoGraficoEnum tipoGraficoEnum;

  /**
   * Sets only the two months; years, entity and filters stay unset until their setters are called.
   */
  public GraficoEventualParameters(MesNomeEnum mesGrafico1, MesNomeEnum mesGrafico2) {
    this.mesGrafico1 = mesGrafico1;
    this.mesGrafico2 = mesGrafico2;
  }

  /**
   * Builds a new array on each call, so a caller can change the returned list of division,
   * subdivision, unit and work location without affecting later calls.
   */
  public ReportOptions[] getAllGroupBy() {
    ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO};
    return all;
  }

  /**
   * Offers the same four options as getAllGroupBy, also in a new array on each call.
   */
  public ReportOptions[] getAllNewPageOn() {
    ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO};
    return all;
  }

}
