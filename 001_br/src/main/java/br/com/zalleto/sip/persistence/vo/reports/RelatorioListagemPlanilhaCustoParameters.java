/*
 * Carries the choices for a report built from ReportOptions: month and year, entidade, filter
 * values, grouping, page breaks, ordering, the row and column dimensions, the value shown, the
 * cost base, and an optional comparison month or date range. Every field has a plain getter and
 * setter, and most option fields start with a default. The getAll* methods list the allowed
 * choices for each option, but nothing in the class checks that a value passed to a setter is
 * among them.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

import static br.com.zalleto.sip.persistence.vo.reports.ReportOptions.*;

/**
 * The suppression only silences PMD's field-count rule and has no effect at run time.
 */
@SuppressWarnings("PMD.TooManyFields")
public class RelatorioListagemPlanilhaCustoParameters {
    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;

    /**
     * By default the report groups by DIVISAO, CATEGORIA_FUNCIONAL and RESUMO, in that array
     * order, starts a new page on DIVISAO and orders ALFABETICA. Each default also appears in the
     * matching getAll* list.
     */
    private ReportOptions[] groupBy = new ReportOptions[]{DIVISAO, CATEGORIA_FUNCIONAL, RESUMO};
    private ReportOptions[] newPageOn = new ReportOptions[]{DIVISAO};
    private ReportOptions orderBy = ALFABETICA;

    /**
     * The default layout puts DIVISAO on the rows and CATEGORIA_FUNCIONAL on the columns.
     */
    private ReportOptions linhas = DIVISAO;
    private ReportOptions colunas = CATEGORIA_FUNCIONAL;

    /**
     * The default value shown is CUSTO, taken from getAllValores, and the default cost base is
     * BRUTO, taken from getAllBaseCusto.
     */
    private ReportOptions valor = CUSTO;
    private ReportOptions baseCusto = BRUTO;

    /**
     * comparar is a Boolean object, as is periodo below, and both stay null until set. Unboxing
     * either without a null check throws a NullPointerException.
     */
    private Boolean comparar;

    private String anoComparar;
    private MesNomeEnum mesComparar;
    /**
     * mesesComparar starts with every MesNomeEnum constant in declaration order, in the fresh
     * array that values() returns.
     */
    private MesNomeEnum[] mesesComparar = MesNomeEnum.values();
    
    /**
     * The date fields have no default and stay null until a setter assigns them.
     */
    private Date periodoInicial;
    private Date periodoFinal;
    private Date compararInicio;
    private Date compararFim;
    private Boolean periodo;
    
    /**
     * Each getAll* method builds a new array on every call, so a caller can change the returned
     * array without affecting later calls. LIQUIDO appears both here and in getAllValores.
     */
    public ReportOptions[] getAllBaseCusto() {
        ReportOptions[] all = {BRUTO, LIQUIDO};
        return  all;
    }
    
    public ReportOptions[] getAllValores() {
        ReportOptions[] all = {PROVENTOS, DESCONTOS, LIQUIDO, OBRIGACOES, CUSTO, QUANTIDADE};
        return  all;
    }

    /**
     * getAllNewPageOn returns the same list as this one. getAllColunas adds TIPO_SALARIO to it,
     * and getAllGroupBy adds RESUMO instead.
     */
    public ReportOptions[] getAllLinhas() {
        ReportOptions[] all = {DIVISAO, SUBDIVISAO, UNIDADE, LOCAL_TRABALHO, VINCULO, CATEGORIA_FUNCIONAL, CARGO, SALARIO};
        return  all;
    }

    public ReportOptions[] getAllColunas() {
        ReportOptions[] all = {DIVISAO, SUBDIVISAO, UNIDADE, LOCAL_TRABALHO, VINCULO, CATEGORIA_FUNCIONAL, CARGO, SALARIO, TIPO_SALARIO};
        return  all;
    }

    public ReportOptions[] getAllGroupBy() {
        ReportOptions[] all = {DIVISAO, SUBDIVISAO, UNIDADE, LOCAL_TRABALHO, VINCULO, CATEGORIA_FUNCIONAL, CARGO, SALARIO, RESUMO};
        return  all;
    }

    public ReportOptions[] getAllNewPageOn() {
        ReportOptions[] all = {DIVISAO, SUBDIVISAO, UNIDADE, LOCAL_TRABALHO, VINCULO, CATEGORIA_FUNCIONAL, CARGO, SALARIO};
        return  all;
    }
    
    /**
     * These three choices are the only ones offered for orderBy, and the default ALFABETICA is the
     * last of them.
     */
    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = {REGISTRO, MATRICULA, ALFABETICA};
        return  all;
    }

    /**
     * The no-argument constructor sets nothing further, so a new instance holds exactly the field
     * defaults above.
     */
    public RelatorioListagemPlanilhaCustoParameters() {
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

    /**
     * The array getters and setters pass the reference straight through. Changing an element of a
     * returned array changes this object's selection, and passing null to a setter replaces the
     * default with null.
     */
    public ReportOptions[] getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(ReportOptions[] groupBy) {
        this.groupBy = groupBy;
    }

    public ReportOptions[] getNewPageOn() {
        return newPageOn;
    }

    public void setNewPageOn(ReportOptions[] newPageOn) {
        this.newPageOn = newPageOn;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public ReportOptions getLinhas() {
        return linhas;
    }

    public void setLinhas(ReportOptions linhas) {
        this.linhas = linhas;
    }

    public ReportOptions getColunas() {
        return colunas;
    }

    public void setColunas(ReportOptions colunas) {
        this.colunas = colunas;
    }

    public ReportOptions getValor() {
        return valor;
    }

    public void setValor(ReportOptions valor) {
        this.valor = valor;
    }

    public ReportOptions getBaseCusto() {
        return baseCusto;
    }

    public void setBaseCusto(ReportOptions baseCusto) {
        this.baseCusto = baseCusto;
    }

    public Boolean getComparar() {
        return comparar;
    }

    public void setComparar(Boolean comparar) {
        this.comparar = comparar;
    }

    public String getAnoComparar() {
        return anoComparar;
    }

    public void setAnoComparar(String anoComparar) {
        this.anoComparar = anoComparar;
    }

    public MesNomeEnum getMesComparar() {
        return mesComparar;
    }

    public void setMesComparar(MesNomeEnum mesComparar) {
        this.mesComparar = mesComparar;
    }

    public Date getPeriodoInicial() {
        return periodoInicial;
    }

    public void setPeriodoInicial(Date periodoInicial) {
        this.periodoInicial = periodoInicial;
    }

    public Date getPeriodoFinal() {
        return periodoFinal;
    }

    public void setPeriodoFinal(Date periodoFinal) {
        this.periodoFinal = periodoFinal;
    }

    public Date getCompararInicio() {
        return compararInicio;
    }

    public void setCompararInicio(Date compararInicio) {
        this.compararInicio = compararInicio;
    }

    public Date getCompararFim() {
        return compararFim;
    }

    public void setCompararFim(Date compararFim) {
        this.compararFim = compararFim;
    }

    public Boolean getPeriodo() {
        return periodo;
    }

    public void setPeriodo(Boolean periodo) {
        this.periodo = periodo;
    }

    /**
     * Like the other array getters, this returns the stored array itself, not a copy.
     */
    public MesNomeEnum[] getMesesComparar() {
        return mesesComparar;
    }

    public void setMesesComparar(MesNomeEnum[] mesesComparar) {
        this.mesesComparar = mesesComparar;
    }

}
