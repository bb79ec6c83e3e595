/*
 * Holds the options chosen for a report: the month, the year as text, the entidade, a filter,
 * three grouping flags, a recolhimento code and the sort order. All of them are read and written
 * through plain getters and setters. orderBy starts as ALFABETICA and codigoRecolhimento starts at
 * 2402 until a setter replaces them.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoPrevidenciaContribuintesAutonomosParameters {

    private FilterEntity filterEntity;

    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    private Integer codigoRecolhimento = 2402;

    /**
     * These flags are Boolean wrappers that start null, so unboxing one before it is set throws a
     * NullPointerException.
     */
    private Boolean agruparUnidade;
    private Boolean unidadeOrcamentaria;
    private Boolean geral;
    private ReportOptions orderBy = ReportOptions.ALFABETICA;

    /**
     * Builds a new array on each call, with MATRICULA before ALFABETICA. Only these two sort
     * choices are offered, in that order, and changing the returned array does not affect later
     * calls.
     */
    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = {ReportOptions.MATRICULA, ReportOptions.ALFABETICA};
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

    public Integer getCodigoRecolhimento() {
        return codigoRecolhimento;
    }

    public void setCodigoRecolhimento(Integer codigoRecolhimento) {
        this.codigoRecolhimento = codigoRecolhimento;
    }

    public Boolean getAgruparUnidade() {
        return agruparUnidade;
    }

    public void setAgruparUnidade(Boolean agruparUnidade) {
        this.agruparUnidade = agruparUnidade;
    }

    public Boolean getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public void setUnidadeOrcamentaria(Boolean unidadeOrcamentaria) {
        this.unidadeOrcamentaria = unidadeOrcamentaria;
    }

    public Boolean getGeral() {
        return geral;
    }

    public void setGeral(Boolean geral) {
        this.geral = geral;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    /**
     * Accepts any ReportOptions value, including ones that getAllOrderBy does not list, and also
     * accepts null.
     */
    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

}
