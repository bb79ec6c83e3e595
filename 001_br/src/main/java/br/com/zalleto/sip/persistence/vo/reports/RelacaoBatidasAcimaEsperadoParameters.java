/*
 * Holds the user's choices for the report of days with more punches than expected: a date range, a
 * sort order, a count threshold, the chosen filters and the entity. Fields start with defaults, so
 * a newly built instance already sorts by MATRICULA and has a threshold of 6.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelacaoBatidasAcimaEsperadoParameters {

    /**
     * Fixed list of sort options offered. There is no setter, and getOrderBys returns this same
     * array instance, so changing one of its elements changes what every later caller sees.
     */
    private ReportOptions[] orderBys = new ReportOptions[]{ReportOptions.MATRICULA, ReportOptions.ALFABETICA};
    private Date periodoInicio;
    private Date periodoFim;
    private ReportOptions orderBy = ReportOptions.MATRICULA;
    /**
     * Has the same name as the :quantidadeMaxima parameter in RelacaoBatidasAcimaEsperadoVo.QUERY,
     * whose HAVING uses a strict greater-than. With 6, a day with 7 punches is listed and a day
     * with exactly 6 is not.
     */
    private Integer quantidadeMaxima = 6;
    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;

    public RelacaoBatidasAcimaEsperadoParameters() {
    }

    public Date getPeriodoInicio() {
        return periodoInicio;
    }

    public void setPeriodoInicio(Date periodoInicio) {
        this.periodoInicio = periodoInicio;
    }

    public Date getPeriodoFim() {
        return periodoFim;
    }

    public void setPeriodoFim(Date periodoFim) {
        this.periodoFim = periodoFim;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public Integer getQuantidadeMaxima() {
        return quantidadeMaxima;
    }

    public void setQuantidadeMaxima(Integer quantidadeMaxima) {
        this.quantidadeMaxima = quantidadeMaxima;
    }

    public ReportOptions[] getOrderBys() {
        return orderBys;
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
}
