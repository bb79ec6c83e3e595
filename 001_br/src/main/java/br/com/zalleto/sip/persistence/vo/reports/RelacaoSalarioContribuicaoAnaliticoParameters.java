/*
 * Holds the user's choices for the analytic contribution salary report: filter values, month and
 * year, entity, a start and end date, monthly or yearly flags, and grouping, page-break and
 * ordering options. The getAll* methods return fixed option lists for a caller to offer. The
 * setters store the chosen values without checking them against those lists.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelacaoSalarioContribuicaoAnaliticoParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    private Date dataInicio;
    private Date dataFim;
    /**
     * mensal starts as false, but anual starts as null, so code reading getAnual has to handle
     * null as well as true and false.
     */
    private Boolean mensal = false;
    private Boolean anual;
    private ReportOptions[] groupBy;
    /**
     * Chosen from the same five options as groupBy, as offered by getAllNewPageOn, and null until
     * it is set.
     */
    private ReportOptions[] newPageOn;
    /**
     * Defaults to ALFABETICA, the last of the three options that getAllOrderBy offers.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;

    public ReportOptions[] getAllGroupBy() {
        final ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO};
        return all;
    }

    /**
     * Returns the same five options as getAllGroupBy, but each call builds a separate new array,
     * so changing one returned list does not affect the other.
     */
    public ReportOptions[] getAllNewPageOn() {
        final ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO};
        return all;
    }

    public ReportOptions[] getAllOrderBy() {
        final ReportOptions[] all = {ReportOptions.REGISTRO, ReportOptions.MATRICULA, ReportOptions.ALFABETICA};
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

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    public Boolean getMensal() {
        return mensal;
    }

    public void setMensal(Boolean mensal) {
        this.mensal = mensal;
    }

    public Boolean getAnual() {
        return anual;
    }

    public void setAnual(Boolean anual) {
        this.anual = anual;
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

    /**
     * Month and year are stored separately from dataInicio and dataFim, and nothing here ties the
     * two pairs together.
     */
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

}
