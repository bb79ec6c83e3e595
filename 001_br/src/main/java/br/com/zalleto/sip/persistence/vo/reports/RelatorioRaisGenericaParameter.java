/*
 * Carries the choices for one run of a per-year report, with defaults preset at construction and
 * fixed option lists offered for selection. Callers fill it through the setters. Nothing here
 * validates fields or links them, so a chosen orderBy or groupBy need not come from the getAll
 * lists.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;

public class RelatorioRaisGenericaParameter {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * Starts as FOLHA_MENSAL. It is kept apart from tipo, which has the same type but no default
     * and stays null until set.
     */
    private ReferenciaTipo referenciaTipo = ReferenciaTipo.FOLHA_MENSAL;
    private MesNomeEnum mes;
    private String ano;
    private ReferenciaTipo tipo;
    private ReferenciaMinVo referencia;
    /**
     * Null until set, so code reading it must handle the case of no grouping; it can hold several
     * options at once.
     */
    private ReportOptions[] groupBy;
    /**
     * Defaults to PIS, the first entry that getAllOrderBy returns.
     */
    private ReportOptions orderBy = ReportOptions.PIS;
    /**
     * Boxed flag that starts at false; the setter accepts null as well.
     */
    private Boolean optanteSimples = false;
    /**
     * These are plain strings, not enums. recalcularBaseRais starts as recalcularGerar and
     * declaracaoRetificadora as nao, so any code testing them must use exactly the same spelling.
     */
    private String recalcularBaseRais = "recalcularGerar";
    private String declaracaoRetificadora = "nao";
    private Integer prefixo = 0;
    /**
     * Set from the clock when the object is created, not when the report runs, and likewise for
     * dataRetificacao. A long-lived instance keeps those timestamps until the setters replace
     * them.
     */
    private Date dataGeracao = new Date();

    /**
     * Another free-form string, starting as nenhum.
     */
    private String porteEmpresa = "nenhum";
    private Date dataRetificacao = new Date();

    /**
     * Builds a new array on each call, so a caller may change the returned array without affecting
     * later calls. It lists nine referencia types in this fixed order.
     */
    public ReferenciaTipo[] getAllReferenciaTipo() {
        ReferenciaTipo[] all = new ReferenciaTipo[]{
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

    /**
     * Five grouping options, again in a fresh array on each call; setGroupBy may store any subset
     * of them, or none.
     */
    public ReportOptions[] getAllGroupBy() {
        ReportOptions[] all = new ReportOptions[]{
            ReportOptions.DIVISAO,
            ReportOptions.SUBDIVISAO,
            ReportOptions.UNIDADE,
            ReportOptions.LOCAL_TRABALHO,
            ReportOptions.VINCULO
        };

        return all;
    }

    /**
     * Three sort options, in a fresh array on each call; the default orderBy, PIS, comes first.
     */
    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = new ReportOptions[]{            
            ReportOptions.PIS,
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

    public ReferenciaTipo getReferenciaTipo() {
        return referenciaTipo;
    }

    public void setReferenciaTipo(ReferenciaTipo referenciaTipo) {
        this.referenciaTipo = referenciaTipo;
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

    public Boolean getOptanteSimples() {
        return optanteSimples;
    }

    public void setOptanteSimples(Boolean optanteSimples) {
        this.optanteSimples = optanteSimples;
    }

    public String getRecalcularBaseRais() {
        return recalcularBaseRais;
    }

    public void setRecalcularBaseRais(String recalcularBaseRais) {
        this.recalcularBaseRais = recalcularBaseRais;
    }

    public String getDeclaracaoRetificadora() {
        return declaracaoRetificadora;
    }

    public void setDeclaracaoRetificadora(String declaracaoRetificadora) {
        this.declaracaoRetificadora = declaracaoRetificadora;
    }

    public Integer getPrefixo() {
        return prefixo;
    }

    public void setPrefixo(Integer prefixo) {
        this.prefixo = prefixo;
    }

    public Date getDataGeracao() {
        return dataGeracao;
    }

    public void setDataGeracao(Date dataGeracao) {
        this.dataGeracao = dataGeracao;
    }

    public String getPorteEmpresa() {
        return porteEmpresa;
    }

    public void setPorteEmpresa(String porteEmpresa) {
        this.porteEmpresa = porteEmpresa;
    }

    public Date getDataRetificacao() {
        return dataRetificacao;
    }

    public void setDataRetificacao(Date dataRetificacao) {
        this.dataRetificacao = dataRetificacao;
    }
    
}
