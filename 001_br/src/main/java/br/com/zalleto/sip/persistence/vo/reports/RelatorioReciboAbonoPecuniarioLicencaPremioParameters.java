/*
 * Holds the filter, month, year and entity chosen for one report run, set through plain setters
 * with no defaults, so each field is null until set.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelatorioReciboAbonoPecuniarioLicencaPremioParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    /**
     * The year is kept as a String while the month is an enum, and nothing here checks that the
     * two form a valid pair.
     */
    private String ano;
    private EntidadeMinVo entidade;

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }
    
    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
    } 
}
