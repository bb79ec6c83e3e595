/*
 * Holds the choices for a report on workers and their events: reference month and year, entity,
 * date range, flags for which events to include, and how to order, group, break pages and reprint.
 * Each field starts at a preset default or at null and changes only through its setter. The
 * getters read the state back. The getAll* methods supply fixed lists of options for the
 * enum-valued settings, and each enum default appears in its own list.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.AfastamentoOptions;
import br.com.zalleto.sip.persistence.entity.FonteReportOptions;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.PeriodoConformeOptions;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance holding the
 * defaults below.
 */
public class RelacaoTrabalhadoresEventosParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    /**
     * The first five flags start as Boolean false, while todasEmpresas, agruparEventos and
     * newPageEvento start as null. Unboxing one of those three before its setter runs throws
     * NullPointerException.
     */
    private Boolean ativo = false;
    private Boolean quitados = false;
    private Boolean eventosFixos = false;
    private Boolean eventuais = false;
    private Boolean eventosFolhaComplementar = false;
    private Boolean todasEmpresas;
    private Date dataInicial;
    private Date dataFinal;
    private ReportOptions orderBy = ReportOptions.ALFABETICA;
    /**
     * The three selection arrays start as null rather than empty. Their setters keep the caller's
     * array itself, so later changes to that array show through the getters.
     */
    private ReportOptions[] groupBy;
    private ReportOptions[] newPage;
    private ReportOptions[] reimprimir;
    private Boolean agruparEventos;
    private Boolean newPageEvento;
    /**
     * dataConforme defaults to REFERENCIA_SELECIONADA and qualData to NENHUM, and each of these
     * appears in the list returned by getAllDataConforme or getAllQualData.
     */
    private PeriodoConformeOptions dataConforme = PeriodoConformeOptions.REFERENCIA_SELECIONADA;
    private PeriodoConformeOptions qualData = PeriodoConformeOptions.NENHUM;
    private FonteReportOptions valores = FonteReportOptions.VALOR_MOVIMENTO;
    private AfastamentoOptions afastamentos = AfastamentoOptions.TODOS;

    public AfastamentoOptions[] getAllAfastamentos() {
        // Builds a new array on every call, so a caller that alters the returned array does not
        // affect later calls. The other getAll* methods work the same way.
        final AfastamentoOptions[] all = {AfastamentoOptions.TODOS, AfastamentoOptions.AFASTADOS, AfastamentoOptions.NAO_AFASTADOS};
        return all;
    }

    public FonteReportOptions[] getAllValores() {
        final FonteReportOptions[] all = {FonteReportOptions.VALOR_CADASTRO, FonteReportOptions.VALOR_MOVIMENTO};
        return all;
    }

    public PeriodoConformeOptions[] getAllQualData() {
        // The list includes NENHUM, the default of qualData, alongside DATA_INICIAL, DATA_FINAL
        // and AMBOS.
        final PeriodoConformeOptions[] all = {PeriodoConformeOptions.DATA_INICIAL, PeriodoConformeOptions.DATA_FINAL, PeriodoConformeOptions.NENHUM, PeriodoConformeOptions.AMBOS};
        return all;
    }

    public PeriodoConformeOptions[] getAllDataConforme() {
        final PeriodoConformeOptions[] all = {PeriodoConformeOptions.REFERENCIA_SELECIONADA, PeriodoConformeOptions.PERIODO};
        return all;
    }

    /**
     * Three sort choices; the default orderBy, ALFABETICA, is the last of them.
     */
    public ReportOptions[] getAllOrderBY() {
        final ReportOptions[] all = {ReportOptions.REGISTRO, ReportOptions.MATRICULA, ReportOptions.ALFABETICA};
        return all;
    }

    public ReportOptions[] getAllReimprimir() {
        // getAllReimprimir, getAllGroupBy and getAllNewPage each list the same six options in the
        // same order. They are separate literals, so changing one list leaves the other two
        // unchanged.
        final ReportOptions[] all = {ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO,
                ReportOptions.CARGO};
        return all;
    }

    public ReportOptions[] getAllGroupBy() {
        final ReportOptions[] all = {ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO,
                ReportOptions.CARGO};
        return all;
    }

    public ReportOptions[] getAllNewPage() {
        final ReportOptions[] all = {ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO,
                ReportOptions.CARGO};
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

    /**
     * The parameter name differs from the field, but the value is stored in entidade unchanged.
     */
    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Boolean getQuitados() {
        return quitados;
    }

    public void setQuitados(Boolean quitados) {
        this.quitados = quitados;
    }

    public Boolean getEventosFixos() {
        return eventosFixos;
    }

    public void setEventosFixos(Boolean eventosFixos) {
        this.eventosFixos = eventosFixos;
    }

    public Boolean getEventuais() {
        return eventuais;
    }

    public void setEventuais(Boolean eventuais) {
        this.eventuais = eventuais;
    }

    public Boolean getEventosFolhaComplementar() {
        return eventosFolhaComplementar;
    }

    public void setEventosFolhaComplementar(Boolean eventosFolhaComplementar) {
        this.eventosFolhaComplementar = eventosFolhaComplementar;
    }

    public Boolean getTodasEmpresas() {
        return todasEmpresas;
    }

    public void setTodasEmpresas(Boolean todasEmpresas) {
        this.todasEmpresas = todasEmpresas;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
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

    public ReportOptions[] getReimprimir() {
        return reimprimir;
    }

    public void setReimprimir(ReportOptions[] reimprimir) {
        this.reimprimir = reimprimir;
    }

    public Boolean getAgruparEventos() {
        return agruparEventos;
    }

    public void setAgruparEventos(Boolean agruparEventos) {
        this.agruparEventos = agruparEventos;
    }

    public Boolean getNewPageEvento() {
        return newPageEvento;
    }

    public void setNewPageEvento(Boolean newPageEvento) {
        this.newPageEvento = newPageEvento;
    }

    public PeriodoConformeOptions getDataConforme() {
        return dataConforme;
    }

    /**
     * Stores whatever value is passed, null included; the getAll* lists are not consulted here.
     */
    public void setDataConforme(PeriodoConformeOptions dataConforme) {
        this.dataConforme = dataConforme;
    }

    public PeriodoConformeOptions getQualData() {
        return qualData;
    }

    public void setQualData(PeriodoConformeOptions qualData) {
        this.qualData = qualData;
    }

    public FonteReportOptions getValores() {
        return valores;
    }

    public void setValores(FonteReportOptions valores) {
        this.valores = valores;
    }

    public AfastamentoOptions getAfastamentos() {
        return afastamentos;
    }

    public void setAfastamentos(AfastamentoOptions afastamentos) {
        this.afastamentos = afastamentos;
    }

}
