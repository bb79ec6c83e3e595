/*
 * Mutable holder of the options for an income report: a filter, the entity, grouping and ordering
 * choices, two flags, a minimum income, a calendar year and a CPF string. getAllGroupBy and
 * getAllOrderBy return the allowed choices for groupBy and orderBy. Each call builds a new array,
 * so changing a returned array does not affect later calls. Defaults: order by CPF, both flags
 * false, minimum 0.0, cpf empty. filterEntity, entidade, groupBy and anoCalendario start null.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoInformeRendimentosAtualParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    private ReportOptions[] groupBy;
    /**
     * Defaults to CPF, which is the first of the getAllOrderBy choices.
     */
    private ReportOptions orderBy = ReportOptions.CPF;
    private Boolean apenasComDescontoIR = false;
    private Boolean naoOptantes = false;
    /**
     * Starts at 0.0, a minimum that no negative value passes.
     */
    private Double rendimentoMinimo = 0.0;
    private String anoCalendario;
    /**
     * Starts empty, not null.
     */
    private String cpf = "";

    /**
     * Lists the five grouping choices, in order from division to vinculo.
     */
    public ReportOptions[] getAllGroupBy() {
        final ReportOptions[] all = {
            ReportOptions.DIVISAO,
            ReportOptions.SUBDIVISAO,
            ReportOptions.UNIDADE,
            ReportOptions.LOCAL_TRABALHO,
            ReportOptions.VINCULO
        };
        return all;
    }
    
    public ReportOptions[] getAllOrderBy() {
        final ReportOptions[] all = {
            ReportOptions.CPF,
            ReportOptions.MATRICULA,
            ReportOptions.ALFABETICA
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

    /**
     * Null until setGroupBy is called. Nothing here checks that its entries come from
     * getAllGroupBy.
     */
    public ReportOptions[] getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(ReportOptions[] groupBy) {
        this.groupBy = groupBy;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public Boolean getApenasComDescontoIR() {
        return apenasComDescontoIR;
    }

    public void setApenasComDescontoIR(Boolean apenasComDescontoIR) {
        this.apenasComDescontoIR = apenasComDescontoIR;
    }

    public Double getRendimentoMinimo() {
        return rendimentoMinimo;
    }

    public void setRendimentoMinimo(Double rendimentoMinimo) {
        this.rendimentoMinimo = rendimentoMinimo;
    }

    public Boolean getNaoOptantes() {
        return naoOptantes;
    }

    public void setNaoOptantes(Boolean naoOptantes) {
        this.naoOptantes = naoOptantes;
    }

    public String getAnoCalendario() {
        return anoCalendario;
    }

    /**
     * Stored as text; no format or range is checked.
     */
    public void setAnoCalendario(String anoCalendario) {
        this.anoCalendario = anoCalendario;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

}
