/*
 * Holds the two inputs of one report run, a filter and an entity, as a mutable bean; both stay
 * null until their setters are called, and no other logic is applied.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelatorioDCNDocumentoCadastroNISParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;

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
