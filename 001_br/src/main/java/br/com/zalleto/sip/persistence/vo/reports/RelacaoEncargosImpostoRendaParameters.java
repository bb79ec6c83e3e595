/*
 * Holds the inputs of a report run, namely the filter selection, the entity and a document date,
 * through plain getters and setters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelacaoEncargosImpostoRendaParameters {
    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * Starts as the moment the object is created, so a caller that never calls setDataDocumento
     * still gets a date.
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
