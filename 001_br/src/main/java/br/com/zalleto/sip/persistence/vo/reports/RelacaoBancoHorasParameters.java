/*
 * Holds the inputs for an hours-bank report: the entity, the filter selections in a FilterEntity
 * and a single vigencia, each null until its setter is called.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo;

public class RelacaoBancoHorasParameters {

    private EntidadeMinVo entidade;
    private FilterEntity filterEntity;
    /**
     * A single RelacaoVigenciasVo, unlike the list kept by the synthetic report parameters.
     */
    private RelacaoVigenciasVo vigencia;

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public RelacaoVigenciasVo getVigencia() {
        return vigencia;
    }

    public void setVigencia(RelacaoVigenciasVo vigencia) {
        this.vigencia = vigencia;
    }
}
