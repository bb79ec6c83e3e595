/*
 * Mutable bean of report settings: a filter entity, a month, a year kept as text, an entity, and
 * option lists for grouping, page breaks, header reprinting, ordering and reference types. The
 * getAll methods build the fixed set of choices offered for each option, while the plain getters
 * and setters carry the values actually picked. Nothing here checks that a picked value belongs to
 * its getAll set, and the setters accept any value or null.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoBeneficiariosPensaoAlimenticiaParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    private ReportOptions[] groupBy;
    private ReportOptions[] newPageOn;
    /**
     * Defaults to ALFABETICA, one of the three values getAllOrderBy offers, so ordering has a
     * value even when setOrderBy is never called; every other field starts null.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;
    private ReportOptions[] reimprimirCabecalho;
    private ReferenciaTipo[] tipoReferencia;

    /**
     * Explicit no-argument constructor leaves every field at its initial value, so an instance is
     * filled through the setters.
     */
    public RelacaoBeneficiariosPensaoAlimenticiaParameters() {
    }

    /**
     * Builds a new nine-element array on every call, so a caller that edits the returned array
     * does not change what later calls return.
     */
    public ReferenciaTipo[] getAllReferencia() {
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
     * Offers six grouping choices; getAllNewPageOn and getAllCabecalho return the same six in the
     * same order, but as separate lists, so a change to one is not carried to the others.
     */
    public ReportOptions[] getAllGroupBy() {
        ReportOptions[] all = new ReportOptions[]{
                ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO,
                ReportOptions.VINCULO,
                ReportOptions.BANCO
        };
        return all;
    }

    public ReportOptions[] getAllNewPageOn() {
        ReportOptions[] all = new ReportOptions[]{
                ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO,
                ReportOptions.VINCULO,
                ReportOptions.BANCO
        };
        return all;
    }

    /**
     * Offers the three ordering choices, the only menu here that contains the orderBy default.
     */
    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = new ReportOptions[]{
                ReportOptions.REGISTRO,
                ReportOptions.MATRICULA,
                ReportOptions.ALFABETICA
        };
        return all;
    }

    public ReportOptions[] getAllCabecalho() {
        ReportOptions[] all = new ReportOptions[]{
                ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO,
                ReportOptions.VINCULO,
                ReportOptions.BANCO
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

    public ReportOptions[] getGroupBy() {
        return groupBy;
    }

    /**
     * Stores the caller's array itself, not a copy, so later edits to that array show through
     * getGroupBy; the same holds for the other array setters.
     */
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

    public ReportOptions[] getReimprimirCabecalho() {
        return reimprimirCabecalho;
    }

    public void setReimprimirCabecalho(ReportOptions[] reimprimirCabecalho) {
        this.reimprimirCabecalho = reimprimirCabecalho;
    }

    public ReferenciaTipo[] getTipoReferencia() {
        return tipoReferencia;
    }

    public void setTipoReferencia(ReferenciaTipo[] tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }
}
