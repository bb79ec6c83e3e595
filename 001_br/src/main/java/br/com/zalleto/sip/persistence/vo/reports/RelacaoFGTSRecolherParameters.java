/*
 * Collects the options for the FGTS report as a mutable bean whose setters take the user's
 * choices. The getAll* methods supply the fixed lists a form can offer for reference type, GRFC
 * option and ordering. Reference types and ordering start with defaults. The mes, ano, entidade,
 * GRFC and Boolean fields stay null until their setters run.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.GrfcReportOptions;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelacaoFGTSRecolherParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    /**
     * The default selects three of the nine types listed by getAllReferencia. Each instance gets
     * its own array. The getter and setter hand over the array reference itself, so changing the
     * returned array changes this object's selection.
     */
    private ReferenciaTipo[] tipoReferencia = new ReferenciaTipo[]{
        ReferenciaTipo.FOLHA_MENSAL,
        ReferenciaTipo.FERIAS,
        ReferenciaTipo.DESLIGAMENTO
    };

    /**
     * Defaults to alphabetical order, one of the two values that getAllOrderBy offers.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;
    /**
     * These are Boolean wrappers left null when unset, so code that unboxes them to boolean
     * without a null check throws NullPointerException.
     */
    private Boolean somenteExercicio;
    private Boolean unidadeOrcamentaria;
    private Boolean novaPagina;
    private Boolean agrupar;
    private Boolean paginasSeparadas;
    private GrfcReportOptions grfc;

    public GrfcReportOptions[] getAllGrfc() {
        return new GrfcReportOptions[]{
            GrfcReportOptions.TODOS,
            GrfcReportOptions.COM_GRFC,
            GrfcReportOptions.SEM_GRFC,};
    }

    /**
     * Lists the nine reference types a user may choose. The three defaults of tipoReferencia are
     * among them.
     */
    public ReferenciaTipo[] getAllReferencia() {
        return new ReferenciaTipo[]{
            ReferenciaTipo.FOLHA_MENSAL,
            ReferenciaTipo.ADIAMENTO_SALARIO,
            ReferenciaTipo.FOLHA_COMPLEMENTAR,
            ReferenciaTipo.ADIAMENTO_13,
            ReferenciaTipo.FECHAMENTO_13,
            ReferenciaTipo.FERIAS,
            ReferenciaTipo.DESLIGAMENTO,
            ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO,
            ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS,};
    }

    /**
     * Only matricula and alphabetical ordering are offered, even if ReportOptions has further
     * values.
     */
    public ReportOptions[] getAllOrderBy() {
        return new ReportOptions[]{
            ReportOptions.MATRICULA,
            ReportOptions.ALFABETICA};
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

    /**
     * The year is kept as free text, with no parsing or range check in this class.
     */
    public void setAno(String ano) {
        this.ano = ano;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
    }

    public ReferenciaTipo[] getTipoReferencia() {
        return tipoReferencia;
    }

    /**
     * The array is stored as given, without copying, and null is accepted.
     */
    public void setTipoReferencia(ReferenciaTipo[] tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public Boolean getSomenteExercicio() {
        return somenteExercicio;
    }

    public void setSomenteExercicio(Boolean somenteExercicio) {
        this.somenteExercicio = somenteExercicio;
    }

    public Boolean getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public void setUnidadeOrcamentaria(Boolean unidadeOrcamentaria) {
        this.unidadeOrcamentaria = unidadeOrcamentaria;
    }

    public Boolean getNovaPagina() {
        return novaPagina;
    }

    public void setNovaPagina(Boolean novaPagina) {
        this.novaPagina = novaPagina;
    }

    public Boolean getAgrupar() {
        return agrupar;
    }

    public void setAgrupar(Boolean agrupar) {
        this.agrupar = agrupar;
    }

    public Boolean getPaginasSeparadas() {
        return paginasSeparadas;
    }

    public void setPaginasSeparadas(Boolean paginasSeparadas) {
        this.paginasSeparadas = paginasSeparadas;
    }

    public GrfcReportOptions getGrfc() {
        return grfc;
    }

    /**
     * There is no default GRFC option, so grfc stays null until a value is chosen from getAllGrfc.
     */
    public void setGrfc(GrfcReportOptions grfc) {
        this.grfc = grfc;
    }

}
