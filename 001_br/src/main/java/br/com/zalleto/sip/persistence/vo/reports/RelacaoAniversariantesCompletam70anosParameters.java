/*
 * Carries the filter, month and year, entity, period dates and the grouping, page-break and
 * ordering choices of one report request. The getAll* methods supply the choices a form can offer:
 * group-by and new-page share the same six options, and ordering offers three. orderBy starts at
 * DIA, while the two arrays start unset.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelacaoAniversariantesCompletam70anosParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    /**
     * Both arrays stay null until set, unlike orderBy, so code reading them must handle null as
     * well as an empty array.
     */
    private ReportOptions[] groupBy;
    private ReportOptions[] newPage;
    private ReportOptions orderBy = ReportOptions.DIA;
    private Date periodoInicial;
    private Date periodoFinal;

    /**
     * Builds a fresh array on each call, so callers may change it without affecting later calls.
     * getAllNewPage returns the same six options in the same order, which keeps page-break choices
     * aligned with grouping choices.
     */
    public ReportOptions[] getAllAgrupamento() {
        ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO, ReportOptions.CARGO};
        return all;
    }

    /**
     * Lists the three ordering options, with DIA first to match the default orderBy.
     */
    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = {ReportOptions.DIA, ReportOptions.MATRICULA, ReportOptions.ALFABETICA};
        return all;
    }

    public ReportOptions[] getAllNewPage() {
        ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO, ReportOptions.CARGO};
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

    public Date getPeriodoInicial() {
        return periodoInicial;
    }

    public void setPeriodoInicial(Date periodoInicial) {
        this.periodoInicial = periodoInicial;
    }

    public Date getPeriodoFinal() {
        return periodoFinal;
    }

    public void setPeriodoFinal(Date periodoFinal) {
        this.periodoFinal = periodoFinal;
    }

}
