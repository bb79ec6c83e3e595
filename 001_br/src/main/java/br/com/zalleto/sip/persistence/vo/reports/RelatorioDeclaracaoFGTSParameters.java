/*
 * Holds the inputs of one report run: a filter, an entity and a document date.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelatorioDeclaracaoFGTSParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * Set to the moment this object is created, not when the report runs. The getter hands out
     * this same mutable Date, so changing it through the getter also changes this holder.
     */
    private Date dataDocumento = new Date();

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

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }
}
