/*
 * Mutable holder for one report request, with plain accessors for each value: the entity, the
 * filter state, an order option, group options, a net-value flag, the year and the month.
 * getAllGroupBy and getAllOrderBy return the fixed sets of ReportOptions candidates for groupBy
 * and orderBy.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoAssinaturasParameters {
    
    private EntidadeMinVo entidade;
    private FilterEntity filterEntity;
    /**
     * Defaults to REGISTRO, so a request that never calls setOrderBy still has an ordering.
     * groupBy, by contrast, stays null until it is set.
     */
    private ReportOptions orderBy = ReportOptions.REGISTRO;
    private ReportOptions[] groupBy;
    private Boolean valorLiquido;
    /**
     * ano is kept as text rather than a number, so no range check applies to it here.
     */
    private String ano;
    private MesNomeEnum mes;

    /**
     * Builds a new array on every call, so a caller that edits the result does not change what
     * later calls return.
     */
    public ReportOptions[] getAllGroupBy(){
        ReportOptions[] all = new ReportOptions[]{
            ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO
        };
        return all;
    }

    /**
     * Also returns a fresh array on each call. REGISTRO, the default of orderBy, is one of the
     * three choices.
     */
    public ReportOptions[] getAllOrderBy(){
        ReportOptions[] all = new ReportOptions[]{
            ReportOptions.REGISTRO, ReportOptions.MATRICULA, ReportOptions.ALFABETICA
        };
        return all;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public ReportOptions[] getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(ReportOptions[] groupBy) {
        this.groupBy = groupBy;
    }

    public Boolean getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(Boolean valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }
}
