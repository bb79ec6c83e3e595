/*
 * Holds the options for one CAGED report run: filter entity, entity, reference type and period, a
 * reference, three yes/no switches and a current-day date. Unlike the account-opening parameter
 * classes, the month here is a plain String, and diaAtual is filled in when the object is created.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.Date;

public class RelatorioCagedParameters {
    /**
     * Null until setFilterEntity is called; the same holds for entidade, mes, ano, tipo and
     * referencia, which have no initializer.
     */
    private FilterEntity filterEntity;
    
    private EntidadeMinVo entidade;
    private ReferenciaTipo referenciaTipo = ReferenciaTipo.FOLHA_MENSAL;
    private String mes;
    private String ano;
    private ReferenciaTipo tipo;
    private ReferenciaMinVo referencia;
    /**
     * The three switches start as Boolean false, but their setters accept null, so unboxing a
     * getter result into a boolean throws NullPointerException once null has been set.
     */
    private Boolean primeiraDeclaracao = false;
    private Boolean imprimirResumo = false;
    private Boolean gerarAdmitidosDemitidosDia = false;
    /**
     * Captures the moment this instance is constructed, not the moment getDiaAtual is read, so an
     * instance kept past midnight still reports the earlier day until setDiaAtual replaces it. The
     * getter hands back this same mutable Date object, so changes a caller makes to it alter the
     * stored value.
     */
    private Date diaAtual = new Date();

    public ReferenciaTipo[] getAllReferenciaTipo() {
        // Returns a new array of the same nine reference types on every call; referenciaTipo
        // starts at its first entry.
        ReferenciaTipo[] values = {
                ReferenciaTipo.FOLHA_MENSAL,
                ReferenciaTipo.ADIAMENTO_SALARIO,
                ReferenciaTipo.FOLHA_COMPLEMENTAR,
                ReferenciaTipo.ADIAMENTO_13,
                ReferenciaTipo.FECHAMENTO_13,
                ReferenciaTipo.FERIAS,
                ReferenciaTipo.DESLIGAMENTO,
                ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO,
                ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS,
        };
        return values;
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

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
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

    public Boolean getPrimeiraDeclaracao() {
        return primeiraDeclaracao;
    }

    public void setPrimeiraDeclaracao(Boolean primeiraDeclaracao) {
        this.primeiraDeclaracao = primeiraDeclaracao;
    }

    public Boolean getImprimirResumo() {
        return imprimirResumo;
    }

    public void setImprimirResumo(Boolean imprimirResumo) {
        this.imprimirResumo = imprimirResumo;
    }

    public Boolean getGerarAdmitidosDemitidosDia() {
        return gerarAdmitidosDemitidosDia;
    }

    public void setGerarAdmitidosDemitidosDia(Boolean gerarAdmitidosDemitidosDia) {
        this.gerarAdmitidosDemitidosDia = gerarAdmitidosDemitidosDia;
    }

    public Date getDiaAtual() {
        return diaAtual;
    }

    public void setDiaAtual(Date diaAtual) {
        this.diaAtual = diaAtual;
    }
}
