/*
 * Carries the choices for one report run as a mutable bean: a filter, a month, a year held as
 * text, an entity, a whole-year flag and a link filter option. Every field starts null except
 * filtrarVinculo, which starts at INFORMADO_SEFIP, so a caller that never sets it still gets that
 * option. getAllFiltros supplies the three choices for that option.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.FiltrarVinculoOptions;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelatorioContribuicaoPrevidenciariaVinculoSituacaoCausaParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    /**
     * A Boolean rather than a boolean, so it stays null until set and readers must handle that
     * third state.
     */
    private Boolean considerarTodoExercicio;
    private FiltrarVinculoOptions filtrarVinculo = FiltrarVinculoOptions.INFORMADO_SEFIP;

    /**
     * Builds a fresh array on every call, always in the order INFORMADO_SEFIP,
     * NAO_INFORMADO_SEFIP, AMBOS, so a caller may change the returned array without affecting
     * later calls.
     */
    public FiltrarVinculoOptions[] getAllFiltros() {
        FiltrarVinculoOptions[] all = {
            FiltrarVinculoOptions.INFORMADO_SEFIP,
            FiltrarVinculoOptions.NAO_INFORMADO_SEFIP,
            FiltrarVinculoOptions.AMBOS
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

    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
    }
    
    public Boolean getConsiderarTodoExercicio() {
        return considerarTodoExercicio;
    }

    public void setConsiderarTodoExercicio(Boolean considerarTodoExercicio) {
        this.considerarTodoExercicio = considerarTodoExercicio;
    }

    public FiltrarVinculoOptions getFiltrarVinculo() {
        return filtrarVinculo;
    }

    public void setFiltrarVinculo(FiltrarVinculoOptions filtrarVinculo) {
        this.filtrarVinculo = filtrarVinculo;
    }

}
