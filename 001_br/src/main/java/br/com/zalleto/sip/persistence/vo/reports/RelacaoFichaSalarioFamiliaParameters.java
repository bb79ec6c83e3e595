/*
 * Holds the inputs for the salario familia report: the filter state, the chosen entity and a
 * document date. It is a plain mutable bean with no validation.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelacaoFichaSalarioFamiliaParameters {

    private FilterEntity filterEntity;

    private EntidadeMinVo entidade;

    /**
     * Starts as the moment this object is created. The setter may replace it, including with null.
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
