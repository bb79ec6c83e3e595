/*
 * Mutable holder for the worker averages report inputs. These are the entity, current year,
 * worker, tab option, a date range, an exercise, and a chosen Ferias, LicencaPremio,
 * MovimentoSefip and Evento, plus one OpcoesEventoMediasTrabalhador filter. Apart from
 * getAllFiltro it has no logic: callers fill it through setters and read it back through getters.
 * The accessors only store and return references, so shared entity objects stay shared.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.LicencaPremio;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.OpcoesEventoMediasTrabalhador;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelacaoMediasTrabalhadorParameters {

    private EntidadeMinVo entidade;
    private String anoAtual;
    private Trabalhador trabalhador;

    private Integer opcaoAba;

    /**
     * Both dates are stored as given. Nothing here checks that dataInicial precedes dataFinal or
     * that either one is set.
     */
    private Date dataInicial;
    private Date dataFinal;

    private String itemExercicio;
    /**
     * This field is package-private, unlike the others, so classes in this package can read or
     * replace it without the accessors. It starts as a Ferias from its no-argument constructor, so
     * getItemPeriodoFerias is non-null until a caller stores null. The LicencaPremio,
     * MovimentoSefip and Evento items start null.
     */
    Ferias itemPeriodoFerias = new Ferias();

    private LicencaPremio itemPeriodoLicencaPremio;
    private MovimentoSefip itemMaternidade;
    private Evento evento = null;
    /**
     * The default is VANTAGENS_FIXAS, the first entry of getAllFiltro, so a new instance already
     * has a selection.
     */
    private OpcoesEventoMediasTrabalhador filtro = OpcoesEventoMediasTrabalhador.VANTAGENS_FIXAS;

    /**
     * Builds a new array on every call, so a caller that modifies it does not affect later calls.
     * The six options always come in this fixed order, from VANTAGENS_FIXAS to EVENTO.
     */
    public OpcoesEventoMediasTrabalhador[] getAllFiltro() {
        return new OpcoesEventoMediasTrabalhador[]{OpcoesEventoMediasTrabalhador.VANTAGENS_FIXAS, OpcoesEventoMediasTrabalhador.DECIMO_TERCEIRO, OpcoesEventoMediasTrabalhador.FERIAS, OpcoesEventoMediasTrabalhador.LICENCA_PREMIO, OpcoesEventoMediasTrabalhador.MATERNIDADE, OpcoesEventoMediasTrabalhador.EVENTO};
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public String getAnoAtual() {
        return anoAtual;
    }

    public void setAnoAtual(String anoAtual) {
        this.anoAtual = anoAtual;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Integer getOpcaoAba() {
        return opcaoAba;
    }

    public void setOpcaoAba(Integer opcaoAba) {
        this.opcaoAba = opcaoAba;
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

    public String getItemExercicio() {
        return itemExercicio;
    }

    public void setItemExercicio(String itemExercicio) {
        this.itemExercicio = itemExercicio;
    }

    public Ferias getItemPeriodoFerias() {
        return itemPeriodoFerias;
    }

    public void setItemPeriodoFerias(Ferias itemPeriodoFerias) {
        this.itemPeriodoFerias = itemPeriodoFerias;
    }

    public LicencaPremio getItemPeriodoLicencaPremio() {
        return itemPeriodoLicencaPremio;
    }

    public void setItemPeriodoLicencaPremio(LicencaPremio itemPeriodoLicencaPremio) {
        this.itemPeriodoLicencaPremio = itemPeriodoLicencaPremio;
    }

    public MovimentoSefip getItemMaternidade() {
        return itemMaternidade;
    }

    public void setItemMaternidade(MovimentoSefip itemMaternidade) {
        this.itemMaternidade = itemMaternidade;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    public OpcoesEventoMediasTrabalhador getFiltro() {
        return filtro;
    }

    /**
     * The value is not checked against getAllFiltro. Passing null replaces the VANTAGENS_FIXAS
     * default with null.
     */
    public void setFiltro(OpcoesEventoMediasTrabalhador filtro) {
        this.filtro = filtro;
    }

}
