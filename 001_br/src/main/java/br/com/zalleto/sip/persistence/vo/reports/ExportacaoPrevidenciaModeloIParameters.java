/*
 * Mutable parameter holder with a plain getter and setter per field, carrying a filter, an entity,
 * a month and year, a reference type and a reference. Nothing is validated or derived, and
 * getAllReferenciaTipo supplies a fixed list of reference types that does not depend on the stored
 * fields.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

public class ExportacaoPrevidenciaModeloIParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * Month and year are stored as raw strings, so no parsing or range check happens here and any
     * text, empty or null value is kept as given.
     */
    private String mesReferencia;
    private String anoReferencia;
    private ReferenciaTipo tipoReferencia;
    private ReferenciaMinVo referencia;

    /**
     * Builds a new array on every call, so a caller that alters it cannot change what later calls
     * return; the nine types come in a fixed order, and a ReferenciaTipo constant not named here
     * is never offered.
     */
    public ReferenciaTipo[] getAllReferenciaTipo() {
        ReferenciaTipo[] all = {ReferenciaTipo.FOLHA_MENSAL,
            ReferenciaTipo.ADIAMENTO_SALARIO,
            ReferenciaTipo.FOLHA_COMPLEMENTAR,
            ReferenciaTipo.ADIAMENTO_13,
            ReferenciaTipo.FECHAMENTO_13,
            ReferenciaTipo.FERIAS,
            ReferenciaTipo.DESLIGAMENTO,
            ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO,
            ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS};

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

    public String getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(String mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public String getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(String anoReferencia) {
        this.anoReferencia = anoReferencia;
    }

    public ReferenciaTipo getTipoReferencia() {
        return tipoReferencia;
    }

    public void setTipoReferencia(ReferenciaTipo tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public void setReferencia(ReferenciaMinVo referencia) {
        this.referencia = referencia;
    }

}
