/*
 * Stores the choices for another report run: month and year, entity, filter, which payroll
 * reference types to include, sort order and several yes/no layout flags. It only holds values;
 * getAllReferencia and getAllOrderBy supply the options a caller can pick from, and the field
 * defaults preselect three reference types and alphabetical order.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoIRRFRecolherParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    /**
     * Preselects three of the nine types offered by getAllReferencia; setTipoReferencia replaces
     * the whole array as given.
     */
    private ReferenciaTipo[] tipoReferencia = {ReferenciaTipo.FOLHA_MENSAL, ReferenciaTipo.FERIAS, ReferenciaTipo.DESLIGAMENTO};
    /**
     * ALFABETICA is the default and one of the two options in getAllOrderBy.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;
    /**
     * These five flags have no default and stay null until set, so a caller unboxing them needs a
     * value first.
     */
    private Boolean somenteExercicio;
    private Boolean unidadeOrcamentaria;
    private Boolean novaPagina;
    private Boolean agrupar;
    private Boolean paginasSeparadas;

    /**
     * Returns a new array per call with the nine reference types in a fixed order.
     */
    public ReferenciaTipo[] getAllReferencia() {
        ReferenciaTipo[] all = {
            ReferenciaTipo.FOLHA_MENSAL,
            ReferenciaTipo.ADIAMENTO_SALARIO,
            ReferenciaTipo.FOLHA_COMPLEMENTAR,
            ReferenciaTipo.ADIAMENTO_13,
            ReferenciaTipo.FECHAMENTO_13,
            ReferenciaTipo.FERIAS,
            ReferenciaTipo.DESLIGAMENTO,
            ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO,
            ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS
        };
        return all;
    }

    /**
     * Only matricula and name order are offered here, unlike the weekly report, which also offers
     * registro.
     */
    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = {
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

    public ReferenciaTipo[] getTipoReferencia() {
        return tipoReferencia;
    }

    public void setTipoReferencia(ReferenciaTipo[] tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public Boolean getSomenteExercicio() {
        return somenteExercicio;
    }

    public void setSomenteExercicio(Boolean somenteExercicio) {
        this.somenteExercicio = somenteExercicio;
    }

    public Boolean getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public void setUnidadeOrcamentaria(Boolean unidadeOrcamentaria) {
        this.unidadeOrcamentaria = unidadeOrcamentaria;
    }

    public Boolean getNovaPagina() {
        return novaPagina;
    }

    public void setNovaPagina(Boolean novaPagina) {
        this.novaPagina = novaPagina;
    }

    public Boolean getAgrupar() {
        return agrupar;
    }

    public void setAgrupar(Boolean agrupar) {
        this.agrupar = agrupar;
    }

    public Boolean getPaginasSeparadas() {
        return paginasSeparadas;
    }

    public void setPaginasSeparadas(Boolean paginasSeparadas) {
        this.paginasSeparadas = paginasSeparadas;
    }

}
