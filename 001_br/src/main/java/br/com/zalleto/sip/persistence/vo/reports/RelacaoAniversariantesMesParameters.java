/*
 * Carries the choices for a monthly birthday report: the filter entity, the month as an enum, the
 * year as text, the entity, and how rows are grouped, broken into pages and ordered. Plain getters
 * and setters hold this state, and the getAll methods supply the option lists to choose from.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoAniversariantesMesParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;

    private ReportOptions[] groupBy;
    private ReportOptions[] newPage;
    /**
     * Ordering starts as DIA, so day order applies unless setOrderBy replaces it; groupBy and
     * newPage stay null until set.
     */
    private ReportOptions orderBy = ReportOptions.DIA;

    /**
     * Builds a new array on each call, so a caller changing it does not alter later results;
     * getAllNewPage offers the same six options for page breaks.
     */
    public ReportOptions[] getAllAgrupamento() {
        ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO, ReportOptions.CARGO};
        return all;
    }

    /**
     * Lists the three orderings a user can pick, including the default DIA.
     */
    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = {ReportOptions.DIA, ReportOptions.MATRICULA, ReportOptions.ALFABETICA};
        return all;
    }

    public ReportOptions[] getAllNewPage() {
        ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO, ReportOptions.CARGO};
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

    public ReportOptions[] getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(ReportOptions[] groupBy) {
        this.groupBy = groupBy;
    }

    public ReportOptions[] getNewPage() {
        return newPage;
    }

    public void setNewPage(ReportOptions[] newPage) {
        this.newPage = newPage;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

}
