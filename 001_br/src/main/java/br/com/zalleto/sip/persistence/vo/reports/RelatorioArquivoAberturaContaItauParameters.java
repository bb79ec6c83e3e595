/*
 * Holds the options for one account-opening report run: a filter entity, an entity, a reference
 * type and period, a reference, a Convenio, and seven text options that start with preset values.
 * It has the same core fields and reference-type list as
 * RelatorioArquivoAberturaContaCefParameters, adding file-name, import, option and Convenio
 * settings. Nothing is computed, so every value is either its initializer or whatever a setter
 * last stored.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

public class RelatorioArquivoAberturaContaItauParameters {
    /**
     * Null until setFilterEntity is called, as is convenio, so callers reading either must allow
     * for null.
     */
    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    /**
     * Defaults to FOLHA_MENSAL, the first value getAllReferenciaTipo lists, while tipo has no
     * initializer and starts null.
     */
    private ReferenciaTipo referenciaTipo = ReferenciaTipo.FOLHA_MENSAL;
    private MesNomeEnum mes;
    private String ano;
    private ReferenciaTipo tipo;
    private ReferenciaMinVo referencia;
    /**
     * Each of these seven strings starts at a preset value, and the setters store any text,
     * including null, without checking it against the presets.
     */
    private String fonteDados = "cadastro";
    private String tipoRenda = "salarioBase";
    private String filtro = "todosAtivos";
    private String nomeArquivo = "ABRECONTA";
    private String opcao = "lerImprimir";
    private String filtroImportacao = "eliminar";
    /**
     * Kept as the text "nao" rather than a boolean, so code testing it must compare with equals,
     * not ==, once a setter has replaced the literal with another String instance.
     */
    private String contaItau = "nao";
    private Convenio convenio;

    public ReferenciaTipo[] getAllReferenciaTipo() {
        // Returns a freshly built array of the same nine reference types on each call, so changes
        // a caller makes to it do not carry over to later calls.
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

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public String getOpcao() {
        return opcao;
    }

    public void setOpcao(String opcao) {
        this.opcao = opcao;
    }

    public String getFiltroImportacao() {
        return filtroImportacao;
    }

    public void setFiltroImportacao(String filtroImportacao) {
        this.filtroImportacao = filtroImportacao;
    }

    public String getContaItau() {
        return contaItau;
    }

    public void setContaItau(String contaItau) {
        this.contaItau = contaItau;
    }

    public Convenio getConvenio() {
        return convenio;
    }

    public void setConvenio(Convenio convenio) {
        this.convenio = convenio;
    }
}
