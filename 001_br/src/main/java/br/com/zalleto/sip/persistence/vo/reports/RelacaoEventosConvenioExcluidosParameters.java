/*
 * Holds a user's choices for a report: the filter selection, the month, the year as text, the
 * entity and the grouping, with getAllAgrupamento listing the grouping choices to offer.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoEventosConvenioExcluidosParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    /**
     * Defaults to TRABALHADOR, so a grouping the user never sets still holds one of the values
     * getAllAgrupamento lists.
     */
    private ReportOptions groupBy = ReportOptions.TRABALHADOR;

    public RelacaoEventosConvenioExcluidosParameters() {
    }

    /**
     * Builds a new three-element array on each call, always ordered TRABALHADOR, EVENTO, VINCULO,
     * so a caller that changes it does not affect later calls.
     */
    public ReportOptions[] getAllAgrupamento() {
	ReportOptions[] all = {
	    ReportOptions.TRABALHADOR,
	    ReportOptions.EVENTO,
	    ReportOptions.VINCULO
	};
	return all;
    }

    public FilterEntity getFilterEntity() {
	return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
	this.filterEntity = filterEntity;
    }

    public MesNomeEnum getMes() {
	return mes;
    }

    public void setMes(MesNomeEnum mes) {
	this.mes = mes;
    }

    public String getAno() {
	return ano;
    }

    public void setAno(String ano) {
	this.ano = ano;
    }

    public EntidadeMinVo getEntidade() {
	return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
	this.entidade = entidade;
    }

    public ReportOptions getGroupBy() {
	return groupBy;
    }

    public void setGroupBy(ReportOptions groupBy) {
	this.groupBy = groupBy;
    }

}
