/*
 * Holds the selections for a per-worker equipment report: filter, grouping keys, page-break keys,
 * sort order and entity. The getAll methods list the options a form may offer, and the fields keep
 * the current choice. Ordering is preset to REGISTRO, and the grouping and page-break arrays stay
 * null until set.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoEPIsPorTrabalhadorParameters {
    private FilterEntity filterEntity;
    private ReportOptions[] groupBy;
    private ReportOptions[] newPage;
    /**
     * REGISTRO is both the default and the first entry of getAllOrderBy.
     */
    private ReportOptions orderBy = ReportOptions.REGISTRO;
    private EntidadeMinVo entidade;

    /**
     * Each call builds a new array holding the same five keys that getAllNewPages returns, so
     * callers can alter it freely.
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

    public ReportOptions[] getAllNewPages() {
        ReportOptions[] all = {
                ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO,
                ReportOptions.VINCULO
        };
        return all;
    }

    /**
     * Offers REGISTRO, MATRICULA and ALFABETICA; the setter does not restrict orderBy to these.
     */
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

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }
}
