/*
 * Holds the choices for one account-opening report run: an entity, a reference type and period
 * (month enum plus year string), a reference, and three text options that start with preset
 * values. The object only stores what its setters receive, while getAllReferenciaTipo supplies the
 * fixed set of reference types a caller can offer; referenciaTipo starts at the first of them.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

public class RelatorioArquivoAberturaContaCefParameters {
    private EntidadeMinVo entidade;
    /**
     * Starts as FOLHA_MENSAL, the first entry of getAllReferenciaTipo, so a fresh instance already
     * has a type chosen; tipo below has no initializer and stays null until set.
     */
    private ReferenciaTipo referenciaTipo = ReferenciaTipo.FOLHA_MENSAL;
    private MesNomeEnum mes;
    private String ano;
    private ReferenciaTipo tipo;
    private ReferenciaMinVo referencia;
    /**
     * These three strings start at preset values, but their setters store any text, including
     * null, with no check against a fixed set.
     */
    private String fonteDados = "cadastro";
    private String tipoRenda = "salarioBase";
    private String filtro = "todosAtivos";

    public ReferenciaTipo[] getAllReferenciaTipo() {
        // Builds a new nine-element array on each call, so a caller that reorders or overwrites
        // entries does not change what the next call returns.
        ReferenciaTipo[] values = {
                ReferenciaTipo.FOLHA_MENSAL,
                ReferenciaTipo.ADIAMENTO_SALARIO,
                ReferenciaTipo.FOLHA_COMPLEMENTAR,
                ReferenciaTipo.ADIAMENTO_13,
                ReferenciaTipo.FECHAMENTO_13,
                ReferenciaTipo.FERIAS,
                ReferenciaTipo.DESLIGAMENTO,
                ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO,
                ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS,};
        return values;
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

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public void setReferencia(ReferenciaMinVo referencia) {
        this.referencia = referencia;
    }

    public String getFonteDados() {
        return fonteDados;
    }

    public void setFonteDados(String fonteDados) {
        this.fonteDados = fonteDados;
    }

    public String getTipoRenda() {
        return tipoRenda;
    }

    public void setTipoRenda(String tipoRenda) {
        this.tipoRenda = tipoRenda;
    }

    public String getFiltro() {
        return filtro;
    }

    public void setFiltro(String filtro) {
        this.filtro = filtro;
    }
}
