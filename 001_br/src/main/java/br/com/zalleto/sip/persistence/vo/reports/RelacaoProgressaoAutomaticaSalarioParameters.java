/*
 * Holds the user's choices for the automatic salary progression report: filter values, month,
 * year, entity, grouping and ordering. The getAll* methods supply the fixed option lists a caller
 * can offer, while the getters and setters carry the selected values.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoProgressaoAutomaticaSalarioParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    private ReportOptions[] groupBy;
    /**
     * Defaults to ALFABETICA, which is one of the values getAllOrderBy offers. groupBy has no
     * default and stays null until it is set.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;

    /**
     * Builds a new array on each call, so a caller that changes the returned array does not alter
     * later results.
     */
    public ReportOptions[] getAllOrderBy() {
        final ReportOptions[] all = {ReportOptions.ALFABETICA, ReportOptions.MATRICULA, ReportOptions.ADMISSAO,
                ReportOptions.DATA_CONTROLE_SALARIO};
        return all;
    }

    public ReportOptions[] getAllGroupBy() {
        final ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE};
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

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }
}
