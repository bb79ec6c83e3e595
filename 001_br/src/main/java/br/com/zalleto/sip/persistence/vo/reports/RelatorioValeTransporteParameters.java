/*
 * Holds the user's choices for the vale-transporte report: filter entity, grouping levels, one
 * ordering, month, year and entity. Unlike the single groupBy of the two gozo parameter classes,
 * grouping here is an array, so several levels can be selected together. The two getAll methods
 * build new option arrays on each call.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelatorioValeTransporteParameters
{
    private FilterEntity filterEntity;
    /**
     * No initializer, so getGroupBy returns null until setGroupBy runs; the setter stores the
     * caller's array itself rather than a copy.
     */
    private ReportOptions[] groupBy;
    private ReportOptions orderBy = ReportOptions.REGISTRO;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;

    public ReportOptions[] getAllGroupBy(){
        ReportOptions[] all;

        // NENHUM is not offered, since the array form can hold none of these five levels.
        all = new ReportOptions[]{
                ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO,
                ReportOptions.VINCULO
        };

        return all;
    }

    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all;

        // Three ordering choices, with the default REGISTRO first.
        all = new ReportOptions[] {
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

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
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
}
