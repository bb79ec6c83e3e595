/*
 * Mutable holder for the inputs of a label report: a filter, a month, a year kept as text, an
 * entity and two forms of point type. It has no logic. Each setter stores the reference it is
 * given, and each getter returns that same reference, so changes made through a returned list are
 * seen by later readers.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.TipoPonto;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.ArrayList;
import java.util.List;

public class RelatorioEtiquetasParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    /**
     * Starts as an empty ArrayList, so callers can add to it straight away and get no null. That
     * holds only until setTipoPontoList is passed null.
     */
    private List<TipoPonto> tipoPontoList = new ArrayList<>();
    /**
     * A single point-type code kept apart from tipoPontoList. Nothing here keeps the two
     * consistent, so a caller may fill either, both or neither.
     */
    private Character tipoPonto;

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

    public List<TipoPonto> getTipoPontoList() {
        return tipoPontoList;
    }

    public void setTipoPontoList(List<TipoPonto> tipoPontoList) {
        this.tipoPontoList = tipoPontoList;
    }

    public Character getTipoPonto() {
        return tipoPonto;
    }

    public void setTipoPonto(Character tipoPonto) {
        this.tipoPonto = tipoPonto;
    }
    
}
