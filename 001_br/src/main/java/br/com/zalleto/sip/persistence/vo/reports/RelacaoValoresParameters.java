/*
 * Holds a user's choices for a values report: the filter state, month, year, entity, whether bank
 * data is included, and the ordering, grouping and page-break options. The getAll methods return
 * the fixed option lists a caller can offer, and the getters and setters carry the chosen values.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoValoresParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    private Boolean dadosBancarios;
    /**
     * Order defaults to ALFABETICA. groupBy and newPage stay null until they are set, so readers
     * must handle null.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;
    private ReportOptions[] groupBy;
    private ReportOptions[] newPage;

    /**
     * Builds a new array on each call, so changing the result never affects later calls. Only
     * REGISTRO, MATRICULA and ALFABETICA are offered.
     */
    public ReportOptions[] getAllOrderBY() {
        ReportOptions[] all = {ReportOptions.REGISTRO, ReportOptions.MATRICULA, ReportOptions.ALFABETICA};
        return all;
    }

    /**
     * Returns the same seven options, in the same order, as getAllNewPage. The two lists are
     * separate, so editing one does not change the other.
     */
    public ReportOptions[] getAllGroupBy() {
        ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO,
            ReportOptions.VINCULO, ReportOptions.CARGO, ReportOptions.SALARIO};
        return all;
    }

    public ReportOptions[] getAllNewPage() {
        ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO,
            ReportOptions.VINCULO, ReportOptions.CARGO, ReportOptions.SALARIO};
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

    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
    }

    public Boolean getDadosBancarios() {
        return dadosBancarios;
    }

    public void setDadosBancarios(Boolean dadosBancarios) {
        this.dadosBancarios = dadosBancarios;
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

    /**
     * Keeps the array reference it is given, so later changes to that array show up here.
     */
    public void setGroupBy(ReportOptions[] groupBy) {
        this.groupBy = groupBy;
    }

    public ReportOptions[] getNewPage() {
        return newPage;
    }

    public void setNewPage(ReportOptions[] newPage) {
        this.newPage = newPage;
    }

}
