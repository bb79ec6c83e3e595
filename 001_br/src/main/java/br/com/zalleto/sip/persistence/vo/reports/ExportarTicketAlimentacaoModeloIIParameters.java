/*
 * Mutable parameter holder with one getter and setter per field, carrying a filter, an entity,
 * value and event choices, a reference with its month, year and type, a file number, a product
 * code and a flag. Several fields start with defaults, so a fresh instance has values before any
 * setter runs, while the rest start null. getAllReferenciaTipo supplies a fixed list of reference
 * types that does not depend on the stored fields.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

public class ExportarTicketAlimentacaoModeloIIParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    private String tipoValor;
    /**
     * Evento starts null explicitly, and the boxed fields below accept null through their setters,
     * so a default such as FOLHA_MENSAL or 0.0 can still be replaced by null.
     */
    private Evento evento = null;
    /**
     * Two ReferenciaTipo fields coexist: referenciaTipo defaults to FOLHA_MENSAL while tipo below
     * starts null, and setting one leaves the other unchanged.
     */
    private ReferenciaTipo referenciaTipo = ReferenciaTipo.FOLHA_MENSAL;
    private Double valorFixo = 0.0;
    private ReferenciaMinVo referencia;
    /**
     * The month is an enum but the year is a string, so only the year can hold arbitrary text;
     * neither is checked against referencia.
     */
    private MesNomeEnum mes;
    private String ano;
    private ReferenciaTipo tipo;
    private Integer numeroArquivo = 0;
    private Integer produto = 1017;
    private Boolean gerarDataDemissao = true;

    /**
     * Returns a new array each call, with the same nine types in the same order as the pension
     * export parameters, so changing a returned array affects neither later calls nor that class.
     */
    public ReferenciaTipo[] getAllReferenciaTipo() {
        ReferenciaTipo[] all = {ReferenciaTipo.FOLHA_MENSAL,
            ReferenciaTipo.ADIAMENTO_SALARIO,
            ReferenciaTipo.FOLHA_COMPLEMENTAR,
            ReferenciaTipo.ADIAMENTO_13,
            ReferenciaTipo.FECHAMENTO_13,
            ReferenciaTipo.FERIAS,
            ReferenciaTipo.DESLIGAMENTO,
            ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO,
            ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS};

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

    public ReferenciaTipo getReferenciaTipo() {
        return referenciaTipo;
    }

    public void setReferenciaTipo(ReferenciaTipo referenciaTipo) {
        this.referenciaTipo = referenciaTipo;
    }

    public Double getValorFixo() {
        return valorFixo;
    }

    public void setValorFixo(Double valorFixo) {
        this.valorFixo = valorFixo;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public void setReferencia(ReferenciaMinVo referencia) {
        this.referencia = referencia;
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

    public Integer getNumeroArquivo() {
        return numeroArquivo;
    }

    public void setNumeroArquivo(Integer numeroArquivo) {
        this.numeroArquivo = numeroArquivo;
    }

    public Integer getProduto() {
        return produto;
    }

    public void setProduto(Integer produto) {
        this.produto = produto;
    }

    public Boolean getGerarDataDemissao() {
        return gerarDataDemissao;
    }

    public void setGerarDataDemissao(Boolean gerarDataDemissao) {
        this.gerarDataDemissao = gerarDataDemissao;
    }

}
