/*
 * Holds the inputs of the duplicated-punch report: the entity, a year kept as text, a month from
 * MesNomeEnum and the chosen filters. No field has a default, so each stays null until its setter
 * is called.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoBatidasDuplicadasParameters {
    
    private EntidadeMinVo entidade;
    private String ano;
    private MesNomeEnum mes;
    private FilterEntity filterEntity;

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }
}
