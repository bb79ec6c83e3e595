/*
 * Carries the user's choices for a report: a filter, month and year, entity, payroll reference
 * types, sort order, grouping and page-break keys, several Boolean flags and a collection code.
 * The getAll methods return the fixed option lists a form can offer for each choice. The fields
 * hold the current selection, and several are preset so a report can run with defaults. Nothing
 * here checks that a selected value is one of the offered options, and no field depends on
 * another, so the setters may be called in any order.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.FiltrarVinculoOptions;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoContribuicaoPrevidenciariaParameters {
    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    /**
     * Preselects four of the nine types offered by getAllReferencia. Each instance gets its own
     * array, but writing into the array returned by getTipoReferencia changes this instance's
     * selection.
     */
    private ReferenciaTipo[] tipoReferencia = {ReferenciaTipo.FOLHA_MENSAL, ReferenciaTipo.FERIAS, ReferenciaTipo.DESLIGAMENTO, ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO};
    /**
     * Defaults to ALFABETICA, the last of the three choices returned by getAllOrderBy.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;
    /**
     * groupBy and newPageOn start as null, not as empty arrays, so code that reads them must
     * handle null when nothing was picked.
     */
    private ReportOptions[] groupBy;
    private ReportOptions[] newPageOn;
    /**
     * The Boolean flags here have no default and stay null until set, so unboxing them directly in
     * a condition throws NullPointerException.
     */
    private Boolean considerarTodoExercicio;
    /**
     * Preset to INFORMADO_SEFIP, the first of the three values returned by getAllFiltros.
     */
    private FiltrarVinculoOptions filtrarVinculo = FiltrarVinculoOptions.INFORMADO_SEFIP;
    private Boolean agrupamento;
    private Boolean geral;
    /**
     * Starts at 2402 and changes only through setCodigoRecolhimento, which accepts any Integer,
     * null included, without checking it.
     */
    private Integer codigoRecolhimento = 2402;

    /**
     * Builds a new array on every call, so a caller may change or reorder the result without
     * affecting later calls or this object's state.
     */
    public FiltrarVinculoOptions[] getAllFiltros() {
        FiltrarVinculoOptions[] all = {
            FiltrarVinculoOptions.INFORMADO_SEFIP,
            FiltrarVinculoOptions.NAO_INFORMADO_SEFIP,
            FiltrarVinculoOptions.AMBOS
        };
        return all;
    }

    /**
     * Lists nine selectable types in a fixed order. The default tipoReferencia takes FOLHA_MENSAL,
     * FERIAS, DESLIGAMENTO and COMPLEMENTAR_DESLIGAMENTO from them.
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

    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = {
            ReportOptions.PIS,
            ReportOptions.MATRICULA,
            ReportOptions.ALFABETICA
        };
        return all;
    }

    /**
     * Offers the same five keys as getAllNewPageOn, each in its own fresh array, so grouping and
     * page breaks draw from identical choices.
     */
    public ReportOptions[] getAllGroupBy() {
        ReportOptions[] all = {
            ReportOptions.DIVISAO,
            ReportOptions.SUBDIVISAO,
            ReportOptions.UNIDADE,
            ReportOptions.LOCAL_TRABALHO,
            ReportOptions.VINCULO
        };
        return all;
    }

    public ReportOptions[] getAllNewPageOn() {
        ReportOptions[] all = {
            ReportOptions.DIVISAO,
            ReportOptions.SUBDIVISAO,
            ReportOptions.UNIDADE,
            ReportOptions.LOCAL_TRABALHO,
            ReportOptions.VINCULO
        };
        return all;
    }

    /**
     * @return the filterEntity
     */
    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    /**
     * @param filterEntity the filterEntity to set
     */
    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    /**
     * @return the mes
     */
    public MesNomeEnum getMes() {
        return mes;
    }

    /**
     * @param mes the mes to set
     */
    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    /**
     * @return the ano
     */
    public String getAno() {
        return ano;
    }

    /**
     * @param ano the ano to set
     */
    public void setAno(String ano) {
        this.ano = ano;
    }

    /**
     * @return the entidade
     */
    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    /**
     * @param entidadeMinVo the entidade to set
     */
    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
    }

    /**
     * @return the tipoReferencia
     */
    public ReferenciaTipo[] getTipoReferencia() {
        // Returns the stored array itself, not a copy.
        return tipoReferencia;
    }

    /**
     * @param tipoReferencia the tipoReferencia to set
     */
    public void setTipoReferencia(ReferenciaTipo[] tipoReferencia) {
        // Stores the caller's array as is; passing null drops the four-type default rather than
        // restoring it.
        this.tipoReferencia = tipoReferencia;
    }

    /**
     * @return the orderBy
     */
    public ReportOptions getOrderBy() {
        return orderBy;
    }

    /**
     * @param orderBy the orderBy to set
     */
    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * @return the groupBy
     */
    public ReportOptions[] getGroupBy() {
        return groupBy;
    }

    /**
     * @param groupBy the groupBy to set
     */
    public void setGroupBy(ReportOptions[] groupBy) {
        this.groupBy = groupBy;
    }

    /**
     * @return the newPageOn
     */
    public ReportOptions[] getNewPageOn() {
        return newPageOn;
    }

    /**
     * @param newPageOn the newPageOn to set
     */
    public void setNewPageOn(ReportOptions[] newPageOn) {
        this.newPageOn = newPageOn;
    }

    /**
     * @return the considerarTodoExercicio
     */
    public Boolean getConsiderarTodoExercicio() {
        return considerarTodoExercicio;
    }

    /**
     * @param considerarTodoExercicio the considerarTodoExercicio to set
     */
    public void setConsiderarTodoExercicio(Boolean considerarTodoExercicio) {
        this.considerarTodoExercicio = considerarTodoExercicio;
    }

    /**
     * @return the filtrarVinculo
     */
    public FiltrarVinculoOptions getFiltrarVinculo() {
        return filtrarVinculo;
    }

    /**
     * @param filtrarVinculo the filtrarVinculo to set
     */
    public void setFiltrarVinculo(FiltrarVinculoOptions filtrarVinculo) {
        this.filtrarVinculo = filtrarVinculo;
    }

    /**
     * @return the agrupamento
     */
    public Boolean getAgrupamento() {
        return agrupamento;
    }

    /**
     * @param agrupamento the agrupamento to set
     */
    public void setAgrupamento(Boolean agrupamento) {
        this.agrupamento = agrupamento;
    }

    /**
     * @return the geral
     */
    public Boolean getGeral() {
        return geral;
    }

    /**
     * @param geral the geral to set
     */
    public void setGeral(Boolean geral) {
        this.geral = geral;
    }

    /**
     * @return the codigoRecolhimento
     */
    public Integer getCodigoRecolhimento() {
        return codigoRecolhimento;
    }

    /**
     * @param codigoRecolhimento the codigoRecolhimento to set
     */
    public void setCodigoRecolhimento(Integer codigoRecolhimento) {
        this.codigoRecolhimento = codigoRecolhimento;
    }

}
