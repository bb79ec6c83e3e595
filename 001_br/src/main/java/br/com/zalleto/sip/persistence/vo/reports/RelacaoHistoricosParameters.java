/*
 * Carries the options for the history report: a filter, an entity and which of six history kinds
 * to list, defaulting to CARGO. The nested enum supplies both the choices and their display
 * labels.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoHistoricosParameters {
    private FilterEntity filterEntity;    
    
    private EntidadeMinVo entidade;
    
    private TiposHistorico tipoHistorico = TiposHistorico.CARGO;
    
    /**
     * Returns TiposHistorico.values(), a new array on each call in declaration order, so it
     * follows any constant added to the enum and callers can change it without affecting others.
     */
    public TiposHistorico[] getAllTiposHistorico() {
        return TiposHistorico.values();
    }
    
    public enum TiposHistorico {
        CARGO("Históricos de Cargo"),
        UNIDADE("Históricos de Unidade"),
        SALARIO("Históricos de Salário"),
        SUBDIVISAO("Históricos de Subdivisão"),
        DIVISAO("Históricos de Divisão"),
        LOCAL_TRABALHO("Históricos de Local de Trabalho");
            
        /**
         * Display text, fixed for each constant through the constructor.
         */
        private final String descricao;
        
        TiposHistorico(String descricao) {
            this.descricao = descricao;
        }

        public String getDescricao() {
            return descricao;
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

    public TiposHistorico getTipoHistorico() {
        return tipoHistorico;
    }

    public void setTipoHistorico(TiposHistorico tipoHistorico) {
        this.tipoHistorico = tipoHistorico;
    }
}
