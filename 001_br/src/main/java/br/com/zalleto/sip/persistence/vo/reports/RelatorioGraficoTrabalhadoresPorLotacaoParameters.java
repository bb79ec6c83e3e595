/*
 * Holds the choices for the chart of worker counts by allocation: the entity, year and month, the
 * payroll reference type, the grouping (lotacao), the scope (escopo) and the ordering. Each enum
 * field except mes starts from a default, so the form is usable before the user picks anything.
 * The getAll* methods supply the option lists a selection control can offer. The lotacao and
 * escopo values mirror by name the query constants of RelatorioGraficoTrabalhadoresPorLotacaoVo.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelatorioGraficoTrabalhadoresPorLotacaoParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * The year is kept as text, while mes is an enum.
     */
    private String ano;
    private MesNomeEnum mes;
    /**
     * The defaults are the monthly payroll reference, grouping by unit, the selected reference as
     * scope and descending count as order.
     */
    private ReferenciaTipo tipoReferencia = ReferenciaTipo.FOLHA_MENSAL;
    private ReportOptions lotacao = ReportOptions.UNIDADE;
    private PeriodoConformeOptions escopo = PeriodoConformeOptions.REFERENCIA_SELECIONADA;
    private ReportOptions ordem = ReportOptions.QUANTIDADE_DECRESCENTE;

    /**
     * Builds a new array on each call, so a caller that changes its copy leaves later calls
     * untouched. The nine types listed are the only ones offered, in this order.
     */
    public ReferenciaTipo[] getAllReferencia() {
        ReferenciaTipo[] tipos = new ReferenciaTipo[]{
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
        return tipos;
    }

    /**
     * Seven groupings are offered, one for each pair of query constants in
     * RelatorioGraficoTrabalhadoresPorLotacaoVo.
     */
    public ReportOptions[] getAllLotacao() {
        ReportOptions[] tipos = new ReportOptions[]{
            ReportOptions.DIVISAO,
            ReportOptions.SUBDIVISAO,
            ReportOptions.UNIDADE,
            ReportOptions.VINCULO,
            ReportOptions.CARGO,
            ReportOptions.SALARIO,
            ReportOptions.CATEGORIA_FUNCIONAL
        };
        return tipos;
    }

    /**
     * Two scopes are offered: the selected reference period, or the current registry, whose
     * queries take no year or month.
     */
    public PeriodoConformeOptions[] getAllEscopo() {
        PeriodoConformeOptions[] tipos = new PeriodoConformeOptions[]{
            PeriodoConformeOptions.REFERENCIA_SELECIONADA,
            PeriodoConformeOptions.CADASTRO_ATUAL
        };
        return tipos;
    }

    public ReportOptions[] getAllOrdem() {
        ReportOptions[] tipos = new ReportOptions[]{
            ReportOptions.QUANTIDADE_DECRESCENTE,
            ReportOptions.QUANTIDADE_CRESCENTE,
            ReportOptions.ALFABETICA,
            ReportOptions.MATRICULA
        };
        return tipos;
    }

    public RelatorioGraficoTrabalhadoresPorLotacaoParameters() {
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

    public void setTipoReferencia(ReferenciaTipo tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }

    public ReferenciaTipo getTipoReferencia() {
        return tipoReferencia;
    }

    /**
     * Writes the same field as setTipoReferencia, so either property name sets the reference type.
     */
    public void setReferenciaTipo(ReferenciaTipo tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }

    public ReportOptions getLotacao() {
        return lotacao;
    }

    public void setLotacao(ReportOptions lotacao) {
        this.lotacao = lotacao;
    }

    public PeriodoConformeOptions getEscopo() {
        return escopo;
    }

    public void setEscopo(PeriodoConformeOptions escopo) {
        this.escopo = escopo;
    }

    public ReportOptions getOrdem() {
        return ordem;
    }

    public void setOrdem(ReportOptions ordem) {
        this.ordem = ordem;
    }

}
