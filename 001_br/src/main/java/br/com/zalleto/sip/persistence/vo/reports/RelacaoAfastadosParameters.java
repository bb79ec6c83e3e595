/*
 * Holds the parameters of one report request and hands them to the report code as a single object.
 * Free-text tipoCausa and campoData sit beside lists of TipoCausaEnum and CampoDataEnum values.
 * The entity and month/year sit beside an explicit start and end date, and causasSelecionadas
 * carries the selected causes. Grouping starts at AFASTAMENTO, one of the options getAll offers.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.CampoDataEnum;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.TipoCausaEnum;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RelacaoAfastadosParameters {

    private FilterEntity filterEntity;
    private MesNomeEnum mes;
    private String ano;
    private String tipoCausa;
    private String campoData;
    private EntidadeMinVo entidade;
    private Date dataInicial;
    private Date dataFinal;
    /**
     * The lists start empty, so their getters return a list rather than null until a setter
     * replaces them. The setters store the list given as is, with no copy, so later changes made
     * by the caller show up here.
     */
    private List<TipoCausaEnum> tipoCausaList = new ArrayList<>();
    private List<CampoDataEnum> campoDataList = new ArrayList<>();
    private List<Causa> causasSelecionadas = new ArrayList<>();

    /**
     * Default grouping used until setAgrupamento is called; it is included in the getAll options.
     */
    private ReportOptions agrupamento = ReportOptions.AFASTAMENTO;

    /**
     * Returns a new array on every call, listing the nine grouping options in this fixed order, so
     * callers may change it without affecting later calls.
     */
    public ReportOptions[] getAll() {
        ReportOptions[] all = {ReportOptions.REGISTRO, ReportOptions.MATRICULA, ReportOptions.ALFABETICA, ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.CAUSAS, ReportOptions.AFASTAMENTO, ReportOptions.LOCAL_TRABALHO};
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

    public String getTipoCausa() {
        return tipoCausa;
    }

    public void setTipoCausa(String tipoCausa) {
        this.tipoCausa = tipoCausa;
    }

    public String getCampoData() {
        return campoData;
    }

    public void setCampoData(String campoData) {
        this.campoData = campoData;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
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

    public List<TipoCausaEnum> getTipoCausaList() {
        return tipoCausaList;
    }

    /**
     * Stores the caller's list directly; passing null makes getTipoCausaList return null.
     */
    public void setTipoCausaList(List<TipoCausaEnum> tipoCausaList) {
        this.tipoCausaList = tipoCausaList;
    }

    public List<CampoDataEnum> getCampoDataList() {
        return campoDataList;
    }

    public void setCampoDataList(List<CampoDataEnum> campoDataList) {
        this.campoDataList = campoDataList;
    }

    public ReportOptions getAgrupamento() {
        return agrupamento;
    }

    public void setAgrupamento(ReportOptions agrupamento) {
        this.agrupamento = agrupamento;
    }

    public List<Causa> getCausasSelecionadas() {
        return causasSelecionadas;
    }

    public void setCausasSelecionadas(List<Causa> causasSelecionadas) {
        this.causasSelecionadas = causasSelecionadas;
    }
}
