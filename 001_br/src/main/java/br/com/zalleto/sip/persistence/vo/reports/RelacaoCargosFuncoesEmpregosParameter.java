/*
 * Mutable bean of report settings: a filter entity, an entity, a base date, an
 * omitirCargosExtintos flag, and a counting option whose choices getAllContagem supplies.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.CargoOpcaoContagem;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelacaoCargosFuncoesEmpregosParameter {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    private Date dataBase;
    private Boolean omitirCargosExtintos;
    /**
     * Starts at INICIAL, so a counting option exists without a setter call; the other fields start
     * null, including the Boolean flag, which callers must treat as possibly null.
     */
    private CargoOpcaoContagem contagem = CargoOpcaoContagem.INICIAL;

    /**
     * Returns a new array of both choices on each call, INICIAL first.
     */
    public CargoOpcaoContagem[] getAllContagem() {
        CargoOpcaoContagem[] all = new CargoOpcaoContagem[]{
                CargoOpcaoContagem.INICIAL,
                CargoOpcaoContagem.ATUAL
        };
        return all;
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

    public Date getDataBase() {
        return dataBase;
    }

    public void setDataBase(Date dataBase) {
        this.dataBase = dataBase;
    }

    public Boolean getOmitirCargosExtintos() {
        return omitirCargosExtintos;
    }

    public void setOmitirCargosExtintos(Boolean omitirCargosExtintos) {
        this.omitirCargosExtintos = omitirCargosExtintos;
    }

    public CargoOpcaoContagem getContagem() {
        return contagem;
    }

    public void setContagem(CargoOpcaoContagem contagem) {
        this.contagem = contagem;
    }

}
