/*
 * Gathers the options of one report request as a mutable bean: filter and entity, groupBy, newPage
 * and orderBy choices, exibir and afastamentoOptionFilter choices, a reference month and year, a
 * start and end month and year, a Short opcaoAba and lists of codes. Each getAll method returns a
 * new array of the choices offered for one field. The nested AfastamentoOptionsFilter enum pairs
 * each of its three constants with a label. rateio, orderBy, exibir, afastamentoOptionFilter,
 * informarAusencia and opcaoAba start with defaults, while the arrays, periods and codes stay null
 * until set.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.ReportDisplayBy;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.List;

public class ImpressaoFolhaPagamentoAnaliticaParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;

    /**
     * rateio and informarAusencia are Boolean objects that start as FALSE, but their setters
     * accept null, so a reader cannot assume a non-null value once a setter has run.
     */
    private Boolean rateio = Boolean.FALSE;
    /**
     * groupBy and newPage have no default and stay null until set; the setters keep the caller's
     * array reference, so later changes to that array show through the getters.
     */
    private ReportOptions[] groupBy;
    private ReportOptions[] newPage;
    /**
     * ALFABETICA is the last of the three choices getAllOrderBy offers, not the first.
     */
    private ReportOptions orderBy = ReportOptions.ALFABETICA;
    private ReportDisplayBy exibir = ReportDisplayBy.TODOS;
    private AfastamentoOptionsFilter afastamentoOptionFilter = AfastamentoOptionsFilter.NAO_FILTRAR;
    private Boolean informarAusencia = Boolean.FALSE;

    /**
     * Two period settings live side by side: one reference month and year, and a start and end
     * month and year. Nothing in this class checks that the start comes before the end or that
     * either pair is complete.
     */
    private MesNomeEnum mesReferencia;
    private String anoReferencia;

    private MesNomeEnum mesInicial;
    private String anoInicial;
    private MesNomeEnum mesFinal;
    private String anoFinal;
    /**
     * The int literal 1 is boxed to Short because it fits the short range; nothing here ties this
     * value to which period fields are filled.
     */
    private Short opcaoAba = 1;
    /**
     * A list of codes sits beside a single code string, codigoTipoReferenciaPeriodo. The class
     * does not relate either one to the array from getAllTipoReferencia.
     */
    private List<String> codigosTiposReferencia;
    private String codigoTipoReferenciaPeriodo;

    /**
     * getAllGroupBy and getAllNewPage list the same seven options in the same order, but each call
     * builds its own array, so editing one result does not affect the other.
     */
    public ReportOptions[] getAllGroupBy() {
        return new ReportOptions[]{
                ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO,
                ReportOptions.VINCULO,
                ReportOptions.CARGO,
                ReportOptions.FONTE_RECURSO};
    }

    public ReportOptions[] getAllNewPage() {
        return new ReportOptions[]{
                ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO,
                ReportOptions.VINCULO,
                ReportOptions.CARGO,
                ReportOptions.FONTE_RECURSO};
    }

    public ReportOptions[] getAllOrderBy() {
        return new ReportOptions[]{
                ReportOptions.REGISTRO,
                ReportOptions.MATRICULA,
                ReportOptions.ALFABETICA};
    }

    /**
     * Unlike the other getAll methods, this one returns values(), a new array of all three
     * constants in declaration order, so a constant added to the enum appears here as well.
     */
    public AfastamentoOptionsFilter[] getAllAfastamentoOptionFilter() {
        return AfastamentoOptionsFilter.values();
    }

    public ReportDisplayBy[] getAllExibir() {
        return new ReportDisplayBy[]{
                ReportDisplayBy.TODOS,
                ReportDisplayBy.PREENCHIDOS,
                ReportDisplayBy.VAZIOS};
    }

    public ReferenciaTipo[] getAllTipoReferencia() {
        return new ReferenciaTipo[]{
                ReferenciaTipo.FOLHA_MENSAL,
                ReferenciaTipo.ADIAMENTO_SALARIO,
                ReferenciaTipo.FOLHA_COMPLEMENTAR,
                ReferenciaTipo.ADIAMENTO_13,
                ReferenciaTipo.FECHAMENTO_13,
                ReferenciaTipo.FERIAS,
                ReferenciaTipo.DESLIGAMENTO,
                ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO,
                ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS};
    }

    /**
     * Each constant carries the label passed to its constructor, and getLabel returns that label
     * unchanged.
     */
    public enum AfastamentoOptionsFilter {
        NAO_FILTRAR("Não Filtrar"),
        COM_AFASTAMENTO("Filtrar com Afastamentos"),
        SEM_AFASTAMENTO("Filtrar sem Afastamentos");

        private final String label;

        AfastamentoOptionsFilter(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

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

    public Boolean getRateio() {
        return rateio;
    }

    public void setRateio(Boolean rateio) {
        this.rateio = rateio;
    }

    public ReportOptions[] getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(ReportOptions[] groupBy) {
        this.groupBy = groupBy;
    }

    public ReportOptions[] getNewPage() {
        return newPage;
    }

    public void setNewPage(ReportOptions[] newPage) {
        this.newPage = newPage;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public ReportDisplayBy getExibir() {
        return exibir;
    }

    public void setExibir(ReportDisplayBy exibir) {
        this.exibir = exibir;
    }

    public AfastamentoOptionsFilter getAfastamentoOptionFilter() {
        return afastamentoOptionFilter;
    }

    public void setAfastamentoOptionFilter(AfastamentoOptionsFilter afastamentoOptionFilter) {
        this.afastamentoOptionFilter = afastamentoOptionFilter;
    }

    public Boolean getInformarAusencia() {
        return informarAusencia;
    }

    public void setInformarAusencia(Boolean informarAusencia) {
        this.informarAusencia = informarAusencia;
    }

    public MesNomeEnum getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(MesNomeEnum mes) {
        this.mesReferencia = mes;
    }

    public String getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(String ano) {
        this.anoReferencia = ano;
    }

    public MesNomeEnum getMesInicial() {
        return mesInicial;
    }

    public void setMesInicial(MesNomeEnum mesInicial) {
        this.mesInicial = mesInicial;
    }

    public String getAnoInicial() {
        return anoInicial;
    }

    public void setAnoInicial(String anoInicial) {
        this.anoInicial = anoInicial;
    }

    public MesNomeEnum getMesFinal() {
        return mesFinal;
    }

    public void setMesFinal(MesNomeEnum mesFinal) {
        this.mesFinal = mesFinal;
    }

    public String getAnoFinal() {
        return anoFinal;
    }

    public void setAnoFinal(String anoFinal) {
        this.anoFinal = anoFinal;
    }

    public Short getOpcaoAba() {
        return opcaoAba;
    }

    public void setOpcaoAba(Short opcaoAba) {
        this.opcaoAba = opcaoAba;
    }

    public List<String> getCodigosTiposReferencia() {
        return codigosTiposReferencia;
    }

    public void setCodigosTiposReferencia(List<String> codigosTiposReferencia) {
        this.codigosTiposReferencia = codigosTiposReferencia;
    }

    public String getCodigoTipoReferenciaPeriodo() {
        return codigoTipoReferenciaPeriodo;
    }

    public void setCodigoTipoReferenciaPeriodo(String codigoTipoReferenciaPeriodo) {
        this.codigoTipoReferenciaPeriodo = codigoTipoReferenciaPeriodo;
    }
}
