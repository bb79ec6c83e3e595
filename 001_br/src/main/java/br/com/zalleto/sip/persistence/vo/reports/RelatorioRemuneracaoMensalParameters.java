/*
 * Holds the choices for a monthly pay report: month and year, a reference type and a reference,
 * one entity or all entities, and a FilterEntity with extra filters. Only getters and setters
 * touch the fields. getAllReferencia supplies the fixed list of reference types to choose from.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

public class RelatorioRemuneracaoMensalParameters {

    private FilterEntity filterEntity;

    private MesNomeEnum mes;
    private String ano;
    private ReferenciaTipo tipo;
    private ReferenciaMinVo referencia;
    private EntidadeMinVo entidade;
    /**
     * Starts as FOLHA_MENSAL, so a reference type is preselected. It is a separate field from tipo
     * even though both hold a ReferenciaTipo, and setting one leaves the other unchanged.
     */
    private ReferenciaTipo referenciaTipo = ReferenciaTipo.FOLHA_MENSAL;
    /**
     * Defaults to false rather than null, so reading it before any set still gives a definite
     * answer.
     */
    private Boolean todasEntidade = false;

    /**
     * Builds a new nine-element array on each call, always in this fixed order, so a caller may
     * change the result without affecting later calls. A ReferenciaTipo constant appears in the
     * choices only if it is listed here.
     */
    public ReferenciaTipo[] getAllReferencia() {
        ReferenciaTipo[] all = {
            ReferenciaTipo.FOLHA_MENSAL,
            ReferenciaTipo.ADIAMENTO_SALARIO,
            ReferenciaTipo.FOLHA_COMPLEMENTAR,
            ReferenciaTipo.ADIAMENTO_13,
            ReferenciaTipo.FECHAMENTO_13,
            ReferenciaTipo.FERIAS,
            ReferenciaTipo.DESLIGAMENTO,
            ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO,
            ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS
        };
        return all;
    }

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

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public ReferenciaTipo getReferenciaTipo() {
        return referenciaTipo;
    }

    public void setReferenciaTipo(ReferenciaTipo referenciaTipo) {
        this.referenciaTipo = referenciaTipo;
    }

    public Boolean getTodasEntidade() {
        return todasEntidade;
    }

    public void setTodasEntidade(Boolean todasEntidade) {
        this.todasEntidade = todasEntidade;
    }

    public ReferenciaTipo getTipo() {
        return tipo;
    }

    public void setTipo(ReferenciaTipo tipo) {
        this.tipo = tipo;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public void setReferencia(ReferenciaMinVo referencia) {
        this.referencia = referencia;
    }

}
