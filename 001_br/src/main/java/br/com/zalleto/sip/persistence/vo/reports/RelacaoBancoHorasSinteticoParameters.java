/*
 * Holds the inputs for the synthetic hours-bank report: the entity, the filter selections, a list
 * of vigencias and the chosen BancoHorasParametros.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.BancoHorasParametros;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo;

import java.util.ArrayList;
import java.util.List;

public class RelacaoBancoHorasSinteticoParameters {

    private EntidadeMinVo entidade;
    private FilterEntity filterEntity;
    /**
     * Starts as an empty mutable list, so callers can add to it without a null check;
     * setListaVigencias replaces the reference itself.
     */
    private List<RelacaoVigenciasVo> listaVigencias = new ArrayList<>();
    /**
     * Starts as a new BancoHorasParametros rather than null, so getVigencia returns an object
     * before any setter runs, unless setVigencia is given null.
     */
    private BancoHorasParametros vigencia = new BancoHorasParametros();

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

    public List<RelacaoVigenciasVo> getListaVigencias() {
        return listaVigencias;
    }

    public void setListaVigencias(List<RelacaoVigenciasVo> listaVigencias) {
        this.listaVigencias = listaVigencias;
    }

    public BancoHorasParametros getVigencia() {
        return vigencia;
    }

    public void setVigencia(BancoHorasParametros vigencia) {
        this.vigencia = vigencia;
    }
}
