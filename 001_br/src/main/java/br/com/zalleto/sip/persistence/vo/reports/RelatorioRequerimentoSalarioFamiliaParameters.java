/*
 * Holds the choices for the family-allowance request report: the entity, a FilterEntity with extra
 * filters, and the document date, all exposed through plain getters and setters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelatorioRequerimentoSalarioFamiliaParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * Set to the moment the object is built, so the document date is today unless a caller sets
     * another. The setter stores whatever it is given, null included.
     */
    private Date dataDocumento = new Date();

    public RelatorioRequerimentoSalarioFamiliaParameters() {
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

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

}
