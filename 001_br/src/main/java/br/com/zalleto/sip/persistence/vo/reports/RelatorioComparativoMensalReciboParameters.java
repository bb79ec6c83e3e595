/*
 * Holds the options for a month-to-month comparison report: the current and previous month and
 * year, the entity, a worked-days choice, the kinds of differences to show and a base-calculation
 * flag. Two methods supply the fixed choice lists for the worked-days and differences options, and
 * the object stores whatever the setters receive without relating the current period to the
 * previous one.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.ComparativoMensalOptions;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelatorioComparativoMensalReciboParameters {
    private FilterEntity filterEntity;
    
    private MesNomeEnum mes;
    private String ano;
    /**
     * mesAnterior and anoAnterior are set independently of mes and ano, and nothing here derives
     * the previous period, so a caller must fill both pairs, for example mes at January with
     * mesAnterior at December and anoAnterior one year lower than ano.
     */
    private MesNomeEnum mesAnterior;
    private String anoAnterior;
    private EntidadeMinVo entidade;
    private ComparativoMensalOptions diasTrabalhados = ComparativoMensalOptions.TODOS;
    /**
     * Starts null rather than as an empty array, so code iterating over the chosen differences
     * must check for null until the setter has run; eventoBaseCalculo likewise starts null.
     */
    private ComparativoMensalOptions[] exibirDiferencas;
    private Boolean eventoBaseCalculo;

    public ComparativoMensalOptions[] getAllDiasTrabalhados() {
        ComparativoMensalOptions[] values = {
            ComparativoMensalOptions.TODOS,
            ComparativoMensalOptions.IGUAIS ,
            ComparativoMensalOptions.DIFERENTES,
        };
        return values;
    }

    public ComparativoMensalOptions[] getAllExibirDiferencas() {
        // Returns a new array of the six difference options on each call, none of which appear
        // among the three worked-days values, so the two lists never share a constant.
        ComparativoMensalOptions[] values = {
            ComparativoMensalOptions.EVENTOS,
            ComparativoMensalOptions.BASE_PREVIDENCIA,
            ComparativoMensalOptions.BASE_IMPOSTO_RENDA,
            ComparativoMensalOptions.BASE_FGTS,
            ComparativoMensalOptions.BASE_FERIAS,
            ComparativoMensalOptions.BASE_13_SALARIO,            
        };
        return values;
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

    public MesNomeEnum getMesAnterior() {
        return mesAnterior;
    }

    public void setMesAnterior(MesNomeEnum mesAnterior) {
        this.mesAnterior = mesAnterior;
    }

    public String getAnoAnterior() {
        return anoAnterior;
    }

    public void setAnoAnterior(String anoAnterior) {
        this.anoAnterior = anoAnterior;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
    }

    public ComparativoMensalOptions getDiasTrabalhados() {
        return diasTrabalhados;
    }

    public void setDiasTrabalhados(ComparativoMensalOptions diasTrabalhados) {
        this.diasTrabalhados = diasTrabalhados;
    }

    public ComparativoMensalOptions[] getExibirDiferencas() {
        return exibirDiferencas;
    }

    public void setExibirDiferencas(ComparativoMensalOptions[] exibirDiferencas) {
        this.exibirDiferencas = exibirDiferencas;
    }

    public Boolean getEventoBaseCalculo() {
        return eventoBaseCalculo;
    }

    public void setEventoBaseCalculo(Boolean eventoBaseCalculo) {
        this.eventoBaseCalculo = eventoBaseCalculo;
    }
}
