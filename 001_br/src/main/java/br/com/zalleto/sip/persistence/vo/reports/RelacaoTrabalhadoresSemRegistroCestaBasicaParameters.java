/*
 * Mutable holder of report inputs: a FilterEntity, an EntidadeMinVo, a year and a MesNomeEnum
 * month, each set and read through plain accessors and null until set.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoTrabalhadoresSemRegistroCestaBasicaParameters {
    
    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * ano is kept as a String, so nothing here parses it or checks its range.
     */
    private String ano;
    private MesNomeEnum mes;
    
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
    
}
