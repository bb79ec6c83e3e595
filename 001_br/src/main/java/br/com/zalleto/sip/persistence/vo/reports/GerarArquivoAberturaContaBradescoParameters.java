/*
 * Collects the options for one run as a mutable bean: a filter, an entity, a month enum with a
 * year string, a reference, a Convenio, two separate ReferenciaTipo fields and two text settings
 * with defaults. Every accessor is a plain get/set pair with no checks. getAllReferenciaTipo
 * supplies a new array of nine reference types on each call.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

public class GerarArquivoAberturaContaBradescoParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * Starts as FOLHA_MENSAL. The tipo field below has the same type but no default and its own
     * accessor pair, so changing one never changes the other.
     */
    private ReferenciaTipo referenciaTipo = ReferenciaTipo.FOLHA_MENSAL;
    private MesNomeEnum mes;
    private String ano;
    private ReferenciaTipo tipo;
    private ReferenciaMinVo referencia;
    /**
     * fonteDados and tipoRenda are free strings that default to "cadastro" and "salarioBase";
     * their setters accept any text or null, and nothing here restricts them to those values.
     */
    private String fonteDados = "cadastro";
    private String tipoRenda = "salarioBase";
    private Convenio convenio;

    /**
     * Builds a new nine-element array on each call, with FOLHA_MENSAL, the referenciaTipo default,
     * as its first element.
     */
    public ReferenciaTipo[] getAllReferenciaTipo() {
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

    public String getFonteDados() {
        return fonteDados;
    }

    public void setFonteDados(String fonteDados) {
        this.fonteDados = fonteDados;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public void setReferencia(ReferenciaMinVo referencia) {
        this.referencia = referencia;
    }

    public String getTipoRenda() {
        return tipoRenda;
    }

    public void setTipoRenda(String tipoRenda) {
        this.tipoRenda = tipoRenda;
    }

    public Convenio getConvenio() {
        return convenio;
    }

    public void setConvenio(Convenio convenio) {
        this.convenio = convenio;
    }
}
