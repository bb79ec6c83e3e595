/*
 * Holds the choices for the situation report: the entity, a FilterEntity with extra filters, the
 * reference date, two grouping flags and the sort order. It also keeps a list of
 * RelatorioSituacaoVO rows in trabalhando. Everything is read and written through getters and
 * setters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RelatorioSituacaoParameters {
    
    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    
    /**
     * Both flags are Boolean objects with no default, so they read as null until set.
     */
    private Boolean agrupamentoCausa;
    private Boolean agrupamento;
    private Date dataOcupacao;
    
    /**
     * Starts as an empty list rather than null, so callers can iterate or add rows before any set.
     * setTrabalhando replaces the list object itself.
     */
    private List<RelatorioSituacaoVO> trabalhando = new ArrayList<>();
    
    /**
     * Defaults to ALFABETICA, one of the two values getAllOrderBy offers.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;
    
    /**
     * Returns a new two-element array on each call, MATRICULA then ALFABETICA, so callers cannot
     * change the choices seen by later calls.
     */
    public ReportOptions[] getAllOrderBy(){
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

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public Date getDataOcupacao() {
        return dataOcupacao;
    }

    public void setDataOcupacao(Date dataOcupacao) {
        this.dataOcupacao = dataOcupacao;
    }

    public Boolean getAgrupamentoCausa() {
        return agrupamentoCausa;
    }

    public void setAgrupamentoCausa(Boolean agrupamentoCausa) {
        this.agrupamentoCausa = agrupamentoCausa;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public List<RelatorioSituacaoVO> getTrabalhando() {
        return trabalhando;
    }

    public void setTrabalhando(List<RelatorioSituacaoVO> trabalhando) {
        this.trabalhando = trabalhando;
    }   

    public Boolean getAgrupamento() {
        return agrupamento;
    }

    public void setAgrupamento(Boolean agrupamento) {
        this.agrupamento = agrupamento;
    }    
}
