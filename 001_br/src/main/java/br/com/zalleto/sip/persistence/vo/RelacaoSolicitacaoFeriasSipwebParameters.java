/*
 * Carries the user's choices for a report: filter, entidade, grouping fields, page-break fields
 * and sort order. The getAll methods list the options offered for each choice, and the ordinary
 * getters and setters hold whatever was picked.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

public class RelacaoSolicitacaoFeriasSipwebParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;

    /**
     * Both arrays stay null until set, and the setters keep the array they are given rather than a
     * copy.
     */
    private ReportOptions[] groupBy;
    private ReportOptions[] newPageOn;
    /**
     * Sort order starts as ALFABETICA, which is also one of the three values getAllOrderBy offers.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;

    /**
     * Builds a fresh array on each call, so a caller can change it without affecting later calls.
     * The grouping and page-break options are the same five values.
     */
    public ReportOptions[] getAllGroupBy() {
        ReportOptions[] all = {
            ReportOptions.DIVISAO,
            ReportOptions.SUBDIVISAO,
            ReportOptions.UNIDADE,
            ReportOptions.LOCAL_TRABALHO,
            ReportOptions.VINCULO
        };
        return all;
    }

    public ReportOptions[] getAllNewPageOn() {
        ReportOptions[] all = {
            ReportOptions.DIVISAO,
            ReportOptions.SUBDIVISAO,
            ReportOptions.UNIDADE,
            ReportOptions.LOCAL_TRABALHO,
            ReportOptions.VINCULO
        };
        return all;
    }

    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = {
            ReportOptions.REGISTRO,
            ReportOptions.MATRICULA,
            ReportOptions.ALFABETICA
        };
        return all;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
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

    public ReportOptions[] getNewPageOn() {
        return newPageOn;
    }

    public void setNewPageOn(ReportOptions[] newPageOn) {
        this.newPageOn = newPageOn;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

}
