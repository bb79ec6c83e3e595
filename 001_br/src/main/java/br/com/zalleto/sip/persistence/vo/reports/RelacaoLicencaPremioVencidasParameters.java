/*
 * Holds the options for a report: filter, month, year, entity, two Boolean flags, grouping, page
 * breaks, ordering and period choices, each read and written through a plain getter and setter.
 * The getAll methods return the fixed choices offered for each option, and each non-null default
 * is one of those choices. Setters accept any value, including null or one outside those lists.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelacaoLicencaPremioVencidasParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    /**
     * Boxed Booleans start as null, not false, so callers must check for null before unboxing.
     */
    private Boolean aposentadosPensionistas;
    /**
     * groupBy and newPageOn start as null, not as empty arrays, until they are set.
     */
    private ReportOptions[] groupBy;
    private ReportOptions[] newPageOn;
    /**
     * ALFABETICA is one of the three getAllOrderBy choices. VENCIDAS_ATE and
     * REFERENCIA_SELECIONADA are the first entries of getAllVencimentos and getAllPeriodos.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;
    private Date diaPeriodo;
    private Boolean discriminarPeriodo;
    private PeriodoConformeOptions vencimentos = PeriodoConformeOptions.VENCIDAS_ATE;
    private PeriodoConformeOptions periodos = PeriodoConformeOptions.REFERENCIA_SELECIONADA;

    /**
     * Each getAll method builds a new array on every call, so a caller can change the returned
     * array without affecting later calls.
     */
    public PeriodoConformeOptions[] getAllVencimentos() {
        return new PeriodoConformeOptions[] {
                PeriodoConformeOptions.VENCIDAS_ATE,
                PeriodoConformeOptions.A_VENCER
        };
    }

    /**
     * getAllGroupBy and getAllNewPageOn offer the same six options in the same order.
     */
    public ReportOptions[] getAllGroupBy() {
        return new ReportOptions[]{
                ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO,
                ReportOptions.VINCULO,
                ReportOptions.CARGO
        };
    }

    public ReportOptions[] getAllNewPageOn() {
        return new ReportOptions[]{
                ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO,
                ReportOptions.VINCULO,
                ReportOptions.CARGO
        };
    }

    public ReportOptions[] getAllOrderBy() {
        return new ReportOptions[]{
                ReportOptions.REGISTRO,
                ReportOptions.MATRICULA,
                ReportOptions.ALFABETICA
        };
    }

    public PeriodoConformeOptions[] getAllPeriodos() {
        return new PeriodoConformeOptions[]{
                PeriodoConformeOptions.REFERENCIA_SELECIONADA,
                PeriodoConformeOptions.DIA
        };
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

    public Boolean getAposentadosPensionistas() {
        return aposentadosPensionistas;
    }

    public void setAposentadosPensionistas(Boolean aposentadosPensionistas) {
        this.aposentadosPensionistas = aposentadosPensionistas;
    }

    public ReportOptions[] getGroupBy() {
        return groupBy;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show through
     * getGroupBy. setNewPageOn behaves the same way.
     */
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

    public Date getDiaPeriodo() {
        return diaPeriodo;
    }

    public void setDiaPeriodo(Date diaPeriodo) {
        this.diaPeriodo = diaPeriodo;
    }

    public Boolean getDiscriminarPeriodo() {
        return discriminarPeriodo;
    }

    public void setDiscriminarPeriodo(Boolean discriminarPeriodo) {
        this.discriminarPeriodo = discriminarPeriodo;
    }

    public PeriodoConformeOptions getVencimentos() {
        return vencimentos;
    }

    public void setVencimentos(PeriodoConformeOptions vencimentos) {
        this.vencimentos = vencimentos;
    }

    public PeriodoConformeOptions getPeriodos() {
        return periodos;
    }

    public void setPeriodos(PeriodoConformeOptions periodos) {
        this.periodos = periodos;
    }

}
