/*
 * Carries the inputs of the responsibility-for-grant term report: a filter, an entity and a
 * document date.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelatorioTermoResponsabilidadeConcessaoParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * Starts as the moment this object is created, so the document carries the current date unless
     * setDataDocumento replaces it.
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
