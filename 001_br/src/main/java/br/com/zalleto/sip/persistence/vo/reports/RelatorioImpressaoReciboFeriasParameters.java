/*
 * Carries the choices for printing vacation receipts: the filter, grouping levels, ordering, month
 * and year, print date and entity. They are set through setters and read back by whatever builds
 * the report. The getAll* methods supply the option lists, each as a new array per call.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelatorioImpressaoReciboFeriasParameters {

    private FilterEntity filterEntity;
    /**
     * An array, so several grouping levels can be chosen at once. It stays null until setGroupBy
     * is called, unlike orderBy, which starts at REGISTRO.
     */
    private ReportOptions[] groupBy;
    private ReportOptions orderBy = ReportOptions.REGISTRO;
    private MesNomeEnum mes;
    /**
     * The print date is kept separate from the reference month and year.
     */
    private Date dtImpressao;
    private String ano;
    private EntidadeMinVo entidade;

    /**
     * Six grouping options are offered, OUTRO among them, in the order listed here.
     */
    public ReportOptions[] getAllGroupBy() {
        ReportOptions[] all = new ReportOptions[]{
            ReportOptions.DIVISAO,
            ReportOptions.SUBDIVISAO,
            ReportOptions.UNIDADE,
            ReportOptions.LOCAL_TRABALHO,
            ReportOptions.VINCULO,
            ReportOptions.OUTRO
        };
        return all;
    }

    /**
     * Three orderings are offered, with REGISTRO first, which is also the default.
     */
    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = new ReportOptions[]{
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

    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
    }

    public Date getDtImpressao() {
        return dtImpressao;
    }

    public void setDtImpressao(Date dtImpressao) {
        this.dtImpressao = dtImpressao;
    }

}
