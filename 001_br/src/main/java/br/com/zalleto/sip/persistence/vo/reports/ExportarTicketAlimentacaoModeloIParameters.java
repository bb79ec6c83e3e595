/*
 * Mutable holder for the choices made before running an export: entity, filter, order, reference
 * period, event, fixed value and order dates, each with a plain getter and setter. Only three
 * fields get explicit initial values: referenciaTipo as FOLHA_MENSAL, valorFixo as 0.0 and evento
 * as null. The rest stay null until set. getAllReferenciaTipo supplies a fixed list of reference
 * kinds.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;

public class ExportarTicketAlimentacaoModeloIParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    private String orderBy;
    private String tipoValor;
    private Evento evento = null;
    /**
     * Starts as FOLHA_MENSAL, while tipo, a second field of the same type, starts null; the two
     * are set and read independently.
     */
    private ReferenciaTipo referenciaTipo = ReferenciaTipo.FOLHA_MENSAL;
    /**
     * Starts at 0.0 rather than null, so reading it before any set still gives a number.
     */
    private Double valorFixo = 0.0;
    private String numeroContrato;
    private Date dataPedido;
    private Date dataLiberacaoBeneficio;
    /**
     * Boxed and null until set, so unboxing it directly would throw.
     */
    private Boolean admitidosDemitidos;
    private ReferenciaMinVo referencia;
    private MesNomeEnum mes;
    private String ano;
    private ReferenciaTipo tipo;

    /**
     * Builds a new nine-element array on each call, so a caller that changes it does not affect
     * later calls; the order written here is the order returned.
     */
    public ReferenciaTipo[] getAllReferenciaTipo() {
        ReferenciaTipo[] all
                = {ReferenciaTipo.FOLHA_MENSAL,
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

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public void setReferencia(ReferenciaMinVo referencia) {
        this.referencia = referencia;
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

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getTipoValor() {
        return tipoValor;
    }

    public void setTipoValor(String tipoValor) {
        this.tipoValor = tipoValor;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    public String getNumeroContrato() {
        return numeroContrato;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public Date getDataPedido() {
        return dataPedido;
    }

    public void setDataPedido(Date dataPedido) {
        this.dataPedido = dataPedido;
    }

    public Date getDataLiberacaoBeneficio() {
        return dataLiberacaoBeneficio;
    }

    public void setDataLiberacaoBeneficio(Date dataLiberacaoBeneficio) {
        this.dataLiberacaoBeneficio = dataLiberacaoBeneficio;
    }

    public Boolean getAdmitidosDemitidos() {
        return admitidosDemitidos;
    }

    public void setAdmitidosDemitidos(Boolean admitidosDemitidos) {
        this.admitidosDemitidos = admitidosDemitidos;
    }

    public ReferenciaTipo getReferenciaTipo() {
        return referenciaTipo;
    }

    public void setReferenciaTipo(ReferenciaTipo referenciaTipo) {
        this.referenciaTipo = referenciaTipo;
    }

    public Double getValorFixo() {
        return valorFixo;
    }

    /**
     * Accepts null, which replaces the 0.0 default.
     */
    public void setValorFixo(Double valorFixo) {
        this.valorFixo = valorFixo;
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

}
