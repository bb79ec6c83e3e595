/*
 * Mutable holder for the dependents report's choices: filter selections, the entidade, optional
 * grouping columns, a sort column defaulting to ALFABETICA and a print mode defaulting to
 * APENAS_COM_DEPENDENTES. The getAll* methods return the fixed lists of grouping, ordering and
 * print-mode options.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import static br.com.zalleto.sip.persistence.vo.reports.ReportOptions.ALFABETICA;
import static br.com.zalleto.sip.persistence.vo.reports.ReportOptions.DIVISAO;
import static br.com.zalleto.sip.persistence.vo.reports.ReportOptions.LOCAL_TRABALHO;
import static br.com.zalleto.sip.persistence.vo.reports.ReportOptions.REGISTRO;
import static br.com.zalleto.sip.persistence.vo.reports.ReportOptions.SUBDIVISAO;
import static br.com.zalleto.sip.persistence.vo.reports.ReportOptions.UNIDADE;
import static br.com.zalleto.sip.persistence.vo.reports.ReportOptions.VINCULO;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelatorioDependentesParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * Null until setGroupBy is called, and then the array is stored by reference as passed.
     */
    private ReportOptions[] groupBy;
    private ReportOptions orderBy = ALFABETICA;
    private TipoImpressao tipoImpressao = TipoImpressao.APENAS_COM_DEPENDENTES;

    /**
     * Builds a new array on each call, so a caller that changes it does not affect later calls; it
     * offers five grouping options.
     */
    public ReportOptions[] getAllGroupBy() {
        ReportOptions[] all = {DIVISAO, SUBDIVISAO, UNIDADE, LOCAL_TRABALHO, VINCULO};
        return all;
    }

    /**
     * Only REGISTRO and ALFABETICA are offered for ordering, and the default ALFABETICA is one of
     * them.
     */
    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = {REGISTRO, ALFABETICA};
        return all;
    }

    public TipoImpressao[] getAllTipoImpressao() {
        return TipoImpressao.values();
    }

    /**
     * Each constant carries a display label that getLabel returns.
     */
    public static enum TipoImpressao {
        TODOS("Todos"),
        APENAS_COM_DEPENDENTES("Apenas com dependentes");

        private final String label;

        private TipoImpressao(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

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

    public RelatorioDependentesParameters.TipoImpressao getTipoImpressao() {
        return tipoImpressao;
    }

    public void setTipoImpressao(RelatorioDependentesParameters.TipoImpressao tipoImpressao) {
        this.tipoImpressao = tipoImpressao;
    }

}
